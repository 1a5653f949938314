/*
 * Fills PasswordActivity's four view fields from source and sends the back icon's clicks to
 * onViewClicked; unbind reverses this and may run only once. All four ids must exist in the
 * layout, or construction throws with the field's description in the message.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.VerificationCodeView;

/**
 * Binds PasswordActivity's views and its back icon's click.
 */
public class PasswordActivity_ViewBinding implements Unbinder {
    public PasswordActivity target;

    public View pwdBackView;

    @UiThread
    public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_pwd_back, "field 'iv_pwd_back' and method 'onViewClicked'");
        target.iv_pwd_back = Utils.castView(view, R.id.iv_pwd_back, "field 'iv_pwd_back'", ImageView.class);
        // Same object as target.iv_pwd_back; kept separately because unbind nulls the activity's
        // field before it detaches the listener.
        pwdBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The code entry view and the two labels are bound as fields only, with no handlers.
        target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
        target.tv_pwd_tip = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'tv_pwd_tip'", TextView.class);
        target.tv_create_pwd = Utils.findRequiredViewAsType(source, R.id.tv_create_pwd, "field 'tv_create_pwd'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        PasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_pwd_back = null;
        target.verificationcodeview = null;
        target.tv_pwd_tip = null;
        target.tv_create_pwd = null;
        // Clearing the listener drops the anonymous class's hold on the activity, so the activity
        // can be freed once it is destroyed.
        pwdBackView.setOnClickListener(null);
        pwdBackView = null;
    }
}
