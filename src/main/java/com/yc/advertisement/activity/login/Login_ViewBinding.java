/*
 * Connects a Login activity to its views. The constructor stores the two input fields and the
 * three buttons in their target fields and sends clicks on the register, submit and forgot buttons
 * to target.toPage through debounced listeners. unbind nulls every field, removes the three
 * listeners and drops the target; a second call throws IllegalStateException.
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

public class Login_ViewBinding<T extends Login> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the register, submit and forgot views in that order, so unbind can
   * remove their listeners.
   */
  private View view2131755265;

  private View view2131755263;

  private View view2131755264;

  @UiThread
  public Login_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each button is found as a View, cast into its typed field, kept, and given a listener; each
    // of the three follows this same pattern.
    view = Utils.findRequiredView(source, R.id.login_main_reg, "field 'login_main_reg' and method 'toPage'");
    target.login_main_reg = Utils.castView(view, R.id.login_main_reg, "field 'login_main_reg'", TextView.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    // The input fields take no listener, so only a typed lookup is needed.
    target.login_main_mobile = Utils.findRequiredViewAsType(source, R.id.login_main_mobile, "field 'login_main_mobile'", EditText.class);
    target.login_main_password = Utils.findRequiredViewAsType(source, R.id.login_main_password, "field 'login_main_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_main_submit, "field 'login_main_submit' and method 'toPage'");
    target.login_main_submit = Utils.castView(view, R.id.login_main_submit, "field 'login_main_submit'", TextView.class);
    view2131755263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_main_forget, "field 'login_main_forget' and method 'toPage'");
    target.login_main_forget = Utils.castView(view, R.id.login_main_forget, "field 'login_main_forget'", TextView.class);
    view2131755264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_main_reg = null;
    target.login_main_mobile = null;
    target.login_main_password = null;
    target.login_main_submit = null;
    target.login_main_forget = null;

    // The listeners are removed so later clicks cannot call toPage on an unbound target.
    view2131755265.setOnClickListener(null);
    view2131755265 = null;
    view2131755263.setOnClickListener(null);
    view2131755263 = null;
    view2131755264.setOnClickListener(null);
    view2131755264 = null;

    this.target = null;
  }
}
