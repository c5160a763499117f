// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.tools.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.CameraSurfaceView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CustomTakePhotoActivity_ViewBinding<T extends CustomTakePhotoActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; a null target marks the bindings as
   * already cleared.
   */
  protected T target;

  private View view2131755463;

  private View view2131755522;

  @UiThread
  public CustomTakePhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id; the quoted text names the
    // field and the method in the error message.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131755463 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons call the same target.onClick, which has to tell them apart by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.take_bt, "field 'take_bt' and method 'onClick'");
    target.take_bt = Utils.castView(view, R.id.take_bt, "field 'take_bt'", ImageView.class);
    view2131755522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as a field. It gets no click listener, so it is not kept for unbind.
    target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", CameraSurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.close = null;
    target.take_bt = null;
    target.photo_view = null;

    // Removing the click listeners drops their references to the target, so the views no longer
    // hold on to the activity.
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
    view2131755522.setOnClickListener(null);
    view2131755522 = null;

    this.target = null;
  }
}
