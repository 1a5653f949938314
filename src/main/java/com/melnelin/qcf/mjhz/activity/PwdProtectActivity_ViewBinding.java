/*
 * Binds PwdProtectActivity's two LinearLayout fields and gives four clickable views, none of them
 * stored on the activity, one debounced listener each that forwards to onViewClicked. unbind nulls
 * the fields and then walks the same views to detach their listeners.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;

/**
 * Binds PwdProtectActivity's two panels and routes its four buttons to onViewClicked.
 */
public class PwdProtectActivity_ViewBinding implements Unbinder {
    public PwdProtectActivity target;

    /**
     * The clickable views, in the same order as ids in the constructor; unbind walks this array to
     * detach them.
     */
    public View[] clickViews;

    @UiThread
    public PwdProtectActivity_ViewBinding(final PwdProtectActivity target, View source) {
        this.target = target;

        target.ll_pwd_protect = Utils.findRequiredViewAsType(source, R.id.ll_pwd_protect, "field 'll_pwd_protect'", LinearLayout.class);
        target.ll_set_password = Utils.findRequiredViewAsType(source, R.id.ll_set_password, "field 'll_set_password'", LinearLayout.class);
        // Adding an id here is enough for its view to be found, wired and later released, as long
        // as onViewClicked handles that id.
        int[] ids = {R.id.iv_pwd_back, R.id.btn_set_pwd, R.id.btn_change_pwd, R.id.btn_close_pwd};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Throws if an id is absent, so every element is non-null once the constructor
            // returns.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @CallSuper
    public void unbind() {
        PwdProtectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ll_pwd_protect = null;
        target.ll_set_password = null;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
