/*
 * Finds the back icon in the given view tree and sends its clicks to ContactUsActivity's
 * onViewClicked. unbind undoes this once by clearing the target and the listener, and it throws if
 * called a second time.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Routes ContactUsActivity's back icon to onViewClicked.
 */
public class ContactUsActivity_ViewBinding implements Unbinder {
    public ContactUsActivity target;

    public View backView;

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        // Throws when source has no view with this id, so a layout without the back icon fails
        // here at bind time.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
