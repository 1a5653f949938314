/*
 * Finds the two views in the inflated layout passed as source, stores them in the activity's
 * fields and hooks the button to the activity's click handler; unbind undoes both steps. Each
 * lookup throws an IllegalStateException naming the field if the id is missing, so a layout change
 * shows up at bind time.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

/**
 * Binds LastPeriodActivity's wheel and Continue button, and routes the Continue click to
 * onViewClicked.
 */
public class LastPeriodActivity_ViewBinding implements Unbinder {
    public LastPeriodActivity target;

    /**
     * The button as a plain View, kept here because unbind nulls the activity's own field but
     * still needs the view to remove its listener.
     */
    public View continueView;

    @UiThread
    public LastPeriodActivity_ViewBinding(final LastPeriodActivity target, View source) {
        this.target = target;

        View view;
        target.wheelpicker = Utils.findRequiredViewAsType(source, R.id.wheelpicker, "field 'wheelpicker'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'onViewClicked'");
        target.btn_continue = Utils.castView(view, R.id.btn_continue, "field 'btn_continue'", Button.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    public void unbind() {
        LastPeriodActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.wheelpicker = null;
        target.btn_continue = null;
        // The listener holds the constructor's target, not this.target, so nulling the field alone
        // would not stop clicks from reaching a finished activity.
        this.continueView.setOnClickListener(null);
        this.continueView = null;
    }
}
