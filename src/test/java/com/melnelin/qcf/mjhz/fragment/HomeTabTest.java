/*
 * Robolectric tests of HomeTwoActivity's home tab (HomeTwoFragment). The tab turns the stored
 * lastDate, cycleLength and periodLength into today's cycle day, phase, pregnancy chance and
 * calendar marks. enter writes those prefs, clears the shared tap guard, starts the activity and
 * drains the main looper. text and mark then read a view's text, or the scheme the calendar view
 * keeps for a day in its private mSchemes map. Other tests cover the rollover of elapsed cycles,
 * records and My status results, the paywall and PRO predictions, and saving the status card.
 */
package com.melnelin.qcf.mjhz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarTaps;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import app.prefs.PrefsHelper;
import app.util.DateUtil;
import ui.dialog.BaseMvpFragment;

/** The home tab of HomeTwoActivity, entered with a stored cycle; dates are counted from today. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * All expected dates are built from today through DateUtil, so the tests hold on whatever day
     * they run.
     */
    static String day(int fromToday) {
        return DateUtil.addDays(DateUtil.today(), fromToday);
    }

    static HomeTwoActivity enter(int lastDateDaysAgo, int cycle, int period) {
        PrefsHelper.putString("lastDate", day(-lastDateDaysAgo));
        PrefsHelper.putInt("cycleLength", cycle);
        PrefsHelper.putInt("periodLength", period);
        // lastClickTime is a static tap guard. Zeroing it lets the first click in this test
        // register even if an earlier test clicked moments ago.
        BaseMvpFragment.lastClickTime = 0;
        HomeTwoActivity activity = Robolectric.buildActivity(HomeTwoActivity.class).setup().get();
        // idle runs every task already due without moving the clock, so the layout and the first
        // computation have finished before any reads.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The scheme the calendar marks a day with ("" when unmarked). */
    static String mark(View root, int fromToday) {
        // mSchemes is keyed by the day's date with its dashes removed, which the next line builds.
        Map<String, Calendar> marks = ReflectionHelpers.getField(root.findViewById(R.id.calendarView), "mSchemes");
        Calendar mark = marks.get(day(fromToday).replace("-", ""));
        return mark == null ? "" : mark.getScheme();
    }

    static void tap(View root, int id) {
        BaseMvpFragment.lastClickTime = 0;
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTodaysCycleDayPhaseAndMarks() {
        View home = enter(10, 28, 5).getWindow().getDecorView();
        // lastDate 10 days back makes today cycle day 11. With a 28-day cycle and a 5-day period,
        // that day falls in the fertile window, so the phase reads Ovulation and the chance High.
        assertEquals("Cycle: day 11", text(home, R.id.tv_top_content));
        assertEquals("Ovulation", text(home, R.id.tv_top_day_one));
        assertEquals("High", text(home, R.id.tv_frequency_of_pregnancy));
        // Offsets map to cycle days: -10 is day 1, -6 is day 5, -1 is day 10, 8 is day 19 and 9 is
        // day 20. These checks fix the first and last marked days of the period and of the ten-day
        // window after it.
        assertEquals("0-0", mark(home, -10));
        assertEquals("0-2", mark(home, -6));
        assertEquals("1-0", mark(home, -1));
        assertEquals("1-x-", mark(home, 8));
        assertEquals("", mark(home, 9));
    }

    @Test
    public void entryRollsLastDateForwardPastElapsedCycles() {
        View home = enter(60, 28, 5).getWindow().getDecorView();
        // 60 days with a 28-day cycle means two cycles have passed. lastDate moves to 60 - 56 = 4
        // days ago, making today day 5, the last period day.
        assertEquals(day(-4), PrefsHelper.getString("lastDate", null));
        assertEquals("Cycle: day 5", text(home, R.id.tv_top_content));
        assertEquals("Period", text(home, R.id.tv_top_day_one));
    }

    @Test
    public void todaysRecordIsListedAndOpensRecordScreen() {
        SymptomBean bean = new SymptomBean();
        bean.setDate(day(0));
        bean.setMood("Happy");
        bean.setNotes("slept well");
        bean.save();
        HomeTwoActivity activity = enter(10, 28, 5);
        View home = activity.getWindow().getDecorView();
        assertEquals("slept well", text(home, R.id.tv_note));
        // Today is cycle day 11, outside the 5-day period. Opening the record screen therefore
        // stores isPeriod as false, and passes today as both the extra and the selectDate pref.
        tap(home, R.id.hsv_status);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day(0), next.getStringExtra("selectDate"));
        assertEquals(day(0), PrefsHelper.getString("selectDate", null));
        assertEquals(false, PrefsHelper.getBoolean("isPeriod", true));
    }

    /** The last day of a later cycle is a normal day, not a period day. */
    @Test
    public void aLaterCyclesLastDayIsANormalDay() {
        HomeTwoFragment home = enter(10, 28, 5).homeFragment;
        String[] last = day(45).split("-");
        // Day 45 is cycle day 56, the last day of the next cycle (days 29 to 56). Scrolling there
        // must colour the estimate text as a normal day.
        home.calendarView.scrollToCalendar(Integer.parseInt(last[0]), Integer.parseInt(last[1]), Integer.parseInt(last[2]));
        assertEquals(home.requireContext().getColor(R.color.home_text_normal), ((TextView) home.getView().findViewById(R.id.tv_estimated)).getCurrentTextColor());
    }

    /** A tap on a day of the week strip selects it, as a scroll to it does. */
    @Test
    public void tappingADayShowsIt() {
        HomeTwoFragment home = enter(10, 28, 5).homeFragment;
        // another day of this week: yesterday, or tomorrow on a Sunday
        String[] other = day(LocalDate.now().getDayOfWeek() == DayOfWeek.SUNDAY ? 1 : -1).split("-");
        home.calendarView.scrollToCalendar(Integer.parseInt(other[0]), Integer.parseInt(other[1]), Integer.parseInt(other[2]));
        CalendarTaps.tapShownDay(home.calendarView, 0);
        // After scrolling away, the tap must bring the header back to today's date with dots in
        // place of dashes.
        assertEquals(day(0).replace("-", "."), text(home.getView(), R.id.tv_home_day));
    }

    @Test
    public void freeUserSeesQuestionMarksAndThePaywall() {
        View home = enter(10, 28, 5).getWindow().getDecorView();
        // A free user's conceive text shows question marks in place of a day count, and the PRO
        // icon opens the paywall dialog, found by its open-now button.
        assertTrue(text(home, R.id.tv_conceive).contains("?日"));
        tap(home, R.id.iv_open_pro);
        assertNotNull(home.findViewById(R.id.tv_open_now));
    }

    /** The ad never shows, so each try ends at the loader's 6-second timeout and no reward time is given. */
    @Test
    public void aRewardVideoThatNeverShowsGrantsNothingOnAnyTry() {
        HomeTwoFragment home = enter(10, 28, 5).homeFragment;
        for (int i = 0; i < 2; i++) {
            // Each try waits seven seconds, past the loader's six-second timeout. Each try
            // therefore shows its own failure toast, giving a count of 2, and proTime stays unset.
            home.cbv_estimated.rtl_unlock.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertEquals("加载失败，请重试！", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, PrefsHelper.getLong("proTime", 0));
        assertEquals(View.VISIBLE, home.cbv_estimated.rtl_unlock.getVisibility());
    }

    @Test
    public void paidUserSavesTheStatusCardAsPng() {
        PrefsHelper.putBoolean("isPro", true);
        // PRO plus both storage permissions let the share sheet's album row save at once, with no
        // permission prompt or paywall in the way.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        View home = enter(10, 28, 5).getWindow().getDecorView();
        tap(home, R.id.iv_home_share);
        tap(home, R.id.rl_album);
        // Exactly one file must appear in the external Pictures folder, and it must be a non-empty
        // PNG.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    /** Phase by the gap after the period: a 10-day window (gap > 19), or one right after the period (gap 10..19). */
    @Test
    public void phaseFollowsTheGapAfterThePeriod() {
        // The first number is the days since lastDate, so the cycle day is that number plus one.
        // For 28/5 the gap is 23, so the window covers days 10 to 19: day 1 reads Period, day 9
        // Normal, day 10 Ovulation, day 20 Normal. For 22/5 the gap is 17: day 6 reads Ovulation
        // and day 14 Normal.
        Object[][] cases = {
                {0, 28, 5, "Period"}, {8, 28, 5, "Normal"}, {9, 28, 5, "Ovulation"}, {19, 28, 5, "Normal"},
                {5, 22, 5, "Ovulation"}, {13, 22, 5, "Normal"}};
        for (Object[] c : cases) {
            // Reset before each round, so every entry starts from the same first-entry state
            // rather than one left by the previous round.
            PrefsHelper.putBoolean("isNotFirstInto", false);
            View home = enter((int) c[0], (int) c[1], (int) c[2]).getWindow().getDecorView();
            assertEquals("day " + c[0] + " of " + c[1] + "/" + c[2], c[3], text(home, R.id.tv_top_day_one));
        }
    }

    /** Nine days or fewer after the period leave no fertile window: both tabs mark the periods only. */
    @Test
    public void aShortGapMarksOnlyThePeriods() {
        // Cycle 20 with period 12 leaves a gap of 8, so no window is marked. Today, cycle day 11,
        // is still in the period.
        HomeTwoActivity activity = enter(10, 20, 12);
        View root = activity.getWindow().getDecorView();
        // a swipe to next month and back recomputes today
        ViewPager months = ReflectionHelpers.getField(root.findViewById(R.id.calendarView), "mMonthPager");
        months.setCurrentItem(months.getCurrentItem() + 1);
        months.setCurrentItem(months.getCurrentItem() - 1);
        assertEquals("Period", text(root, R.id.tv_top_day_one));
        // rl_main_two switches to the calendar tab. There, offset 1 is day 12 (the last period
        // day), offset 2 is day 13 (unmarked) and offset 10 is the next cycle's day 1.
        tap(root, R.id.rl_main_two);
        View tab = activity.calendarFragment.getView();
        assertEquals("0-2", mark(tab, 1));
        assertEquals("", mark(tab, 2));
        assertEquals("0-0", mark(tab, 10));
    }

    /** The current period ended after 5 days, so its gap is 15, while later cycles keep a gap of 8. */
    @Test
    public void aShortCurrentPeriodBeforeShortGapsStillLoads() {
        PrefsHelper.putBoolean("isNotFirstInto", true);
        PrefsHelper.putInt("nowPeriodLength", 5);
        // The current period lasts 5 days, so the gap is 20 - 5 = 15 and the window opens right
        // after it. Today, cycle day 9, reads Ovulation. Offset 12 is day 21, the next cycle's day
        // 1, which loads once the pager shows the next month.
        View home = enter(8, 20, 12).getWindow().getDecorView();
        assertEquals("Ovulation", text(home, R.id.tv_top_day_one));
        ViewPager months = ReflectionHelpers.getField(home.findViewById(R.id.calendarView), "mMonthPager");
        months.setCurrentItem(months.getCurrentItem() + 1);
        assertEquals("0-0", mark(home, 12));
    }

    /** A period day's flow stays stored when My status hands back its result. */
    @Test
    public void aPeriodDaysFlowSurvivesAReturnFromMyStatus() {
        // lastDate one day back makes today cycle day 2, a period day, so the record saved for the
        // selected date is a period record with a flow.
        HomeTwoActivity activity = enter(1, 28, 5);
        SymptomBean bean = new SymptomBean();
        bean.setDate(activity.homeFragment.selectedDate);
        bean.setPeriod(true);
        bean.setFlow("Medium");
        bean.save();
        View root = activity.getWindow().getDecorView();
        tap(root, R.id.rl_main_setting);
        tap(root, R.id.rl_setting_my_status);
        // The activity receives the My status result as the settings row would. Handling it must
        // not overwrite the stored flow.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 101, null);
        assertEquals("Medium", DataSupport.findAll(SymptomBean.class).get(0).getFlow());
    }

    /** My status, opened from the settings tab, hands back its change, and the home tab recomputes. */
    @Test
    public void aLongerCycleSetInMyStatusMovesTheHomePrediction() {
        HomeTwoActivity activity = enter(10, 28, 5);
        View root = activity.getWindow().getDecorView();
        tap(root, R.id.rl_main_setting);
        tap(root, R.id.rl_setting_my_status);
        // The new length is written while My status is open, as that screen would. With 28 days,
        // today (day 11) reads Ovulation; with 32 it must read Normal once the home tab is shown
        // again.
        PrefsHelper.putInt("cycleLength", 32);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 101, null);
        tap(root, R.id.rl_main_home);
        assertEquals("Normal", text(root, R.id.tv_top_day_one));
    }

    /** PRO sees the peak of the fertile window (window day 6, cycle day 15) and the due date 280 days after period day 2. */
    @Test
    public void predictsPeakDayAndDueDateForPro() {
        PrefsHelper.putBoolean("isPro", true);
        View home = enter(10, 28, 5).getWindow().getDecorView();
        // The percentage is parsed after " %" is dropped, and any value from 83 to 87 is accepted.
        int peak = Integer.parseInt(text(home, R.id.tv_percent).replace(" %", ""));
        assertTrue(peak >= 83 && peak <= 87);
        String[] peakDay = day(4).split("-");
        // day(4) is cycle day 15. The month is parsed so it loses any leading zero, while the day
        // is used as the string DateUtil writes.
        assertEquals(Integer.parseInt(peakDay[1]) + "月" + peakDay[2] + "日", text(home, R.id.tv_date));
        assertEquals(day(-9 + 280).replace("-", "."), text(home, R.id.tv_estimated));
    }
}
