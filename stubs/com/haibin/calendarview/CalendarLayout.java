// Small working replacement for com.haibin.calendarview.CalendarLayout (the calendar module is not served): shows its CalendarView as a month or as a week.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical layout around a CalendarView: expand shows the month, shrink the selected week. */
public class CalendarLayout extends LinearLayout {
    /** 0: month and week, 1: the week only (no expand), 2: the month only (no shrink). */
    public int mCalendarShowMode;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean expand() {
        return show(false, 1);
    }

    public boolean shrink() {
        return show(true, 2);
    }

    private boolean show(boolean week, int lockedMode) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView && mCalendarShowMode != lockedMode) {
                ((CalendarView) getChildAt(i)).showWeekPager(week);
                return true;
            }
        }
        return false;
    }
}
