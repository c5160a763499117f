/*
 * Binds a MIneWorkNumActivity's title and referrer text views to views found under a source root,
 * and clears them again. The constructor resolves both ids as TextView. unbind nulls both fields
 * and the stored target, so only the first unbind call succeeds.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class MIneWorkNumActivity_ViewBinding<T extends MIneWorkNumActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MIneWorkNumActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The navbar_title id feeds the field named nav_title; the quoted description names the
        // field, not the id.
        target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
        target.mime_rem = Utils.findRequiredViewAsType(source, R.id.mime_rem, "field 'mime_rem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nav_title = null;
        target.mime_rem = null;

        this.target = null;
    }
}
