/*
 * Handles a server timestamp result by requesting remote parameters with BFYRequest.getParams,
 * together with the config's last update time. Each params response first cancels any
 * DateUtil.countdownTimer, so a pending timeout stops before it can fire. It then forwards the
 * result to the callback as a SplashActivity.ParamsCallback and clears isAudit when resetAudit is
 * true.
 */
package app.util;

import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.melnelin.qcf.mjhz.activity.SplashActivity;

import app.prefs.PrefsHelper;

public final class TimeStampRequestListener implements BFYRequestListener.TimeStampResult {

    public final DateUtil.DateCallback callback;
    public final boolean resetAudit;

    public TimeStampRequestListener(DateUtil.DateCallback dateCallback, boolean resetAudit) {
        this.callback = dateCallback;
        this.resetAudit = resetAudit;
    }

    @Override
    public void onResult(boolean success, String timeStamp) {
        // On success, timeStamp is passed on as the request timestamp.
        if (success) {
            BFYRequest.getParams(timeStamp, BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                @Override
                public void onResult(boolean result) {
                    // The timer may never have been started, so cancel runs only when one exists.
                    if (DateUtil.countdownTimer != null) {
                        DateUtil.countdownTimer.cancel();
                    }
                    // Logs the isNeedAmend parameter, with an empty default, at error level under
                    // the tag as written.
                    Log.e("asfafa0", new StringBuilder("asd= ").append(BFYConfig.getOtherParamsForKey("isNeedAmend", "")).toString());
                    ((SplashActivity.ParamsCallback) TimeStampRequestListener.this.callback).onParamsLoaded(result);
                    // isAudit is cleared only after the callback has received the result.
                    if (TimeStampRequestListener.this.resetAudit) {
                        PrefsHelper.putBoolean("isAudit", false);
                    }
                }
            });
            // Returning here stops the fallback request from also going out after a successful
            // timestamp. In the fallback, integer division drops the milliseconds: 12,345,678 ms
            // becomes "12345".
            return;
        }
        // No server timestamp: fall back to the local time in seconds
        BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
            @Override
            public void onResult(boolean result) {
                // The null check and cancel keep the fallback's results in the same order as the
                // success branch.
                if (DateUtil.countdownTimer != null) {
                    DateUtil.countdownTimer.cancel();
                }
                ((SplashActivity.ParamsCallback) TimeStampRequestListener.this.callback).onParamsLoaded(result);
                // Same reset rule as the success branch, so resetAudit acts the same whichever
                // timestamp was used.
                if (TimeStampRequestListener.this.resetAudit) {
                    PrefsHelper.putBoolean("isAudit", false);
                }
            }
        });
    }
}
