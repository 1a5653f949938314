package app.util;

import android.os.CountDownTimer;

import com.melnelin.qcf.mjhz.activity.SplashActivity;

import app.prefs.PrefsHelper;

/**
 * This is the deadline for the params request: if it finishes first, loading is reported as
 * failed.
 */
public final class SplashCountDownTimer extends CountDownTimer {

    public final DateUtil.DateCallback callback;
    public final boolean resetAudit;

    public SplashCountDownTimer(long j, long j2, DateUtil.DateCallback dateCallback, boolean z) {
        super(j, j2);
        this.callback = dateCallback;
        this.resetAudit = z;
    }

    @Override
    public void onTick(long j) {}

    /**
     * callback must be a SplashActivity.ParamsCallback, otherwise the cast throws.
     */
    @Override
    public void onFinish() {
        ((SplashActivity.ParamsCallback) this.callback).onParamsLoaded(false);
        // Clears isAudit only when the caller asked for it.
        if (this.resetAudit) {
            PrefsHelper.putBoolean("isAudit", false);
        }
    }
}
