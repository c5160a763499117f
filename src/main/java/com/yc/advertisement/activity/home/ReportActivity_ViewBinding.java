// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import com.yc.advertisement.tools.listview.FullHeightListView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ReportActivity's reason list, title, submit label and reason input; this binding sets no
 * click listener, so any submit handling is wired elsewhere.
 */
public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * The list under R.id.report_listview must be a FullHeightListView and why an EditText; a
   * missing view or another class makes the lookup throw IllegalStateException.
   */
  @UiThread
  public ReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.report_listview, "field 'listView'", FullHeightListView.class);
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.why = Utils.findRequiredViewAsType(source, R.id.why, "field 'why'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents double release: the first unbind nulls target, the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.nav_title = null;
    target.submit = null;
    target.why = null;

    this.target = null;
  }
}
