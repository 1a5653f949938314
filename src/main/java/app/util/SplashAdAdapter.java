/*
 * Relays the ad library's splash callbacks. A skip casts the target to
 * SplashActivity.AdLoader.AdRunner.SkipTarget and moves on from its runner's loader activity.
 * Click, error and show events do nothing.
 */
package app.util;

import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.melnelin.qcf.mjhz.activity.SplashActivity;

public final class SplashAdAdapter implements SplashAdCallBack {

    public final SplashTarget target;

    public SplashAdAdapter(SplashTarget target) {
        this.target = target;
    }

    @Override
    public void skipNextPager() {
        SplashActivity.navigateNext(((SplashActivity.AdLoader.AdRunner.SkipTarget) target).runner.loader.activity);
    }

    @Override
    public void OnClick() {}

    @Override
    public void OnError(boolean isSdk, String message, int code) {}

    @Override
    public void OnShow(boolean isSdk) {}
}
