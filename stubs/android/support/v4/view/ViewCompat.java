// Small working replacement for the old support library's android.support.v4.view.ViewCompat (not served on Maven Central), for SlidingUpPanelLayout: the members it calls, done by the platform View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static boolean canScrollHorizontally(View view, int direction) {
        return view.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }
}
