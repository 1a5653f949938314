package com.melnelin.qcf.mjhz.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.melnelin.qcf.mjhz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import app.display.metrics.AppInfo;
import app.model.ActionEvent;
import app.prefs.PrefsHelper;
import app.screen.ScreenTopHelper;
import app.util.AppData;
import per.goweii.anylayer.AnyLayer;
import ui.dialog.BasePresenter;
import ui.dialog.BottomInAnimator;
import ui.dialog.LayerClickAdapter;
import ui.dialog.ProUpgradeBinder;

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
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The sale countdown of the open paywall; the paywall's binder starts it. */
    public CountDownTimer countDownTimer;
    /** Told of each bus event once the screen has registered itself with the bus. */
    public MessageListener messageListener;
    /** The open paywall, if any. */
    public AnyLayer proLayer;

    public interface MessageListener {
        void onMessageEvent(ActionEvent actionEvent);
    }

    /**
     * Opens the paywall: the lifetime and 7-day plans with their prices. Its buttons go to the
     * listener; free use also closes it.
     */
    public void showProDialog(View.OnClickListener listener) {
        releaseDialogs();
        LayerClickAdapter clickAdapter = new LayerClickAdapter(this, listener);
        proLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_pro_upgrade)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .contentAnim(new BottomInAnimator(this))
                .bindData(new ProUpgradeBinder(this))
                .onClick(R.id.tv_open_now, clickAdapter)
                .onClick(R.id.tv_open_now1, clickAdapter)
                .onClick(R.id.tv_open_now_seven, clickAdapter)
                .onClick(R.id.tv_recover, clickAdapter)
                .onClickToDismiss(R.id.tv_free_use, clickAdapter);
        proLayer.show();
    }

    /** Closes the paywall and stops its sale countdown. */
    public void releaseDialogs() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (proLayer != null && proLayer.isShow()) {
            proLayer.dismiss();
        }
        proLayer = null;
    }

    /** The good of the 7-day plan. */
    public String getVipSevenDayKey() {
        return AppData.vipKeySeven;
    }

    /** Gives the view the height of the screen's top cutout (10dp where there is none). */
    public void applyTopHeight(View view) {
        if (PrefsHelper.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PrefsHelper.getInt("screenTopH", 0);
            view.setLayoutParams(layoutParams);
            return;
        }
        ScreenTopHelper.instance.load(this, result -> {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (result.success && result.rects.size() > 0) {
                layoutParams.height = result.rects.get(0).bottom;
            } else {
                layoutParams.height = AppInfo.dpToPx(10.0f);
            }
            PrefsHelper.putInt("screenTopH", layoutParams.height);
            view.setLayoutParams(layoutParams);
        });
    }

    /** Seconds as hh:mm:ss, e.g. 90 gives "00:01:30". */
    public String formatDuration(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Posts an event on the bus; 1/2/3 tell the screens that PRO was bought. */
    public void postMessage(int action, Object value) {
        EventBus.getDefault().post(new ActionEvent(action, value));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent actionEvent) {
        if (messageListener != null) {
            messageListener.onMessageEvent(actionEvent);
        }
    }
}
