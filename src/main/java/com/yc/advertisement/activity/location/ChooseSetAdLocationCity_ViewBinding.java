// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.location;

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
 * Binds ChooseSetAdLocationCity's title and list, the same two ids that CityActivity's binding
 * uses with the shared city layout.
 */
public class ChooseSetAdLocationCity_ViewBinding<T extends ChooseSetAdLocationCity> implements Unbinder {
  protected T target;

  /**
   * Runs from ButterKnife.bind in onCreate, so the lookups happen before initView; a missing id
   * throws IllegalStateException.
   */
  @UiThread
  public ChooseSetAdLocationCity_ViewBinding(T target, View source) {
    this.target = target;

    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navbar_title = null;
    target.listview = null;

    this.target = null;
  }
}
