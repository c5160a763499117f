/*
 * Binds the EditConvient screen's inputs, picture grids and layout rows to its fields, and sends
 * taps on takepircute and edit_submit to its onClick. Unlike the EditAd binding, edit_submit gets
 * only a listener and no field. The field name is filled from the view with id title. Both
 * clickable views are held privately so unbind can detach them. unbind nulls each field set here
 * and the target, and a second call throws.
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

public class EditConvient_ViewBinding<T extends EditConvient> implements Unbinder {
  protected T target;

  /**
   * Holds the takepircute view for unbind; the next field holds the edit_submit view, which has no
   * field on the target.
   */
  private View view2131231130;

  private View view2131230808;

  @UiThread
  public EditConvient_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the named class, so the layout
    // must contain every id bound in this constructor.
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    target.picture_grid = Utils.findRequiredViewAsType(source, R.id.picture_grid, "field 'picture_grid'", CustomGridView.class);
    target.local_picture_grid = Utils.findRequiredViewAsType(source, R.id.local_picture_grid, "field 'local_picture_grid'", CustomGridView.class);
    // The field name is paired with the view whose id is title, so renaming either side must keep
    // this mapping in step.
    target.name = Utils.findRequiredViewAsType(source, R.id.title, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.low_price = Utils.findRequiredViewAsType(source, R.id.low_price, "field 'low_price'", EditText.class);
    target.setad_convenient_hotel_price = Utils.findRequiredViewAsType(source, R.id.setad_convenient_hotel_price, "field 'setad_convenient_hotel_price'", LinearLayout.class);
    target.car_number = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'car_number'", EditText.class);
    target.carnumber_lin = Utils.findRequiredViewAsType(source, R.id.carnumber_lin, "field 'carnumber_lin'", LinearLayout.class);
    target.carname_lin = Utils.findRequiredViewAsType(source, R.id.carname_lin, "field 'carname_lin'", LinearLayout.class);
    target.car_name = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'car_name'", EditText.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.takepircute, "field 'takepircute' and method 'onClick'");
    target.takepircute = Utils.castView(view, R.id.takepircute, "field 'takepircute'", TextView.class);
    view2131231130 = view;
    // Debounced, so a tap arriving before the previous click is posted does not call onClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description mentions only the method because no field receives this view; it is still
    // saved below so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.edit_submit, "method 'onClick'");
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
    // A null target means bindings were already cleared, so unbind is not repeatable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navbar_title = null;
    target.picture_grid = null;
    target.local_picture_grid = null;
    target.name = null;
    target.username = null;
    target.phone = null;
    target.low_price = null;
    target.setad_convenient_hotel_price = null;
    target.car_number = null;
    target.carnumber_lin = null;
    target.carname_lin = null;
    target.car_name = null;
    target.location = null;
    target.address = null;
    // edit_submit has no field to null; only its listener is removed below.
    target.takepircute = null;

    // Detaching both listeners releases the anonymous classes that capture target.
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;

    this.target = null;
  }
}
