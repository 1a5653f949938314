/*
 * Wires the settings layout to SettingFragment. The constructor looks up each required view, fills
 * the fragment's four view fields and gives each of the nine tappable rows a debouncing listener
 * that forwards to onViewClicked. The row views are kept in fields only so unbind can detach their
 * listeners. unbind must run at most once: it clears the fragment's view fields and every
 * listener, and a second call throws IllegalStateException.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelin.qcf.mjhz.R;
import com.sd.lib.switchbutton.FSwitchButton;

/**
 * 设置
 */
public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public SettingFragment target;

    public View cslSettingProView;
    public View invitedView;
    public View feedbackView;
    public View scoreView;
    public View shareView;
    public View myStatusView;
    public View pwdView;
    public View dayCardsView;
    public View logCalendarView;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
        target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
        cslSettingProView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, in addition to the fragment's
        // own 1000 ms guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // 开关
        target.switch_reminder = Utils.findRequiredViewAsType(source, R.id.switch_reminder, "field 'switch_reminder'", FSwitchButton.class);
        // These view fields get no click listener.
        target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        // 关于我们
        view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
        // Each remaining row only forwards taps, so no fragment field is assigned for it.
        invitedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // 意见反馈
        view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // 给我们评分
        view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
        scoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // 分享
        view = Utils.findRequiredView(source, R.id.rl_setting_share, "method 'onViewClicked'");
        // The share row still forwards taps, so the fragment's throttle sees them.
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // 我的状态
        view = Utils.findRequiredView(source, R.id.rl_setting_my_status, "method 'onViewClicked'");
        myStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // 密码保护
        view = Utils.findRequiredView(source, R.id.rl_setting_pwd, "method 'onViewClicked'");
        pwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Day cards
        view = Utils.findRequiredView(source, R.id.rl_setting_day_cards, "method 'onViewClicked'");
        dayCardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Log calendar
        view = Utils.findRequiredView(source, R.id.rl_setting_log_calendar, "method 'onViewClicked'");
        logCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // Calling unbind on a binding that is already cleared is a precondition failure.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so a later call fails fast even if a step below throws.
        this.target = null;

        // Nulling these drops the fragment's references to the old view tree.
        target.csl_setting_pro = null;
        target.switch_reminder = null;
        target.viewTag = null;
        target.iv_new_update = null;

        // Removing listeners breaks each view's reference back to target through the forwarding
        // listener.
        cslSettingProView.setOnClickListener(null);
        cslSettingProView = null;
        invitedView.setOnClickListener(null);
        invitedView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        scoreView.setOnClickListener(null);
        scoreView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        myStatusView.setOnClickListener(null);
        myStatusView = null;
        pwdView.setOnClickListener(null);
        pwdView = null;
        dayCardsView.setOnClickListener(null);
        dayCardsView = null;
        logCalendarView.setOnClickListener(null);
        logCalendarView = null;
    }
}
