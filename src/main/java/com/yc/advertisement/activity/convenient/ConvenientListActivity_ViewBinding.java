/*
 * Connects the nav_title, listView and loader fields of ConvenientListActivity to the views with
 * those ids under source; unbind sets the same fields back to null. findRequiredViewAsType fails
 * with an error that names the field when a view is missing or has the wrong type.
 */
package com.yc.advertisement.activity.convenient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.yc.advertisement.R;

public class ConvenientListActivity_ViewBinding<T extends ConvenientListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConvenientListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.convenient_listview, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.nav_title = null;
    target.listView = null;
    target.loader = null;

    // Dropping target releases this binding's reference to the activity.
    this.target = null;
  }
}
