// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.shuashua;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.iwgang.countdownview.CountdownView;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds twelve views of a ShuaMainActivity.ViewHolder from one row view: images, text fields, a
 * countdown with its container, and a phone image.
 */
public class ShuaMainActivity$ViewHolder_ViewBinding<T extends ShuaMainActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShuaMainActivity$ViewHolder_ViewBinding(T target, View source) {
    // The target is stored so unbind can clear the same twelve fields; once it is null, the
    // bindings count as released.
    this.target = target;

    // All lookups run against source, the row view. Each one throws an error quoting its field if
    // the id is missing, so every id below must exist in the row layout.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.sale_price_tx = Utils.findRequiredViewAsType(source, R.id.sale_price_tx, "field 'sale_price_tx'", TextView.class);
    target.original_price_tx = Utils.findRequiredViewAsType(source, R.id.original_price_tx, "field 'original_price_tx'", TextView.class);
    target.time_range = Utils.findRequiredViewAsType(source, R.id.time_range, "field 'time_range'", TextView.class);
    // The id differs from the field name here: shua_bt is read from list_item_shua_bt.
    target.shua_bt = Utils.findRequiredViewAsType(source, R.id.list_item_shua_bt, "field 'shua_bt'", TextView.class);
    // counting is cast to the countdown view class rather than a plain View, so the layout must
    // use that class for this id.
    target.counting = Utils.findRequiredViewAsType(source, R.id.counting, "field 'counting'", CountdownView.class);
    target.counting_lin = Utils.findRequiredViewAsType(source, R.id.counting_lin, "field 'counting_lin'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.header = null;
    target.title = null;
    target.username = null;
    target.location = null;
    target.sale_price_tx = null;
    target.original_price_tx = null;
    target.time_range = null;
    target.shua_bt = null;
    target.counting = null;
    target.counting_lin = null;
    target.phone = null;

    this.target = null;
  }
}
