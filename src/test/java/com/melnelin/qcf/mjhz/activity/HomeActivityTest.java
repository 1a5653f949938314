/*
 * Robolectric tests of the home screen of a cycle tracker. Each test seeds a cycle in preferences
 * and a last period start date, builds HomeActivity, then drives it with calendar taps and button
 * clicks. Assertions read the top texts, the scheme marks that both calendar views hold, the
 * HistogramBean rows LitePal stores for closed cycles, and preferences such as lastDate and
 * nowPeriodLength. Helpers move the paused main looper's clock after setup and after each click,
 * so posted work has run before any assertion. Two tests also check that coming back from the
 * background starts SplashAdActivity and that a rotation does not.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.haibin.calendarview.CalendarTaps.tapDay;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.dialog.TipDialog;
import app.prefs.PrefsHelper;
import app.util.DateUtil;
import app.util.StartupUtil;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Runs before every test, so each screen starts from a 28-day cycle with a 5-day period; tests
     * that need other lengths overwrite these after it and before building the activity.
     */
    @Before
    public void cycle() {
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
    }

    /** The home screen for a user whose last period started {@code daysAgo} days ago. */
    private static HomeActivity home(int daysAgo) {
        // lastDate must be stored before the activity is built, since setup already reads it and
        // may roll it forward by whole cycles, as homeShowsTodaysPhaseAndDay shows.
        PrefsHelper.putString("lastDate", DateUtil.addDays(DateUtil.today(), -daysAgo));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets work the activity posted during setup run before the caller asserts.
        idle(1);
        return home;
    }

    private static void idle(int seconds) {
        // Advances the looper's fake clock and runs every task due within that span; the wall
        // clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Clicks and lets ButterKnife's click debounce pass, which would otherwise swallow later clicks. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1);
    }

    private static String text(Activity activity, int id) {
        // A view with this id that is not a TextView throws ClassCastException here.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aQuickReturnPassesTheSecondSplashIntoHome() {
        PreferenceUtil.put("app_version", "1.0");
        PrefsHelper.putString("lastDate", DateUtil.today());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Drains the start made during setup, so the read after the restart sees only what the
        // return itself launched.
        shadowOf(home).getNextStartedActivity();
        // Stopping and then restarting the same instance plays a trip to the background and back.
        controller.pause().stop();
        controller.restart().start();
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        // StartupUtil reports a quick start once the return has launched the splash.
        assertTrue(StartupUtil.isQuickStart());

        SplashAdActivity splashAd = Robolectric.buildActivity(SplashAdActivity.class, splash).setup().get();
        // Two seconds let the splash's delayed forward run; it then starts HomeActivity and
        // finishes itself.
        idle(2);
        assertEquals(HomeActivity.class.getName(), shadowOf(splashAd).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splashAd.isFinishing());
    }

    @Test
    public void aRotationIsNoReturnAndOpensNoSecondSplash() {
        PreferenceUtil.put("app_version", "1.0");
        PrefsHelper.putString("lastDate", DateUtil.today());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Drains the setup start, so the null check below concerns only the rotation.
        shadowOf(controller.get()).getNextStartedActivity();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity, so controller.get() returns the new instance
        // from here on.
        controller.configurationChange(landscape);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // a later return from the background still counts as one
        controller.pause().stop();
        controller.restart().start();
        assertEquals(SplashAdActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTodaysPhaseAndDay() {
        HomeActivity home = home(30);
        // 30 days with a 28-day cycle: the entry moves lastDate to 2 days ago, so today is day 3
        assertEquals(2, DateUtil.daysSince(PrefsHelper.getString("lastDate", "")));
        // Day 3 falls within the 5-day period, hence the phase "Period".
        assertEquals("Period", text(home, R.id.tv_top_day_one));
        assertEquals("Day 3", text(home, R.id.tv_top_day_two));
        assertEquals("Cycle: day 3", text(home, R.id.tv_top_content));
    }

    @Test
    public void theLastDayOfACycleStaysANormalDayOnARefresh() {
        HomeActivity home = home(30);
        // the next cycle ends 53 days from today
        tapDay(home.mCalendarView, 53);
        // Result code 102 is the refresh this test plays; the tapped day must keep its "Normal"
        // phase after it.
        home.onActivityResult(0, 102, null);
        assertEquals("Normal", text(home, R.id.tv_top_day_one));
        assertEquals("Day 9", text(home, R.id.tv_top_day_two));
    }

    /** A normal day of a later 22 / 5 cycle shows its own cycle day. */
    @Test
    public void aLaterCyclesNormalDayShowsItsCycleDay() {
        // Overwrites the @Before cycle length before home() builds the screen.
        PrefsHelper.putInt("cycleLength", 22);
        HomeActivity home = home(2);
        // With lastDate 2 days ago and 22-day cycles, starts fall at -2, 20 and 42; day 35 is 15
        // days after the start at 20, so it is cycle day 16.
        tapDay(home.mCalendarView, 35);
        assertEquals("Cycle: day 16", text(home, R.id.tv_top_content));
    }

    /** Both calendars mark the period days "0" and the fertile window (cycle days 10 to 19) "1". */
    @Test
    public void theCalendarsMarkThePeriodAndTheFertileDays() {
        HomeActivity home = home(20);
        for (CalendarView calendar : new CalendarView[]{home.mCalendarView, home.calendarView}) {
            // mSchemes is read by reflection; its keys are dates with the dashes removed, built
            // the same way below.
            Map<String, Calendar> marks = ReflectionHelpers.getField(calendar, "mSchemes");
            StringBuilder days = new StringBuilder();
            // d runs from -21 to 0, one character per day. lastDate is 20 days ago, so day -21 is
            // unmarked, days -20 to -16 are the five period days, -15 to -12 are plain, -11 to -2
            // are cycle days 10 to 19, and the last two days are plain.
            for (int d = -21; d <= 0; d++) {
                Calendar mark = marks.get(DateUtil.addDays(DateUtil.today(), d).replace("-", ""));
                days.append(mark == null ? "." : mark.getScheme());
            }
            assertEquals(".00000....1111111111..", days.toString());
        }
    }

    @Test
    public void markingTodayAsAPeriodStartClosesTheCycle() {
        HomeActivity home = home(20);
        // No day is tapped; the asserts below show the click takes today as the new start.
        click(home, R.id.btn_period_get);
        List<HistogramBean> cycles = DataSupport.findAll(HistogramBean.class);
        assertEquals(1, cycles.size());
        // The closed cycle starts 20 days ago and runs 20 days up to the new start, keeping the
        // 5-day period.
        assertEquals(20, DateUtil.daysSince(cycles.get(0).getMonth()));
        assertEquals(20, cycles.get(0).getCycle());
        assertEquals(5, cycles.get(0).getPeriod());
        assertEquals(0, DateUtil.daysSince(PrefsHelper.getString("lastDate", "")));
    }

    @Test
    public void aStartTooSoonAfterTheLastOneOnlyShowsTheTip() {
        HomeActivity home = home(30);
        String lastDate = PrefsHelper.getString("lastDate", "");
        tapDay(home.mCalendarView, 3); // lastDate + 5
        click(home, R.id.btn_period_get);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The refusal leaves both the table and lastDate untouched.
        assertEquals(0, DataSupport.findAll(HistogramBean.class).size());
        assertEquals(lastDate, PrefsHelper.getString("lastDate", ""));
    }

    @Test
    public void tappingADayOpensItsRecord() {
        HomeActivity home = home(30);
        // The first tap selects today; a second tap on the already selected day opens its record.
        tapDay(home.mCalendarView, 0);
        tapDay(home.mCalendarView, 0);
        Intent record = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(home.selectedDate, record.getStringExtra("selectDate"));
        assertEquals(0, DateUtil.daysSince(record.getStringExtra("selectDate")));
        // isPeriod is set because today is day 3 of the 5-day period.
        assertTrue(PrefsHelper.getBoolean("isPeriod", false));
    }

    /** A closed cycle that started {@code daysAgo} days ago: 28 days with a 5-day period. */
    private static void storedCycle(int daysAgo) {
        HistogramBean cycle = new HistogramBean();
        cycle.setMonth(DateUtil.addDays(DateUtil.today(), -daysAgo));
        cycle.setCycle(28);
        cycle.setPeriod(5);
        cycle.setCycleNum(4);
        // The ovulation start is the start plus 9 days, cycle day 10, which is the first fertile
        // day in the marks test above.
        cycle.setOvulationFirstDay(DateUtil.addDays(cycle.getMonth(), 9));
        cycle.save();
    }

    @Test
    public void aStartBeforeTheCurrentPeriodClosesTheStoredCycleThere() {
        // The stored cycle runs from 40 to 13 days ago, just before the current start 12 days ago.
        storedCycle(40);
        HomeActivity home = home(12);
        tapDay(home.mCalendarView, -30); // 10 days after the stored start: too soon
        click(home, R.id.btn_period_get);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals(28, DataSupport.findAll(HistogramBean.class).get(0).getCycle());

        // 18 days after the stored start: the stored cycle shrinks from 28 to 18 days and lastDate
        // moves back to this day, 22 days ago.
        tapDay(home.mCalendarView, -22); // day 19 of the stored cycle, a fertile day until now
        click(home, R.id.btn_period_get);
        HistogramBean cycle = DataSupport.findAll(HistogramBean.class).get(0);
        assertEquals(18, cycle.getCycle());
        assertEquals(22, DateUtil.daysSince(PrefsHelper.getString("lastDate", "")));
        assertEquals("1 %", text(home, R.id.tv_todays_pregnancy));
    }

    /** A start in an older stored cycle moves the next one's start back, and its fertile days stay. */
    @Test
    public void aStartInAnOlderCycleMovesTheNextOneBack() {
        // Below, index 0 is read as the older row (70 days ago) and index 1 as the newer one (42
        // days ago); the current start is 14 days ago.
        storedCycle(70);
        storedCycle(42);
        HomeActivity home = home(14);
        // 45 days ago is 25 days into the older cycle. The newer row's start moves there, which
        // lengthens it by 3 days to 31 and still ends it just before the current start (-45 + 31 =
        // -14), while its ovulation start stays at 42 - 9 = 33 days ago.
        tapDay(home.mCalendarView, -45);
        click(home, R.id.btn_period_get);
        HistogramBean moved = DataSupport.findAll(HistogramBean.class).get(1);
        assertEquals(45, DateUtil.daysSince(moved.getMonth()));
        assertEquals(31, moved.getCycle());
        assertEquals(33, DateUtil.daysSince(moved.getOvulationFirstDay()));
    }

    /** A cycle only 8 days longer than its period has no fertile days. */
    @Test
    public void aCycleWithNoFertileDaysOpensWithNoChance() {
        PrefsHelper.putInt("cycleLength", 20);
        PrefsHelper.putInt("periodLength", 12);
        PrefsHelper.putInt("nowPeriodLength", 12);
        HomeActivity home = home(2);
        assertEquals("0 %", text(home, R.id.tv_pregnancy_up_to));
        assertEquals("", text(home, R.id.tv_next_ovulation_period));
    }

    @Test
    public void thePeriodEndsWithin15DaysOfItsStart() {
        // An end is checked against the start of the cycle that holds the tapped day: 12 days
        // after is accepted and 16 is refused with the tip, and a day in the stored cycle changes
        // that row's period instead of nowPeriodLength.
        storedCycle(40);
        HomeActivity home = home(12);
        tapDay(home.mCalendarView, 0); // 12 days after the start: ends the period there
        click(home, R.id.btn_period_remove);
        assertEquals(12, PrefsHelper.getInt("nowPeriodLength", 0));

        tapDay(home.mCalendarView, 4); // 16 days after the start: too late
        click(home, R.id.btn_period_remove);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals(12, PrefsHelper.getInt("nowPeriodLength", 0));

        tapDay(home.mCalendarView, -37); // 3 days into the stored cycle
        click(home, R.id.btn_period_remove);
        assertEquals(3, DataSupport.findAll(HistogramBean.class).get(0).getPeriod());

        click(home, R.id.btn_period_remove); // now the day right after the stored period
        assertTrue(home.adLayer.isShow());
    }
}
