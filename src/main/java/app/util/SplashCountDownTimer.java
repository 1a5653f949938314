/*
 * Provides the timeout path for loading splash parameters. When the countdown ends, it reports a
 * failed load (false) to the callback, cast to SplashActivity.ParamsCallback. It clears the
 * isAudit preference only if resetAudit was set. Ticks do nothing.
 */
package app.util;

import android.os.CountDownTimer;

import com.melnelin.qcf.mjhz.activity.SplashActivity;

import app.prefs.PrefsHelper;

public final class SplashCountDownTimer extends CountDownTimer {

    public final DateUtil.DateCallback callback;
    public final boolean resetAudit;

    public SplashCountDownTimer(long millisInFuture, long countDownInterval, DateUtil.DateCallback dateCallback, boolean resetAudit) {
        super(millisInFuture, countDownInterval);
        this.callback = dateCallback;
        this.resetAudit = resetAudit;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    /**
     * Any callback that is not a SplashActivity.ParamsCallback fails the cast here.
     */
    @Override
    public void onFinish() {
        ((SplashActivity.ParamsCallback) this.callback).onParamsLoaded(false);
        if (this.resetAudit) {
            PrefsHelper.putBoolean("isAudit", false);
        }
    }
}
