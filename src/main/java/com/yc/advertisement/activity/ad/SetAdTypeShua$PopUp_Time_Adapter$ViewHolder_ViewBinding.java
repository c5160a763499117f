// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.ad;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a SetAdTypeShua time pop-up row holder: its check box is found in the row view, and its
 * two drawables are loaded through the row's context resources and theme.
 */
public class SetAdTypeShua$PopUp_Time_Adapter$ViewHolder_ViewBinding<T extends SetAdTypeShua.PopUp_Time_Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SetAdTypeShua$PopUp_Time_Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.popup_time_checkbox, "field 'checkBox'", CheckBox.class);

    // The row view supplies the context, and through it the resources and theme that the drawable
    // lookups need for theme attributes to resolve.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.checkable_drawable = Utils.getDrawable(res, theme, R.drawable.report_radiobutton);
    target.uncheckable_drawable = Utils.getDrawable(res, theme, R.drawable.border_white_05);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, since the first one ends by nulling this.target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;

    this.target = null;
  }
}
