/*
 * Attaches a MineGoldBean's six text-view fields to views found under a source root, and releases
 * them again. The constructor resolves each id as a TextView, in the order the fields are listed.
 * unbind nulls the same six fields and then the binding's own target. Because the target is then
 * null, any further unbind call throws IllegalStateException instead of silently doing nothing.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class MineGoldBean_ViewBinding<T extends MineGoldBean> implements Unbinder {
    protected T target;

    @UiThread
    public MineGoldBean_ViewBinding(T target, View source) {
        this.target = target;

        target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
        target.mine_gold_charge = Utils.findRequiredViewAsType(source, R.id.mine_gold_charge, "field 'mine_gold_charge'", TextView.class);
        // These four labels are the ones initView fills with the balance, recharge, rob and
        // spending figures.
        target.user_gold_bean = Utils.findRequiredViewAsType(source, R.id.user_gold_bean, "field 'user_gold_bean'", TextView.class);
        target.from_charge = Utils.findRequiredViewAsType(source, R.id.from_charge, "field 'from_charge'", TextView.class);
        target.from_rob = Utils.findRequiredViewAsType(source, R.id.from_rob, "field 'from_rob'", TextView.class);
        target.to_spend = Utils.findRequiredViewAsType(source, R.id.to_spend, "field 'to_spend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target shows that unbind already cleared these bindings once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nav_title = null;
        target.mine_gold_charge = null;
        target.user_gold_bean = null;
        target.from_charge = null;
        target.from_rob = null;
        target.to_spend = null;

        this.target = null;
    }
}
