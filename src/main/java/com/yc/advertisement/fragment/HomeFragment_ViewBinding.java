/*
 * Binds HomeFragment's layout views into the fragment's fields and routes taps on ten of them to
 * the fragment's toPage method. The constructor looks up each view by id under the given root,
 * casts it to the field's type and assigns it to the target. Each view that gets a click listener
 * is also kept in a private field so that unbind can detach it later. unbind clears every bound
 * field, removes those listeners and drops the target, so it must follow the constructor and may
 * run only once per binding.
 */
package com.yc.advertisement.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.CustomGridView;
import com.yc.advertisement.tools.customview.GradationScrollView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Held from construction until unbind; a null here marks the binding as cleared, which is the
   * condition unbind tests before doing anything.
   */
  protected T target;

  /**
   * Each of the ten view fields below holds one view that received a click listener, kept only so
   * that unbind can remove that listener; views bound without a listener get no such field.
   */
  private View view2131755448;

  private View view2131755449;

  private View view2131755452;

  private View view2131755453;

  private View view2131755454;

  private View view2131755450;

  private View view2131755460;

  private View view2131755451;

  private View view2131755458;

  private View view2131755462;

  /**
   * Each required lookup throws if the id is missing from the layout or the view has the wrong
   * type; the quoted description names the field and method in that error.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner_second = Utils.findRequiredViewAsType(source, R.id.banner_second, "field 'banner_second'", Banner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_fragment_scrollview, "field 'scrollView'", GradationScrollView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.home_fragment_titlebar, "field 'titlebar'", RelativeLayout.class);
    // The local view is reused for each clickable entry: it is found once, cast for the fragment
    // field, remembered in a private field, then given its listener.
    View view = Utils.findRequiredView(source, R.id.home_fragment_tosilver, "field 'home_fragment_tosilver' and method 'toPage'");
    target.home_fragment_tosilver = Utils.castView(view, R.id.home_fragment_tosilver, "field 'home_fragment_tosilver'", LinearLayout.class);
    view2131755448 = view;
    // The debouncing listener collapses rapid repeated clicks, so a quick double tap reaches
    // toPage once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten clickable views call the same toPage with the clicked view, so the fragment must
        // tell them apart by view id.
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fragment_joinvip, "field 'home_fragment_joinvip' and method 'toPage'");
    target.home_fragment_joinvip = Utils.castView(view, R.id.home_fragment_joinvip, "field 'home_fragment_joinvip'", LinearLayout.class);
    view2131755449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fragment_play, "field 'home_fragment_play' and method 'toPage'");
    target.home_fragment_play = Utils.castView(view, R.id.home_fragment_play, "field 'home_fragment_play'", LinearLayout.class);
    view2131755452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fragment_shua, "field 'home_fragment_shua' and method 'toPage'");
    target.home_fragment_shua = Utils.castView(view, R.id.home_fragment_shua, "field 'home_fragment_shua'", LinearLayout.class);
    view2131755453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fragment_convenient, "field 'home_fragment_convenient' and method 'toPage'");
    target.home_fragment_convenient = Utils.castView(view, R.id.home_fragment_convenient, "field 'home_fragment_convenient'", LinearLayout.class);
    view2131755454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fragment_gold_ad, "field 'home_fragment_gold_ad' and method 'toPage'");
    target.home_fragment_gold_ad = Utils.castView(view, R.id.home_fragment_gold_ad, "field 'home_fragment_gold_ad'", LinearLayout.class);
    view2131755450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_message, "field 'fragment_home_message' and method 'toPage'");
    target.fragment_home_message = Utils.castView(view, R.id.fragment_home_message, "field 'fragment_home_message'", LinearLayout.class);
    view2131755460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_chat, "field 'fragment_home_chat' and method 'toPage'");
    target.fragment_home_chat = Utils.castView(view, R.id.fragment_home_chat, "field 'fragment_home_chat'", LinearLayout.class);
    view2131755451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_location, "field 'fragment_home_location' and method 'toPage'");
    target.fragment_home_location = Utils.castView(view, R.id.fragment_home_location, "field 'fragment_home_location'", LinearLayout.class);
    view2131755458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    // A separate TextView whose id differs from fragment_home_location above; it is only looked up
    // and gets no listener.
    target.home_fragment_location = Utils.findRequiredViewAsType(source, R.id.home_fragment_location, "field 'home_fragment_location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'toPage'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", LinearLayout.class);
    view2131755462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    // The last three fields are plain lookups without listeners, so unbind only nulls them and has
    // no listener to remove.
    target.push_logo = Utils.findRequiredViewAsType(source, R.id.push_logo, "field 'push_logo'", ImageView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", CustomGridView.class);
    target.id_swipe_ly = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'id_swipe_ly'", SwipeRefreshLayout.class);
  }

  /**
   * Releases everything the constructor set up; nulling the fragment's fields lets the views be
   * collected once the fragment's view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null, because the last step below clears it, and
    // throws instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.banner_second = null;
    target.scrollView = null;
    target.titlebar = null;
    target.home_fragment_tosilver = null;
    target.home_fragment_joinvip = null;
    target.home_fragment_play = null;
    target.home_fragment_shua = null;
    target.home_fragment_convenient = null;
    target.home_fragment_gold_ad = null;
    target.fragment_home_message = null;
    target.fragment_home_chat = null;
    target.fragment_home_location = null;
    target.home_fragment_location = null;
    target.sign = null;
    target.push_logo = null;
    target.gridview = null;
    target.id_swipe_ly = null;

    // Removing each listener matters because the anonymous listeners capture the target, so
    // leaving them would keep the fragment reachable from its old views.
    view2131755448.setOnClickListener(null);
    view2131755448 = null;
    view2131755449.setOnClickListener(null);
    view2131755449 = null;
    view2131755452.setOnClickListener(null);
    view2131755452 = null;
    view2131755453.setOnClickListener(null);
    view2131755453 = null;
    view2131755454.setOnClickListener(null);
    view2131755454 = null;
    view2131755450.setOnClickListener(null);
    view2131755450 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;
    view2131755451.setOnClickListener(null);
    view2131755451 = null;
    view2131755458.setOnClickListener(null);
    view2131755458 = null;
    view2131755462.setOnClickListener(null);
    view2131755462 = null;

    // Cleared last, after all fields and listeners are reset, so that the null check above is what
    // catches a repeated unbind.
    this.target = null;
  }
}
