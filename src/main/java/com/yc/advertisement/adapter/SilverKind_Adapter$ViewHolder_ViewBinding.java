/*
 * Fills the three view fields of a SilverKind_Adapter.ViewHolder from an inflated row and clears
 * them again; ButterKnife.bind in the holder's constructor runs this constructor.
 */
package com.yc.advertisement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.SquareLinearLayout;

public class SilverKind_Adapter$ViewHolder_ViewBinding<T extends SilverKind_Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SilverKind_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not of the given type.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.list_item_silvergrid_img, "field 'imageview'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.list_item_silvergrid_name, "field 'textview'", TextView.class);
    target.list_item_grid_lin = Utils.findRequiredViewAsType(source, R.id.list_item_grid_lin, "field 'list_item_grid_lin'", SquareLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has run the target is null, so another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.textview = null;
    target.list_item_grid_lin = null;

    this.target = null;
  }
}
