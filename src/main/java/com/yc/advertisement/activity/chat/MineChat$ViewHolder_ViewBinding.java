// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the picture and delete image fields of a MineChat.ViewHolder from one row view; target
 * stays set until unbind clears it and the fields.
 */
public class MineChat$ViewHolder_ViewBinding<T extends MineChat.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source by id; Butter Knife throws IllegalStateException, naming the field
   * text passed in, when the id is missing or the view has another class.
   */
  @UiThread
  public MineChat$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.picture = null;
    target.delete = null;

    this.target = null;
  }
}
