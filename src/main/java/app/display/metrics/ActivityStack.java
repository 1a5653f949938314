/*
 * Tracks live activities through the lifecycle callbacks: each created activity is appended to one
 * shared static list and removed when destroyed, so the list's last entry is the newest one still
 * alive. Only creation and destruction change the list; the other callbacks do nothing.
 */
package app.display.metrics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in start order; the Application registers it.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance shares it; an activity stays here until its onActivityDestroyed.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /** The activity created last that is still alive, or null. */
    public static Activity getTopActivity() {
        // Null before any activity is created or once all are destroyed.
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ACTIVITIES.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
