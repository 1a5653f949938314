package app.screen;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Measures the screen's top cutout (notch), whose bottom edge the fragments use as the status-bar
 * spacer height.
 */
public class ScreenTopHelper {

    public static final ScreenTopHelper instance = new ScreenTopHelper();

    public ScreenTopResult result;

    public interface Callback {
        void onResult(ScreenTopResult result);
    }

    /** Reports the cutout once the activity's window is attached. */
    public void load(Activity activity, Callback callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            ScreenTopResult found = new ScreenTopResult();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) {
                    found.rects.addAll(cutout.getBoundingRects());
                    found.success = true;
                }
            }
            result = found;
            callback.onResult(found);
        });
    }
}
