/*
 * Fills a Report_Adapter.ViewHolder from an inflated report row, taking three views by id and two
 * colors resolved through the row's theme. ButterKnife.bind in the holder's constructor runs this
 * constructor, and unbind later clears the view fields.
 */
package com.yc.advertisement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class Report_Adapter$ViewHolder_ViewBinding<T extends Report_Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Report_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.report_check, "field 'imageview'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.report_text, "field 'textview'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report_lin, "field 'report'", LinearLayout.class);

    // The colors come from the row's own context and theme, once per holder, so getView reuses the
    // int values without any resource lookup.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.uncheckColor = Utils.getColor(res, theme, R.color.text_black);
    target.checkColor = Utils.getColor(res, theme, R.color.app_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the views are nulled; the two color ints stay set after unbind.
    target.imageview = null;
    target.textview = null;
    target.report = null;

    this.target = null;
  }
}
