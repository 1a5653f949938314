// Stand-in for the ad SDK's splash callback (com.bfy.adlibrary.impl.SplashAdCallBack).
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean isSdk);

    void OnError(boolean isSdk, String message, int code);

    void OnClick();

    void skipNextPager();
}
