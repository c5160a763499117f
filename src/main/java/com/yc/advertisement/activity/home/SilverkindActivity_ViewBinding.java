// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SilverkindActivity's grid from R.id.silver_gridview and the title from R.id.navbar_title.
 */
public class SilverkindActivity_ViewBinding<T extends SilverkindActivity> implements Unbinder {
  protected T target;

  /**
   * Main-thread only; both lookups throw IllegalStateException with the quoted field text if the
   * view is missing or of the wrong class.
   */
  @UiThread
  public SilverkindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.silver_gridview, "field 'gridview'", GridView.class);
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;
    target.nav_title = null;

    this.target = null;
  }
}
