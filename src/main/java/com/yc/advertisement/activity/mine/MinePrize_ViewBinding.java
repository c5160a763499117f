// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.mine;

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
 * Fills three view fields of a MinePrize from its layout when constructed, and nulls them in
 * unbind so the target holds no views afterwards.
 */
public class MinePrize_ViewBinding<T extends MinePrize> implements Unbinder {
  protected T target;

  @UiThread
  public MinePrize_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. If the id is
    // absent, binding fails with an error that quotes the field description.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
    target.delete_all = Utils.findRequiredViewAsType(source, R.id.delete_all, "field 'delete_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing works only once: after the first call target is null, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.loader = null;
    target.delete_all = null;

    this.target = null;
  }
}
