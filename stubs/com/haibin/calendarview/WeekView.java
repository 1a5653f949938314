// Small working replacement for com.haibin.calendarview.WeekView (the calendar module is not served): one week page.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Seven days from a Sunday in one row. The subclass named by the layout's app:week_view draws
 * each day.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    void setup(CalendarView calendarView, long sundayEpochDay) {
        mCalendarView = calendarView;
        mItems.clear();
        for (int i = 0; i < 7; i++) {
            mItems.add(Calendar.ofEpochDay(sundayEpochDay + i));
        }
    }

    @Override
    int rows() {
        return 1;
    }

    /** As in MonthView, in a single row. */
    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawn = isSelected && onDrawSelected(canvas, calendar, x, hasScheme);
        if (hasScheme && (drawn || !isSelected)) {
            onDrawScheme(canvas, calendar, x);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    /** Draws the selected day; returns whether it drew. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
