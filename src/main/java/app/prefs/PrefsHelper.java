package app.prefs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melnelin.qcf.mjhz.application.App;

import app.dialog.LoadingDialog;

/**
 * The app's SharedPreferences helper: every screen reads and writes its settings through it.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // ---- start and permissions ----

    // ---- paywall ----

    // ---- calendar days ----

    // ---- records ----

    // ---- loading ----

    /** Shows a loading dialog with the message and returns it, for the caller to dismiss. */
    public static LoadingDialog showLoadingDialog(Activity activity, String message) {
        LoadingDialog dialog = new LoadingDialog(activity, message);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showLoading(Activity activity, String message) {
        return showLoadingDialog(activity, message);
    }

    public static LoadingDialog createLoadingDialog(Activity activity, String message) {
        return showLoadingDialog(activity, message);
    }

    // ---- end ----
}
