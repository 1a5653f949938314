// Stand-in for the maker's SDK preferences (com.bafenyi.zh.bafenyilib.util.PreferenceUtil), over the app's default SharedPreferences.
package com.bafenyi.zh.bafenyilib.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BFYConfig.context());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
