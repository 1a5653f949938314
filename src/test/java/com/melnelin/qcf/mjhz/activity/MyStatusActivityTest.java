/*
 * Robolectric tests of the cycle settings screen. Each test opens it with a 28-day cycle, a 5-day
 * period and one date as both earliest period and lastDate, then picks a value in a bottom sheet
 * and confirms. Checks cover the stored preferences, the rewritten HistogramBean rows, the result
 * code given to the caller, and the toast shown when a chosen last date is moved. The date sheet
 * is driven by setting the wheel position and calling its listener by hand.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.Calendar;
import java.util.List;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class MyStatusActivityTest {

    /** Cycle data of a user whose earliest stored period began {@code earliestDaysAgo} days ago. */
    private static MyStatusActivity open(int earliestDaysAgo) {
        String earliest = DateUtil.addDays(DateUtil.today(), -earliestDaysAgo);
        // The same date serves as earlistPeriod, from which the date wheel runs up to today, and
        // as lastDate.
        PrefsHelper.putString("earlistPeriod", earliest);
        PrefsHelper.putString("lastDate", earliest);
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        return Robolectric.buildActivity(MyStatusActivity.class).setup().get();
    }

    private static void click(MyStatusActivity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs only the tasks already due; it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The date wheel's value for the day {@code daysAgo} days back. */
    private static String value(int daysAgo) {
        // Builds a label as the wheel lists it: the year is prefixed only outside the current
        // year, and month and day are unpadded.
        String[] date = DateUtil.addDays(DateUtil.today(), -daysAgo).split("-");
        int year = Integer.parseInt(date[0]);
        return (year == Calendar.getInstance().get(Calendar.YEAR) ? "" : year + "年")
                + Integer.parseInt(date[1]) + "月" + Integer.parseInt(date[2]) + "日";
    }

    /** Opens the date sheet, turns the wheel to {@code daysAgo} and confirms. */
    private static void chooseLastDate(MyStatusActivity activity, int daysAgo) {
        click(activity, R.id.rl_last);
        WheelPicker wheel = activity.findViewById(R.id.wheelpicker);
        assertEquals(WheelPicker.VISIBLE_ITEMS * wheel.itemHeight, wheel.getHeight()); // five rows show in the sheet
        int position = activity.dateValues.indexOf(value(daysAgo));
        wheel.setSelectedItemPosition(position);
        // The listener is called by hand with the same item, so the activity records the choice as
        // a user's turn would.
        wheel.listener.onItemSelected(wheel, wheel.data.get(position), position);
        click(activity, R.id.iv_pop_select);
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String toastText() {
        return ShadowView.innerText(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void cycleLengthIsStoredAndTheCallerIsToldOfTheChange() {
        MyStatusActivity activity = open(10);
        assertEquals("28 days", ((TextView) activity.findViewById(R.id.tv_my_status_cycle)).getText().toString());

        click(activity, R.id.rl_cycle);
        ((BitmapScrollPicker) activity.findViewById(R.id.picker_03_horizontal)).setSelectedPosition(14);
        click(activity, R.id.iv_pop_select);

        assertEquals(32, PrefsHelper.getInt("cycleLength", 0));
        assertEquals("32 days", ((TextView) activity.findViewById(R.id.tv_my_status_cycle)).getText().toString());
        click(activity, R.id.iv_status_back);
        // Result 101 tells the caller the cycle changed.
        assertEquals(101, shadowOf(activity).getResultCode());
    }

    /** With stored cycles, an old start moves by one cycle and the newest stored cycle is saved again, not added. */
    @Test
    public void aLongerCycleRewritesTheLastStoredCycle() {
        MyStatusActivity activity = open(40);
        // lastDate starts 40 days ago; these rows start 96 and 68 days ago and are 28 days each.
        for (int start : new int[]{-96, -68}) {
            HistogramBean cycle = new HistogramBean();
            cycle.setMonth(DateUtil.addDays(DateUtil.today(), start));
            cycle.setCycle(28);
            cycle.setPeriod(5);
            cycle.save();
        }

        click(activity, R.id.rl_cycle);
        ((BitmapScrollPicker) activity.findViewById(R.id.picker_03_horizontal)).setSelectedPosition(14);
        click(activity, R.id.iv_pop_select);

        // The 40-day-old start moves forward by one new 32-day cycle to 8 days ago; the newer row,
        // starting 68 days ago, is saved again with length 60 to reach it, and the older row keeps
        // 28.
        assertEquals(8, DateUtil.daysSince(PrefsHelper.getString("lastDate", null)));
        List<HistogramBean> cycles = DataSupport.findAll(HistogramBean.class);
        assertEquals(2, cycles.size());
        assertEquals(28, cycles.get(0).getCycle());
        assertEquals(60, cycles.get(1).getCycle());
    }

    /** The date wheel lists every day, in order, from an earliest period years back up to today. */
    @Test
    public void theDateWheelListsEveryDayFromAnEarliestPeriodYearsBack() {
        MyStatusActivity activity = open(800);
        click(activity, R.id.rl_last);
        // 800 days back plus today give 801 values; with the oldest first, index 400 is also 400
        // days back.
        assertEquals(801, activity.dateValues.size());
        assertEquals(value(400), activity.dateValues.get(400));
    }

    @Test
    public void periodLengthSetsBothStoredLengths() {
        MyStatusActivity activity = open(10);
        click(activity, R.id.rl_period);
        ((BitmapScrollPicker) activity.findViewById(R.id.picker_03_horizontal)).setSelectedPosition(6);
        click(activity, R.id.iv_pop_select);

        assertEquals(7, PrefsHelper.getInt("periodLength", 0));
        assertEquals(7, PrefsHelper.getInt("nowPeriodLength", 0));
    }

    @Test
    public void aDateSoonAfterTheLastStoredCycleIsRaisedTo18DaysAfterIt() {
        MyStatusActivity activity = open(20);
        // This row has a period but no cycle length, and it starts 20 days ago.
        HistogramBean cycle = new HistogramBean();
        cycle.setMonth(DateUtil.addDays(DateUtil.today(), -20));
        cycle.setPeriod(5);
        cycle.save();

        // 15 days ago is only 5 days after the row's start, so the date is raised to 18 days after
        // it, 2 days ago, and the row is closed at 18 days without a toast.
        chooseLastDate(activity, 15);

        assertEquals(2, DateUtil.daysSince(PrefsHelper.getString("lastDate", null)));
        HistogramBean saved = DataSupport.findFirst(HistogramBean.class);
        assertEquals(18, saved.getCycle());
        assertEquals(3, saved.getCycleNum());
        // The row's ovulation start is then the chosen day, 15 days ago.
        assertEquals(DateUtil.addDays(DateUtil.today(), -15), saved.getOvulationFirstDay());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutStoredCyclesOldDatesMoveByWholeCycles() {
        // lastDate and the earliest period are both 60 days ago, and no rows are stored.
        MyStatusActivity activity = open(60);

        // 10 days ago is kept as chosen, with no toast.
        chooseLastDate(activity, 10);
        assertEquals(10, DateUtil.daysSince(PrefsHelper.getString("lastDate", null)));
        assertEquals(0, ShadowToast.shownToastCount());

        chooseLastDate(activity, 40);
        // 40 days ago moves forward one 28-day cycle to 12 days ago, with a toast.
        assertEquals(12, DateUtil.daysSince(PrefsHelper.getString("lastDate", null)));
        assertEquals("超过修改的范围，系统已经自动跳转到你的最后一个时期", toastText());

        chooseLastDate(activity, 60);
        // 60 days ago moves forward two cycles, 60 - 56 = 4 days ago; this time the latest toast
        // is checked for the English text.
        assertEquals(4, DateUtil.daysSince(PrefsHelper.getString("lastDate", null)));
        assertEquals("Beyond the modified range, the system has automatically jumped to your last period",
                toastText());
    }
}
