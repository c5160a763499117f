// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.CustomGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds twenty-one views of a ConvenientInfo screen into its fields. These include the
 * carnumber_lin, carname_lin and setad_convenient_hotel_price rows and the checked_bt_lin and
 * close_bt_lin rows. Taps on compete, edit, close and open are routed to target.OnClick.
 */
public class ConvenientInfo_ViewBinding<T extends ConvenientInfo> implements Unbinder {
  protected T target;

  /**
   * Stored clickable views, in the order compete, edit, close, open to match the constructor's
   * binding order, so unbind can remove their listeners.
   */
  private View view2131755464;

  private View view2131755465;

  private View view2131755463;

  private View view2131755467;

  @UiThread
  public ConvenientInfo_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused: for each clickable id it is found, cast into target's field, stored, and
    // then given a listener.
    View view;
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.low_price = Utils.findRequiredViewAsType(source, R.id.low_price, "field 'low_price'", TextView.class);
    target.car_number = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'car_number'", TextView.class);
    target.carnumber_lin = Utils.findRequiredViewAsType(source, R.id.carnumber_lin, "field 'carnumber_lin'", LinearLayout.class);
    target.car_name = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'car_name'", TextView.class);
    target.carname_lin = Utils.findRequiredViewAsType(source, R.id.carname_lin, "field 'carname_lin'", LinearLayout.class);
    // picture_grid must be a CustomGridView; a view of any other type under that id makes this
    // lookup throw.
    target.picture_grid = Utils.findRequiredViewAsType(source, R.id.picture_grid, "field 'picture_grid'", CustomGridView.class);
    target.seq = Utils.findRequiredViewAsType(source, R.id.seq, "field 'seq'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.left_days = Utils.findRequiredViewAsType(source, R.id.left_days, "field 'left_days'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // The message names both the field and the method, so a missing compete view is reported with
    // both.
    view = Utils.findRequiredView(source, R.id.compete, "field 'compete' and method 'OnClick'");
    target.compete = Utils.castView(view, R.id.compete, "field 'compete'", TextView.class);
    view2131755464 = view;
    // All four listeners call one OnClick with the tapped view, so OnClick has to branch on that
    // view. Rapid repeat taps are dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'OnClick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    view2131755465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // checked_bt_lin is bound between the edit and close buttons but gets no listener; it is a
    // plain container field.
    target.checked_bt_lin = Utils.findRequiredViewAsType(source, R.id.checked_bt_lin, "field 'checked_bt_lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'OnClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    view2131755463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'OnClick'");
    target.open = Utils.castView(view, R.id.open, "field 'open'", TextView.class);
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Lookups throw if either of the last two rows is missing, so every layout used with this
    // screen needs all twenty-one ids.
    target.close_bt_lin = Utils.findRequiredViewAsType(source, R.id.close_bt_lin, "field 'close_bt_lin'", LinearLayout.class);
    target.setad_convenient_hotel_price = Utils.findRequiredViewAsType(source, R.id.setad_convenient_hotel_price, "field 'setad_convenient_hotel_price'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; the second call sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navbar_title = null;
    target.name = null;
    target.low_price = null;
    target.car_number = null;
    target.carnumber_lin = null;
    target.car_name = null;
    target.carname_lin = null;
    target.picture_grid = null;
    target.seq = null;
    target.title = null;
    target.left_days = null;
    target.username = null;
    target.phone = null;
    target.address = null;
    target.compete = null;
    target.edit = null;
    target.checked_bt_lin = null;
    target.close = null;
    target.open = null;
    target.close_bt_lin = null;
    target.setad_convenient_hotel_price = null;

    // Listeners are removed after all fields are nulled, so a later tap no longer reaches OnClick
    // with empty fields.
    view2131755464.setOnClickListener(null);
    view2131755464 = null;
    view2131755465.setOnClickListener(null);
    view2131755465 = null;
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
    view2131755467.setOnClickListener(null);
    view2131755467 = null;

    // target is released last, which also arms the check above.
    this.target = null;
  }
}
