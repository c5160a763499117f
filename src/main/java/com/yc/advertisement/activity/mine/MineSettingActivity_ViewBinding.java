/*
 * Connects MineSettingActivity's layout to its fields and its click handler. The constructor looks
 * up each required view in the source hierarchy by id, casts it to the field's declared type and
 * stores it on the target. For the five clickable rows it also installs a listener that forwards
 * the click to target.onclick. Those five views are kept in private fields so unbind can later
 * detach their listeners; after unbind every bound field of the target is null, and unbind may run
 * only once.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

/**
 * The type parameter lets a subclass of MineSettingActivity be bound by the same code; target is
 * the object whose fields get filled.
 */
public class MineSettingActivity_ViewBinding<T extends MineSettingActivity> implements Unbinder {
  protected T target;

  private View loginOutView;

  private View changgePasswordLinView;

  private View fragmentMineAboutView;

  private View fragmentMineChangeUserView;

  private View clearCacheView;

  @UiThread
  public MineSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws with the quoted field name if the id is missing or has another
    // view type, so a layout without one of these views fails at bind time rather than later.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    // Views that have a click handler are fetched untyped first, so the same View object can be
    // cast into the field and also kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.login_out, "field 'login_out' and method 'onclick'");
    target.login_out = Utils.castView(view, R.id.login_out, "field 'login_out'", TextView.class);
    loginOutView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs; the
    // clicked view is passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changge_password_lin, "field 'changge_password_lin' and method 'onclick'");
    target.changge_password_lin = Utils.castView(view, R.id.changge_password_lin, "field 'changge_password_lin'", LinearLayout.class);
    changgePasswordLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_about, "field 'fragment_mine_about' and method 'onclick'");
    target.fragment_mine_about = Utils.castView(view, R.id.fragment_mine_about, "field 'fragment_mine_about'", LinearLayout.class);
    fragmentMineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The two switches only get fields; no listener is attached to them here.
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", Switch.class);
    target.push = Utils.findRequiredViewAsType(source, R.id.push, "field 'push'", Switch.class);
    view = Utils.findRequiredView(source, R.id.fragment_mine_change_user, "field 'fragment_mine_change_user' and method 'onclick'");
    target.fragment_mine_change_user = Utils.castView(view, R.id.fragment_mine_change_user, "field 'fragment_mine_change_user'", LinearLayout.class);
    fragmentMineChangeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
    target.cache_size_tx = Utils.findRequiredViewAsType(source, R.id.cache_size_tx, "field 'cache_size_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clear_cache' and method 'onclick'");
    target.clear_cache = Utils.castView(view, R.id.clear_cache, "field 'clear_cache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null as the very last step, so a second call finds null and throws
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.login_out = null;
    target.changge_password_lin = null;
    target.fragment_mine_about = null;
    target.radio = null;
    target.push = null;
    target.fragment_mine_change_user = null;
    target.app_version = null;
    target.cache_size_tx = null;
    target.clear_cache = null;

    // Removing each listener drops the anonymous listener's hold on the target, which it captured
    // in the constructor.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    changgePasswordLinView.setOnClickListener(null);
    changgePasswordLinView = null;
    fragmentMineAboutView.setOnClickListener(null);
    fragmentMineAboutView = null;
    fragmentMineChangeUserView.setOnClickListener(null);
    fragmentMineChangeUserView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;

    this.target = null;
  }
}
