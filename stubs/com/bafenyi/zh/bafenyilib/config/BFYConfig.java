// Stand-in for the maker's SDK config (com.bafenyi.zh.bafenyilib.config.BFYConfig): its values come from a local settings file.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings are read on every call, each layer over the one before: the asset
 * bfy_config.properties, then bfy_config.properties in the app's files dir, then the system
 * property "bfy." + key. No server is asked.
 */
public final class BFYConfig {

    public static final String SETTINGS_FILE = "bfy_config.properties";

    /** Set by the request and method stand-ins when they answer. */
    public static String lastUpdateTime = "";
    public static boolean tenseCity;

    private BFYConfig() {
    }

    public static void init(String appName, String packageName, String appId, String appSecret, String versionName,
                            String versionCode, String channel, String oaid, Application application) {
        Log.i("BFYConfig", "init " + packageName + " " + versionName + " (" + channel + "), oaid=" + oaid);
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        String value = System.getProperty("bfy." + key);
        if (value == null) {
            value = settings().getProperty(key);
        }
        return value == null ? defValue : value;
    }

    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    public static String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static boolean getTenseCity() {
        return tenseCity;
    }

    /** The settings, or null when neither file can be read. */
    public static Properties load() {
        Properties properties = new Properties();
        Context context = context();
        boolean read = false;
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            properties.load(in);
            read = true;
        } catch (IOException ignored) {
        }
        File file = new File(context.getFilesDir(), SETTINGS_FILE);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
                read = true;
            } catch (IOException ignored) {
            }
        }
        return read ? properties : null;
    }

    private static Properties settings() {
        Properties properties = load();
        return properties == null ? new Properties() : properties;
    }

    /** The running application, as the SDK finds it without being handed one. */
    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
