// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds six views of AdListActivity; search, share and second_text also get click listeners that
 * all call the same target.onClick, which has to tell them apart by the view passed in.
 */
public class AdListActivity_ViewBinding<T extends AdListActivity> implements Unbinder {
  protected T target;

  /**
   * view2131755470 keeps the search view, view2131755471 the share view and view2131755472
   * second_text, so unbind can detach their listeners after the target fields are already null.
   */
  private View view2131755470;

  private View view2131755471;

  private View view2131755472;

  /**
   * target is final because the anonymous listeners capture it; they keep calling that activity
   * until unbind removes them.
   */
  @UiThread
  public AdListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split so the same untyped view can be stored for unbind
    // and given a listener, while the typed result goes to the target field.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    view2131755470 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself with a post to
    // the main loop, so a quick double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    view2131755471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_text, "field 'second_text' and method 'onClick'");
    target.second_text = Utils.castView(view, R.id.second_text, "field 'second_text'", TextView.class);
    view2131755472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and refresh layout are bound without listeners; the activity sets those up itself.
    target.listView = Utils.findRequiredViewAsType(source, R.id.adlist_listview, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.navbar_title = null;
    target.share = null;
    target.second_text = null;
    target.listView = null;
    target.loader = null;

    // Listeners are cleared through the stored views, not the target fields, because those were
    // set to null just above.
    view2131755470.setOnClickListener(null);
    view2131755470 = null;
    view2131755471.setOnClickListener(null);
    view2131755471 = null;
    view2131755472.setOnClickListener(null);
    view2131755472 = null;

    this.target = null;
  }
}
