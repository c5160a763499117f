/*
 * Binds ChatActivity's grid, refresh layout, friends row and both tab labels to views found by ID.
 * Clicks on the friends row and the two tabs are routed to toPage. Each clickable view is kept in
 * a field so unbind can remove its listener. unbind clears every bound field and those views, and
 * a second call throws.
 */
package com.yc.advertisement.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.yc.advertisement.R;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views, kept only so unbind can detach their listeners.
   */
  private View view2131755198;

  private View view2131755196;

  private View view2131755197;

  @UiThread
  public ChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'listView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.friends, "field 'friends' and method 'toPage'");
    target.friends = Utils.castView(view, R.id.friends, "field 'friends'", LinearLayout.class);
    view2131755198 = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a fast
    // double tap calls toPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.hot_list, "field 'hot_list' and method 'toPage'");
    target.hot_list = Utils.castView(view, R.id.hot_list, "field 'hot_list'", TextView.class);
    view2131755196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_list, "field 'new_list' and method 'toPage'");
    target.new_list = Utils.castView(view, R.id.new_list, "field 'new_list'", TextView.class);
    view2131755197 = view;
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

    target.listView = null;
    target.friends = null;
    target.loader = null;
    target.hot_list = null;
    target.new_list = null;

    // Detaching each listener drops its reference to target before the view field is cleared.
    view2131755198.setOnClickListener(null);
    view2131755198 = null;
    view2131755196.setOnClickListener(null);
    view2131755196 = null;
    view2131755197.setOnClickListener(null);
    view2131755197 = null;

    this.target = null;
  }
}
