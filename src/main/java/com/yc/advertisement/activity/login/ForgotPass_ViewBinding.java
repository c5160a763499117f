/*
 * Connects a ForgotPass activity to its views. The constructor stores each view in its target
 * field and wires submit and reg_count to target.onClick through debounced listeners. unbind nulls
 * those fields, removes both listeners and drops the target; a second call throws
 * IllegalStateException.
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

public class ForgotPass_ViewBinding<T extends ForgotPass> implements Unbinder {
  protected T target;

  /**
   * Holds the reg_count view, and the next field holds the submit view, so unbind can remove their
   * listeners.
   */
  private View view2131755257;

  private View view2131755194;

  @UiThread
  public ForgotPass_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.reg_phone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'reg_phone'", EditText.class);
    target.reg_message = Utils.findRequiredViewAsType(source, R.id.reg_message, "field 'reg_message'", EditText.class);
    target.reg_password = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'reg_password'", EditText.class);
    target.for_pass_again = Utils.findRequiredViewAsType(source, R.id.for_pass_again, "field 'for_pass_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131755194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sendMsg later replaces this listener at runtime, so the listener unbind clears may no longer
    // be this one.
    view = Utils.findRequiredView(source, R.id.reg_count, "field 'reg_count' and method 'onClick'");
    target.reg_count = Utils.castView(view, R.id.reg_count, "field 'reg_count'", TextView.class);
    view2131755257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target being null means bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.reg_phone = null;
    target.reg_message = null;
    target.reg_password = null;
    target.for_pass_again = null;
    target.submit = null;
    target.reg_count = null;

    // Both listeners are cleared and their views released after the target fields are nulled.
    view2131755194.setOnClickListener(null);
    view2131755194 = null;
    view2131755257.setOnClickListener(null);
    view2131755257 = null;

    this.target = null;
  }
}
