/*
 * Binds MineMainActivity's views from a root view and wires six clickable rows to the activity's
 * toPage handler, and unbind undoes both. The constructor fills the target's fields and keeps each
 * clickable view in a private field. unbind later nulls those same target fields, detaches the
 * listeners through the kept views and drops the target. Construction must come first, and unbind
 * may run only once, because a second call finds target null and throws.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.yc.advertisement.R;

public class MineMainActivity_ViewBinding<T extends MineMainActivity> implements Unbinder {

  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * These raw clickable views are kept only so unbind can remove their click listeners; the
   * target's typed fields are nulled separately.
   */
  private View mineNameView;
  private View mineVipView;
  private View sexLinView;
  private View takepircuteView;
  private View brithView;
  private View userCheckView;

  /**
   * Each lookup is required: ButterKnife throws if an id is absent from source, and the quoted
   * description names the field and method in that error.
   */
  @UiThread
  public MineMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    View view;
    // Found as a plain View first, so the same instance serves both the typed field cast and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.mine_name, "field 'mine_name' and method 'toPage'");
    target.mine_name = Utils
        .castView(view, R.id.mine_name, "field 'mine_name'", LinearLayout.class);
    mineNameView = view;
    // The debounced listener forwards the clicked view to toPage, so all six rows share one
    // handler that receives whichever row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_vip, "field 'mine_vip' and method 'toPage'");
    target.mine_vip = Utils
        .castView(view, R.id.mine_vip, "field 'mine_vip'", LinearLayout.class);
    mineVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    // Display-only views are bound straight to their types with no listener, so unbind has only
    // the field to clear for them.
    target.mine_main_scroll = Utils.findRequiredViewAsType(source, R.id.mine_main_scroll, "field 'mine_main_scroll'", ScrollView.class);
    target.mine_activity_sex = Utils.findRequiredViewAsType(source, R.id.mine_activity_sex, "field 'mine_activity_sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_lin, "field 'sex_lin' and method 'toPage'");
    target.sex_lin = Utils
        .castView(view, R.id.sex_lin, "field 'sex_lin'", LinearLayout.class);
    sexLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SelectableRoundedImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.neck_name = Utils.findRequiredViewAsType(source, R.id.neck_name, "field 'neck_name'", TextView.class);
    target.vip_level = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vip_level'", TextView.class);
    target.workflow_state = Utils.findRequiredViewAsType(source, R.id.workflow_state, "field 'workflow_state'", TextView.class);
    target.brithday = Utils.findRequiredViewAsType(source, R.id.brithday, "field 'brithday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.takepircute, "field 'takepircute' and method 'toPage'");
    target.takepircute = Utils
        .castView(view, R.id.takepircute, "field 'takepircute'", LinearLayout.class);
    takepircuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brith, "field 'brith' and method 'toPage'");
    target.brith = Utils
        .castView(view, R.id.brith, "field 'brith'", LinearLayout.class);
    brithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_check, "field 'user_check' and method 'toPage'");
    target.user_check = Utils
        .castView(view, R.id.user_check, "field 'user_check'", LinearLayout.class);
    userCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to every bound view.
    target.nav_title = null;
    target.mine_name = null;
    target.mine_vip = null;
    target.mine_main_scroll = null;
    target.mine_activity_sex = null;
    target.sex_lin = null;
    target.image = null;
    target.phone = null;
    target.neck_name = null;
    target.vip_level = null;
    target.workflow_state = null;
    target.brithday = null;
    target.takepircute = null;
    target.brith = null;
    target.user_check = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // activity before the view field is cleared.
    mineNameView.setOnClickListener(null);
    mineNameView = null;
    mineVipView.setOnClickListener(null);
    mineVipView = null;
    sexLinView.setOnClickListener(null);
    sexLinView = null;
    takepircuteView.setOnClickListener(null);
    takepircuteView = null;
    brithView.setOnClickListener(null);
    brithView = null;
    userCheckView.setOnClickListener(null);
    userCheckView = null;

    // Cleared last, so any later unbind hits the null check and throws.
    this.target = null;
  }
}
