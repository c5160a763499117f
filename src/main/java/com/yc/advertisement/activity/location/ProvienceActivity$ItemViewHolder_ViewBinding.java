/*
 * Connects a city row's holder to its views. The constructor looks up the text, the row layout and
 * the check image by id, each required and cast to its widget type. unbind nulls them and drops
 * the target. unbind may run only once, because a repeated call finds the target cleared and
 * throws IllegalStateException.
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

public class ProvienceActivity$ItemViewHolder_ViewBinding<T extends ProvienceActivity.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProvienceActivity$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.list_item_text, "field 'textview'", TextView.class);
    target.list_item_lin = Utils.findRequiredViewAsType(source, R.id.list_item_lin, "field 'list_item_lin'", LinearLayout.class);
    target.list_item_check = Utils.findRequiredViewAsType(source, R.id.list_item_check, "field 'list_item_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textview = null;
    target.list_item_lin = null;
    target.list_item_check = null;

    this.target = null;
  }
}
