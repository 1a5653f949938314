package com.melnelin.qcf.mjhz.application;

import android.app.Application;

import org.litepal.LitePal;

import app.display.metrics.ActivityStack;
import app.display.metrics.DisplayDensityFixer;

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
    public boolean vipChecked;
    public boolean proStatus;
    public boolean onlyWatch;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityStack());
        new DisplayDensityFixer().run();
    }
}
