// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.SquareTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a SetAdTypeOne time pop-up window to its layout: one range label, and seven cells tv1
 * to tv7 that each call dateChoosen when tapped and are also collected into textViews. The
 * constructor looks every view up from the pop-up's source view and keeps each clicked cell in a
 * field, so that unbind can take its listener off again. After unbind the pop-up holds no views,
 * and the cells no longer point back to it through listeners.
 */
public class SetAdTypeOne$Time_PopUpWindow_ViewBinding<T extends SetAdTypeOne.Time_PopUpWindow> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields keeps one clicked cell, filled in the constructor and detached in
   * unbind; by declaration order they match tv1 to tv7.
   */
  private View view2131755820;

  private View view2131755821;

  private View view2131755822;

  private View view2131755823;

  private View view2131755824;

  private View view2131755825;

  private View view2131755826;

  /**
   * Must run on the main thread; target is final because the click listeners below capture it.
   */
  @UiThread
  public SetAdTypeOne$Time_PopUpWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pop_date_datarange = Utils.findRequiredViewAsType(source, R.id.pop_date_datarange, "field 'pop_date_datarange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv1, "method 'dateChoosen'");
    view2131755820 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has
    // finished, so a quick double tap does not run dateChoosen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the clicked view to dateChoosen as a SquareTextView and throws an
        // IllegalStateException naming doClick and dateChoosen if it has another type.
        target.dateChoosen(Utils.<SquareTextView>castParam(p0, "doClick", 0, "dateChoosen", 0));
      }
    });
    // Each cell gets its own listener object, but all of them call the same dateChoosen, which can
    // tell cells apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv2, "method 'dateChoosen'");
    view2131755821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateChoosen(Utils.<SquareTextView>castParam(p0, "doClick", 0, "dateChoosen", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "method 'dateChoosen'");
    view2131755822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateChoosen(Utils.<SquareTextView>castParam(p0, "doClick", 0, "dateChoosen", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "method 'dateChoosen'");
    view2131755823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateChoosen(Utils.<SquareTextView>castParam(p0, "doClick", 0, "dateChoosen", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "method 'dateChoosen'");
    view2131755824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateChoosen(Utils.<SquareTextView>castParam(p0, "doClick", 0, "dateChoosen", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "method 'dateChoosen'");
    view2131755825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateChoosen(Utils.<SquareTextView>castParam(p0, "doClick", 0, "dateChoosen", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv7, "method 'dateChoosen'");
    view2131755826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateChoosen(Utils.<SquareTextView>castParam(p0, "doClick", 0, "dateChoosen", 0));
      }
    });
    // The same seven views are looked up again, now typed as SquareTextView, and listed in order,
    // so index 0 is tv1 and index 6 is tv7; because this runs in the constructor, a cell of the
    // wrong type fails at bind time rather than at its first click.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv1, "field 'textViews'", SquareTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv2, "field 'textViews'", SquareTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv3, "field 'textViews'", SquareTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv4, "field 'textViews'", SquareTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv5, "field 'textViews'", SquareTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv6, "field 'textViews'", SquareTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv7, "field 'textViews'", SquareTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pop_date_datarange = null;
    target.textViews = null;

    // Listeners come off before the fields are dropped; otherwise each cell would keep a listener
    // that still refers to the target after unbind.
    view2131755820.setOnClickListener(null);
    view2131755820 = null;
    view2131755821.setOnClickListener(null);
    view2131755821 = null;
    view2131755822.setOnClickListener(null);
    view2131755822 = null;
    view2131755823.setOnClickListener(null);
    view2131755823 = null;
    view2131755824.setOnClickListener(null);
    view2131755824 = null;
    view2131755825.setOnClickListener(null);
    view2131755825 = null;
    view2131755826.setOnClickListener(null);
    view2131755826 = null;

    this.target = null;
  }
}
