package com.melnelin.qcf.mjhz.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import ui.dialog.BasePresenter;

/**
 * Base of every screen: sets the layout from getLayoutResId, binds its views through their
 * _ViewBinding class, sets up the status bar, makes the presenter, then calls initView.
 */
public abstract class BaseActivity extends BFYBaseActivity {

    /** Clicks closer together than this count as one. */
    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClickTime;

    public Activity activity;
    public ImmersionBar mImmersionBar;
    public BasePresenter presenter;
    public Unbinder unbinder;

    public abstract int getLayoutResId();

    public abstract void initView(Bundle savedInstanceState);

    public BasePresenter createPresenter() {
        return null;
    }

    /** Whether the content keeps clear of the status bar; screens that draw under it say false. */
    public boolean shouldFitSystemWindows() {
        return false;
    }

    /** Called after initView, for screens that show a layer as soon as they open. */
    public void initAnylayerShow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(shouldFitSystemWindows()).init();
        presenter = createPresenter();
        initView(savedInstanceState);
        initAnylayerShow();
    }

    /** True when the previous click was less than DOUBLE_CLICK_MS ago. */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < DOUBLE_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Permission answers go on to whoever asked through permissionsLinsten. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsLinsten != null) {
            permissionsLinsten.onResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (presenter != null) {
            presenter.releaseView();
        }
    }

    // ---- paywall ----

    // ---- end ----
}
