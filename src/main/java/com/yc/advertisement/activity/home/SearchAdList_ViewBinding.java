/*
 * Binds and releases the three views that SearchAdList uses. The constructor finds each id under
 * source and stores it, cast to its type, in the target's field. Utils fails with the field name
 * if a view is missing or of the wrong type. unbind nulls those fields and drops the target.
 */
package com.yc.advertisement.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import com.yc.advertisement.R;

public class SearchAdList_ViewBinding<T extends SearchAdList> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdList_ViewBinding(T target, View source) {
        this.target = target;

        target.navbar_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'navbar_title'", TextView.class);
        target.loader = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'loader'", AbsRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.adlist_listview, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navbar_title = null;
        target.loader = null;
        target.listView = null;

        this.target = null;
    }
}
