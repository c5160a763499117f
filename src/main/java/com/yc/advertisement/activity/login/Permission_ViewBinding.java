// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds Permission's WebView and title label from R.id.web and R.id.navbar_title.
 */
public class Permission_ViewBinding<T extends Permission> implements Unbinder {
  protected T target;

  /**
   * Main-thread only, as is usual for WebView access; each lookup throws IllegalStateException if
   * its view is missing or of another class.
   */
  @UiThread
  public Permission_ViewBinding(T target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web = null;
    target.nav_title = null;

    this.target = null;
  }
}
