/*
 * Runnable that empties the verification code view of the password activity, reached through the
 * stored callback's activity field.
 */
package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.PasswordActivity;

public class PasswordCodeRefreshTask implements Runnable {
    public final PasswordActivity.Callback outer;

    public PasswordCodeRefreshTask(PasswordActivity.Callback passwordActivityCallback) {
        this.outer = passwordActivityCallback;
    }

    @Override
    public void run() {
        this.outer.activity.verificationcodeview.clearCode();
    }
}
