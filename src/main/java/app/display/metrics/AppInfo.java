package app.display.metrics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import app.prefs.PrefsHelper;

/**
 * The app's name, package, version and display density, read from the running application.
 */
public final class AppInfo {

    /** DisplayMetrics fields of the system Resources, found once by DisplayDensityFixer. */
    public static List<Field> cachedFields;

    private AppInfo() {
    }

    public static Context getContext() {
        return App.getInstance();
    }

    public static String getAppName() {
        return getContext().getString(R.string.app_name);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        String name = packageInfo().versionName;
        return name == null ? "" : name;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getPref(String key, String defValue) {
        return PrefsHelper.getString(key, defValue);
    }

    public static void setPref(String key, String value) {
        PrefsHelper.putString(key, value);
    }

    /** dp to pixels. */
    public static int dimension(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dimension(dp);
    }

    public static int dp2px(float dp) {
        return dimension(dp);
    }

    /** A content Uri other apps may read for a file under the paths of the app's FileProvider. */
    public static Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(getContext(), getPackageName() + ".fileprovider", file);
    }
}
