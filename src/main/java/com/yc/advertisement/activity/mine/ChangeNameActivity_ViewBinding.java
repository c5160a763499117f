/*
 * Attaches a ChangeNameActivity's edit field and save label to views under a source root, and
 * releases them later. The constructor resolves both ids to typed views. unbind nulls the same two
 * fields and its own target, after which a repeated unbind throws IllegalStateException.
 */
package com.yc.advertisement.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.advertisement.R;

public class ChangeNameActivity_ViewBinding<T extends ChangeNameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChangeNameActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.change_name_name = Utils.findRequiredViewAsType(source, R.id.change_name_name, "field 'change_name_name'", EditText.class);
        target.navbar_save = Utils.findRequiredViewAsType(source, R.id.navbar_save, "field 'navbar_save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once, so this guard turns a double unbind into an
        // explicit error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.change_name_name = null;
        target.navbar_save = null;

        this.target = null;
    }
}
