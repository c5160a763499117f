// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the three views a PriceCompeteMain reads into its fields from the given source view, and
 * clears them again in unbind. Each lookup fails with an exception naming the field if the layout
 * lacks the id or holds a view of another type there.
 */
public class PriceCompeteMain_ViewBinding<T extends PriceCompeteMain> implements Unbinder {
  protected T target;

  @UiThread
  public PriceCompeteMain_ViewBinding(T target, View source) {
    this.target = target;

    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null only at the end of unbind, so a second call fails here instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.viewPagerTab = null;
    target.viewPager = null;

    this.target = null;
  }
}
