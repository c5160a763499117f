/*
 * Binds, and later clears, the five view fields of a UserCheckActivity: the checkbox and four
 * texts, found by id under the given root view. It assigns the fields directly, which relies on
 * their package-private access and this shared package. unbind nulls them and then the target, so
 * it can run only once; a second call throws IllegalStateException.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class UserCheckActivity_ViewBinding<T extends UserCheckActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserCheckActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the id is missing or the view has another type; the
    // agreement box is checked against CheckBox.
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    target.user_agree_check = Utils.findRequiredViewAsType(source, R.id.user_agree_check, "field 'user_agree_check'", CheckBox.class);
    target.usercheck_textview = Utils.findRequiredViewAsType(source, R.id.usercheck_textview, "field 'usercheck_textview'", TextView.class);
    target.companycheck_textview = Utils.findRequiredViewAsType(source, R.id.companycheck_textview, "field 'companycheck_textview'", TextView.class);
    target.agreement_textview = Utils.findRequiredViewAsType(source, R.id.agreement_textview, "field 'agreement_textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navbar_title = null;
    target.user_agree_check = null;
    target.usercheck_textview = null;
    target.companycheck_textview = null;
    target.agreement_textview = null;

    this.target = null;
  }
}
