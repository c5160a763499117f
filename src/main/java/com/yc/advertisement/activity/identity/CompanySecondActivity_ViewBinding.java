/*
 * Wires CompanySecondActivity's views. It looks up each view by id under the source view, casts it
 * to the field's type and assigns it on the target. The logo, license and submit views get click
 * listeners that forward to target.onClik. unbind reverses this by nulling the fields, detaching
 * those three listeners and dropping the target.
 */
package com.yc.advertisement.activity.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class CompanySecondActivity_ViewBinding<T extends CompanySecondActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are held here only so that unbind can remove their listeners.
   */
  private View view2131755216;

  private View view2131755217;

  private View view2131755194;

  @UiThread
  public CompanySecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in the layout. The description string names
    // the field in that error.
    target.shop_cate = Utils.findRequiredViewAsType(source, R.id.shop_cate, "field 'shop_cate'", EditText.class);
    target.shop_description = Utils.findRequiredViewAsType(source, R.id.shop_description, "field 'shop_description'", EditText.class);
    target.shop_aptitude = Utils.findRequiredViewAsType(source, R.id.shop_aptitude, "field 'shop_aptitude'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shop_logo, "field 'shop_logo' and method 'onClik'");
    target.shop_logo = Utils.castView(view, R.id.shop_logo, "field 'shop_logo'", ImageView.class);
    view2131755216 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables on a later main-thread
    // pass, so two taps in rapid succession give one onClik call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_license, "field 'shop_license' and method 'onClik'");
    target.shop_license = Utils.castView(view, R.id.shop_license, "field 'shop_license'", ImageView.class);
    view2131755217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClik'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131755194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shop_cate = null;
    target.shop_description = null;
    target.shop_aptitude = null;
    target.shop_logo = null;
    target.shop_license = null;
    target.submit = null;
    target.agree = null;

    view2131755216.setOnClickListener(null);
    view2131755216 = null;
    view2131755217.setOnClickListener(null);
    view2131755217 = null;
    view2131755194.setOnClickListener(null);
    view2131755194 = null;

    this.target = null;
  }
}
