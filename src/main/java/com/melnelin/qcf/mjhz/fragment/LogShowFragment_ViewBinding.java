/*
 * Wires LogShowFragment's home view. It fills six text fields, a logo, two buttons and the
 * calendar from source, and attaches a debounced listener to three of those views and to an about
 * icon that the fragment does not store. Every listener passes the clicked view to the same
 * onViewClicked, which must tell them apart by id. unbind clears the ten fields first, then
 * detaches and drops the four listeners; once it has run, fragment code that reads these fields
 * gets null.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;

/**
 * Binds LogShowFragment's layout: ten fields and four click targets, all routed to onViewClicked.
 */
public class LogShowFragment_ViewBinding implements Unbinder {

    public LogShowFragment target;
    /**
     * The four clickable views, held here so unbind can remove their listeners after the
     * fragment's fields are nulled; viewIvAbout exists only here.
     */
    public View viewTvLogToday;
    public View viewIvAbout;
    public View viewBtnPeriodGet;
    public View viewBtnPeriodRemove;

    @UiThread
    public LogShowFragment_ViewBinding(LogShowFragment target, View source) {
        this.target = target;

        target.tv_top_day = Utils.findRequiredViewAsType(source, R.id.tv_top_day, "field 'tv_top_day'", TextView.class);
        target.tv_top_content = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tv_top_content'", TextView.class);
        target.tv_home_day = Utils.findRequiredViewAsType(source, R.id.tv_home_day, "field 'tv_home_day'", TextView.class);
        target.tv_home_future_record = Utils.findRequiredViewAsType(source, R.id.tv_home_future_record, "field 'tv_home_future_record'", TextView.class);
        // findRequiredView and then castView: the first throws if the id is missing, the second if
        // the view is not a Button, and each names the field in its message.
        viewBtnPeriodGet = Utils.findRequiredView(source, R.id.btn_period_get, "field 'btn_period_get' and method 'onViewClicked'");
        target.btn_period_get = Utils.castView(viewBtnPeriodGet, R.id.btn_period_get, "field 'btn_period_get'", Button.class);
        viewBtnPeriodGet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        viewBtnPeriodRemove = Utils.findRequiredView(source, R.id.btn_period_remove, "field 'btn_period_remove' and method 'onViewClicked'");
        target.btn_period_remove = Utils.castView(viewBtnPeriodRemove, R.id.btn_period_remove, "field 'btn_period_remove'", Button.class);
        viewBtnPeriodRemove.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.iv_logs_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_logs_bottom_logo, "field 'iv_logs_bottom_logo'", ImageView.class);
        target.tv_log_title = Utils.findRequiredViewAsType(source, R.id.tv_log_title, "field 'tv_log_title'", TextView.class);
        viewTvLogToday = Utils.findRequiredView(source, R.id.tv_log_today, "field 'tv_log_today' and method 'onViewClicked'");
        target.tv_log_today = Utils.castView(viewTvLogToday, R.id.tv_log_today, "field 'tv_log_today'", TextView.class);
        viewTvLogToday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // The calendar is bound as a field only; none of its events are wired here.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.log_calendarView, "field 'mCalendarView'", CalendarView.class);
        viewIvAbout = Utils.findRequiredView(source, R.id.iv_about, "method 'onViewClicked'");
        viewIvAbout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after target is nulled, so a second call fails
        // the check instead of clearing twice.
        LogShowFragment t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.tv_top_day = null;
        t.tv_top_content = null;
        t.tv_home_day = null;
        t.tv_home_future_record = null;
        t.btn_period_get = null;
        t.btn_period_remove = null;
        t.iv_logs_bottom_logo = null;
        t.tv_log_title = null;
        t.tv_log_today = null;
        t.mCalendarView = null;

        // The listeners capture the fragment passed to the constructor, so they must be removed or
        // the views would keep the fragment reachable.
        viewTvLogToday.setOnClickListener(null);
        viewTvLogToday = null;
        viewIvAbout.setOnClickListener(null);
        viewIvAbout = null;
        viewBtnPeriodGet.setOnClickListener(null);
        viewBtnPeriodGet = null;
        viewBtnPeriodRemove.setOnClickListener(null);
        viewBtnPeriodRemove = null;
    }
}
