// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the label and delete text views of one SetAdTypeShua date list row holder, both looked up
 * inside the row view given as source, and clears them when unbound.
 */
public class SetAdTypeShua$DateItem_Adapter$ViewHolder_ViewBinding<T extends SetAdTypeShua.DateItem_Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SetAdTypeShua$DateItem_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.list_item_setdate_tx, "field 'textview'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.list_item_setdate_delete, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Once the last line below has run, this.target is null, so a second unbind throws instead of
    // passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textview = null;
    target.delete = null;

    this.target = null;
  }
}
