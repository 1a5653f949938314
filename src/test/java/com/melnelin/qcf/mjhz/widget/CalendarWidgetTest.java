package com.melnelin.qcf.mjhz.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetTest {

    /** SingleMonthView as the layout names it, noting what the calendar hands its hooks. */
    public static class RecordingMonthView extends SingleMonthView {
        static final List<String> drawn = new ArrayList<>();

        public RecordingMonthView(Context context) {
            super(context);
        }

        @Override
        public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            drawn.add("scheme " + calendar + " " + calendar.getScheme());
            super.onDrawScheme(canvas, calendar, x, y);
        }

        @Override
        public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            drawn.add("text " + calendar + (calendar.isCurrentMonth() ? "" : " other"));
            super.onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    public static class RecordingWeekView extends SingleWeekView {
        static final List<String> drawn = new ArrayList<>();

        public RecordingWeekView(Context context) {
            super(context);
        }

        @Override
        public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            drawn.add("scheme " + calendar + " " + calendar.getScheme());
            super.onDrawScheme(canvas, calendar, x);
        }
    }

    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final List<String> events = new ArrayList<>();
    private CalendarLayout layout;
    private CalendarView calendarView;

    @Before
    public void setUp() {
        RecordingMonthView.drawn.clear();
        RecordingWeekView.drawn.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        calendarView = new CalendarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.month_view, RecordingMonthView.class.getName())
                .addAttribute(R.attr.week_view, RecordingWeekView.class.getName()).build());
        layout = new CalendarLayout(activity, null);
        layout.addView(calendarView);
        activity.setContentView(layout);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                events.add("out " + calendar);
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                events.add("select " + calendar + " " + isClick + " " + calendar.getScheme());
            }
        });
        calendarView.setOnMonthChangeListener((year, month) -> events.add("month " + year + "-" + month));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String key(int day) {
        return String.format("%1$tY%1$tm%2$02d", today, day);
    }

    private static Calendar mark(String key, String scheme) {
        Calendar mark = new Calendar();
        mark.setYear(Integer.parseInt(key.substring(0, 4)));
        mark.setMonth(Integer.parseInt(key.substring(4, 6)));
        mark.setDay(Integer.parseInt(key.substring(6)));
        mark.setScheme(scheme);
        return mark;
    }

    /** Draws the page the pager shows. */
    private void drawShownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Taps the cell of this month's {@code day} as a finger would. */
    private void tap(int day) {
        java.util.Calendar first = (java.util.Calendar) today.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        View pager = calendarView.mMonthPager;
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float x = pager.getWidth() / 7f * (index % 7 + 0.5f);
        float y = at[1] + pager.getHeight() / 6f * (index / 7 + 0.5f);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void laysOutTheCurrentMonthAndDrawsItsMarks() {
        calendarView.setSchemeDate(Collections.singletonMap(key(15), mark(key(15), "0-0")));
        drawShownPage(calendarView.mMonthPager);

        List<String> days = RecordingMonthView.drawn;
        int length = today.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        assertTrue(days.contains("text " + key(1)) && days.contains("text " + key(length)));
        assertEquals(42, days.stream().filter(s -> s.startsWith("text")).count());
        assertEquals(42 - length, days.stream().filter(s -> s.endsWith("other")).count());
        assertTrue(days.contains("scheme " + key(15) + " 0-0"));
        assertEquals(1, days.stream().filter(s -> s.startsWith("scheme")).count());
    }

    @Test
    public void tappingADaySelectsIt() {
        calendarView.setSchemeDate(Collections.singletonMap(key(15), mark(key(15), "1-x-")));
        tap(15);
        assertEquals(Collections.singletonList("select " + key(15) + " true 1-x-"), events);
    }

    @Test
    public void scrollingToAnotherMonthReportsIt() {
        java.util.Calendar next = (java.util.Calendar) today.clone();
        next.add(java.util.Calendar.MONTH, 2);
        calendarView.scrollToCalendar(next.get(java.util.Calendar.YEAR), next.get(java.util.Calendar.MONTH) + 1, 3);
        assertEquals("month " + next.get(java.util.Calendar.YEAR) + "-" + (next.get(java.util.Calendar.MONTH) + 1), events.get(0));
        assertTrue(events.get(1).startsWith(String.format("select %1$tY%1$tm03 false", next)));
    }

    @Test
    public void refusesInterceptedDaysAndOnlyReportsDaysBeforeTheNotSelectDate() {
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return calendar.getDay() == 20;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
                events.add("intercepted " + calendar);
            }
        });
        calendarView.setNotSelectDate(String.format("%1$tY-%1$tm-10", today));
        tap(20);
        tap(9);
        tap(10);
        assertEquals(List.of("intercepted " + key(20), "select " + key(9) + " true ", "select " + key(10) + " true "), events);
    }

    @Test
    public void theShrunkCalendarShowsTheSelectedWeekThroughSingleWeekView() {
        calendarView.scrollToCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, 15);
        assertTrue(layout.shrink());
        java.util.Calendar fifteenth = (java.util.Calendar) today.clone();
        fifteenth.set(java.util.Calendar.DAY_OF_MONTH, 15);
        int sameWeek = fifteenth.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SATURDAY ? 14 : 16;
        calendarView.setSchemeDate(Collections.singletonMap(key(sameWeek), mark(key(sameWeek), "1-yy")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, calendarView.mMonthPager.getVisibility());
        drawShownPage(calendarView.mWeekPager);
        assertEquals(Collections.singletonList("scheme " + key(sameWeek) + " 1-yy"), RecordingWeekView.drawn);
    }
}
