/*
 * Binds a UserCheck target's six view fields to views found in a source view. Clicks on the two
 * ID-card images and the submit view are sent to the target's onClik through debouncing listeners.
 * The constructor runs on the UI thread and must finish before the target reads any bound field.
 * unbind undoes the binding: it nulls the six fields, detaches the three listeners and drops the
 * target, so any later access to those fields sees null.
 */
package com.yc.advertisement.activity.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class UserCheck_ViewBinding<T extends UserCheck> implements Unbinder {
  protected T target;

  /**
   * Holds the front ID-card view until unbind, which needs it to detach the click listener once
   * the target's own field is already null.
   */
  private View view2131755397;

  private View view2131755398;

  private View view2131755194;

  @UiThread
  public UserCheck_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout mismatch fails at bind time, not at first use.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.id_card_num = Utils.findRequiredViewAsType(source, R.id.id_card_num, "field 'id_card_num'", EditText.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.front_id_card, "field 'front_id_card' and method 'onClik'");
    target.front_id_card = Utils.castView(view, R.id.front_id_card, "field 'front_id_card'", ImageView.class);
    view2131755397 = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
    // double tap reaches onClik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_id_card, "field 'back_id_card' and method 'onClik'");
    target.back_id_card = Utils.castView(view, R.id.back_id_card, "field 'back_id_card'", ImageView.class);
    view2131755398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClik'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131755194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here instead of running on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.name = null;
    target.id_card_num = null;
    target.front_id_card = null;
    target.back_id_card = null;
    target.submit = null;

    // The listeners are anonymous classes that hold the target, so they are removed before the
    // views are dropped, leaving no path from the views back to the target.
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;
    view2131755194.setOnClickListener(null);
    view2131755194 = null;

    this.target = null;
  }
}
