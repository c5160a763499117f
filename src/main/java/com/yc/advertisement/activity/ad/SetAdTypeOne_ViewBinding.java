/*
 * Connects SetAdTypeOne's view fields to an inflated layout and sends clicks from ten views to
 * three handlers on the target: toPage, add_away and countGoldNum. The constructor looks up each
 * view by resource id, casts it to its declared widget type and stores it on the target. For each
 * clickable view it also attaches a debounced listener and keeps the view in a private field.
 * unbind clears the thirty target fields, detaches the ten listeners and drops the target, so it
 * works once and only after construction.
 */
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.listview.FullHeightListView;

public class SetAdTypeOne_ViewBinding<T extends SetAdTypeOne> implements Unbinder {
  /**
   * Holds the bound object until unbind runs; null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so unbind can detach its listener without
   * looking the view up again.
   */
  private View view2131755382;

  private View view2131755384;

  private View view2131755351;

  private View view2131755379;

  private View view2131755381;

  private View view2131755243;

  private View view2131755388;

  private View view2131755352;

  private View view2131755290;

  private View view2131755292;

  /**
   * Expects the UI thread and an inflated source that contains every id. A missing id or a view of
   * the wrong type throws, and fields assigned before that point are left set on target.
   */
  @UiThread
  public SetAdTypeOne_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.ad_type_one_stilltime = Utils.findRequiredViewAsType(source, R.id.ad_type_one_stilltime, "field 'ad_type_one_stilltime'", LinearLayout.class);
    // The lookup message names both the field and the handler, so a missing view reports both of
    // its uses.
    view = Utils.findRequiredView(source, R.id.ad_type_one_appontime, "field 'ad_type_one_appontime' and method 'toPage'");
    target.ad_type_one_appontime = Utils.castView(view, R.id.ad_type_one_appontime, "field 'ad_type_one_appontime'", LinearLayout.class);
    view2131755382 = view;
    // Clicks that arrive before the debouncing listener re-enables itself on the main thread are
    // dropped, so a rapid double tap reaches toPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.setad_info_lin = Utils.findRequiredViewAsType(source, R.id.setad_info_lin, "field 'setad_info_lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ad_type_one_datepicker, "field 'ad_type_one_datepicker' and method 'toPage'");
    target.ad_type_one_datepicker = Utils.castView(view, R.id.ad_type_one_datepicker, "field 'ad_type_one_datepicker'", LinearLayout.class);
    view2131755384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.setad_choose_slivekind_lin = Utils.findRequiredViewAsType(source, R.id.setad_choose_slivekind_lin, "field 'setad_choose_slivekind_lin'", LinearLayout.class);
    // toPage is shared by six views: ad_type_one_appontime, ad_type_one_datepicker,
    // setad_choose_location, takepircute, setad_tx and location_tx. It must therefore branch on
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.setad_choose_location, "field 'setad_choose_location' and method 'toPage'");
    target.setad_choose_location = Utils.castView(view, R.id.setad_choose_location, "field 'setad_choose_location'", LinearLayout.class);
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.setad_choose_second_lin = Utils.findRequiredViewAsType(source, R.id.setad_choose_second_lin, "field 'setad_choose_second_lin'", LinearLayout.class);
    // Bound as FullHeightListView, so the layout must declare that class at this id; a plain
    // ListView would fail the type cast and throw.
    target.setad_choose_time_list = Utils.findRequiredViewAsType(source, R.id.setad_choose_time_list, "field 'setad_choose_time_list'", FullHeightListView.class);
    target.bean_type = Utils.findRequiredViewAsType(source, R.id.bean_type, "field 'bean_type'", TextView.class);
    target.apponment = Utils.findRequiredViewAsType(source, R.id.apponment, "field 'apponment'", TextView.class);
    target.slive_pspinner = Utils.findRequiredViewAsType(source, R.id.slive_pspinner, "field 'slive_pspinner'", Spinner.class);
    // stilltime_away and stilltime_add both call add_away with the clicked view, so add_away tells
    // the two apart by which TextView it receives.
    view = Utils.findRequiredView(source, R.id.stilltime_away, "field 'stilltime_away' and method 'add_away'");
    target.stilltime_away = Utils.castView(view, R.id.stilltime_away, "field 'stilltime_away'", TextView.class);
    view2131755379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam narrows the clicked View to the TextView that add_away takes. It succeeds
        // because this view was already cast to TextView; a mismatch would throw with a message
        // naming doClick and add_away.
        target.add_away(Utils.<TextView>castParam(p0, "doClick", 0, "add_away", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.stilltime_add, "field 'stilltime_add' and method 'add_away'");
    target.stilltime_add = Utils.castView(view, R.id.stilltime_add, "field 'stilltime_add'", TextView.class);
    view2131755381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_away(Utils.<TextView>castParam(p0, "doClick", 0, "add_away", 0));
      }
    });
    target.stilltime_text = Utils.findRequiredViewAsType(source, R.id.stilltime_text, "field 'stilltime_text'", EditText.class);
    target.picture_grid = Utils.findRequiredViewAsType(source, R.id.picture_grid, "field 'picture_grid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.takepircute, "field 'takepircute' and method 'toPage'");
    target.takepircute = Utils.castView(view, R.id.takepircute, "field 'takepircute'", ImageView.class);
    view2131755243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setad_tx, "field 'setad_tx' and method 'toPage'");
    target.setad_tx = Utils.castView(view, R.id.setad_tx, "field 'setad_tx'", TextView.class);
    view2131755388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.title_input = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'title_input'", EditText.class);
    target.person_input = Utils.findRequiredViewAsType(source, R.id.person_input, "field 'person_input'", EditText.class);
    target.phone_input = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phone_input'", EditText.class);
    target.address_input = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'address_input'", EditText.class);
    target.description_input = Utils.findRequiredViewAsType(source, R.id.description_input, "field 'description_input'", EditText.class);
    // location_tx is both a bound field and a toPage trigger, so tapping the displayed location
    // reaches the same handler as the setad_choose_location row.
    view = Utils.findRequiredView(source, R.id.location_tx, "field 'location_tx' and method 'toPage'");
    target.location_tx = Utils.castView(view, R.id.location_tx, "field 'location_tx'", TextView.class);
    view2131755352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.second_spinner = Utils.findRequiredViewAsType(source, R.id.second_spinner, "field 'second_spinner'", Spinner.class);
    target.silve_count = Utils.findRequiredViewAsType(source, R.id.silve_count, "field 'silve_count'", TextView.class);
    target.gold_ad_num_lin = Utils.findRequiredViewAsType(source, R.id.gold_ad_num_lin, "field 'gold_ad_num_lin'", LinearLayout.class);
    // mine_gold_charge_away and mine_gold_charge_add both pass the clicked view to countGoldNum,
    // so that handler must tell the two apart by the view it gets.
    view = Utils.findRequiredView(source, R.id.mine_gold_charge_away, "field 'mine_gold_charge_away' and method 'countGoldNum'");
    target.mine_gold_charge_away = Utils.castView(view, R.id.mine_gold_charge_away, "field 'mine_gold_charge_away'", TextView.class);
    view2131755290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countGoldNum(p0);
      }
    });
    target.mine_gold_charge_chargenumber = Utils.findRequiredViewAsType(source, R.id.mine_gold_charge_chargenumber, "field 'mine_gold_charge_chargenumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mine_gold_charge_add, "field 'mine_gold_charge_add' and method 'countGoldNum'");
    target.mine_gold_charge_add = Utils.castView(view, R.id.mine_gold_charge_add, "field 'mine_gold_charge_add'", TextView.class);
    view2131755292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countGoldNum(p0);
      }
    });
  }

  /**
   * A subclass that overrides this must call super; calling it a second time throws because target
   * is null after the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the target outlive its layout without holding on to the
    // views.
    target.nav_title = null;
    target.ad_type_one_stilltime = null;
    target.ad_type_one_appontime = null;
    target.setad_info_lin = null;
    target.ad_type_one_datepicker = null;
    target.setad_choose_slivekind_lin = null;
    target.setad_choose_location = null;
    target.setad_choose_second_lin = null;
    target.setad_choose_time_list = null;
    target.bean_type = null;
    target.apponment = null;
    target.slive_pspinner = null;
    target.stilltime_away = null;
    target.stilltime_add = null;
    target.stilltime_text = null;
    target.picture_grid = null;
    target.takepircute = null;
    target.setad_tx = null;
    target.title_input = null;
    target.person_input = null;
    target.phone_input = null;
    target.address_input = null;
    target.description_input = null;
    target.location_tx = null;
    target.second_spinner = null;
    target.silve_count = null;
    target.gold_ad_num_lin = null;
    target.mine_gold_charge_away = null;
    target.mine_gold_charge_chargenumber = null;
    target.mine_gold_charge_add = null;

    // Each listener is an anonymous class that holds target. Detaching them stops a surviving view
    // from keeping target reachable or calling toPage, add_away or countGoldNum after unbind.
    view2131755382.setOnClickListener(null);
    view2131755382 = null;
    view2131755384.setOnClickListener(null);
    view2131755384 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755379.setOnClickListener(null);
    view2131755379 = null;
    view2131755381.setOnClickListener(null);
    view2131755381 = null;
    view2131755243.setOnClickListener(null);
    view2131755243 = null;
    view2131755388.setOnClickListener(null);
    view2131755388 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;
    view2131755290.setOnClickListener(null);
    view2131755290 = null;
    view2131755292.setOnClickListener(null);
    view2131755292 = null;

    // Cleared last so the guard at the top rejects repeated calls.
    this.target = null;
  }
}
