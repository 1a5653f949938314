// Stand-in for the maker's SDK calls (com.bafenyi.zh.bafenyilib.BFYMethod): states from the settings file, no server.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

public final class BFYMethod {

    private static boolean phoneState;

    private BFYMethod() {
    }

    public static boolean isReviewState() {
        return "true".equals(BFYConfig.getOtherParamsForKey("isReview", "false"));
    }

    public static boolean isShowAdState() {
        return "true".equals(BFYConfig.getOtherParamsForKey("isShowAd", "false"));
    }

    /** Answers later on the main thread, from the settings' "tenseCity". */
    public static void getTenseCity(String appId, String appSecret, String channel,
                                    BFYMethodListener.ITenseCityCallback callback) {
        boolean tenseCity = "true".equals(BFYConfig.getOtherParamsForKey("tenseCity", "false"));
        BFYConfig.tenseCity = tenseCity;
        new Handler(Looper.getMainLooper()).post(() -> callback.onShowResult(tenseCity, isShowAdState(), "", ""));
    }

    public static void setPhoneState(boolean granted) {
        phoneState = granted;
    }

    /** The launch report goes to the log only. */
    public static void report(Activity activity, String event) {
        Log.i("BFYMethod", "report " + activity.getClass().getSimpleName() + " " + event + ", phoneState=" + phoneState);
    }

    /**
     * Opens the page the settings name for this type (key = the type's name) in the host app's own
     * web page screen; none is named by default.
     */
    public static void openUrl(Activity activity, Enum.UrlType type) {
        String url = BFYConfig.getOtherParamsForKey(type.name(), "");
        if (!url.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.getPackageName()));
        }
    }

    /** Told which update the app is offered. */
    public interface UpdateTypeListener {
        void onResult(Enum.ShowUpdateType type);
    }

    /** Answers later on the main thread, from the settings' "showUpdateType" (none by default). */
    public static void getUpdateType(boolean showDialog, boolean manual, UpdateTypeListener listener) {
        Enum.ShowUpdateType type = Enum.ShowUpdateType.valueOf(BFYConfig.getOtherParamsForKey("showUpdateType", "ShowUpdateTypeNone"));
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(type));
    }

    /** No package is downloaded: the request goes to the log only. */
    public static void updateApk(Activity activity) {
        Log.i("BFYMethod", "updateApk " + activity.getClass().getSimpleName());
    }

    /** The SDK's version as the app's dependency lines name it ("" when it is not listed). */
    public static String getRelyVersion(String[] dependencies) {
        for (String line : dependencies) {
            if (line.contains("BafenyiSdk")) {
                return line.substring(line.lastIndexOf(':') + 1).replace("'", "");
            }
        }
        return "";
    }
}
