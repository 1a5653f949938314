/*
 * Handles an ad result for a CalendarFragment. A finished ad passes control to the RewardListener
 * half a second later, and an unfinished one only shows a short toast. onAdClosed does nothing.
 */
package app.layer.binder;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.melnelin.qcf.mjhz.fragment.CalendarFragment;

import app.listener.RewardListener;
import app.util.SplashCallback;

public class CalendarAdCallback implements SplashCallback {
    public final CalendarFragment fragment;
    public final RewardListener rewardListener;

    public CalendarAdCallback(CalendarFragment fragment, RewardListener rewardListener) {
        this.fragment = fragment;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onAdResult(boolean isAdFinished) {
        if (isAdFinished) {
            Log.e("MoPubReward", "获得奖励");
            // With no arguments, new Handler() uses the calling thread's Looper. So a true result
            // must arrive on a thread that has one, such as the main thread, and the reward then
            // runs on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // During the 500 ms wait the fragment may be detached; the reward is then
                    // dropped.
                    if (!fragment.isAdded()) return;
                    rewardListener.onRewardSuccessShow();
                }
            }, 500);
        } else {
            // requireActivity throws if the fragment is detached, so the toast is skipped then.
            if (!fragment.isAdded()) return;
            Toast.makeText(fragment.requireActivity(), "未看完，不能获取奖励！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdClosed() {
    }
}
