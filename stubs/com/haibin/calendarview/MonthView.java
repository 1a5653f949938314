// Small working replacement for com.haibin.calendarview.MonthView (the calendar module is not served): one month page.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Six weeks from the Sunday on or before the 1st; days of the months around it are drawn with
 * isCurrentMonth() false. The subclass named by the layout's app:month_view draws each day.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    void setup(CalendarView calendarView, int year, int month) {
        mCalendarView = calendarView;
        Calendar first = Calendar.of(year, month, 1);
        long start = first.epochDay() - first.getWeek();
        mItems.clear();
        for (int i = 0; i < 42; i++) {
            Calendar day = Calendar.ofEpochDay(start + i);
            day.currentMonth = day.getMonth() == month;
            mItems.add(day);
        }
    }

    @Override
    int rows() {
        return 6;
    }

    /**
     * The mark is drawn unless the day is selected and onDrawSelected drew nothing; the text is
     * always drawn.
     */
    @Override
    void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawn = isSelected && onDrawSelected(canvas, calendar, x, y, hasScheme);
        if (hasScheme && (drawn || !isSelected)) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** Draws the selected day; returns whether it drew. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
