/*
 * Links a SystemMessage's listView and loader fields to views found by id in a given root view,
 * and clears them on unbind; ButterKnife.bind(this, view) in SystemMessage reaches this class.
 */
package com.yc.advertisement.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.yc.advertisement.R;

public class SystemMessage_ViewBinding<T extends SystemMessage> implements Unbinder {
  protected T target;

  @UiThread
  public SystemMessage_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_message_listview, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loader = null;

    this.target = null;
  }
}
