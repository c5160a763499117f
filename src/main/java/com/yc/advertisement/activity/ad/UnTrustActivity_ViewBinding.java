// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the refresh layout, title, list and web view that an UnTrustActivity uses to its fields
 * from the given source view, and clears all four in unbind.
 */
public class UnTrustActivity_ViewBinding<T extends UnTrustActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnTrustActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view with id refresh is stored in loader and must be an AbsRefreshLayout, or the lookup
    // throws with the field name in its message.
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loader = null;
    target.nav_title = null;
    target.listview = null;
    target.web = null;

    this.target = null;
  }
}
