/*
 * Reads the metrics of the default display through the application-wide WindowManager. Each call
 * fills and returns a new DisplayMetrics.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melnelin.qcf.mjhz.application.App;

@TargetApi(14)
public class DisplayUtil {

    public static Boolean cachedFlag;

    public static DisplayMetrics getDisplayMetrics() {
        // A fresh object is made on each call, so a caller can change its copy without affecting
        // other callers.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
