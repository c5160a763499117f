/*
 * Binds PushedAd's list and refresh layout to views found by ID under the given root, and clears
 * them on unbind. findRequiredViewAsType fails at once if a view is missing or of the wrong type.
 * unbind works once; a second call throws.
 */
package com.yc.advertisement.activity.ad.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.yc.advertisement.R;

public class PushedAd_ViewBinding<T extends PushedAd> implements Unbinder {
  protected T target;

  @UiThread
  public PushedAd_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loader = null;

    this.target = null;
  }
}
