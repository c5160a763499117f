/*
 * Wires a VipMainActivity's title, join button and background image to the views with those ids
 * under the source view; findRequiredViewAsType fails when one is missing or of another type.
 * unbind clears all three fields and the stored target.
 */
package com.yc.advertisement.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class VipMainActivity_ViewBinding<T extends VipMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VipMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.vip_main_join = Utils.findRequiredViewAsType(source, R.id.vip_main_join, "field 'vip_main_join'", TextView.class);
    target.vip_bg = Utils.findRequiredViewAsType(source, R.id.vip_bg, "field 'vip_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.vip_main_join = null;
    target.vip_bg = null;

    this.target = null;
  }
}
