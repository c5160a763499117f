/*
 * Connects MineGoldChargeActivity's annotated view fields to the views in the given source view,
 * and later clears them. The constructor looks up each view by id and casts it to the field's
 * type. unbind sets those fields and the stored target to null, so it can run only once.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class MineGoldChargeActivity_ViewBinding<T extends MineGoldChargeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineGoldChargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view with that id to exist and to match the field type. The quoted
    // field name appears in the error if it does not.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.away_bt = Utils.findRequiredViewAsType(source, R.id.mine_gold_charge_away, "field 'away_bt'", TextView.class);
    target.add_bt = Utils.findRequiredViewAsType(source, R.id.mine_gold_charge_add, "field 'add_bt'", TextView.class);
    target.mine_gold_charge_chargenumber = Utils.findRequiredViewAsType(source, R.id.mine_gold_charge_chargenumber, "field 'mine_gold_charge_chargenumber'", EditText.class);
    target.gold_bean = Utils.findRequiredViewAsType(source, R.id.gold_bean, "field 'gold_bean'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.bili = Utils.findRequiredViewAsType(source, R.id.bili, "field 'bili'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.away_bt = null;
    target.add_bt = null;
    target.mine_gold_charge_chargenumber = null;
    target.gold_bean = null;
    target.submit = null;
    target.bili = null;

    this.target = null;
  }
}
