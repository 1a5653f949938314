/*
 * Taps a calendar day through real touch events rather than by calling selection code. tapDay
 * converts an offset from today into a year-month-day, scrolls the calendar there and lets the
 * main looper run. tapShownDay finds the pager page now in view and works out the day's cell in
 * the grid. It then dispatches a down and an up at that cell's centre and lets the looper run
 * again.
 */
package com.haibin.calendarview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import app.util.DateUtil;

/** Shows a day's month on a CalendarView and taps the day there, as a finger would. */
public final class CalendarTaps {

    private CalendarTaps() {
    }

    public static void tapDay(CalendarView calendar, int daysFromToday) {
        // The date text is split on '-' into year, month and day.
        String[] date = DateUtil.addDays(DateUtil.today(), daysFromToday).split("-");
        int year = Integer.parseInt(date[0]), month = Integer.parseInt(date[1]), day = Integer.parseInt(date[2]);
        calendar.scrollToCalendar(year, month, day);
        idle();
        tapShownDay(calendar, daysFromToday);
    }

    /** Taps the day on the page shown now (the month's, or the week strip's), with no scroll to it first. */
    public static void tapShownDay(CalendarView calendar, int daysFromToday) {
        String[] date = DateUtil.addDays(DateUtil.today(), daysFromToday).split("-");
        int year = Integer.parseInt(date[0]), month = Integer.parseInt(date[1]), day = Integer.parseInt(date[2]);
        // The week strip counts as shown when the month pager is not visible.
        boolean week = calendar.mMonthPager.getVisibility() != View.VISIBLE;
        ViewPager pager = week ? calendar.mWeekPager : calendar.mMonthPager;
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page in view is the child whose left edge equals the pager's scroll.
            if (child.getLeft() == pager.getScrollX()) {
                page = child;
            }
        }
        // In the week strip the cell is the column getWeek gives for the day. In the month grid it
        // counts from the first day's column, e.g. a first in column 3 and day 10 give cell 12.
        int cell = week ? Calendar.of(year, month, day).getWeek() : Calendar.of(year, month, 1).getWeek() + day - 1;
        // Cell 12 gives column 5 and row 1; the month grid is split into 6 rows and the week strip
        // into 1.
        float x = (cell % 7 + 0.5f) * page.getWidth() / 7, y = (cell / 7 + 0.5f) * page.getHeight() / (week ? 1 : 6);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() {
        // Runs main-thread tasks due within one second of simulated time, so scrolls and click
        // handlers complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
