// Small working replacement for the old support library's android.support.v4.view.VelocityTrackerCompat (not served on Maven Central), for SlidingUpPanelLayout: the members it calls, done by the platform VelocityTracker.
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
