/*
 * Binds an ItemViewHolder's text, row layout and check image to views inside one list row. unbind
 * clears the three fields and releases the holder.
 */
package com.yc.advertisement.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class CityPickerActivity$ItemViewHolder_ViewBinding<T extends CityPickerActivity.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CityPickerActivity$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.list_item_text, "field 'textview'", TextView.class);
    target.list_item_lin = Utils.findRequiredViewAsType(source, R.id.list_item_lin, "field 'list_item_lin'", LinearLayout.class);
    // Required lookup: a row layout without list_item_check throws here, even though the holder
    // may never use this view.
    target.list_item_check = Utils.findRequiredViewAsType(source, R.id.list_item_check, "field 'list_item_check'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textview = null;
    target.list_item_lin = null;
    target.list_item_check = null;

    this.target = null;
  }
}
