/*
 * Wires a ShuaMainActivity's list view, refresh layout and share row to the views with those ids
 * under the source view, and fails if any is missing or of the wrong type. unbind later nulls all
 * three fields and the stored target.
 */
package com.yc.advertisement.activity.shuashua;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.yc.advertisement.R;

public class ShuaMainActivity_ViewBinding<T extends ShuaMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShuaMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.shua_listview, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
    target.ad_detail_share = Utils.findRequiredViewAsType(source, R.id.ad_detail_share, "field 'ad_detail_share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loader = null;
    target.ad_detail_share = null;

    this.target = null;
  }
}
