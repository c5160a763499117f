/*
 * Connects AdDetailActivity's annotated fields and its toPage click handler to views found under a
 * given root view, and undoes this in unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on target, and five of them also get a click listener
 * that forwards to toPage. Those five views are kept in fields so unbind can remove their
 * listeners after clearing every target field; target is then dropped, and a second unbind throws.
 */
package com.yc.advertisement.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;
import com.youth.banner.Banner;

public class AdDetailActivity_ViewBinding<T extends AdDetailActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the ad_detail_report view.
   */
  private View view2131755147;

  /**
   * Kept so unbind can remove the listener from the ad_detail_share view.
   */
  private View view2131755144;

  /**
   * Kept so unbind can remove the listener from the rob_bean view.
   */
  private View view2131755158;

  /**
   * Kept so unbind can remove the listener from the collection view.
   */
  private View view2131755153;

  /**
   * Kept so unbind can remove the listener from the more_lin view.
   */
  private View view2131755149;

  @UiThread
  public AdDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ad_detail_report, "field 'ad_detail_report' and method 'toPage'");
    target.ad_detail_report = Utils.castView(view, R.id.ad_detail_report, "field 'ad_detail_report'", LinearLayout.class);
    view2131755147 = view;
    // DebouncingOnClickListener filters rapid repeat taps, then passes the tapped view to toPage,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_detail_share, "field 'ad_detail_share' and method 'toPage'");
    target.ad_detail_share = Utils.castView(view, R.id.ad_detail_share, "field 'ad_detail_share'", LinearLayout.class);
    view2131755144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.ad_title = Utils.findRequiredViewAsType(source, R.id.ad_name, "field 'ad_title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.click_count = Utils.findRequiredViewAsType(source, R.id.click_count, "field 'click_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rob_bean, "field 'rob_bean' and method 'toPage'");
    target.rob_bean = Utils.castView(view, R.id.rob_bean, "field 'rob_bean'", LinearLayout.class);
    view2131755158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'toPage'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", LinearLayout.class);
    view2131755153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.collection_img = Utils.findRequiredViewAsType(source, R.id.collection_img, "field 'collection_img'", ImageView.class);
    target.collection_tx = Utils.findRequiredViewAsType(source, R.id.collection_tx, "field 'collection_tx'", TextView.class);
    // No listener is set on call here; initView gives it its own.
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", LinearLayout.class);
    target.bean_type_tx = Utils.findRequiredViewAsType(source, R.id.bean_type_tx, "field 'bean_type_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_lin, "field 'more_lin' and method 'toPage'");
    target.more_lin = Utils.castView(view, R.id.more_lin, "field 'more_lin'", LinearLayout.class);
    view2131755149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.more_img = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'more_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.ad_detail_report = null;
    target.ad_detail_share = null;
    target.ad_title = null;
    target.description = null;
    target.username = null;
    target.address = null;
    target.click_count = null;
    target.rob_bean = null;
    target.collection = null;
    target.collection_img = null;
    target.collection_tx = null;
    target.call = null;
    target.bean_type_tx = null;
    target.more_lin = null;
    target.more_img = null;

    // The listeners capture target, so removing them lets the views stop holding the activity.
    view2131755147.setOnClickListener(null);
    view2131755147 = null;
    view2131755144.setOnClickListener(null);
    view2131755144 = null;
    view2131755158.setOnClickListener(null);
    view2131755158 = null;
    view2131755153.setOnClickListener(null);
    view2131755153 = null;
    view2131755149.setOnClickListener(null);
    view2131755149 = null;

    this.target = null;
  }
}
