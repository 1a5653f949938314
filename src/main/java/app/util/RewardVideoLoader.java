/*
 * Shows a reward video behind a spinning loading dialog with a 6-second timeout, and reports
 * through SplashCallback. Nothing happens if the activity is finishing. Premium users succeed at
 * once without an ad, and no network gives only a toast. Otherwise the dialog, the timer and the
 * ad request start together. Whichever comes first, the ad showing or the timer running out,
 * closes the dialog. The three static fields are shared by all calls, so a new call replaces the
 * timer and layer kept from the one before.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.melnelin.qcf.mjhz.R;

import per.goweii.anylayer.AnyLayer;

public class RewardVideoLoader {

    /**
     * The pending timeout. It is cancelled when the ad starts showing, so onFinish then never
     * runs.
     */
    public static CountDownTimer loadTimer = null;

    public static AnyLayer loadLayer = null;

    /**
     * This class only ever sets loadState to 0 or 1. It is reset to 0 when the ad shows, when it
     * closes and when a timeout counts as success; a timeout that counts as failure sets it to 1.
     */
    public static int loadState = 0;

    public static void showRewardAd(Activity mActivity, String nameReward, boolean showConfigRule, SplashCallback splashCallback) {
        // On a finishing activity, the callback is never called.
        if (!mActivity.isFinishing()) {
            if (DateUtil.isPremium()) {
                splashCallback.onAdResult(true);
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkINfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo may return null when there is no network, so that case also
            // takes the toast branch.
            if (networkINfo != null && networkINfo.isAvailable()) {
                loadLayer = AnyLayer.with(mActivity)
                        .contentView(R.layout.dialog_loading_ad)
                        .cancelableOnTouchOutside(false)
                        .cancelableOnClickKeyBack(false)
                        .backgroundColorInt(mActivity.getResources().getColor(R.color.color_000000_60))
                        .bindData(layer -> {
                            TextView textView = layer.getView(R.id.tv_text);
                            // An empty name keeps the layout's own text.
                            if (!nameReward.equals("")) {
                                textView.setText(nameReward);
                            }
                            ImageView imageView = layer.getView(R.id.ivLoading);
                            // Spins around the image's center, one full turn per 1000 ms,
                            // repeating forever.
                            RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnim.setDuration(1000);
                            rotateAnim.setInterpolator(new LinearInterpolator());//不停顿
                            rotateAnim.setRepeatCount(Animation.INFINITE);//不断循环
                            rotateAnim.setRepeatMode(Animation.RESTART);//重新从头执行
                            imageView.startAnimation(rotateAnim);
                        })
                        .show();
                // Runs for 6000 ms. The ticks every 1000 ms only log the seconds left, so the real
                // work is done in onFinish.
                loadTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long l) {
                        Log.e("1910", "l: " + l / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // The loading dialog closes on timeout whether the result is success or
                        // failure.
                        if (loadLayer != null) {
                            loadLayer.dismiss();
                        }
                        try {
                            // Trace with showConfigRule true: the first timeout sees state 0, not
                            // 1, so it shows a toast and sets state to 1. A second timeout in a
                            // row sees 1, resets it to 0 and reports success. With showConfigRule
                            // false, the match needs state 2, which this class never assigns.
                            if (loadState == (showConfigRule ? 1 : 2)) {
                                loadState = 0;
                                splashCallback.onAdResult(true);
                            } else {
                                DateUtil.showToast(mActivity, "加载失败，请重试！");
                                loadState = 1;
                            }
                        } catch (Exception e) {
                            // Any exception from the toast or the callback is only printed, so the
                            // timer ends quietly.
                            e.printStackTrace();
                        }
                    }
                };
                loadTimer.start();
                // onErrorRewardVideo does nothing, so a load error shows up only through the
                // 6-second timeout.
                BFYAdMethod.showRewardVideoAd(mActivity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
                    @Override
                    public void onErrorRewardVideo(boolean isLoadFail, String errorMessage, int errorCode, boolean isSdk) {
                    }

                    @Override
                    public void onShowRewardVideo(boolean isSDK) {
                        // banAd stays true while the video plays and is set back to false when it
                        // closes.
                        PreferenceUtil.put("banAd", true);
                        splashCallback.onAdClosed();
                        // The timer and the dialog are handled on the UI thread, in case the SDK
                        // calls back from another thread.
                        mActivity.runOnUiThread(() -> {
                            loadState = 0;
                            if (loadTimer != null) {
                                loadTimer.cancel();
                            }
                            if (loadLayer != null) {
                                loadLayer.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onCloseRewardVideo(boolean isSDK) {
                        PreferenceUtil.put("banAd", false);
                        // Waits 100 ms before reporting. The result passed on is the SDK's isSDK
                        // flag, not a fixed true.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadState = 0;
                                splashCallback.onAdResult(isSDK);
                            }
                        }, 100);

                    }

                    @Override
                    public void onGetReward(boolean isSDK, int rewardPosition, String rewardName, int rewardTotal, String rewardNameX) {
                    }
                });
            } else {
                DateUtil.showToast(mActivity, "网络未连接，请连接网络！");
            }
        }
    }

}
