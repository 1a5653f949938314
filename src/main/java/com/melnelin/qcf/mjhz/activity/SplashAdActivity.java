/*
 * Shows a full-screen splash, then moves on to either the password screen or the home screen.
 * initView picks how long to wait: a 1.5 second delayed post in quick-start mode, otherwise a 15
 * second countdown. Both paths end in the same routing and share the jumped flag, so only the
 * first trigger navigates. onDestroy sets that flag and cancels the countdown, so no late callback
 * starts an activity.
 */
package com.melnelin.qcf.mjhz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.display.metrics.ActivityStack;
import app.prefs.PrefsHelper;
import app.util.StartupUtil;

public class SplashAdActivity extends BaseActivity {

    /**
     * Set once navigation has been tried or the activity is destroyed; the delayed post and the
     * countdown both check it.
     */
    public boolean jumped;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash_main;
    }

    /**
     * Left empty, so the back key cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        getSwipeBackLayout().setEnableGesture(false); // 关闭侧滑

        ImmersionBar bar = ImmersionBar.with(this);
        bar.fullScreen(true);
        bar.init();

        if (StartupUtil.isQuickStart()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext();
                }
            }, 1500);
        } else {
            adTimeoutTimer.start();
        }
    }

    public final void navigateNext() {
        if (jumped) return;
        jumped = true;

        // A non-empty stored password sends the user to PasswordActivity with type 2; otherwise
        // the user goes to HomeActivity. If the target screen is already on top, the method
        // returns without finishing, and jumped stays true.
        if (!"".equals(PrefsHelper.get("password", ""))) {
            Activity topActivity = ActivityStack.currentActivity();
            if (topActivity instanceof PasswordActivity) return;

            Intent intent = new Intent(SplashAdActivity.this, PasswordActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        } else {
            Activity topActivity = ActivityStack.currentActivity();
            if (topActivity instanceof HomeActivity) return;

            Intent intent = new Intent(SplashAdActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jumped = true;
        if (adTimeoutTimer != null) {
            adTimeoutTimer.cancel();
        }
    }

    /**
     * Ticks every 300 ms only to log. After 15000 ms it runs the same routing as navigateNext,
     * unless jumped is already set.
     */
    public CountDownTimer adTimeoutTimer = new CountDownTimer(15000, 300) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("countDownTimer", "onTick: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            if (!jumped) {
                jumped = true;

                if (!"".equals(PrefsHelper.get("password", ""))) {
                    Activity topActivity = ActivityStack.currentActivity();
                    if (topActivity instanceof PasswordActivity) return;

                    Intent intent = new Intent(SplashAdActivity.this, PasswordActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    finish();
                } else {
                    Activity topActivity = ActivityStack.currentActivity();
                    if (topActivity instanceof HomeActivity) return;

                    Intent intent = new Intent(SplashAdActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

}
