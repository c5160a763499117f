/*
 * Binds PlayMainActivity's six view fields from a root view by id and clears them again on unbind;
 * ButterKnife.bind(this) in the activity creates it.
 */
package com.yc.advertisement.activity.douniwan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.LuckyPanView;
import com.youth.banner.Banner;

public class PlayMainActivity_ViewBinding<T extends PlayMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type; the quoted field name is
    // used in that error message.
    target.luckywheel = Utils.findRequiredViewAsType(source, R.id.luckywheel, "field 'luckywheel'", LuckyPanView.class);
    target.id_start_btn = Utils.findRequiredViewAsType(source, R.id.id_start_btn, "field 'id_start_btn'", ImageView.class);
    target.all_lin = Utils.findRequiredViewAsType(source, R.id.all_lin, "field 'all_lin'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.ad_detail_share = Utils.findRequiredViewAsType(source, R.id.ad_detail_share, "field 'ad_detail_share'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.luckywheel = null;
    target.id_start_btn = null;
    target.all_lin = null;
    target.banner = null;
    target.web = null;
    target.ad_detail_share = null;

    this.target = null;
  }
}
