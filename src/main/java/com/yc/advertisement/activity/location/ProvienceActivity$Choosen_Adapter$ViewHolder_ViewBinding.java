/*
 * Binds the two text views of a chosen-location row. The constructor looks up each required view
 * in the row by id and stores it on the holder, and unbind clears those fields and the held
 * target.
 */
package com.yc.advertisement.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class ProvienceActivity$Choosen_Adapter$ViewHolder_ViewBinding<T extends ProvienceActivity.Choosen_Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProvienceActivity$Choosen_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.list_item_location_tx, "field 'textview'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.list_item_location_delete, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textview = null;
    target.delete = null;

    this.target = null;
  }
}
