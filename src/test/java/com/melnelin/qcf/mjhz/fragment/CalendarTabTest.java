/*
 * Checks the calendar tab of the home screen. The HomeTabTest helpers `day`, `mark`, `tap` and
 * `text` build the screen and read each day's mark by its offset from today. `enter` first saves a
 * record for today, then seeds a cycle and switches to the tab. The tests compare marks for the
 * current cycle, predicted cycles and stored `HistogramBean` cycles. They also cover today's
 * chance and note, the record screen opened from today, the toast for days before the first
 * record, and the paywall behind the locked dates.
 */
package com.melnelin.qcf.mjhz.fragment;

import static com.melnelin.qcf.mjhz.fragment.HomeTabTest.day;
import static com.melnelin.qcf.mjhz.fragment.HomeTabTest.mark;
import static com.melnelin.qcf.mjhz.fragment.HomeTabTest.tap;
import static com.melnelin.qcf.mjhz.fragment.HomeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarTaps;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.PrefsHelper;

/** The calendar tab, entered with a cycle 10 days old (28 / 5) and a record for today. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {

    /**
     * Kept so tests can reach the calendar fragment, colors and the activities it starts.
     */
    private HomeTwoActivity activity;

    private View enter(int lastDateDaysAgo, int cycle, int period) {
        // Today's record supplies the note checked in the today test.
        SymptomBean bean = new SymptomBean();
        bean.setDate(day(0));
        bean.setMood("Happy");
        bean.setNotes("slept well");
        bean.save();
        activity = HomeTabTest.enter(lastDateDaysAgo, cycle, period);
        View root = activity.getWindow().getDecorView();
        // Switching to the second tab creates the calendar fragment whose view is returned.
        tap(root, R.id.rl_main_two);
        return activity.calendarFragment.getView();
    }

    /**
     * Collects the marks for the inclusive range of day offsets from `from` to `to`.
     */
    private static List<String> marks(View tab, int from, int to) {
        List<String> out = new ArrayList<>();
        for (int d = from; d <= to; d++) {
            out.add(mark(tab, d));
        }
        return out;
    }

    @Test
    public void marksThisMonthAndPredictsNextMonthsPeriod() {
        View tab = enter(10, 28, 5);
        assertEquals(Arrays.asList("0-0", "0-1", "0-1", "0-1", "0-2"), marks(tab, -10, -6));
        assertEquals(Arrays.asList("1-0", "1-1", "1-2", "1-3", "1-4", "1-yy", "1-y", "1-y", "1-8", "1-x-"), marks(tab, -1, 8));
        tap(tab, R.id.iv_next_month);
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.MONTH, 1);
        assertEquals(next.get(java.util.Calendar.YEAR) + "年" + (next.get(java.util.Calendar.MONTH) + 1) + "月", text(tab, R.id.tv_month));
        // The last period began at offset -10 in a 28-day cycle, so the next one starts at +18;
        // adding 28 steps until a start falls in next month finds a predicted period start there.
        int start = 18;
        // The month is read from the middle field of the dash-separated date that `day` returns.
        while (Integer.parseInt(day(start).split("-")[1]) != next.get(java.util.Calendar.MONTH) + 1) {
            start += 28;
        }
        // A predicted start carries the same mark as the current cycle's first day at offset -10.
        assertEquals("0-0", mark(tab, start));
    }

    /** A cycle of 22 / 5 has an 8-day window right after the period; a stored cycle keeps its own. */
    @Test
    public void marksShortWindowsAndStoredCycles() {
        // A stored cycle of 30 / 4 starting at offset -40 marks four period days, then one
        // unmarked day, then its window from its own ovulation day at -35.
        HistogramBean old = new HistogramBean();
        old.setMonth(day(-40));
        old.setCycle(30);
        old.setPeriod(4);
        old.setCycleNum(4);
        old.setOvulationFirstDay(day(-35));
        old.save();
        View tab = enter(10, 22, 5);
        assertEquals(Arrays.asList("0-0", "0-1", "0-1", "0-2", "", "1-0"), marks(tab, -40, -35));
        assertEquals(Arrays.asList("1-0", "1-1", "1-2", "1-3", "1-yy", "1-y", "1-y", "1-x-", ""), marks(tab, -5, 3));
    }

    /** A 5-day current period before 20 / 12 cycles, whose gaps hold no window, still opens. */
    @Test
    public void aShortCurrentPeriodBeforeShortGapsStillOpens() {
        // The first-entry flag and a 5-day current period are stored before the tab is built.
        PrefsHelper.putBoolean("isNotFirstInto", true);
        PrefsHelper.putInt("nowPeriodLength", 5);
        View tab = enter(8, 20, 12);
        // The next cycle starts at -8 + 20 = 12, and it is still marked as a period start.
        assertEquals("0-0", mark(tab, 12));
    }

    /** The last day of a later cycle is a normal day, not a period day. */
    @Test
    public void aLaterCyclesLastDayIsANormalDay() {
        View tab = enter(10, 28, 5);
        // Cycles begin at offsets -10, 18 and 46, so 45 is the last day of the cycle starting at
        // 18.
        CalendarTaps.tapDay(tab.findViewById(R.id.calendarView), 45);
        assertEquals(activity.getColor(R.color.home_text_normal), ((TextView) tab.findViewById(R.id.tv_estimated)).getCurrentTextColor());
    }

    /** The last day of a stored 22 / 5 cycle is normal day 9 on the share card. */
    @Test
    public void aStoredCyclesLastDayCountsFromItsOwnStart() {
        // Two stored 22 / 5 cycles start at -54 and -32, so -33 is the last day of the first one
        // (-54 + 21).
        for (int start : new int[]{-54, -32}) {
            HistogramBean bean = new HistogramBean();
            bean.setMonth(day(start));
            bean.setCycle(22);
            bean.setPeriod(5);
            bean.setCycleNum(3);
            bean.setOvulationFirstDay(day(start + 5));
            bean.save();
        }
        View tab = enter(10, 28, 5);
        CalendarTaps.tapDay(tab.findViewById(R.id.calendarView), -33);
        tap(tab, R.id.tv_share);
        assertEquals("Normal    day 9", text(activity.getWindow().getDecorView(), R.id.tv_adapter_title_day));
    }

    @Test
    public void todayShowsItsChanceAndRecordAndOpensTheRecordScreen() {
        View tab = enter(10, 28, 5);
        tap(tab, R.id.iv_today);
        // For today, day 11 of this cycle, the chance text is "?  %" and the level is "High".
        assertEquals("?  %", text(tab, R.id.tv_todays_pregnancy));
        assertEquals("High", text(tab, R.id.tv_frequency_of_pregnancy_two));
        assertEquals("slept well", text(tab, R.id.tv_note));
        tap(tab, R.id.hsv_record);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day(0), next.getStringExtra("selectDate"));
        // Opening the record from today stores `isPeriod` false, since today falls outside the
        // 5-day period.
        assertEquals(false, PrefsHelper.getBoolean("isPeriod", true));
    }

    @Test
    public void dayBeforeTheFirstRecordIsRefusedWithAToast() {
        View tab = enter(10, 28, 5);
        // tapDay scrolls there first, which selects the day too: one toast each
        CalendarTaps.tapDay(tab.findViewById(R.id.calendarView), -12);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No records started!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeUserGetsThePaywallFromTheLockedDates() {
        View tab = enter(10, 28, 5);
        // A free user who taps the locked-dates icon gets the paywall with its buy button.
        tap(tab, R.id.iv_open_pro_calendar);
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.tv_open_now));
    }
}
