// Stand-in for the ad SDK (com.bfy.adlibrary.BFYAdMethod): no ad network is here, so no ad is ever shown and the callbacks say so.
package com.bfy.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public final class BFYAdMethod {

    private static final String NO_AD = "no ad network in this build";
    private static boolean initialized;

    private BFYAdMethod() {
    }

    public static void initAd(Activity activity, String appName, boolean debug, String adJson, boolean isVip) {
        initialized = true;
    }

    public static boolean isNotInitAd() {
        return !initialized;
    }

    /** Whether an ad network SDK started: there is none. */
    public static boolean isTTInit() {
        return false;
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson, boolean isVip,
                                    String splashAd, SplashAdCallBack callBack) {
        callBack.OnError(false, NO_AD, -1);
        callBack.skipNextPager();
    }

    public static void showRewardVideoAd(Activity activity, boolean isVip, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        callBack.onErrorRewardVideo(true, NO_AD, -1, false);
    }
}
