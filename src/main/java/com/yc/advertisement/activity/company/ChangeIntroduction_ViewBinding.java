// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.company;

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
 * Same two bindings as for ChangeAdvantage, for ChangeIntroduction: the edit field and its count
 * label.
 */
public class ChangeIntroduction_ViewBinding<T extends ChangeIntroduction> implements Unbinder {
  protected T target;

  /**
   * Each lookup takes a descendant of source by id and casts it; a missing id or wrong class stops
   * construction with IllegalStateException, leaving edittext set if only text_count failed.
   */
  @UiThread
  public ChangeIntroduction_ViewBinding(T target, View source) {
    this.target = target;

    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is not idempotent: once target is null, a further call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edittext = null;
    target.text_count = null;

    this.target = null;
  }
}
