/*
 * Fills a Checking fragment's listView and loader from the inflated view by resource id, and
 * clears them again on unbind.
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

public class Checking_ViewBinding<T extends Checking> implements Unbinder {
  protected T target;

  @UiThread
  public Checking_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view is of another
    // type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loader = null;

    this.target = null;
  }
}
