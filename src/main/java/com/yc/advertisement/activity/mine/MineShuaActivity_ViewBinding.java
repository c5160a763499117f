// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.mine;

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
 * Binds the tab strip, the pager and the delete-all text of a MineShuaActivity from its layout,
 * then releases them in unbind.
 */
public class MineShuaActivity_ViewBinding<T extends MineShuaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineShuaActivity_ViewBinding(T target, View source) {
    // The target is stored so unbind can reach the same fields; a null target later means the
    // bindings are already gone.
    this.target = target;

    // If a view is missing from source or has another type, construction stops with an error
    // naming the quoted field.
    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.delete_all = Utils.findRequiredViewAsType(source, R.id.delete_all, "field 'delete_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPagerTab = null;
    target.viewPager = null;
    target.delete_all = null;

    // Dropping the reference last is what makes any further unbind call throw.
    this.target = null;
  }
}
