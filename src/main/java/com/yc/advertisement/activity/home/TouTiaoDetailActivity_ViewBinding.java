/*
 * Finds each view named by the activity's fields in the inflated layout, casts it and stores it on
 * the target. Four views also get a click listener that forwards to toPage, with the clicked view
 * cast to LinearLayout. Those four are kept in the view2131755147-style fields so that unbind can
 * detach their listeners. unbind nulls every field and the target, and a second call throws
 * IllegalStateException.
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

/**
 * target is held from construction until unbind; T accepts the activity or any subclass of it.
 */
public class TouTiaoDetailActivity_ViewBinding<T extends TouTiaoDetailActivity> implements Unbinder {
  protected T target;

  private View view2131755147;

  private View view2131755144;

  private View view2131755158;

  private View view2131755153;

  @UiThread
  public TouTiaoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from the layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ad_detail_report, "field 'ad_detail_report' and method 'toPage'");
    target.ad_detail_report = Utils.castView(view, R.id.ad_detail_report, "field 'ad_detail_report'", LinearLayout.class);
    view2131755147 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls toPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a LinearLayout before toPage receives it.
        target.toPage(Utils.<LinearLayout>castParam(p0, "doClick", 0, "toPage", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_detail_share, "field 'ad_detail_share' and method 'toPage'");
    target.ad_detail_share = Utils.castView(view, R.id.ad_detail_share, "field 'ad_detail_share'", LinearLayout.class);
    view2131755144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(Utils.<LinearLayout>castParam(p0, "doClick", 0, "toPage", 0));
      }
    });
    // Views with no click method are found and cast in one step and need no stored reference.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rob_bean, "field 'rob_bean' and method 'toPage'");
    target.rob_bean = Utils.castView(view, R.id.rob_bean, "field 'rob_bean'", LinearLayout.class);
    view2131755158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(Utils.<LinearLayout>castParam(p0, "doClick", 0, "toPage", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'toPage'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", LinearLayout.class);
    view2131755153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(Utils.<LinearLayout>castParam(p0, "doClick", 0, "toPage", 0));
      }
    });
    target.collection_img = Utils.findRequiredViewAsType(source, R.id.collection_img, "field 'collection_img'", ImageView.class);
    target.collection_tx = Utils.findRequiredViewAsType(source, R.id.collection_tx, "field 'collection_tx'", TextView.class);
    // call gets no listener here; the activity sets one in initView.
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ad_detail_report = null;
    target.ad_detail_share = null;
    target.img = null;
    target.like_count = null;
    target.rob_bean = null;
    target.collection = null;
    target.collection_img = null;
    target.collection_tx = null;
    target.call = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    view2131755147.setOnClickListener(null);
    view2131755147 = null;
    view2131755144.setOnClickListener(null);
    view2131755144 = null;
    view2131755158.setOnClickListener(null);
    view2131755158 = null;
    view2131755153.setOnClickListener(null);
    view2131755153 = null;

    this.target = null;
  }
}
