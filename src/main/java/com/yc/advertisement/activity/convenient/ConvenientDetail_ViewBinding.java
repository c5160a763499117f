// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.convenient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Ties ConvenientDetail's list and title fields to its layout; listView comes from the lowercase
 * id R.id.listview.
 */
public class ConvenientDetail_ViewBinding<T extends ConvenientDetail> implements Unbinder {
  protected T target;

  /**
   * Runs on the main thread; each required lookup throws IllegalStateException, quoting the field
   * text, if the view is absent or not of the given class.
   */
  @UiThread
  public ConvenientDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.navbar_title = null;

    this.target = null;
  }
}
