// Stand-in for the listener types of the maker's pay SDK: the answer a purchase or restore gives.
package com.bafenyi.zh.bafenyipaylib;

public class PayListener {

    /** Told only when the good is paid for. */
    public interface GetPayResult {
        void onSuccess();
    }
}
