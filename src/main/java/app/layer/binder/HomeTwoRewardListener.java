/*
 * Stores a proTime one day ahead of now, then calls the fragment's lockedServe.
 */
package app.layer.binder;

import com.melnelin.qcf.mjhz.fragment.HomeTwoFragment;

import app.prefs.PrefsHelper;
import app.listener.RewardListener;

import java.util.Date;

public class HomeTwoRewardListener implements RewardListener {
    public final HomeTwoFragment fragment;

    public HomeTwoRewardListener(HomeTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardSuccessShow() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int, so nothing overflows.
        PrefsHelper.putLong("proTime", new Date().getTime() + 24 * 60 * 60 * 1000);
        fragment.lockedServe();
    }
}
