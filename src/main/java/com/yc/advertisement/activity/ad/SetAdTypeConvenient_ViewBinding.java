/*
 * Connects SetAdTypeConvenient's view fields to the views of an inflated layout and sends clicks
 * on three of those views to its onClick method. The constructor looks up each view by resource
 * id, casts it to the declared widget type and stores it on the target. For the image, location
 * picker and submit views it also attaches a debounced click listener and keeps the view in a
 * private field. unbind reverses this: it nulls every target field, detaches the three listeners
 * and drops the target, so it works once and only after the constructor has finished.
 */
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class SetAdTypeConvenient_ViewBinding<T extends SetAdTypeConvenient> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses a null value here to detect that it
   * was already called.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other two private View fields
   * serve the same purpose for their own views.
   */
  private View view2131755099;

  private View view2131755351;

  private View view2131755194;

  /**
   * Expects the UI thread and a fully inflated source. Each lookup throws with a message naming
   * the field if its id is missing from source or the view has another type, and fields assigned
   * before that point stay set on target.
   */
  @UiThread
  public SetAdTypeConvenient_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.setad_convenient_name, "field 'name'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.setad_convenient_name_edit, "field 'edit_name'", EditText.class);
    target.setad_convenient_hotel_price = Utils.findRequiredViewAsType(source, R.id.setad_convenient_hotel_price, "field 'setad_convenient_hotel_price'", LinearLayout.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.setad_convenient_location_lin, "field 'location'", LinearLayout.class);
    target.carnumber_lin = Utils.findRequiredViewAsType(source, R.id.setad_convenient_carnumber_lin, "field 'carnumber_lin'", LinearLayout.class);
    target.carname_lin = Utils.findRequiredViewAsType(source, R.id.setad_convenient_carname_lin, "field 'carname_lin'", LinearLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    // Fetched first as a plain View because the same reference is cast into the target field and
    // also kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view2131755099 = view;
    // The debouncing listener ignores any click that arrives before the re-enable step, posted to
    // the main thread after each accepted click, has run, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // onClick is shared by image, setad_choose_location and submit, so the target must tell the
    // three apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.setad_choose_location, "field 'setad_choose_location' and method 'onClick'");
    target.setad_choose_location = Utils.castView(view, R.id.setad_choose_location, "field 'setad_choose_location'", LinearLayout.class);
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.location_tx = Utils.findRequiredViewAsType(source, R.id.location_tx, "field 'location_tx'", TextView.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.address_edit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'address_edit'", EditText.class);
    target.room_min_edit = Utils.findRequiredViewAsType(source, R.id.room_min_edit, "field 'room_min_edit'", EditText.class);
    target.car_number_edit = Utils.findRequiredViewAsType(source, R.id.car_number_edit, "field 'car_number_edit'", EditText.class);
    target.car_name_edit = Utils.findRequiredViewAsType(source, R.id.car_name_edit, "field 'car_name_edit'", EditText.class);
    target.gold_count = Utils.findRequiredViewAsType(source, R.id.gold_count, "field 'gold_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131755194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.picture_grid = Utils.findRequiredViewAsType(source, R.id.picture_grid, "field 'picture_grid'", GridView.class);
    // The four buttons are collected in the order radio_onemonth, radio_threemonth,
    // radio_sixmonth, radio_oneyear, so any code that indexes radioButtons depends on that order.
    target.radioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.radio_onemonth, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radio_threemonth, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radio_sixmonth, "field 'radioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.radio_oneyear, "field 'radioButtons'", RadioButton.class));
  }

  /**
   * A subclass that overrides this must call it; a second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.name = null;
    target.edit_name = null;
    target.setad_convenient_hotel_price = null;
    target.location = null;
    target.carnumber_lin = null;
    target.carname_lin = null;
    target.radio_group = null;
    target.image = null;
    target.setad_choose_location = null;
    target.location_tx = null;
    target.phone_edit = null;
    target.address_edit = null;
    target.room_min_edit = null;
    target.car_number_edit = null;
    target.car_name_edit = null;
    target.gold_count = null;
    target.submit = null;
    target.picture_grid = null;
    target.radioButtons = null;

    // Each anonymous listener holds target, so detaching them stops a view that outlives unbind
    // from keeping target reachable or calling onClick on an unbound object.
    view2131755099.setOnClickListener(null);
    view2131755099 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755194.setOnClickListener(null);
    view2131755194 = null;

    // Cleared last so the null check at the top rejects any later call.
    this.target = null;
  }
}
