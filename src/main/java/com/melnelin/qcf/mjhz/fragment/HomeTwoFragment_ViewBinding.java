/*
 * Connects a second home fragment to a layout that combines a status header, a period view and a
 * calendar. Twenty-five views are looked up under the root and stored on the fragment, and eight
 * views send clicks to its onViewClicked. Three further lookups are not stored but still throw if
 * the view is missing or mistyped: ll_calendar_week, ll_day_new and the cast of iv_home_slide.
 * unbind must be called once; it nulls the same twenty-five fields and detaches every listener.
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
import com.melnelin.qcf.mjhz.view.HomePeriodView;
import com.melnelin.qcf.mjhz.view.HomeStatusView;

public class HomeTwoFragment_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind. The anonymous listeners do not read this field.
     */
    public HomeTwoFragment target;
    /**
     * The eight View fields here are retained for unbind alone. For iv_home_slide, iv_space and
     * iv_home_share they are the only reference on either side.
     */
    public View viewIvOpenPro;
    public View viewHsvStatus;
    public View viewTvGetPro;
    public View viewIvHomeSlide;
    public View viewIvLine;
    public View viewTvCalendar;
    public View viewIvSpace;
    public View viewIvHomeShare;

    /**
     * Runs on the main thread. Each lookup against source throws IllegalStateException with the
     * quoted description if the id is absent or the class differs. If one fails partway, the
     * fields assigned and listeners attached before it stay set, so the fragment is left partly
     * bound.
     */
    @UiThread
    public HomeTwoFragment_ViewBinding(HomeTwoFragment target, View source) {
        this.target = target;

        target.tv_top_tip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tv_top_tip'", TextView.class);
        target.iv_logs_bottom_logo = Utils.findRequiredViewAsType(source, R.id.iv_logs_bottom_logo, "field 'iv_logs_bottom_logo'", ImageView.class);
        target.tv_top_content = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tv_top_content'", TextView.class);
        // The same View instance is kept here for detaching and cast for iv_open_pro, so both
        // refer to one view.
        viewIvOpenPro = Utils.findRequiredView(source, R.id.iv_open_pro, "field 'iv_open_pro' and method 'onViewClicked'");
        target.iv_open_pro = Utils.castView(viewIvOpenPro, R.id.iv_open_pro, "field 'iv_open_pro'", ImageView.class);
        // Captures the fragment via the constructor parameter. Clicks are debounced, so rapid
        // repeats before the re-enable runs on the main thread are dropped.
        viewIvOpenPro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // Looked up but not kept on the fragment
        LinearLayout calendarWeek = Utils.findRequiredViewAsType(source, R.id.ll_calendar_week, "field 'll_calendar_week'", LinearLayout.class);
        target.rl_home_bg = Utils.findRequiredViewAsType(source, R.id.rl_home_bg, "field 'rl_home_bg'", ImageView.class);
        target.tv_home_day = Utils.findRequiredViewAsType(source, R.id.tv_home_day, "field 'tv_home_day'", TextView.class);
        target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        // Looked up but not kept on the fragment
        LinearLayout dayNew = Utils.findRequiredViewAsType(source, R.id.ll_day_new, "field 'll_day_new'", LinearLayout.class);
        target.tv_top_day_one = Utils.findRequiredViewAsType(source, R.id.tv_top_day_one, "field 'tv_top_day_one'", TextView.class);
        // hsv_status is typed as HomeStatusView, so a view of any other class with this id fails
        // the cast.
        viewHsvStatus = Utils.findRequiredView(source, R.id.hsv_status, "field 'hsv_status' and method 'onViewClicked'");
        target.hsv_status = Utils.castView(viewHsvStatus, R.id.hsv_status, "field 'hsv_status'", HomeStatusView.class);
        viewHsvStatus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.hpv_position = Utils.findRequiredViewAsType(source, R.id.hpv_position, "field 'hpv_position'", HomePeriodView.class);
        target.tv_frequency_of_pregnancy = Utils.findRequiredViewAsType(source, R.id.tv_frequency_of_pregnancy, "field 'tv_frequency_of_pregnancy'", TextView.class);
        target.tv_frequency_of_pregnancy_two = Utils.findRequiredViewAsType(source, R.id.tv_frequency_of_pregnancy_two, "field 'tv_frequency_of_pregnancy_two'", TextView.class);
        target.tv_conceive = Utils.findRequiredViewAsType(source, R.id.tv_conceive, "field 'tv_conceive'", TextView.class);
        viewTvGetPro = Utils.findRequiredView(source, R.id.tv_get_pro, "field 'tv_get_pro' and method 'onViewClicked'");
        target.tv_get_pro = Utils.castView(viewTvGetPro, R.id.tv_get_pro, "field 'tv_get_pro'", TextView.class);
        viewTvGetPro.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // The description names a field although none is assigned. The cast to homeSlide still
        // checks the type, and the click handler is attached the same way as for stored views.
        viewIvHomeSlide = Utils.findRequiredView(source, R.id.iv_home_slide, "field 'iv_home_slide' and method 'onViewClicked'");
        // Cast checked but not kept on the fragment
        ImageView homeSlide = Utils.castView(viewIvHomeSlide, R.id.iv_home_slide, "field 'iv_home_slide'", ImageView.class);
        viewIvHomeSlide.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        // calendarLayout is stored here, unlike in the calendar fragment's binding, which discards
        // its lookup.
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
        target.ccv_conceive = Utils.findRequiredViewAsType(source, R.id.ccv_conceive, "field 'ccv_conceive'", CalendarConceiveView.class);
        target.cbv_estimated = Utils.findRequiredViewAsType(source, R.id.cbv_estimated, "field 'cbv_estimated'", CalendarBottomView.class);
        target.csl_calendar = Utils.findRequiredViewAsType(source, R.id.csl_calendar, "field 'csl_calendar'", ConstraintLayout.class);
        viewIvLine = Utils.findRequiredView(source, R.id.iv_line, "field 'iv_line' and method 'onViewClicked'");
        target.iv_line = Utils.castView(viewIvLine, R.id.iv_line, "field 'iv_line'", ImageView.class);
        viewIvLine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        viewTvCalendar = Utils.findRequiredView(source, R.id.tv_calendar, "field 'tv_calendar' and method 'onViewClicked'");
        target.tv_calendar = Utils.castView(viewTvCalendar, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
        viewTvCalendar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.csl_pop_bottom_vip = Utils.findRequiredViewAsType(source, R.id.csl_pop_bottom_vip, "field 'csl_pop_bottom_vip'", ConstraintLayout.class);
        target.csl_pop_bottom = Utils.findRequiredViewAsType(source, R.id.csl_pop_bottom, "field 'csl_pop_bottom'", ConstraintLayout.class);
        target.csl_tips = Utils.findRequiredViewAsType(source, R.id.csl_tips, "field 'csl_tips'", ConstraintLayout.class);
        // iv_space and iv_home_share are bound for clicks only, so their descriptions mention just
        // the method.
        viewIvSpace = Utils.findRequiredView(source, R.id.iv_space, "method 'onViewClicked'");
        viewIvSpace.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        viewIvHomeShare = Utils.findRequiredView(source, R.id.iv_home_share, "method 'onViewClicked'");
        viewIvHomeShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this. target is read into t and nulled before
     * anything else, so a repeated call throws before touching any view.
     */
    @CallSuper
    @Override
    public void unbind() {
        HomeTwoFragment t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The twenty-five nulls mirror the constructor's assignments. The three unkept lookups
        // need no clearing because they were never stored on the fragment.
        t.tv_top_tip = null;
        t.iv_logs_bottom_logo = null;
        t.tv_top_content = null;
        t.iv_open_pro = null;
        t.rl_home_bg = null;
        t.tv_home_day = null;
        t.csl_main = null;
        t.ll_top = null;
        t.tv_top_day_one = null;
        t.hsv_status = null;
        t.hpv_position = null;
        t.tv_frequency_of_pregnancy = null;
        t.tv_frequency_of_pregnancy_two = null;
        t.tv_conceive = null;
        t.tv_get_pro = null;
        t.calendarView = null;
        t.calendarLayout = null;
        t.ccv_conceive = null;
        t.cbv_estimated = null;
        t.csl_calendar = null;
        t.iv_line = null;
        t.tv_calendar = null;
        t.csl_pop_bottom_vip = null;
        t.csl_pop_bottom = null;
        t.csl_tips = null;

        // Each listener is removed before its reference is dropped, because afterwards this
        // binding could no longer reach the view to remove a listener that still holds the
        // fragment.
        viewIvOpenPro.setOnClickListener(null);
        viewIvOpenPro = null;
        viewHsvStatus.setOnClickListener(null);
        viewHsvStatus = null;
        viewTvGetPro.setOnClickListener(null);
        viewTvGetPro = null;
        viewIvHomeSlide.setOnClickListener(null);
        viewIvHomeSlide = null;
        viewIvLine.setOnClickListener(null);
        viewIvLine = null;
        viewTvCalendar.setOnClickListener(null);
        viewTvCalendar = null;
        viewIvSpace.setOnClickListener(null);
        viewIvSpace = null;
        viewIvHomeShare.setOnClickListener(null);
        viewIvHomeShare = null;
    }
}
