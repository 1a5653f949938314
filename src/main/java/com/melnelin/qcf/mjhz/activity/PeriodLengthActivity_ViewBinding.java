/*
 * Finds the horizontal picker and two labels for PeriodLengthActivity, and gives the back icon and
 * the Continue button one debounced listener each, both calling the same onViewClicked with the
 * clicked view. Neither clickable view has a field on the activity, so this binding holds both of
 * them for unbind.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;

/**
 * Binds PeriodLengthActivity's picker and labels, and routes the back and Continue clicks to
 * onViewClicked.
 */
public class PeriodLengthActivity_ViewBinding implements Unbinder {
    public PeriodLengthActivity target;

    public View skillBackView;
    public View continueView;

    @UiThread
    public PeriodLengthActivity_ViewBinding(final PeriodLengthActivity target, View source) {
        this.target = target;

        // Reused for both clickable views; each one is copied to its own field before the variable
        // is reassigned.
        View view;
        target.mPickerHorizontal = Utils.findRequiredViewAsType(source, R.id.picker_03_horizontal, "field 'mPickerHorizontal'", BitmapScrollPicker.class);
        target.tv_cycle_length_day = Utils.findRequiredViewAsType(source, R.id.tv_cycle_length_day, "field 'tv_cycle_length_day'", TextView.class);
        target.tv_period_cycle = Utils.findRequiredViewAsType(source, R.id.tv_period_cycle, "field 'tv_period_cycle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_skill_back, "method 'onViewClicked'");
        skillBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // onViewClicked receives either this button or the back icon, so the view's id is what
        // separates the two actions.
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    public void unbind() {
        PeriodLengthActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Copying target into a local and nulling the field first makes a repeat call hit the
        // check above and throw.
        this.target = null;
        target.mPickerHorizontal = null;
        target.tv_cycle_length_day = null;
        target.tv_period_cycle = null;
        // Both listeners capture the activity, so each one must be removed before the destroyed
        // activity can be freed.
        this.skillBackView.setOnClickListener(null);
        this.skillBackView = null;
        this.continueView.setOnClickListener(null);
        this.continueView = null;
    }
}
