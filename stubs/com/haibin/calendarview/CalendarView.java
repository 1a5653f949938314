// Small working replacement for com.haibin.calendarview.CalendarView (the calendar module is not served): the calendar widget.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A week bar over a month pager (or, once its CalendarLayout shrinks, a week pager). The layout
 * names the MonthView and WeekView subclasses that draw the days (app:month_view, app:week_view;
 * else DefaultMonthView, DefaultWeekView) and may give the row height (app:calendar_height). One day is selected at a time, today at
 * first; both pagers follow it.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /** A tapped day outside the range or before the not-select date. */
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick: the user tapped the day; false when the code scrolled to it. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** True refuses the day: a tap on it is not a selection. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public final LinearLayout mWeekBar;
    public final MonthViewPager mMonthPager;
    public final WeekViewPager mWeekPager;
    /** No year view is offered: always GONE. */
    public final ViewPager mYearViewPager;

    final Class<?> mMonthViewClass;
    final Class<?> mWeekViewClass;
    int mItemHeight;
    Calendar mMin = Calendar.of(1900, 1, 1);
    Calendar mMax = Calendar.of(2099, 12, 31);
    OnCalendarInterceptListener mInterceptListener;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnYearChangeListener mYearChangeListener;
    private OnWeekChangeListener mWeekChangeListener;
    private Map<String, Calendar> mSchemes = Collections.emptyMap();
    private Calendar mSelected = Calendar.today();
    private long mNotSelectBefore = Long.MIN_VALUE;
    private boolean mQuiet = true;
    private int mShownYear;
    private int mShownMonth;
    private long mShownSunday;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mMonthViewClass = viewClass(a.getString(R.styleable.CalendarView_month_view), DefaultMonthView.class);
        mWeekViewClass = viewClass(a.getString(R.styleable.CalendarView_week_view), DefaultWeekView.class);
        float density = context.getResources().getDisplayMetrics().density;
        // Only the view classes and the row height are read from the layout; the library's colour,
        // text-size and range attributes have no effect in this stub.
        mItemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, (int) (56 * density));
        a.recycle();

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWeekBar = new LinearLayout(context);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        // Weeks here always run Sunday to Saturday, which the library uses only by default; its
        // app:week_start_with attribute can start them on Monday or Saturday, and this stub has no
        // such option.
        for (int i = 1; i <= 7; i++) {
            TextView name = new TextView(context);
            name.setText(names[i]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(0xFF999999);
            mWeekBar.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        column.addView(mWeekBar, LayoutParams.MATCH_PARENT, (int) (36 * density));
        mMonthPager = new MonthViewPager(context, this);
        column.addView(mMonthPager, LayoutParams.MATCH_PARENT, 6 * mItemHeight);
        mWeekPager = new WeekViewPager(context, this);
        mWeekPager.setVisibility(GONE);
        column.addView(mWeekPager, LayoutParams.MATCH_PARENT, mItemHeight);
        // In the library this pager holds the year pages for picking a month; here it gets no
        // adapter and zero height.
        mYearViewPager = new ViewPager(context);
        mYearViewPager.setVisibility(GONE);
        column.addView(mYearViewPager, LayoutParams.MATCH_PARENT, 0);
        showSelected();
        mQuiet = false;
        onPageShown();
    }

    private static Class<?> viewClass(String name, Class<?> byDefault) {
        try {
            return name == null ? byDefault : Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no view class " + name, e);
        }
    }

    @SuppressWarnings("unchecked")
    <V extends BaseView> V newView(Class<?> type) {
        try {
            return (V) type.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName(), e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        redraw();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    /** The marked days, keyed by Calendar.toString() ("yyyyMMdd"); replaces the previous marks. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? Collections.<String, Calendar>emptyMap() : schemes;
        applyScheme(mSelected);
        redraw();
    }

    /** Days before {@code date} ("yyyy-M-d") are not selected by a tap, only reported; null lifts the limit. */
    public void setNotSelectDate(String date) {
        String[] parts = date == null ? new String[0] : date.split("-");
        mNotSelectBefore = parts.length < 3 ? Long.MIN_VALUE : Calendar.of(Integer.parseInt(parts[0].trim()),
                Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())).epochDay();
    }

    public void setCalendarItemHeight(int height) {
        mItemHeight = height;
        mMonthPager.getLayoutParams().height = 6 * height;
        mWeekPager.getLayoutParams().height = height;
        mMonthPager.requestLayout();
        mWeekPager.requestLayout();
        for (ViewPager pager : new ViewPager[]{mMonthPager, mWeekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).requestLayout();
            }
        }
    }

    /** Today's year. */
    public int getCurYear() {
        return Calendar.today().getYear();
    }

    /** Today's month, 1..12. */
    public int getCurMonth() {
        return Calendar.today().getMonth();
    }

    /** Selects the day and shows it; a day outside the range is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.of(year, month, day);
        if (calendar.epochDay() >= mMin.epochDay() && calendar.epochDay() <= mMax.epochDay()) {
            applyScheme(calendar);
            select(calendar, false);
        }
    }

    public void scrollToCurrent() {
        Calendar today = Calendar.today();
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** The days the pagers page through. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = Calendar.of(minYear, minMonth, minDay);
        mMax = Calendar.of(maxYear, maxMonth, maxDay);
        mQuiet = true;
        mMonthPager.getAdapter().notifyDataSetChanged();
        mWeekPager.getAdapter().notifyDataSetChanged();
        showSelected();
        mQuiet = false;
        onPageShown();
    }

    /** CalendarLayout's switch between the month pager and the week pager. */
    void showWeekPager(boolean week) {
        mMonthPager.setVisibility(week ? GONE : VISIBLE);
        mWeekPager.setVisibility(week ? VISIBLE : GONE);
    }

    void applyScheme(Calendar day) {
        Calendar mark = mSchemes.get(day.toString());
        day.setScheme(mark == null || mark.getScheme() == null ? "" : mark.getScheme());
        day.setSchemeColor(mark == null ? 0 : mark.getSchemeColor());
        day.setSign(mark != null && mark.isSign());
    }

    boolean isSelected(Calendar day) {
        return day.equals(mSelected);
    }

    void onDayTapped(Calendar day) {
        applyScheme(day);
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(day)) {
            mInterceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        long epochDay = day.epochDay();
        if (epochDay < mMin.epochDay() || epochDay > mMax.epochDay()) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (epochDay < mNotSelectBefore) {
            // Reported, so the screen can say why, but not selected.
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(day, true);
            }
            return;
        }
        select(day, true);
    }

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        showSelected();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, isClick);
        }
    }

    private void showSelected() {
        mMonthPager.setCurrentItem(mMonthPager.positionOf(mSelected), false);
        mWeekPager.setCurrentItem(mWeekPager.positionOf(mSelected), false);
        redraw();
    }

    private void redraw() {
        for (ViewPager pager : new ViewPager[]{mMonthPager, mWeekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).invalidate();
            }
        }
    }

    /** A pager turned: reports a new month, year or week once. */
    void onPageShown() {
        if (mQuiet) {
            return;
        }
        int position = mMonthPager.getCurrentItem();
        int year = mMonthPager.yearAt(position);
        int month = mMonthPager.monthAt(position);
        if (year != mShownYear && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
        if ((year != mShownYear || month != mShownMonth) && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        mShownYear = year;
        mShownMonth = month;
        long sunday = mWeekPager.sundayAt(mWeekPager.getCurrentItem());
        if (sunday != mShownSunday && mWeekChangeListener != null) {
            List<Calendar> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                Calendar day = Calendar.ofEpochDay(sunday + i);
                applyScheme(day);
                week.add(day);
            }
            mWeekChangeListener.onWeekChange(week);
        }
        mShownSunday = sunday;
    }
}
