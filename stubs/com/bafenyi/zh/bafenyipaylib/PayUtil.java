// Stand-in for the maker's pay SDK: no payment service is reachable here, so every purchase and
// every restore answers unpaid and never calls onSuccess.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;

public class PayUtil {

    /** Answers one purchase (price set) or restore (price null) of the good last set. */
    public interface PayHandler {
        void handle(Activity activity, String goodId, String price, PayListener.GetPayResult result);
    }

    /** The unpaid answer: the result is never told of success. */
    public static final PayHandler UNPAID = (activity, goodId, price, result) -> { };

    /** Answers pay and restorePay. Only test code may put a handler here that answers paid. */
    public static PayHandler handler = UNPAID;

    private static String goodId;

    /** Names the good the next pay or restorePay is for; the name is only shown by the real SDK. */
    public static void setGoodInfo(String id, String name) {
        goodId = id;
    }

    public static void pay(Activity activity, String price, PayListener.GetPayResult result) {
        handler.handle(activity, goodId, price, result);
    }

    public static void restorePay(Activity activity, PayListener.GetPayResult result) {
        handler.handle(activity, goodId, null, result);
    }
}
