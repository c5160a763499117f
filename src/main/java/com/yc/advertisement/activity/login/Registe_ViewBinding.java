/*
 * Wires Registe's views to its fields, as ButterKnife.bind does in Registe.onCreate. The
 * constructor looks up each view in source, casts it to the field's type and assigns it on target.
 * The four clickable views (permission, submit, reg_count, choose_city) also get a
 * DebouncingOnClickListener that forwards the click to target.toPage, and are kept so unbind can
 * detach them. unbind nulls every bound field and listener and then clears target, so a second
 * call throws IllegalStateException.
 */
package com.yc.advertisement.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

/**
 * Registe 的 ViewBinding.
 */
public class Registe_ViewBinding<T extends Registe> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View permissionView;
  private View reg_countView;
  private View chooseCityView;
  private View submitView;


  @UiThread
  public Registe_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string names the field (and, for clickable views, the method) in the error
    // raised when the required id is absent from source.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    /*注册协议*/
    View view = Utils.findRequiredView(source, R.id.permission, "field 'permission' and method 'toPage'");
    target.permission = Utils.castView(view, R.id.permission, "field 'permission'", LinearLayout.class);
    this.permissionView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View clickedView) {
                target.toPage(clickedView);
              }
            });
    target.reg_phone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'reg_phone'", EditText.class);
    target.reg_message = Utils.findRequiredViewAsType(source, R.id.reg_message, "field 'reg_message'", EditText.class);
    target.reg_password = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'reg_password'", EditText.class);
    target.reg_location = Utils.findRequiredViewAsType(source, R.id.reg_location, "field 'reg_location'", TextView.class);
    target.reg_referee_mobile = Utils.findRequiredViewAsType(source, R.id.reg_referee_mobile, "field 'reg_referee_mobile'", EditText.class);
    // button is reused for three views, and each is saved to its own field before being
    // reassigned. The listener receives the clicked view itself, so toPage can switch on its id.
    View button = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'toPage'");
    target.submit = Utils.castView(button, R.id.submit, "field 'submit'", TextView.class);
    this.submitView = button;
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toPage(clickedView);
      }
    });
    button = Utils.findRequiredView(source, R.id.reg_count, "field 'reg_count' and method 'toPage'");
    target.reg_count = Utils.castView(button, R.id.reg_count, "field 'reg_count'", TextView.class);
    this.reg_countView = button;
    // sendMsg later replaces this listener, first with null and then with one that calls sendMsg
    // directly. After the first tap, reg_count no longer goes through toPage or debouncing.
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toPage(clickedView);
      }
    });

    button = Utils.findRequiredView(source, R.id.choose_city, "field 'choose_city' and method 'toPage'");
    target.choose_city = Utils.castView(button, R.id.choose_city, "field 'choose_city'", LinearLayout.class);
    this.chooseCityView = button;
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toPage(clickedView);
      }
    });

    target.service_edit = Utils.findRequiredViewAsType(source, R.id.service_edit, "field 'service_edit'", EditText.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.permission = null;
    target.reg_phone = null;
    target.reg_message = null;
    target.reg_password = null;
    target.reg_location = null;
    target.reg_referee_mobile = null;
    target.submit = null;
    target.reg_count = null;
    target.choose_city = null;
    target.service_edit = null;
    target.info = null;

    // Detaching the listeners drops the anonymous classes that hold target.
    permissionView.setOnClickListener(null);
    permissionView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    reg_countView.setOnClickListener(null);
    reg_countView = null;
    chooseCityView.setOnClickListener(null);
    chooseCityView = null;

    this.target = null;
  }
}
