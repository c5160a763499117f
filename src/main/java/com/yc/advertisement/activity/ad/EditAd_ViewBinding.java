/*
 * Wires an EditAd screen's views to its fields and sends taps on two of them to the screen's
 * onClick. The constructor looks up each view by id under source, casts it to the declared type
 * and stores it on target. It also keeps the two clickable views in private fields so unbind can
 * detach their listeners. Call unbind once, after the constructor, on the UI thread. It nulls
 * every field it set and drops target, so a second call throws.
 */
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.CustomGridView;

public class EditAd_ViewBinding<T extends EditAd> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener on the takepircute view; the next field plays the
   * same role for edit_submit.
   */
  private View view2131231130;

  private View view2131230808;

  @UiThread
  public EditAd_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // named class, so a layout missing any of these ids fails here rather than later through a
    // null field.
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    target.setad_info_lin = Utils.findRequiredViewAsType(source, R.id.setad_info_lin, "field 'setad_info_lin'", LinearLayout.class);
    target.title_input = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'title_input'", EditText.class);
    target.person_input = Utils.findRequiredViewAsType(source, R.id.person_input, "field 'person_input'", EditText.class);
    target.phone_input = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phone_input'", EditText.class);
    target.address_input = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'address_input'", EditText.class);
    target.description_input = Utils.findRequiredViewAsType(source, R.id.description_input, "field 'description_input'", EditText.class);
    target.picture_grid = Utils.findRequiredViewAsType(source, R.id.picture_grid, "field 'picture_grid'", CustomGridView.class);
    target.local_picture_grid = Utils.findRequiredViewAsType(source, R.id.local_picture_grid, "field 'local_picture_grid'", CustomGridView.class);
    // The view is fetched once and used twice, as the field and as a click source; the description
    // names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.takepircute, "field 'takepircute' and method 'onClick'");
    target.takepircute = Utils.castView(view, R.id.takepircute, "field 'takepircute'", TextView.class);
    view2131231130 = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous click has been
    // posted, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_submit, "field 'edit_submit' and method 'onClick'");
    target.edit_submit = Utils.castView(view, R.id.edit_submit, "field 'edit_submit'", TextView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeated call fails here before it can touch
    // the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navbar_title = null;
    target.setad_info_lin = null;
    target.title_input = null;
    target.person_input = null;
    target.phone_input = null;
    target.address_input = null;
    target.description_input = null;
    target.picture_grid = null;
    target.local_picture_grid = null;
    target.takepircute = null;
    target.edit_submit = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // keeps the screen reachable.
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;

    this.target = null;
  }
}
