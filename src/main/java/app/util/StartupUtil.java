package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.activity.PasswordActivity;
import com.melnelin.qcf.mjhz.activity.SplashActivity;

/**
 * Follows the app in and out of the foreground. When it comes back while its process still runs,
 * after the privacy notice was accepted, the second splash is shown over it, unless the password
 * lock is what shows.
 */
public class StartupUtil implements Application.ActivityLifecycleCallbacks {

    /** By name, so that the Application does not load the screens it may never show. */
    private static final String SPLASH_AD = "com.melnelin.qcf.mjhz.activity.SplashAdActivity";

    private static boolean quickStart;

    /** Activities started and not yet stopped: 0 while the app is in the background. */
    private int startedCount;
    private boolean shownBefore;
    private boolean changingConfig;

    /** True when this start is a return to the running app, false on a cold start. */
    public static boolean isQuickStart() {
        return quickStart;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ > 0 || changingConfig) {
            changingConfig = false;
            return;
        }
        quickStart = shownBefore;
        shownBefore = true;
        if (quickStart && !(activity instanceof SplashActivity) && !(activity instanceof PasswordActivity) && !SPLASH_AD.equals(activity.getClass().getName())
                && !TextUtils.isEmpty(PreferenceUtil.getString("app_version", ""))) {
            activity.startActivity(new Intent().setClassName(activity, SPLASH_AD));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfig = activity.isChangingConfigurations();
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
