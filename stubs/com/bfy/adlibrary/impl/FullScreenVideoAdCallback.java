// Stand-in for the ad SDK's full-screen video callback (com.bfy.adlibrary.impl.FullScreenVideoAdCallback).
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void OnClose();

    void error(boolean isSdk, String message, int code);
}
