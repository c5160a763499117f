/*
 * Wires a ShuaUsed target's list view and refresh layout to the views with those ids under the
 * source view, and later releases them. unbind nulls both fields and the stored target, so each
 * binding instance can be unbound only once.
 */
package com.yc.advertisement.activity.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.yc.advertisement.R;

public class ShuaUsed_ViewBinding<T extends ShuaUsed> implements Unbinder {
  protected T target;

  @UiThread
  public ShuaUsed_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.shua_listview, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loader = null;

    this.target = null;
  }
}
