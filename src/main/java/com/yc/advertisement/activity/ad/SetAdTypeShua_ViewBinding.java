/*
 * Binds the views of a SetAdTypeShua screen from a source view into the target's fields, and wires
 * click handlers that forward to the target. The constructor looks up each view by resource id and
 * assigns it to the matching target field. For clickable views, it also installs a debouncing
 * listener that calls target.toPage or target.add_away. Those clickable views are kept in private
 * fields so that unbind can detach their listeners. unbind works once after construction: it nulls
 * target, so a second call throws IllegalStateException.
 */
package com.yc.advertisement.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.advertisement.R;
import com.yc.advertisement.tools.listview.FullHeightListView;

/**
 * Generic over T so one binding serves SetAdTypeShua and its subclasses. Because it writes the
 * target's fields directly from this package, those fields cannot be private.
 */
public class SetAdTypeShua_ViewBinding<T extends SetAdTypeShua> implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards, which is how unbind detects a repeated
     * call.
     */
    protected T target;

    /**
     * These eight fields exist only so unbind can reach the views that got click listeners. The
     * constructor sets each one and unbind clears it.
     */
    private View view2131755382;
    private View view2131755384;
    private View view2131755351;
    private View view2131755379;
    private View view2131755381;
    private View view2131755243;
    private View view2131755388;
    private View view2131755352;

    /**
     * Must run on the main thread with the target and the view that contains its layout. Every
     * lookup here is required: ButterKnife's Utils throws when an id is absent or the view has the
     * wrong class, and the quoted description names the field in that error.
     */
    @UiThread
    public SetAdTypeShua_ViewBinding(final T target, View source) {
        this.target = target;

        target.nav_title = Utils.findRequiredViewAsType(source, R.id.navbar_title, "field 'nav_title'", TextView.class);
        target.ad_type_one_stilltime = Utils.findRequiredViewAsType(source, R.id.ad_type_one_stilltime, "field 'ad_type_one_stilltime'", LinearLayout.class);
        View view;
        // Views that also get a handler are found untyped first, then cast for the field, so the
        // same instance can receive the listener. The description mentions both the field and the
        // method for the error message.
        view = Utils.findRequiredView(source, R.id.ad_type_one_appontime, "field 'ad_type_one_appontime' and method 'toPage'");
        target.ad_type_one_appontime = Utils.castView(view, R.id.ad_type_one_appontime, "field 'ad_type_one_appontime'", LinearLayout.class);
        view2131755382 = view;
        // DebouncingOnClickListener suppresses a click that follows another too quickly, so a fast
        // double tap runs toPage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // toPage receives the clicked view and is shared by six views, so it has to tell
                // them apart from that view, for example by its id.
                target.toPage(p0);
            }
        });
        target.setad_info_lin = Utils.findRequiredViewAsType(source, R.id.setad_info_lin, "field 'setad_info_lin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ad_type_one_datepicker, "field 'ad_type_one_datepicker' and method 'toPage'");
        target.ad_type_one_datepicker = Utils.castView(view, R.id.ad_type_one_datepicker, "field 'ad_type_one_datepicker'", LinearLayout.class);
        view2131755384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPage(p0);
            }
        });
        target.setad_choose_slivekind_lin = Utils.findRequiredViewAsType(source, R.id.setad_choose_slivekind_lin, "field 'setad_choose_slivekind_lin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.setad_choose_location, "field 'setad_choose_location' and method 'toPage'");
        target.setad_choose_location = Utils.castView(view, R.id.setad_choose_location, "field 'setad_choose_location'", LinearLayout.class);
        view2131755351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPage(p0);
            }
        });
        target.setad_choose_second_lin = Utils.findRequiredViewAsType(source, R.id.setad_choose_second_lin, "field 'setad_choose_second_lin'", LinearLayout.class);
        target.setad_choose_time_list = Utils.findRequiredViewAsType(source, R.id.setad_choose_time_list, "field 'setad_choose_time_list'", FullHeightListView.class);
        target.bean_type = Utils.findRequiredViewAsType(source, R.id.bean_type, "field 'bean_type'", TextView.class);
        target.apponment = Utils.findRequiredViewAsType(source, R.id.apponment, "field 'apponment'", TextView.class);
        target.slive_pspinner = Utils.findRequiredViewAsType(source, R.id.slive_pspinner, "field 'slive_pspinner'", Spinner.class);
        // stilltime_away and stilltime_add both route to add_away, which takes a TextView rather
        // than a View.
        view = Utils.findRequiredView(source, R.id.stilltime_away, "field 'stilltime_away' and method 'add_away'");
        target.stilltime_away = Utils.castView(view, R.id.stilltime_away, "field 'stilltime_away'", TextView.class);
        view2131755379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam converts the clicked View to TextView and would throw, naming add_away
                // and its parameter, on a mismatch. It cannot fail here because the same view was
                // already cast to TextView when bound.
                target.add_away(Utils.<TextView>castParam(p0, "doClick", 0, "add_away", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.stilltime_add, "field 'stilltime_add' and method 'add_away'");
        target.stilltime_add = Utils.castView(view, R.id.stilltime_add, "field 'stilltime_add'", TextView.class);
        view2131755381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add_away(Utils.<TextView>castParam(p0, "doClick", 0, "add_away", 0));
            }
        });
        target.stilltime_text = Utils.findRequiredViewAsType(source, R.id.stilltime_text, "field 'stilltime_text'", EditText.class);
        target.picture_grid = Utils.findRequiredViewAsType(source, R.id.picture_grid, "field 'picture_grid'", GridView.class);
        view = Utils.findRequiredView(source, R.id.takepircute, "field 'takepircute' and method 'toPage'");
        target.takepircute = Utils.castView(view, R.id.takepircute, "field 'takepircute'", ImageView.class);
        view2131755243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setad_tx, "field 'setad_tx' and method 'toPage'");
        target.setad_tx = Utils.castView(view, R.id.setad_tx, "field 'setad_tx'", TextView.class);
        view2131755388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPage(p0);
            }
        });
        target.title_input = Utils.findRequiredViewAsType(source, R.id.title_input, "field 'title_input'", EditText.class);
        target.person_input = Utils.findRequiredViewAsType(source, R.id.person_input, "field 'person_input'", EditText.class);
        target.phone_input = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phone_input'", EditText.class);
        target.address_input = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'address_input'", EditText.class);
        target.description_input = Utils.findRequiredViewAsType(source, R.id.description_input, "field 'description_input'", EditText.class);
        view = Utils.findRequiredView(source, R.id.location_tx, "field 'location_tx' and method 'toPage'");
        target.location_tx = Utils.castView(view, R.id.location_tx, "field 'location_tx'", TextView.class);
        view2131755352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPage(p0);
            }
        });
        target.second_spinner = Utils.findRequiredViewAsType(source, R.id.second_spinner, "field 'second_spinner'", Spinner.class);
        target.silve_count = Utils.findRequiredViewAsType(source, R.id.silve_count, "field 'silve_count'", TextView.class);
        target.setad_shua_count_lin = Utils.findRequiredViewAsType(source, R.id.setad_shua_count_lin, "field 'setad_shua_count_lin'", LinearLayout.class);
        target.setad_shua_count = Utils.findRequiredViewAsType(source, R.id.setad_shua_count, "field 'setad_shua_count'", EditText.class);
        target.phone_lin = Utils.findRequiredViewAsType(source, R.id.phone_lin, "field 'phone_lin'", LinearLayout.class);
        target.time_tx = Utils.findRequiredViewAsType(source, R.id.time_tx, "field 'time_tx'", TextView.class);
        target.original_price_input = Utils.findRequiredViewAsType(source, R.id.original_price_input, "field 'original_price_input'", EditText.class);
        target.sale_price_input = Utils.findRequiredViewAsType(source, R.id.sale_price_input, "field 'sale_price_input'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the views be collected even if the target object outlives its
        // layout.
        target.nav_title = null;
        target.ad_type_one_stilltime = null;
        target.ad_type_one_appontime = null;
        target.setad_info_lin = null;
        target.ad_type_one_datepicker = null;
        target.setad_choose_slivekind_lin = null;
        target.setad_choose_location = null;
        target.setad_choose_second_lin = null;
        target.setad_choose_time_list = null;
        target.bean_type = null;
        target.apponment = null;
        target.slive_pspinner = null;
        target.stilltime_away = null;
        target.stilltime_add = null;
        target.stilltime_text = null;
        target.picture_grid = null;
        target.takepircute = null;
        target.setad_tx = null;
        target.title_input = null;
        target.person_input = null;
        target.phone_input = null;
        target.address_input = null;
        target.description_input = null;
        target.location_tx = null;
        target.second_spinner = null;
        target.silve_count = null;
        target.setad_shua_count_lin = null;
        target.setad_shua_count = null;
        target.phone_lin = null;
        target.time_tx = null;
        target.original_price_input = null;
        target.sale_price_input = null;

        // Each anonymous listener captures target, so removing it breaks the view-to-target
        // reference before the stored view is dropped.
        view2131755382.setOnClickListener(null);
        view2131755382 = null;
        view2131755384.setOnClickListener(null);
        view2131755384 = null;
        view2131755351.setOnClickListener(null);
        view2131755351 = null;
        view2131755379.setOnClickListener(null);
        view2131755379 = null;
        view2131755381.setOnClickListener(null);
        view2131755381 = null;
        view2131755243.setOnClickListener(null);
        view2131755243 = null;
        view2131755388.setOnClickListener(null);
        view2131755388 = null;
        view2131755352.setOnClickListener(null);
        view2131755352 = null;

        // Cleared last so the null check at the top throws on any later call.
        this.target = null;
    }
}
