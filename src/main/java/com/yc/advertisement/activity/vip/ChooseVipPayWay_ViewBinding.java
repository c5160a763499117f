// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the title, three payment radio buttons, the submit text and an info text of a
 * ChooseVipPayWay, and nulls them all on unbind.
 */
public class ChooseVipPayWay_ViewBinding<T extends ChooseVipPayWay> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseVipPayWay_ViewBinding(T target, View source) {
    this.target = target;

    // The nav_title field is read from the navbar_title id. Any id absent from source stops
    // construction with an error naming the quoted field.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.radio_alipay = Utils.findRequiredViewAsType(source, R.id.radio_alipay, "field 'radio_alipay'", RadioButton.class);
    target.radio_wechat = Utils.findRequiredViewAsType(source, R.id.radio_wechat, "field 'radio_wechat'", RadioButton.class);
    target.radio_union = Utils.findRequiredViewAsType(source, R.id.radio_union, "field 'radio_union'", RadioButton.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is null only after an unbind has completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.radio_alipay = null;
    target.radio_wechat = null;
    target.radio_union = null;
    target.submit = null;
    target.info = null;

    // Clearing this last turns any later unbind call into the exception above.
    this.target = null;
  }
}
