/*
 * Connects the fields of a MineChat screen to the views under a given root. Each field is looked
 * up by id and cast to its declared type; Utils fails with a message naming the field when the
 * view is missing or has the wrong type. Three views, takepircute, post_show and closed_mine_chat,
 * also get a click listener that forwards to target.toPage(View), so that one method serves all
 * three and tells them apart by the view it receives. unbind undoes all of this: it nulls every
 * field, detaches the three listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.yc.advertisement.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.customview.CustomGridView;
import com.youth.banner.Banner;

/**
 * Generic over T extending MineChat, so the same binding code works for MineChat and its
 * subclasses.
 */
public class MineChat_ViewBinding<T extends MineChat> implements Unbinder {
  protected T target;

  /**
   * Keeps the takepircute view so unbind can clear its listener without relying on the target's
   * field.
   */
  private View view2131755243;

  /**
   * Kept reference to the post_show view, used by unbind to remove its listener.
   */
  private View view2131755287;

  /**
   * Kept reference to the closed_mine_chat view, used by unbind to remove its listener.
   */
  private View view2131755286;

  /**
   * Must run on the main thread, because it looks up views and sets their listeners.
   */
  @UiThread
  public MineChat_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edit_lin = Utils.findRequiredViewAsType(source, R.id.edit_lin, "field 'edit_lin'", LinearLayout.class);
    target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
    // Found as a plain View first, because the same view both fills the field and receives the
    // listener; the message names the field and toPage, so a failure points to both.
    view = Utils.findRequiredView(source, R.id.takepircute, "field 'takepircute' and method 'toPage'");
    target.takepircute = Utils.castView(view, R.id.takepircute, "field 'takepircute'", ImageView.class);
    view2131755243 = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so one tap calls toPage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.picture_grid = Utils.findRequiredViewAsType(source, R.id.picture_grid, "field 'picture_grid'", CustomGridView.class);
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.age_edit = Utils.findRequiredViewAsType(source, R.id.age_edit, "field 'age_edit'", EditText.class);
    target.job_edit = Utils.findRequiredViewAsType(source, R.id.job_edit, "field 'job_edit'", EditText.class);
    target.qq_edit = Utils.findRequiredViewAsType(source, R.id.qq_edit, "field 'qq_edit'", EditText.class);
    target.wechat_edit = Utils.findRequiredViewAsType(source, R.id.wechat_edit, "field 'wechat_edit'", EditText.class);
    target.declaration_edit = Utils.findRequiredViewAsType(source, R.id.declaration_edit, "field 'declaration_edit'", EditText.class);
    target.description_edit = Utils.findRequiredViewAsType(source, R.id.description_edit, "field 'description_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.post_show, "field 'post_show' and method 'toPage'");
    target.post_show = Utils.castView(view, R.id.post_show, "field 'post_show'", TextView.class);
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.sex_tx = Utils.findRequiredViewAsType(source, R.id.sex_tx, "field 'sex_tx'", TextView.class);
    target.sex_switch = Utils.findRequiredViewAsType(source, R.id.sex_switch, "field 'sex_switch'", Switch.class);
    target.show_lin = Utils.findRequiredViewAsType(source, R.id.show_lin, "field 'show_lin'", LinearLayout.class);
    // From here on, the fields use the same profile ids as the FansDetailActivity layout (banner,
    // name, like_count and so on).
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
    target.sex_lin = Utils.findRequiredViewAsType(source, R.id.sex_lin, "field 'sex_lin'", LinearLayout.class);
    target.sex_two = Utils.findRequiredViewAsType(source, R.id.sex_two, "field 'sex_two'", ImageView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.connect_lin = Utils.findRequiredViewAsType(source, R.id.connect_lin, "field 'connect_lin'", LinearLayout.class);
    target.connect_img = Utils.findRequiredViewAsType(source, R.id.connect_img, "field 'connect_img'", ImageView.class);
    target.connect_tx = Utils.findRequiredViewAsType(source, R.id.connect_tx, "field 'connect_tx'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.declaration = Utils.findRequiredViewAsType(source, R.id.declaration, "field 'declaration'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.checked_bt_lin = Utils.findRequiredViewAsType(source, R.id.checked_bt_lin, "field 'checked_bt_lin'", LinearLayout.class);
    target.paid_tx = Utils.findRequiredViewAsType(source, R.id.paid_tx, "field 'paid_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closed_mine_chat, "field 'closed_mine_chat' and method 'toPage'");
    target.closed_mine_chat = Utils.castView(view, R.id.closed_mine_chat, "field 'closed_mine_chat'", TextView.class);
    view2131755286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPage(p0);
      }
    });
    target.picture_grid_online = Utils.findRequiredViewAsType(source, R.id.picture_grid_online, "field 'picture_grid_online'", CustomGridView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Blocks a second unbind, which would otherwise hit the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edit_lin = null;
    target.navbar_title = null;
    target.takepircute = null;
    target.picture_grid = null;
    target.name_edit = null;
    target.age_edit = null;
    target.job_edit = null;
    target.qq_edit = null;
    target.wechat_edit = null;
    target.declaration_edit = null;
    target.description_edit = null;
    target.post_show = null;
    target.sex_tx = null;
    target.sex_switch = null;
    target.show_lin = null;
    target.banner = null;
    target.name = null;
    target.like_count = null;
    target.sex_lin = null;
    target.sex_two = null;
    target.job = null;
    target.connect_lin = null;
    target.connect_img = null;
    target.connect_tx = null;
    target.age = null;
    target.declaration = null;
    target.description = null;
    target.checked_bt_lin = null;
    target.paid_tx = null;
    target.closed_mine_chat = null;
    target.picture_grid_online = null;

    // The listeners are removed through the kept references, because the target's fields are
    // already null at this point.
    view2131755243.setOnClickListener(null);
    view2131755243 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755286.setOnClickListener(null);
    view2131755286 = null;

    // Dropping the target lets the screen be released and marks this binding as cleared.
    this.target = null;
  }
}
