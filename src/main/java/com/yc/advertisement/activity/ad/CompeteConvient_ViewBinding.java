// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ten views of a CompeteConvient screen, including the position EditText, and routes taps on
 * up, down and change to target.onClick.
 */
public class CompeteConvient_ViewBinding<T extends CompeteConvient> implements Unbinder {
  protected T target;

  /**
   * References to the up, down and change views, kept only so unbind can remove their listeners.
   */
  private View view2131755024;

  private View view2131755509;

  private View view2131755511;

  @UiThread
  public CompeteConvient_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.adtype = Utils.findRequiredViewAsType(source, R.id.adtype, "field 'adtype'", TextView.class);
    target.sq = Utils.findRequiredViewAsType(source, R.id.sq, "field 'sq'", TextView.class);
    // position is the one editable view, and any view under that id that is not an EditText makes
    // this lookup throw.
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", EditText.class);
    target.left_days = Utils.findRequiredViewAsType(source, R.id.left_days, "field 'left_days'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up, "field 'up' and method 'onClick'");
    target.up = Utils.castView(view, R.id.up, "field 'up'", TextView.class);
    view2131755024 = view;
    // All three listeners call the same onClick with the tapped view, so that method must tell up,
    // down and change apart itself. Quick repeat taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down, "field 'down' and method 'onClick'");
    target.down = Utils.castView(view, R.id.down, "field 'down'", TextView.class);
    view2131755509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike Compete's binding, change is stored in a field of target as well as getting a
    // listener.
    view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onClick'");
    target.change = Utils.castView(view, R.id.change, "field 'change'", TextView.class);
    view2131755511 = view;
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
    // Calling unbind again after it has completed throws, since target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navbar_title = null;
    target.title = null;
    target.adtype = null;
    target.sq = null;
    target.position = null;
    target.left_days = null;
    target.price = null;
    target.up = null;
    target.down = null;
    target.change = null;

    // Listeners are cleared so that a later tap no longer reaches onClick once target's fields are
    // null.
    view2131755024.setOnClickListener(null);
    view2131755024 = null;
    view2131755509.setOnClickListener(null);
    view2131755509 = null;
    view2131755511.setOnClickListener(null);
    view2131755511 = null;

    // Nulling target last releases the screen and arms the check above.
    this.target = null;
  }
}
