/*
 * Attaches a MineCollection's title, list and refresh-layout fields to views under a source root,
 * and releases them again. The constructor resolves the three ids one after another. unbind nulls
 * the same three fields and the binding's own target, so any later unbind throws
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

public class MineCollection_ViewBinding<T extends MineCollection> implements Unbinder {
    protected T target;

    @UiThread
    public MineCollection_ViewBinding(T target, View source) {
        this.target = target;

        target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.adlist_listview, "field 'listView'", ListView.class);
        // The field is typed as the base class AbsRefreshLayout, so any subclass placed in the
        // layout under this id passes the type check.
        target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the target reference is dropped at the end of the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nav_title = null;
        target.listView = null;
        target.loader = null;

        this.target = null;
    }
}
