/*
 * Assigns the ListView and AbsRefreshLayout of a ShuaMyPrize, found by id under the fragment's
 * root view. unbind nulls both and then the target, throwing IllegalStateException if called
 * again. Direct assignment works because both fields are package-private in this package.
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

public class ShuaMyPrize_ViewBinding<T extends ShuaMyPrize> implements Unbinder {
  protected T target;

  @UiThread
  public ShuaMyPrize_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, naming the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.shua_listview, "field 'listView'", ListView.class);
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
