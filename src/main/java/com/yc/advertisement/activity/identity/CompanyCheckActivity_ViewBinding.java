// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds CompanyCheckActivity's three input fields and makes the navbar_next layout forward clicks
 * to target.toPage.
 */
public class CompanyCheckActivity_ViewBinding<T extends CompanyCheckActivity> implements Unbinder {
  protected T target;

  /**
   * view2131755490 keeps the navbar_next view so unbind can remove its click listener after
   * navbar_next itself is nulled.
   */
  private View view2131755490;

  @UiThread
  public CompanyCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", EditText.class);
    // navbar_next is looked up untyped first so the same view can be stored for unbind, cast to
    // LinearLayout for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.navbar_next, "field 'navbar_next' and method 'toPage'");
    target.navbar_next = Utils.castView(view, R.id.navbar_next, "field 'navbar_next'", LinearLayout.class);
    view2131755490 = view;
    // Debouncing drops further clicks until a posted re-enable runs, so a double tap on next calls
    // toPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.company_name = null;
    target.phone = null;
    target.location = null;
    target.navbar_next = null;

    // The stored view is used here because target.navbar_next was just set to null.
    view2131755490.setOnClickListener(null);
    view2131755490 = null;

    this.target = null;
  }
}
