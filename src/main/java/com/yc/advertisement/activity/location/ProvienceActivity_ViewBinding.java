// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ProvienceActivity's expandable province list, the list of chosen entries, the count label
 * and the save layout; no title or click listener is bound here.
 */
public class ProvienceActivity_ViewBinding<T extends ProvienceActivity> implements Unbinder {
  protected T target;

  /**
   * Main-thread only; listView must be an ExpandableListView and save a LinearLayout, otherwise
   * the lookup throws IllegalStateException with the quoted field text.
   */
  @UiThread
  public ProvienceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ExpandableListView.class);
    target.choosn_listview = Utils.findRequiredViewAsType(source, R.id.choosn_listview, "field 'choosn_listview'", ListView.class);
    target.choosen_count = Utils.findRequiredViewAsType(source, R.id.choosen_count, "field 'choosen_count'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.choosn_listview = null;
    target.choosen_count = null;
    target.save = null;

    this.target = null;
  }
}
