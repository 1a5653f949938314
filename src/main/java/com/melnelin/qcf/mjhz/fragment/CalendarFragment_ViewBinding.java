/*
 * Binds the views of a calendar fragment's layout to the fragment's fields and sends clicks on
 * seven views to the fragment's single onViewClicked handler. The constructor does every lookup
 * from the given root view in one pass. unbind reverses that pass: it nulls the same sixteen
 * fragment fields and detaches the seven listeners. The View fields held here let unbind reach the
 * clickable views again, including four that have no fragment field. Create one binding per
 * inflated root and call unbind exactly once.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.view.CalendarBottomView;
import com.melnelin.qcf.mjhz.view.CalendarConceiveView;
import com.melnelin.qcf.mjhz.view.HomeStatusView;

public class CalendarFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind, and a null here is how a second unbind call is detected.
     */
    public CalendarFragment target;
    /**
     * These seven fields serve only to detach listeners in unbind. iv_calendar_update_pro,
     * iv_today, iv_last_month and iv_next_month are referenced nowhere else.
     */
    public View viewHsvRecord;
    public View viewIvOpenProCalendar;
    public View viewTvShare;
    public View viewIvCalendarUpdatePro;
    public View viewIvToday;
    public View viewIvLastMonth;
    public View viewIvNextMonth;

    /**
     * Must run on the main thread. Each required lookup throws IllegalStateException if the id is
     * absent under source or the view is not of the requested class, and the quoted text names the
     * binding in that message. The layout must therefore contain every id here, even those not
     * kept.
     */
    @UiThread
    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        // Looked up but not kept on the fragment
        CalendarLayout calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
        target.ccv_conceive = Utils.findRequiredViewAsType(source, R.id.ccv_conceive, "field 'ccv_conceive'", CalendarConceiveView.class);
        target.cbv_estimated = Utils.findRequiredViewAsType(source, R.id.cbv_estimated, "field 'cbv_estimated'", CalendarBottomView.class);
        target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
        target.tv_home_day = Utils.findRequiredViewAsType(source, R.id.tv_home_day, "field 'tv_home_day'", TextView.class);
        // One lookup serves both the field and the listener: the raw View is kept for unbind, then
        // cast for the fragment.
        viewHsvRecord = Utils.findRequiredView(source, R.id.hsv_record, "field 'hsv_record' and method 'onViewClicked'");
        target.hsv_record = Utils.castView(viewHsvRecord, R.id.hsv_record, "field 'hsv_record'", HomeStatusView.class);
        // The listener captures the constructor parameter, not the field, so nulling target in
        // unbind does not reach it. Only setOnClickListener(null) releases the fragment.
        // Debouncing drops further clicks until its re-enable has run on the main thread.
        viewHsvRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
        target.rl_home_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_bg, "field 'rl_home_bg'", ImageView.class);
        target.iv_logs_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_logs_bottom_logo, "field 'iv_logs_bottom_logo'", ImageView.class);
        target.tv_todays_pregnancy = Utils.findRequiredViewAsType(source, R.id.tv_todays_pregnancy, "field 'tv_todays_pregnancy'", TextView.class);
        target.tv_frequency_of_pregnancy_two = Utils.findRequiredViewAsType(source, R.id.tv_frequency_of_pregnancy_two, "field 'tv_frequency_of_pregnancy_two'", TextView.class);
        target.csl_pop_bottom_vip = Utils.findRequiredViewAsType(source, R.id.csl_pop_bottom_vip, "field 'csl_pop_bottom_vip'", ConstraintLayout.class);
        target.csl_pop_bottom = Utils.findRequiredViewAsType(source, R.id.csl_pop_bottom, "field 'csl_pop_bottom'", ConstraintLayout.class);
        viewIvOpenProCalendar = Utils.findRequiredView(source, R.id.iv_open_pro_calendar, "field 'iv_open_pro_calendar' and method 'onViewClicked'");
        target.iv_open_pro_calendar = Utils.castView(viewIvOpenProCalendar, R.id.iv_open_pro_calendar, "field 'iv_open_pro_calendar'", ImageView.class);
        viewIvOpenProCalendar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        viewTvShare = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
        target.tv_share = Utils.castView(viewTvShare, R.id.tv_share, "field 'tv_share'", TextView.class);
        viewTvShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // Bound for the click only. The fragment gets no field for this view, so
        // viewIvCalendarUpdatePro is its sole reference.
        viewIvCalendarUpdatePro = Utils.findRequiredView(source, R.id.iv_calendar_update_pro, "method 'onViewClicked'");
        viewIvCalendarUpdatePro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        viewIvToday = Utils.findRequiredView(source, R.id.iv_today, "method 'onViewClicked'");
        viewIvToday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        viewIvLastMonth = Utils.findRequiredView(source, R.id.iv_last_month, "method 'onViewClicked'");
        viewIvLastMonth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        viewIvNextMonth = Utils.findRequiredView(source, R.id.iv_next_month, "method 'onViewClicked'");
        viewIvNextMonth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    /**
     * Subclasses overriding this must call it. Reading target into a local and nulling the field
     * first makes a second call throw instead of re-running.
     */
    @CallSuper
    @Override
    public void unbind() {
        CalendarFragment t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Nulls exactly the sixteen fields the constructor set. A field added to the constructor
        // needs a matching line here, or the fragment keeps that view reachable after unbind.
        t.ll_top = null;
        t.calendarView = null;
        t.ccv_conceive = null;
        t.cbv_estimated = null;
        t.tv_month = null;
        t.tv_home_day = null;
        t.hsv_record = null;
        t.csl_main = null;
        t.rl_home_bg = null;
        t.iv_logs_bottom_logo = null;
        t.tv_todays_pregnancy = null;
        t.tv_frequency_of_pregnancy_two = null;
        t.csl_pop_bottom_vip = null;
        t.csl_pop_bottom = null;
        t.iv_open_pro_calendar = null;
        t.tv_share = null;

        // Each listener is detached before its reference is dropped, because the listener holds
        // the fragment and the view may outlive this binding.
        viewHsvRecord.setOnClickListener(null);
        viewHsvRecord = null;
        viewIvOpenProCalendar.setOnClickListener(null);
        viewIvOpenProCalendar = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewIvCalendarUpdatePro.setOnClickListener(null);
        viewIvCalendarUpdatePro = null;
        viewIvToday.setOnClickListener(null);
        viewIvToday = null;
        viewIvLastMonth.setOnClickListener(null);
        viewIvLastMonth = null;
        viewIvNextMonth.setOnClickListener(null);
        viewIvNextMonth = null;
    }
}
