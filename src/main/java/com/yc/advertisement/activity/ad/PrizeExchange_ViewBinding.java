// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the title text, exchange text and code input fields of a PrizeExchange from its source
 * view, and nulls them in unbind so the screen stops holding those views.
 */
public class PrizeExchange_ViewBinding<T extends PrizeExchange> implements Unbinder {
  protected T target;

  @UiThread
  public PrizeExchange_ViewBinding(T target, View source) {
    this.target = target;

    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'exchange'", TextView.class);
    // edit_code must be an EditText in the layout, or findRequiredViewAsType throws with the field
    // name in its message.
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.exchange = null;
    target.edit_code = null;

    this.target = null;
  }
}
