/*
 * Connects a MineFansActivity's title, list and refresh-layout fields to views under a source
 * root, and clears them. The constructor resolves the three ids as TextView, ListView and
 * AbsRefreshLayout. unbind nulls those fields and the binding's target, so a second call throws
 * IllegalStateException.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.yc.advertisement.R;

public class MineFansActivity_ViewBinding<T extends MineFansActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MineFansActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
        // The list view comes from mine_fans_listview, which differs from the adlist_listview id
        // that MineCollection's binding uses.
        target.listview = Utils.findRequiredViewAsType(source, R.id.mine_fans_listview, "field 'listview'", ListView.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nav_title = null;
        target.listview = null;
        target.loader = null;

        this.target = null;
    }
}
