/*
 * Full-screen video ad callback whose close, error and reward-shown hooks all have empty bodies,
 * so ad events leave the activity untouched; the activity argument is not stored.
 */
package app.activity.listener;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;

public class HomeTwoAdCallback implements FullScreenVideoAdCallback {
    public HomeTwoAdCallback(HomeTwoActivity homeTwoActivity) {
    }

    @Override
    public void OnClose() {
    }

    @Override
    public void error(boolean isSdk, String message, int code) {
    }

    @Override
    public void onRewardSuccessShow() {
    }
}
