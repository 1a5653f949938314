/*
 * Connects HomeActivity's view fields and click handling to the views of an inflated layout, and
 * later disconnects them. The constructor looks up each view by ID in source and assigns most of
 * them to target's fields. For each clickable view it also installs a listener that forwards to
 * target.onViewClicked and keeps that view in its own field. unbind clears target's view fields
 * and removes the listeners through the stored views; a second call throws. Lookups go through
 * ButterKnife's Utils, which throws when a required view is absent or has another type.
 */
package com.melnelin.qcf.mjhz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.LightningView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Implements Unbinder so the owner can release these bindings with one unbind call.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    public HomeActivity target;

    /**
     * Each view field keeps a view that received a click listener, so unbind can detach it even
     * where target has no field for that view, as for iv_home_slide, dragView and iv_home_share.
     */
    public View viewIvViewTheMost;
    public View viewTvUnlockAd;
    public View viewIvHomeSlide;
    public View viewDragView;
    public View viewBtnPeriodRemove;
    public View viewBtnPeriodGet;
    public View viewBtnPeriodToday;
    public View viewIvAdd;
    public View viewRlHomeTopMoodlist;
    public View viewIvOpenPro;
    public View viewIvAddNot;
    public View viewIvCloseVip;
    public View viewIvHomeShare;

    /**
     * Expects source to contain every ID looked up below. The first missing or mistyped view
     * throws, and target is left with only the fields assigned before it.
     */
    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. It holds the raw lookup result, which is both cast into
        // a typed reference and kept for unbind.
        View view;
        // The description string is used only in the exception message when the lookup fails.
        target.tv_top_tip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tv_top_tip'", TextView.class);
        target.tv_ovulation_period = Utils.findRequiredViewAsType(source, R.id.tv_ovulation_period, "field 'tv_ovulation_period'", TextView.class);
        target.tv_ovulation_period_desc = Utils.findRequiredViewAsType(source, R.id.tv_ovulation_period_desc, "field 'tv_ovulation_period_desc'", TextView.class);
        // Clickable views use find-then-cast, so the untyped View can go into viewIvViewTheMost
        // while the typed ImageView goes to target.
        view = Utils.findRequiredView(source, R.id.iv_view_the_most, "field 'iv_view_the_most' and method 'onViewClicked'");
        target.iv_view_the_most = Utils.castView(view, R.id.iv_view_the_most, "field 'iv_view_the_most'", ImageView.class);
        viewIvViewTheMost = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until the main thread has handled its posted re-enable. A rapid double tap therefore
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // All clickable views share one handler, which must tell them apart by view ID.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUnlockAd, "field 'tvUnlockAd' and method 'onViewClicked'");
        target.tvUnlockAd = Utils.castView(view, R.id.tvUnlockAd, "field 'tvUnlockAd'", TextView.class);
        viewTvUnlockAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views use findRequiredViewAsType, which looks up and casts in one call and
        // needs no stored copy.
        target.tvEstimatedDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tvEstimatedDeliveryTime, "field 'tvEstimatedDeliveryTime'", TextView.class);
        target.tv_todays_pregnancy = Utils.findRequiredViewAsType(source, R.id.tv_todays_pregnancy, "field 'tv_todays_pregnancy'", TextView.class);
        target.tv_next_ovulation_period = Utils.findRequiredViewAsType(source, R.id.tv_next_ovulation_period, "field 'tv_next_ovulation_period'", TextView.class);
        target.tv_pregnancy_up_to = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_up_to, "field 'tv_pregnancy_up_to'", TextView.class);
        target.vipShow = Utils.findRequiredViewAsType(source, R.id.vipShow, "field 'vipShow'", LinearLayout.class);
        target.noVipShow = Utils.findRequiredViewAsType(source, R.id.noVipShow, "field 'noVipShow'", LinearLayout.class);
        target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
        // A click target with no field in HomeActivity. The cast only checks that the view is an
        // ImageView, and the raw view is kept so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.iv_home_slide, "field 'iv_home_slide' and method 'onViewClicked'");
        ImageView ivHomeSlide = Utils.castView(view, R.id.iv_home_slide, "field 'iv_home_slide'", ImageView.class);
        viewIvHomeSlide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        // The layout ID sliding_layout is bound to the field mLayout; the ID and field names also
        // differ for log_calendarView and mCalendarView below.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
        view = Utils.findRequiredView(source, R.id.dragView, "field 'dragView' and method 'onViewClicked'");
        // dragView is checked as a LinearLayout and wired to onViewClicked without being stored in
        // target.
        LinearLayout dragView = Utils.castView(view, R.id.dragView, "field 'dragView'", LinearLayout.class);
        viewDragView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.log_calendarView, "field 'mCalendarView'", CalendarView.class);
        // The three period buttons (remove, get and today) all go to onViewClicked. Each raw view
        // is kept in its own field so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_period_remove, "field 'btn_period_remove' and method 'onViewClicked'");
        target.btn_period_remove = Utils.castView(view, R.id.btn_period_remove, "field 'btn_period_remove'", Button.class);
        viewBtnPeriodRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_period_get, "field 'btn_period_get' and method 'onViewClicked'");
        target.btn_period_get = Utils.castView(view, R.id.btn_period_get, "field 'btn_period_get'", Button.class);
        viewBtnPeriodGet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_period_today, "field 'btn_period_today' and method 'onViewClicked'");
        target.btn_period_today = Utils.castView(view, R.id.btn_period_today, "field 'btn_period_today'", Button.class);
        viewBtnPeriodToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_add gets both a typed field in target and a debounced listener.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_logs_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_logs_bottom_logo, "field 'iv_logs_bottom_logo'", ImageView.class);
        target.tv_top_content = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tv_top_content'", TextView.class);
        // A clickable container. Taps on it reach onViewClicked through the same debounced path as
        // the buttons.
        view = Utils.findRequiredView(source, R.id.rl_home_top_moodlist, "field 'rl_home_top_moodlist' and method 'onViewClicked'");
        target.rl_home_top_moodlist = Utils.castView(view, R.id.rl_home_top_moodlist, "field 'rl_home_top_moodlist'", RelativeLayout.class);
        viewRlHomeTopMoodlist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both mood-list RecyclerViews are only looked up here; this class attaches no adapter.
        target.moodlist_recyclerview = Utils.findRequiredViewAsType(source, R.id.moodlist_recyclerview, "field 'moodlist_recyclerview'", RecyclerView.class);
        target.moodlist_second_recyclerview = Utils.findRequiredViewAsType(source, R.id.moodlist_second_recyclerview, "field 'moodlist_second_recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_open_pro, "field 'iv_open_pro' and method 'onViewClicked'");
        target.iv_open_pro = Utils.castView(view, R.id.iv_open_pro, "field 'iv_open_pro'", ImageView.class);
        viewIvOpenPro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The month and week calendar containers must be LinearLayouts in the layout, or the cast
        // throws.
        target.ll_calendar_month = Utils.findRequiredViewAsType(source, R.id.ll_calendar_month, "field 'll_calendar_month'", LinearLayout.class);
        target.ll_calendar_week = Utils.findRequiredViewAsType(source, R.id.ll_calendar_week, "field 'll_calendar_week'", LinearLayout.class);
        target.rl_home_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_bg, "field 'rl_home_bg'", ImageView.class);
        target.tv_home_day = Utils.findRequiredViewAsType(source, R.id.tv_home_day, "field 'tv_home_day'", TextView.class);
        // These results are kept only in locals, but the lookups still throw if rl_home_add or
        // log_calendarLayout is missing or of another type. The layout must keep them even though
        // target gets no reference.
        RelativeLayout rlHomeAdd = Utils.findRequiredViewAsType(source, R.id.rl_home_add, "field 'rl_home_add'", RelativeLayout.class);
        CalendarLayout logCalendarLayout = Utils.findRequiredViewAsType(source, R.id.log_calendarLayout, "field 'log_calendarLayout'", CalendarLayout.class);
        target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
        // iv_add_not is bound like iv_add, with a typed field and a listener.
        view = Utils.findRequiredView(source, R.id.iv_add_not, "field 'iv_add_not' and method 'onViewClicked'");
        target.iv_add_not = Utils.castView(view, R.id.iv_add_not, "field 'iv_add_not'", ImageView.class);
        viewIvAddNot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl_period_button = Utils.findRequiredViewAsType(source, R.id.rl_period_button, "field 'rl_period_button'", RelativeLayout.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close_vip, "field 'iv_close_vip' and method 'onViewClicked'");
        target.iv_close_vip = Utils.castView(view, R.id.iv_close_vip, "field 'iv_close_vip'", ImageView.class);
        viewIvCloseVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like rl_home_add, lv_light must exist as a LightningView, but only the check has any
        // effect.
        LightningView lvLight = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
        target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
        // ll_day_new is likewise checked and then dropped.
        LinearLayout llDayNew = Utils.findRequiredViewAsType(source, R.id.ll_day_new, "field 'll_day_new'", LinearLayout.class);
        target.tv_top_day_one = Utils.findRequiredViewAsType(source, R.id.tv_top_day_one, "field 'tv_top_day_one'", TextView.class);
        target.tv_top_day_two = Utils.findRequiredViewAsType(source, R.id.tv_top_day_two, "field 'tv_top_day_two'", TextView.class);
        // iv_home_share has a listener but no field, so the description names only the method, and
        // findRequiredView does not check its type.
        view = Utils.findRequiredView(source, R.id.iv_home_share, "method 'onViewClicked'");
        viewIvHomeShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        // Read into a local so target's fields can still be cleared after this.target is set to
        // null.
        HomeActivity target = this.target;
        // A second call throws, because the first one set this.target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the null check above treats the binding as released from here on.
        this.target = null;

        // Nulls each view field the constructor set on target, so the activity stops referencing
        // the layout's views. Views kept only in constructor locals need no clearing.
        target.tv_top_tip = null;
        target.tv_ovulation_period = null;
        target.tv_ovulation_period_desc = null;
        target.iv_view_the_most = null;
        target.tvUnlockAd = null;
        target.tvEstimatedDeliveryTime = null;
        target.tv_todays_pregnancy = null;
        target.tv_next_ovulation_period = null;
        target.tv_pregnancy_up_to = null;
        target.vipShow = null;
        target.noVipShow = null;
        target.nestScroll = null;
        target.calendarView = null;
        target.mLayout = null;
        target.mCalendarView = null;
        target.btn_period_remove = null;
        target.btn_period_get = null;
        target.btn_period_today = null;
        target.iv_add = null;
        target.iv_logs_bottom_logo = null;
        target.tv_top_content = null;
        target.rl_home_top_moodlist = null;
        target.moodlist_recyclerview = null;
        target.moodlist_second_recyclerview = null;
        target.iv_open_pro = null;
        target.ll_calendar_month = null;
        target.ll_calendar_week = null;
        target.rl_home_bg = null;
        target.tv_home_day = null;
        target.csl_main = null;
        target.iv_add_not = null;
        target.rl_period_button = null;
        target.ll_top = null;
        target.iv_close_vip = null;
        target.cl_show_ad_over_tips = null;
        target.ll_tips = null;
        target.iv_tips = null;
        target.tv_main_tip = null;
        target.tv_top_day_one = null;
        target.tv_top_day_two = null;

        // Each anonymous listener captured target, so removing it drops that link from the view.
        // Nulling the field then stops this binding from referencing the view.
        viewIvViewTheMost.setOnClickListener(null);
        viewIvViewTheMost = null;
        viewTvUnlockAd.setOnClickListener(null);
        viewTvUnlockAd = null;
        viewIvHomeSlide.setOnClickListener(null);
        viewIvHomeSlide = null;
        viewDragView.setOnClickListener(null);
        viewDragView = null;
        viewBtnPeriodRemove.setOnClickListener(null);
        viewBtnPeriodRemove = null;
        viewBtnPeriodGet.setOnClickListener(null);
        viewBtnPeriodGet = null;
        viewBtnPeriodToday.setOnClickListener(null);
        viewBtnPeriodToday = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewRlHomeTopMoodlist.setOnClickListener(null);
        viewRlHomeTopMoodlist = null;
        viewIvOpenPro.setOnClickListener(null);
        viewIvOpenPro = null;
        viewIvAddNot.setOnClickListener(null);
        viewIvAddNot = null;
        viewIvCloseVip.setOnClickListener(null);
        viewIvCloseVip = null;
        // iv_home_share is released here even though target never had a field for it.
        viewIvHomeShare.setOnClickListener(null);
        viewIvHomeShare = null;
    }
}
