package com.melnelin.qcf.mjhz.application;

import android.app.Application;

import org.litepal.LitePal;

import app.display.metrics.ActivityStack;
import app.display.metrics.DisplayDensityFixer;
import app.util.StartupUtil;

/**
 * The application: one instance per process, holding the launch and VIP flags the screens share.
 */
public class App extends Application {

    public static App instance;

    /** Shows the update marker in the settings and about screens. */
    public static boolean debugEnabled = false;

    public boolean adsInitialized;
    public boolean isFirstLaunch = true;
    public boolean firstLaunch = true;
    /** Browse-only mode, chosen on the second privacy notice. */
    public boolean vipChecked;
    public boolean proStatus;

    public static App getInstance() {
        return instance;
    }

    /**
     * Called once the user has agreed to the notice: the point where ad SDKs may start. The ad SDK
     * needs no start of its own, so nothing is left to do here.
     */
    public void initAds() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityStack());
        // a return to the foreground shows SplashAdActivity
        registerActivityLifecycleCallbacks(new StartupUtil());
        new DisplayDensityFixer().run();
    }
}
