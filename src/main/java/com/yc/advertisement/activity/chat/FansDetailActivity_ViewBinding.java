// Generated code from Butter Knife. Do not modify!
package com.yc.advertisement.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.yc.advertisement.R;
import com.youth.banner.Banner;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills twelve view fields of a FansDetailActivity (a banner, seven text views, two linear layouts
 * and two image views) from the given source view, and sets every one of them back to null in
 * unbind. Any missing id or wrongly typed view stops the constructor with an exception that names
 * the field.
 */
public class FansDetailActivity_ViewBinding<T extends FansDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FansDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order, so if several ids are missing, the exception names the first
    // missing field: banner before name, and so on down the list.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
    // Each container and the views beside it are bound as separate fields by id; the binding does
    // not check whether one lies inside another.
    target.sex_lin = Utils.findRequiredViewAsType(source, R.id.sex_lin, "field 'sex_lin'", LinearLayout.class);
    target.sex_two = Utils.findRequiredViewAsType(source, R.id.sex_two, "field 'sex_two'", ImageView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.connect_lin = Utils.findRequiredViewAsType(source, R.id.connect_lin, "field 'connect_lin'", LinearLayout.class);
    target.connect_img = Utils.findRequiredViewAsType(source, R.id.connect_img, "field 'connect_img'", ImageView.class);
    target.connect_tx = Utils.findRequiredViewAsType(source, R.id.connect_tx, "field 'connect_tx'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.declaration = Utils.findRequiredViewAsType(source, R.id.declaration, "field 'declaration'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target becomes null only at the end of unbind, so this check makes a second call fail
    // rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the activity from holding its views after unbind; any later use
    // of these fields meets null.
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

    this.target = null;
  }
}
