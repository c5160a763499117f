/*
 * Binds the seven views MineRecommendActivity uses from a root view into its fields and clears
 * them in unbind. No listeners are attached here, so the activity wires its own submit handling.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class MineRecommendActivity_ViewBinding<T extends MineRecommendActivity>  implements Unbinder {

  protected T target;

  /**
   * Each lookup is required: ButterKnife throws if an id is missing from source, naming the field
   * from the quoted description.
   */
  @UiThread
  public MineRecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nav_title = Utils
        .findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.mime_rem = Utils
        .findRequiredViewAsType(source, R.id.mime_rem, "field 'mime_rem'", TextView.class);
    target.mine_sevice_show_lin = Utils
        .findRequiredViewAsType(source, R.id.mine_sevice_show_lin, "field 'mine_sevice_show_lin'", LinearLayout.class);
    target.mine_sevice_edit_lin = Utils
        .findRequiredViewAsType(source, R.id.mine_sevice_edit_lin, "field 'mine_sevice_edit_lin'", LinearLayout.class);

    target.mime_service_num = Utils
        .findRequiredViewAsType(source, R.id.mime_service_num, "field 'mime_service_num'", TextView.class);
    target.service_edit = Utils
        .findRequiredViewAsType(source, R.id.service_edit, "field 'service_edit'", EditText.class);
    target.submit = Utils
        .findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);

  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, since the first call clears it at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.mime_rem = null;
    target.mine_sevice_show_lin = null;
    target.mine_sevice_edit_lin = null;
    target.mime_service_num = null;
    target.service_edit = null;
    target.submit = null;
    // Dropping the target is what makes any later unbind call fail the check above.
    this.target = null;
  }

}
