/*
 * Connects a ChangeBirth instance's two view fields to views found under a given root, and clears
 * them again. The constructor looks up each id and assigns the typed view. unbind nulls both
 * fields and the binding's own target, so calling unbind a second time throws
 * IllegalStateException.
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

public class ChangeBirth_ViewBinding<T extends ChangeBirth> implements Unbinder {
    protected T target;

    @UiThread
    public ChangeBirth_ViewBinding(T target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, findRequiredViewAsType fails and its
        // error message uses the quoted field description.
        target.change_brith = Utils.findRequiredViewAsType(source, R.id.change_brith, "field 'change_brith'", EditText.class);
        target.navbar_save = Utils.findRequiredViewAsType(source, R.id.navbar_save, "field 'navbar_save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.change_brith = null;
        target.navbar_save = null;

        this.target = null;
    }
}
