/*
 * Tests of LogShowFragment, the log calendar where a tapped day can be set as a period's start or
 * end. open seeds a returning user's cycle and starts FragmentHostActivity with the "log" extra,
 * the host the settings row also uses. mark reads the scheme the calendar view keeps per day in
 * its private mSchemes map. The tests check how elapsed cycles become HistogramBean rows, how the
 * buttons move lastDate and nowPeriodLength, how a stored cycle is closed, and the cycle-day text
 * shown for later days.
 */
package com.melnelin.qcf.mjhz.fragment;

import static com.haibin.calendarview.CalendarTaps.tapDay;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.haibin.calendarview.Calendar;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.FragmentHostActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class LogShowFragmentTest {

    private static String day(int fromToday) {
        return DateUtil.addDays(DateUtil.today(), fromToday);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A returning user's log calendar, started as the settings row starts it. */
    private static LogShowFragment open(int lastDateDaysAgo, int cycle, int period) {
        PrefsHelper.putString("lastDate", day(-lastDateDaysAgo));
        PrefsHelper.putInt("cycleLength", cycle);
        PrefsHelper.putInt("periodLength", period);
        // The open cycle's period starts at the usual length, so only the buttons under test
        // change it.
        PrefsHelper.putInt("nowPeriodLength", period);
        PrefsHelper.putBoolean("isNotFirstInto", true);
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class).putExtra("log", true)).setup().get();
        idle();
        return (LogShowFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_host_content);
    }

    private static String mark(LogShowFragment log, int fromToday) {
        Map<String, Calendar> marks = ReflectionHelpers.getField(log.mCalendarView, "mSchemes");
        Calendar mark = marks.get(day(fromToday).replace("-", ""));
        return mark == null ? "" : mark.getScheme();
    }

    @Test
    public void theLogCalendarMarksAPeriodEnd() {
        LogShowFragment log = (LogShowFragment) HomeFragmentTest.openFromSettings(R.id.rl_setting_log_calendar);
        // the open cycle is moved on by one cycle: it started 2 days ago
        assertEquals(2, DateUtil.daysSince(PrefsHelper.getString("lastDate", "")));

        // The tap offset counts from today. With the cycle started 2 days ago, offset 2 is cycle
        // day 5. Ending the period there leaves 4 days, so the tapped day is no longer a period
        // day.
        tapDay(log.mCalendarView, 2);
        log.btn_period_remove.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, PrefsHelper.getInt("nowPeriodLength", 0));
        assertEquals(DateUtil.toDotSeparated(log.selectedDate), log.tv_home_day.getText().toString());
    }

    /** Three whole cycles went by: each is stored, and the older ones stay marked. */
    @Test
    public void everyElapsedCycleIsRecordedAndMarked() {
        // 90 days with a 28-day cycle gives three elapsed cycles, starting 90, 62 and 34 days ago,
        // and lastDate moves to 90 - 84 = 6 days ago.
        LogShowFragment log = open(90, 28, 5);
        assertEquals(day(-6), PrefsHelper.getString("lastDate", ""));
        List<String> months = new ArrayList<>();
        for (HistogramBean bean : DataSupport.findAll(HistogramBean.class)) {
            months.add(bean.getMonth());
        }
        assertEquals(Arrays.asList(day(-90), day(-62), day(-34)), months);
        assertEquals("0", mark(log, -90));
        // Offset -53 is day 10 of the cycle that began 62 days ago.
        assertEquals("1", mark(log, -53));

        // Tapping a day 40 days ahead must not clear the marks of the older stored cycles.
        tapDay(log.mCalendarView, 40);
        assertEquals("0", mark(log, -90));
        assertEquals("1", mark(log, -53));
    }

    /** A period start inside the newest stored cycle closes that cycle there. */
    @Test
    public void aPeriodStartInTheNewestStoredCycleEndsIt() {
        // Two stored 28-day cycles start 58 and 30 days ago. The newest one ends where the open
        // cycle begins, 2 days ago.
        for (int start : new int[]{-58, -30}) {
            HistogramBean bean = new HistogramBean();
            bean.setMonth(day(start));
            bean.setCycle(28);
            bean.setPeriod(5);
            bean.setCycleNum(4);
            bean.setOvulationFirstDay(day(start + 9));
            bean.save();
        }
        LogShowFragment log = open(2, 28, 5);
        // Offset -8 is day 23 of the cycle that began 30 days ago. Starting a period there moves
        // lastDate to 8 days ago and shortens that stored cycle to 30 - 8 = 22 days.
        tapDay(log.mCalendarView, -8);
        log.btn_period_get.performClick();
        idle();
        assertEquals(8, DateUtil.daysSince(PrefsHelper.getString("lastDate", "")));
        assertEquals(22, DataSupport.where("month=?", day(-30)).find(HistogramBean.class).get(0).getCycle());
    }

    /** Days of later cycles are counted with the usual period, whatever the open one's length. */
    @Test
    public void projectedDaysShowTheirCycleDay() {
        LogShowFragment log = open(2, 22, 5);
        // Today is cycle day 3. Ending the period there leaves nowPeriodLength at 2.
        tapDay(log.mCalendarView, 0);
        log.btn_period_remove.performClick();
        idle();
        assertEquals(2, PrefsHelper.getInt("nowPeriodLength", 0));

        // The next 22-day cycle starts 20 days from today, so offset 27 is its day 8 and offset 35
        // its day 16.
        tapDay(log.mCalendarView, 27);
        assertEquals("Cycle: day 8    Pregnancy：High", log.tv_top_content.getText().toString());
        tapDay(log.mCalendarView, 35);
        assertEquals("Cycle: day 16    Pregnancy：Medium", log.tv_top_content.getText().toString());
    }
}
