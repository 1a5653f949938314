/*
 * Base fragment: onCreateView inflates getLayoutId, onViewCreated binds views with ButterKnife and
 * then calls initData, and onDestroyView unbinds them and detaches the presenter from its view.
 * EventBus ActionEvents are delivered on the main thread and passed to messageListener. Helpers
 * size a view to a screen-top height cached in prefs, debounce clicks globally over a 500 ms
 * window and add a press-scale effect.
 */
package ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.display.metrics.AppInfo;
import app.lifecycle.LifecycleFragment;
import app.model.ActionEvent;
import app.prefs.PrefsHelper;
import app.screen.ScreenTopHelper;
import app.screen.ScreenTopResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<PRESENTER extends BasePresenter> extends LifecycleFragment {
    /**
     * Time in ms of the last accepted click. It is static, so every fragment shares one debounce
     * window.
     */
    public static long lastClickTime;
    public Unbinder unbinder;
    public OnMessageListener messageListener;
    /**
     * Uses the cached "screenTopH" when it is positive. Otherwise ScreenTopHelper answers through
     * a callback, so the height is set after this method returns.
     */
    public void applyStatusBarHeight(View view) {
        if (PrefsHelper.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PrefsHelper.getInt("screenTopH", 0);
            view.setLayoutParams(layoutParams);
        } else {
            ScreenTopHelper screenTopHelper = ScreenTopHelper.instance;
            FragmentActivity requireActivity = requireActivity();
            ScreenTopResult screenTopResult = screenTopHelper.result;
            if (screenTopResult != null) {
                screenTopResult.release(requireActivity);
            }
            ScreenTopHelper.instance.load(requireActivity(), screenTopResult2 -> {
                ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                // The first rect's bottom becomes the height. On failure or when there are no
                // rects, 10 dp is stored instead, so later calls take the cached branch either
                // way.
                if (screenTopResult2.success && screenTopResult2.rects.size() > 0) {
                    layoutParams2.height = screenTopResult2.rects.get(0).bottom;
                    PrefsHelper.putInt("screenTopH", layoutParams2.height);
                } else {
                    PrefsHelper.putInt("screenTopH", AppInfo.dpToPx(10.0f));
                    layoutParams2.height = AppInfo.dpToPx(10.0f);
                }
                view.setLayoutParams(layoutParams2);
            });
        }
    }
    /**
     * Returns true within 500 ms of the last accepted click, and rapid clicks leave lastClickTime
     * unchanged. Example: clicks at 1000, 1300 and 1600 ms give false, true, false, because 1600 −
     * 1000 = 600.
     */
    public static synchronized boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean rapid;
        if (Math.abs(currentTimeMillis - lastClickTime) < 500L) {
            rapid = true;
        } else {
            lastClickTime = currentTimeMillis;
            rapid = false;
        }
        return rapid;
    }
    public PRESENTER presenter;
    public void addPressScaleEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(final View pressedView, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        pressedView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50L).start();
                    }
                } else {
                    pressedView.animate().scaleX(0.99f).scaleY(0.99f).setDuration(50L).start();
                    // ACTION_CANCEL is not handled, so this delayed restore resets the scale when
                    // no ACTION_UP arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (pressedView != null) {
                                pressedView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50L).start();
                            }
                        }
                    }, 500L);
                }
                // Not consuming the touch keeps the view's own click handling working.
                return false;
            }
        });
    }
    public abstract void initData(Bundle bundle);

    public abstract int getLayoutId();

    public void postActionEvent(int action, Object extra) {
        EventBus.getDefault().post(new ActionEvent(action, extra));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife fields, and releaseView drops the presenter's
        // reference, so neither keeps the destroyed view hierarchy.
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
        PRESENTER presenter = this.presenter;
        if (presenter != null) {
            presenter.releaseView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionEvent actionEvent) {
        // messageListener must be set before any event is delivered, since it is called without a
        // null check.
        this.messageListener.onMessageEvent(actionEvent);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding comes first so that initData can use the bound view fields.
        this.unbinder = ButterKnife.bind(this, view);
        if (this.presenter == null) {
            this.presenter = null;
        }
        initData(bundle);
    }
    public interface OnMessageListener {
        void onMessageEvent(ActionEvent actionEvent);
    }
}
