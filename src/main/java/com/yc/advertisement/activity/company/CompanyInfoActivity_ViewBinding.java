/*
 * Connects CompanyInfoActivity's @BindView fields to views in a layout. The constructor finds each
 * id inside the source view and assigns it, cast to the field's type, to the target. unbind sets
 * every one of those fields back to null and then drops the target. Reaching this class goes
 * through ButterKnife.bind in the activity, and each binding can be cleared once.
 */
package com.yc.advertisement.activity.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class CompanyInfoActivity_ViewBinding<T extends CompanyInfoActivity> implements Unbinder {
  /**
   * This is non-null only between construction and unbind, and null afterwards marks the binding
   * as cleared.
   */
  protected T target;

  @UiThread
  public CompanyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or refers to a view of
    // another type, and the quoted field name identifies the culprit, so a layout mismatch shows
    // up at bind time instead of as a later null field.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.company_info_phone_lin = Utils.findRequiredViewAsType(source, R.id.company_info_phone_lin, "field 'company_info_phone_lin'", LinearLayout.class);
    target.company_info_introduction_lin = Utils.findRequiredViewAsType(source, R.id.company_info_introduction_lin, "field 'company_info_introduction_lin'", LinearLayout.class);
    target.company_info_advantage_lin = Utils.findRequiredViewAsType(source, R.id.company_info_advantage_lin, "field 'company_info_advantage_lin'", LinearLayout.class);
    target.company_info_address_lin = Utils.findRequiredViewAsType(source, R.id.company_info_address_lin, "field 'company_info_address_lin'", LinearLayout.class);
    target.company_info_qualification_lin = Utils.findRequiredViewAsType(source, R.id.company_info_qualification_lin, "field 'company_info_qualification_lin'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vip_level = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vip_level'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.shop_description = Utils.findRequiredViewAsType(source, R.id.shop_description, "field 'shop_description'", TextView.class);
    target.shop_aptitude = Utils.findRequiredViewAsType(source, R.id.shop_aptitude, "field 'shop_aptitude'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity object from holding on to these views after
    // unbinding.
    target.nav_title = null;
    target.company_info_phone_lin = null;
    target.company_info_introduction_lin = null;
    target.company_info_advantage_lin = null;
    target.company_info_address_lin = null;
    target.company_info_qualification_lin = null;
    target.image = null;
    target.name = null;
    target.vip_level = null;
    target.phone = null;
    target.shop_description = null;
    target.shop_aptitude = null;
    target.address = null;

    // The target is dropped last, and the null check at the top of unbind depends on that.
    this.target = null;
  }
}
