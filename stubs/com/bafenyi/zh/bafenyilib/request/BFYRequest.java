// Stand-in for the maker's SDK requests (com.bafenyi.zh.bafenyilib.request.BFYRequest): answered locally, later on the main thread.
package com.bafenyi.zh.bafenyilib.request;

import android.os.Handler;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

public final class BFYRequest {

    private BFYRequest() {
    }

    /** The device clock in seconds stands for the server's time. */
    public static void getTimeStamp(BFYRequestListener.TimeStampResult result) {
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);
        new Handler(Looper.getMainLooper()).post(() -> result.onResult(true, seconds));
    }

    /** The params are the settings file: it succeeds when the file can be read. */
    public static void getParams(String timeStamp, String lastUpdateTime, BFYRequestListener.GetParamsResult result) {
        boolean loaded = BFYConfig.load() != null;
        if (loaded) {
            BFYConfig.lastUpdateTime = timeStamp;
        }
        new Handler(Looper.getMainLooper()).post(() -> result.onResult(loaded));
    }
}
