/*
 * Fills a province row's holder with its title text, its layout and its count text, found by id in
 * the inflated row. A missing id or a wrong widget type fails inside the constructor. unbind
 * clears the three fields and the target, and throws IllegalStateException if it is called again
 * after that.
 */
package com.yc.advertisement.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class ProvienceActivity$ViewHolder_ViewBinding<T extends ProvienceActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProvienceActivity$ViewHolder_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later null the same fields.
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.list_item_text, "field 'textview'", TextView.class);
    target.list_item_all_lin = Utils.findRequiredViewAsType(source, R.id.list_item_all_lin, "field 'list_item_all_lin'", LinearLayout.class);
    target.list_item_count = Utils.findRequiredViewAsType(source, R.id.list_item_count, "field 'list_item_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textview = null;
    target.list_item_all_lin = null;
    target.list_item_count = null;

    this.target = null;
  }
}
