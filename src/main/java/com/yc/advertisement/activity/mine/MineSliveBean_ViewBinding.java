/*
 * Fills and clears the view fields of a MineSliveBean. The constructor looks up each of the seven
 * TextViews by id under source and stores it in the matching field; direct assignment works
 * because those fields are package-private and this class shares their package. unbind nulls the
 * same fields and then drops the target, so a second unbind throws.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class MineSliveBean_ViewBinding<T extends MineSliveBean> implements Unbinder {
  protected T target;

  @UiThread
  public MineSliveBean_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, with the quoted field name in its message, if the id is absent
    // from the layout or the view is not a TextView.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
    target.mine_slivebean_exchange = Utils.findRequiredViewAsType(source, R.id.mine_slivebean_exchange, "field 'mine_slivebean_exchange'", TextView.class);
    target.silver_bean_count = Utils.findRequiredViewAsType(source, R.id.silver_bean_count, "field 'silver_bean_count'", TextView.class);
    target.from_rob = Utils.findRequiredViewAsType(source, R.id.from_rob, "field 'from_rob'", TextView.class);
    target.from_zhuan = Utils.findRequiredViewAsType(source, R.id.from_zhuan, "field 'from_zhuan'", TextView.class);
    target.to_spend = Utils.findRequiredViewAsType(source, R.id.to_spend, "field 'to_spend'", TextView.class);
    target.from_fans = Utils.findRequiredViewAsType(source, R.id.from_fans, "field 'from_fans'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nav_title = null;
    target.mine_slivebean_exchange = null;
    target.silver_bean_count = null;
    target.from_rob = null;
    target.from_zhuan = null;
    target.to_spend = null;
    target.from_fans = null;

    this.target = null;
  }
}
