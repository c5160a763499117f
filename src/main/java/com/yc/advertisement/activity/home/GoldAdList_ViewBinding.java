// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds GoldAdList's title label, list and pull-to-refresh layout; no listeners are attached here.
 */
public class GoldAdList_ViewBinding<T extends GoldAdList> implements Unbinder {
  protected T target;

  /**
   * Runs on the main thread; each id must exist in source with the stated class, loader being an
   * AbsRefreshLayout under R.id.refresh, or an IllegalStateException is thrown.
   */
  @UiThread
  public GoldAdList_ViewBinding(T target, View source) {
    this.target = target;

    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.listView = null;
    target.loader = null;

    this.target = null;
  }
}
