/*
 * Connects a ChangePassWord activity to its views. The constructor looks up each view by ID,
 * stores it in the matching target field, and sends clicks on submit through a
 * DebouncingOnClickListener to target.onClick. unbind undoes all of it: it nulls the fields,
 * removes the listener and drops the target, so a second call throws IllegalStateException.
 */
package com.yc.advertisement.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class ChangePassWord_ViewBinding<T extends ChangePassWord> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit view so unbind can remove the click listener set on it.
   */
  private View view2131755194;

  @UiThread
  public ChangePassWord_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    target.reg_phone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'reg_phone'", EditText.class);
    target.reg_password = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'reg_password'", EditText.class);
    target.for_pass_again = Utils.findRequiredViewAsType(source, R.id.for_pass_again, "field 'for_pass_again'", EditText.class);
    // Looked up as a plain View first, since the same object both gets the listener and is cast
    // into the submit field.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131755194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reg_password_old = Utils.findRequiredViewAsType(source, R.id.reg_password_old, "field 'reg_password_old'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target being null means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navbar_title = null;
    target.reg_phone = null;
    target.reg_password = null;
    target.for_pass_again = null;
    target.submit = null;
    target.reg_password_old = null;

    // Clearing the listener stops later clicks from reaching a target that has been unbound.
    view2131755194.setOnClickListener(null);
    view2131755194 = null;

    this.target = null;
  }
}
