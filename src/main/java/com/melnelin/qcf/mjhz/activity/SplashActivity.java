/*
 * Runs the splash screen's launch sequence, from the privacy notice through device-id lookup and
 * the splash ad to the first real screen. initView starts a 3-second timer, a timestamp request
 * and a tense-city request, and only when both callbacks have reported does showNoticeDialog run.
 * That method runs at most once: it either skips consent for an already accepted version or shows
 * a modal notice whose agreement leads, possibly through a permission request, to initDeviceIds.
 * initDeviceIds waits up to 8 seconds for App.proStatus and then calls showAd, which waits up to
 * 10 seconds for the ad SDK before showing the splash ad or jumping on. Every route ends in
 * jumpToMain, which the jumped flag limits to one navigation.
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.only_watch.OnlyWatchActivity;

import app.callback.OaidInitializer;
import app.display.metrics.ActivityStack;
import app.display.metrics.AppInfo;
import app.host.api.Host;
import app.host.impl.WeakHostRef;
import app.prefs.PrefsHelper;
import app.util.ConfirmClickListener;
import app.util.DateUtil;
import app.util.FileConstants;
import app.util.Marker;
import app.util.OaidListener;
import app.util.PrivacyDialogBinder;
import app.util.PrivacyNoticeClickListener;
import app.util.SplashAdAdapter;
import app.util.SplashCountDownTimer;
import app.util.SplashTarget;
import app.util.TimeStampRequestListener;
import ui.dialog.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import per.goweii.anylayer.AnyLayer;

public class SplashActivity extends BaseActivity implements Host {


    /**
     * Guard for jumpToMain; onDestroy also sets it, so late timer or ad callbacks cannot navigate
     * from a destroyed splash.
     */
    public boolean jumped;

    @BindView(R.id.ll_splash)
    public ImageView ll_splash;
    @BindView(R.id.splash_container)
    public ViewGroup container;

    /**
     * Asked for after consent only when the isApplyInitPermission config is "true";
     * onRequestPermissionsResult checks the same array.
     */
    public final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};

    /**
     * Polls for App.proStatus after an OAID lookup; initDeviceIds creates it and onDestroy cancels
     * it.
     */
    public CountDownTimer oaidTimer;

    @Override
    public BasePresenter createPresenter() {
        return presenter = new WeakHostRef(this);
    }

    /**
     * timeStampReady and tenseCityReady record which of the two startup callbacks has arrived;
     * permissionCheckStarted makes showNoticeDialog run once.
     */
    public boolean timeStampReady, tenseCityReady, permissionCheckStarted;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off so the splash cannot be dismissed by a gesture.
        getSwipeBackLayout().setEnableGesture(false);
        FileConstants.enabled = false;
        PrefsHelper.putString("language", "zh");
        if (PrefsHelper.getBoolean("isSevenPro", false)) {
            String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // A count above 6 turns the seven-day flag off: a count of 7 clears it, while 6 keeps
            // it.
            int i = DateUtil.daysBetween(PrefsHelper.getString("startSevenProDate", "2021-12-03"), format);
            if (i > 6) {
                PrefsHelper.putBoolean("isSevenPro", false);
            }
        }
        // When vipChecked is already set, the flag is cleared and the waits are skipped entirely,
        // going straight to the notice.
        boolean b = App.getInstance().vipChecked;
        if (b) {
            App.getInstance().vipChecked = false;
            showNoticeDialog();
            return;
        }
        //初始化3秒计时
        DateUtil.DateCallback dateCallback = new ParamsCallback() {
            @Override
            public void onResult(boolean success) {
                timeStampReady = true;
                if (tenseCityReady) {
                    runOnUiThread(SplashActivity.this::showNoticeDialog);
                }
            }
        };
        // True when the config has no update_version value, since the empty default then compares
        // equal to "".
        boolean noUpdateVersion = BFYConfig.getOtherParamsForKey("update_version", "").equals("");
        DateUtil.countdownTimer = new SplashCountDownTimer(3000, 1000, dateCallback, noUpdateVersion);
        DateUtil.countdownTimer.start();
        BFYRequest.getTimeStamp(new TimeStampRequestListener(dateCallback, noUpdateVersion));
        //调用紧张方法
        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_APP_SECRET", "huawei", new BFYMethodListener.ITenseCityCallback() {
            @Override
            public void onShowResult(boolean tenseCity, boolean ads, String host, String appName) {
                // Whichever callback comes second shows the notice: if the timestamp came first
                // this one shows it, otherwise it leaves the flag for dateCallback to see.
                if (timeStampReady) {
                    runOnUiThread(SplashActivity.this::showNoticeDialog);
                } else {
                    tenseCityReady = true;
                }
            }
        });
    }


    public final void showNoticeDialog() {
        // A null container means the views are not bound, and permissionCheckStarted keeps a
        // second caller from restarting the flow.
        if (container == null || permissionCheckStarted) {
            return;
        }
        permissionCheckStarted = true;
        // This config flag later decides whether agreeing to the notice leads to a permission
        // request.
        App.getInstance().adsInitialized = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");
        String version = PreferenceUtil.getString("app_version", "");
        // A stored version equal to the current one skips the notice: with "2.0" stored and "2.0"
        // running, ads and ids start at once; after an update to "2.1" the notice shows again.
        if (!TextUtils.isEmpty(version) && version.equals(AppInfo.getVersionName())) {
            App.getInstance().initAds();
            initDeviceIds();
            return;
        }
        // The same NoticeCallback is given to both buttons' listeners, so either path can reach
        // onAgree.
        Marker marker = new NoticeCallback(this, new Marker() {
            @Override
            public void onAgree() {
                //标记非首次启动
                App.getInstance().initAds();
                PreferenceUtil.put("app_version", AppInfo.getVersionName());
                boolean adsInitialized = App.getInstance().adsInitialized;
                // With the permission flag off, no permissions are requested and PhoneState is
                // recorded as false.
                if (!adsInitialized) {
                    PreferenceUtil.put("PhoneState", false);
                    initDeviceIds();
                    return;
                }
                if (!PrefsHelper.hasPermissions(SplashActivity.this, permissions)) {
                    // onRequestPermissionsResult goes on to initDeviceIds once the user answers.
                    ActivityCompat.requestPermissions(SplashActivity.this, permissions, 1315);
                } else {
                    // Permissions already held are recorded as PhoneState true before the id
                    // lookup.
                    SharedPreferences c = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
                    SharedPreferences.Editor edit = c.edit();
                    edit.putBoolean("PhoneState", true);
                    edit.apply();
                    initDeviceIds();
                }

            }
        });
        // The dialog ignores outside touches and the back key, so only tvKnow or tvRefuse can move
        // the flow on.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_notice)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_000000_60))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClick(R.id.tvKnow, new ConfirmClickListener(marker))
                .onClick(R.id.tvRefuse, new PrivacyNoticeClickListener(this, marker))
                .bindData(new PrivacyDialogBinder(this))
                .show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash_main;
    }

    public CountDownTimer adTimer;

    public final void initDeviceIds() {
        App app = App.getInstance();
        // An empty stored OAID sends the lookup to the MSA SDK; any stored value, including the
        // "error" written after a timeout, takes the else branch.
        if (AppInfo.getPref("oaid_", "").equals("")) {
            // no stored OAID yet: ask the MSA SDK for the device ids
            OaidListener oaidListener = new OaidListener(new OaidInitializer(app));
            Log.i("DemoHelper2", "getDeviceIds: ");
            int code = 0;
            try {
                // A thrown exception is ignored and leaves code at 0, which matches none of the
                // branches below, so no error is reported.
                code = MdidSdkHelper.InitSdk(app, true, oaidListener);
            } catch (Exception ignored) {
            }
            // Each listed return code sends its own message to the listener's callback when one is
            // set; any other code reports nothing here.
            if (code == 1008612) {
                OaidListener.Callback callback = oaidListener.callback;
                if (callback != null) {
                    callback.onError("\u4e0d\u652f\u6301\u7684\u8bbe\u5907");
                }
            } else if (code == 1008613) {
                OaidListener.Callback callback = oaidListener.callback;
                if (callback != null) {
                    callback.onError("\u52a0\u8f7d\u914d\u7f6e\u6587\u4ef6\u51fa\u9519");
                }
            } else if (code == 1008611) {
                OaidListener.Callback callback = oaidListener.callback;
                if (callback != null) {
                    callback.onError("\u4e0d\u652f\u6301\u7684\u8bbe\u5907\u5382\u5546");
                }
            } else if (code == 1008615) {
                OaidListener.Callback callback = oaidListener.callback;
                if (callback != null) {
                    callback.onError("\u53cd\u5c04\u8c03\u7528\u51fa\u9519");
                }
            }
        } else {
            // With a stored OAID the config is set up from it right away, and proStatus is set so
            // that showAd runs without polling.
            BFYConfig.init(AppInfo.getAppName(), AppInfo.getPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET",
                    AppInfo.getVersionName(), String.valueOf(AppInfo.getVersionCode()), "huawei",
                    AppInfo.getPref("oaid_", ""), App.instance);
            app.proStatus = true;
        }
        if (App.getInstance().proStatus)
            showAd();
        else {
            // Checks proStatus every 500 ms for up to 8 seconds, for example when the SDK's id
            // callback arrives after the lookup starts.
            oaidTimer = new CountDownTimer(8000, 500) {
                @Override
                public void onTick(long l) {
                    if (App.getInstance().proStatus) {
                        // The null check and the nulling stop showAd from running twice if a tick
                        // fires after the cancel.
                        if (oaidTimer != null) {
                            showAd();
                            oaidTimer.cancel();
                        }
                        oaidTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // On timeout "error" is stored as the OAID, so the next launch skips the SDK
                    // lookup, and the ad flow goes on anyway.
                    AppInfo.setPref("oaid_", "error");
                    App.getInstance().proStatus = true;
                    showAd();
                }
            };
            oaidTimer.start();
        }


    }

    /**
     * Routing: vipChecked leads to OnlyWatchActivity; a missing lastDate, cycleLength or
     * periodLength leads to MainActivity; otherwise an empty password leads to HomeTwoActivity and
     * a set one leads to PasswordActivity with type 2. For example, lastDate set, cycleLength 28,
     * periodLength 5 and no password opens HomeTwoActivity.
     */
    public final void jumpToMain() {
        if (jumped) {
            return;
        }
        jumped = true;
        if (App.getInstance().vipChecked) {
            startActivity(new Intent(this, OnlyWatchActivity.class));
            finish();
            return;
        }
        String lastDate = PrefsHelper.getString("lastDate", "");
        int cycleLength = PrefsHelper.getInt("cycleLength", 0);
        int periodLength = PrefsHelper.getInt("periodLength", 0);
        boolean isToMain = lastDate.equals("") || cycleLength == 0 || periodLength == 0;
        if (isToMain) {
            // If the target screen is already on top, nothing is started and the splash is not
            // finished here.
            if (ActivityStack.getTopActivity() instanceof MainActivity) {
                return;
            }
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            String passwords = PrefsHelper.getString("password", "");
            //是否需要密码锁
            boolean password = passwords.equals("");
            if (password) {
                if (ActivityStack.getTopActivity() instanceof HomeTwoActivity) {
                    return;
                }
                Intent intent = new Intent(this, HomeTwoActivity.class);
                startActivity(intent);
            } else {
                if (ActivityStack.getTopActivity() instanceof PasswordActivity) {
                    return;
                }
                Intent intent = new Intent(this, PasswordActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }
        finish();
    }

    /** The start goes on whether the permissions asked for at consent were granted or not. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1315 is the request code used after consent; the flow goes on whatever the answer.
        if (requestCode == 1315) {
            // PhoneState is recorded as whatever hasPermissions reports after the user's answer.
            PreferenceUtil.put("PhoneState", PrefsHelper.hasPermissions(this, this.permissions));
            initDeviceIds();
        }
    }

    /** Entered from the second notice's browse-only choice. */
    public static void enterHome(SplashActivity activity) {
        activity.jumpToMain();
    }

    /** Entered when the splash ad is skipped or over. */
    public static void navigateNext(Activity activity) {
        ((SplashActivity) activity).jumpToMain();
    }

    /** The notice's answer as its click listeners take it: proceed() is agreeing. */
    public static final class NoticeCallback implements Marker {
        public final SplashActivity activity;
        public final Marker marker;

        public NoticeCallback(SplashActivity activity, Marker marker) {
            this.activity = activity;
            this.marker = marker;
        }

        @Override
        public void onAgree() {
            // proceed() and onAgree() both end in the wrapped marker, which holds the actual
            // agreement steps from showNoticeDialog.
            marker.onAgree();
        }

        public void proceed() {
            onAgree();
        }
    }

    /** The params request's answer, or the deadline's, reported as the timer's DateCallback. */
    public abstract static class ParamsCallback implements DateUtil.DateCallback {
        public void onParamsLoaded(boolean loaded) {
            // Forwards to onResult, which in initView sets timeStampReady.
            onResult(loaded);
        }
    }

    /** The splash ad's way back to this activity when it is skipped. */
    public static final class AdLoader {
        public final Activity activity;

        public AdLoader(Activity activity) {
            this.activity = activity;
        }

        public final class AdRunner {
            public final AdLoader loader = AdLoader.this;

            /**
             * A SkipTarget reaches the activity through runner.loader.activity; showAd wraps one
             * in the SplashAdAdapter it passes to the splash ad.
             */
            public final class SkipTarget implements SplashTarget {
                public final AdRunner runner = AdRunner.this;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jumped = true;
        // oaidTimer is cancelled but not nulled, so only its own tick code clears the reference.
        if (oaidTimer != null) {
            oaidTimer.cancel();
        }
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    public final void showAd() {

        Log.e("asfasf", "oaid=" + AppInfo.getPref("oaid_", ""));
        // PhoneState reaches the SDK here, whether it was written at consent, after the permission
        // answer or never, in which case it is false.
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        BFYMethod.report(this, "");
        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false,
                BFYConfig.getOtherParamsForKey("adJson", ""), false);
        // Ads are shown only when the ad state is on and the app is not in review; otherwise the
        // screen just waits one second.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            //开启闪屏检测
            adTimer = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long l) {
                    if (!BFYAdMethod.isNotInitAd() && BFYAdMethod.isTTInit()) {
                        if (adTimer != null) {
                            // vipAd is true for premium users or when the config reports a tense
                            // city, and it is passed to showSplashAd.
                            boolean vipAd = DateUtil.isPremium() || BFYConfig.getTenseCity();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the ad if the activity is already closing, for example
                                    // after a jump.
                                    if (!isFinishing()) {
                                        BFYAdMethod.showSplashAd(SplashActivity.this, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), vipAd, BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdAdapter(new AdLoader(SplashActivity.this).new AdRunner().new SkipTarget()));
                                    }
                                }
                            });
                            adTimer.cancel();
                        }
                        // Nulling the timer makes any tick that is still pending do nothing after
                        // the ad has been requested.
                        adTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    jumpToMain();
                }
            };
            adTimer.start();
        } else {
            // Handler() uses the calling thread's looper, so the jump runs one second later on
            // that thread.
            new Handler().postDelayed(this::jumpToMain, 1000);
        }

    }

}
