/*
 * Connects MineSilveChargeActivity's layout to its fields and its two click handlers. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the target.
 * The minus, plus and gold-charge buttons forward clicks to target.onClick, while the exchange
 * button forwards to target.Change. The four clickable views are also kept privately so unbind can
 * detach their listeners, and the six preset radio buttons are gathered into one list in a fixed
 * order. unbind may run once: it nulls every bound field and then the target.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class MineSilveChargeActivity_ViewBinding<T extends MineSilveChargeActivity> implements Unbinder {
  protected T target;

  private View awayBtView;

  private View addBtView;

  private View changeView;

  private View chargeGoldView;

  @UiThread
  public MineSilveChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    // The quoted description names both the field and the method, so the error for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.mine_gold_charge_away, "field 'away_bt' and method 'onClick'");
    target.away_bt = Utils.castView(view, R.id.mine_gold_charge_away, "field 'away_bt'", TextView.class);
    awayBtView = view;
    // The debouncing listener filters rapid repeat clicks; the clicked view is passed on so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_gold_charge_add, "field 'add_bt' and method 'onClick'");
    target.add_bt = Utils.castView(view, R.id.mine_gold_charge_add, "field 'add_bt'", TextView.class);
    addBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mine_gold_charge_chargenumber = Utils.findRequiredViewAsType(source, R.id.mine_gold_charge_chargenumber, "field 'mine_gold_charge_chargenumber'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rediogroup, "field 'radioGroup'", RadioGroup.class);
    // This button alone goes to Change, which calls change() for validation and pricing.
    view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'Change'");
    target.change = Utils.castView(view, R.id.change, "field 'change'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Change(p0);
      }
    });
    target.silver_bean = Utils.findRequiredViewAsType(source, R.id.silver_bean, "field 'silver_bean'", TextView.class);
    target.bili = Utils.findRequiredViewAsType(source, R.id.bili, "field 'bili'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_gold, "field 'charge_gold' and method 'onClick'");
    target.charge_gold = Utils.castView(view, R.id.charge_gold, "field 'charge_gold'", TextView.class);
    chargeGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list follows the id order from 100 to 10000, and setRadioBack iterates over it.
    target.radioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.radio_100, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radio_500, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radio_1000, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radio_3000, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radio_5000, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radio_10000, "field 'radioButtons'", RadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.away_bt = null;
    target.add_bt = null;
    target.mine_gold_charge_chargenumber = null;
    target.radioGroup = null;
    target.change = null;
    target.silver_bean = null;
    target.bili = null;
    target.charge_gold = null;
    target.radioButtons = null;

    // Detaching each listener releases the target that the listener captured in the constructor.
    awayBtView.setOnClickListener(null);
    awayBtView = null;
    addBtView.setOnClickListener(null);
    addBtView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    chargeGoldView.setOnClickListener(null);
    chargeGoldView = null;

    this.target = null;
  }
}
