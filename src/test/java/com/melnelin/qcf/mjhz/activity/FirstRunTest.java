/*
 * Drives the first-run screens: the cycle-length screen, then the period-length screen, each with
 * a horizontal ScrollPickerView. The helpers feed the picker touch events directly and advance the
 * main looper. They then call computeScroll by hand, so its final snap and notifySelected run,
 * which is what updates the day labels. The tests check the labels, the stored preferences and the
 * started activities. They also check that result 101 from the second screen makes both finish,
 * while a cancelled result leaves the first open.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

import app.prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** A slow drag of the strip by {@code items} items (positive: towards longer), then the snap. */
    static void drag(ScrollPickerView picker, int items) {
        // Negative because the offset grows as the finger moves left, e.g. 2 items of 216 px move
        // x from 300 to -132.
        float dx = -items * picker.itemWidth();
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 40, 0));
        // One move by whole items leaves the offset on an item boundary, so the release settles on
        // that item.
        picker.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 300 + dx, 40, 0));
        picker.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 300 + dx, 40, 0));
        idle();
        // Called directly because no draw pass runs here to call it.
        picker.computeScroll();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thirtyAndSixDaysAreStoredAndTheHomeOpens() {
        Calendar now = Calendar.getInstance();
        // Today stored as year-month-day without zero padding, so the screen shows its today
        // label.
        PrefsHelper.putString("lastDate", now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH));
        CycleLengthActivity cycle = Robolectric.buildActivity(CycleLengthActivity.class).setup().get();
        assertEquals("28", text(cycle, R.id.tv_cycle_length_day));
        assertEquals("Today period start", text(cycle, R.id.tv_period_date));
        // The default 28 plus two items gives 30.
        drag(cycle.mPickerHorizontal, 2);
        assertEquals("30", text(cycle, R.id.tv_cycle_length_day));
        click(cycle, R.id.btn_continue);
        assertEquals(30, PrefsHelper.getInt("cycleLength", 0));
        Intent next = shadowOf(cycle).getNextStartedActivity();
        assertEquals(PeriodLengthActivity.class.getName(), next.getComponent().getClassName());

        PeriodLengthActivity period = Robolectric.buildActivity(PeriodLengthActivity.class, next).setup().get();
        assertEquals("5", text(period, R.id.tv_cycle_length_day));
        assertEquals("Today period start, 30 days cycle", text(period, R.id.tv_period_cycle));
        // The default 5 plus one item gives 6, the value checked as stored.
        drag(period.mPickerHorizontal, 1);
        click(period, R.id.btn_continue);
        assertEquals(6, PrefsHelper.getInt("periodLength", 0));
        assertEquals(HomeTwoActivity.class.getName(), shadowOf(period).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, shadowOf(period).getResultCode());
        assertTrue(period.isFinishing());

        // Passing the second screen's 101 result back makes the first finish with it too.
        shadowOf(cycle).receiveResult(next, 101, null);
        assertEquals(101, shadowOf(cycle).getResultCode());
        assertTrue(cycle.isFinishing());
    }

    @Test
    public void backReturnsWithoutClosingTheChain() {
        CycleLengthActivity cycle = Robolectric.buildActivity(CycleLengthActivity.class).setup().get();
        click(cycle, R.id.btn_continue);
        Intent next = shadowOf(cycle).getNextStartedActivity();
        PeriodLengthActivity period = Robolectric.buildActivity(PeriodLengthActivity.class, next).setup().get();
        click(period, R.id.iv_skill_back);
        assertTrue(period.isFinishing());
        // The -1 default shows that back stored nothing.
        assertEquals(-1, PrefsHelper.getInt("periodLength", -1));
        shadowOf(cycle).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertFalse(cycle.isFinishing());
        click(cycle, R.id.iv_skill_back);
        assertTrue(cycle.isFinishing());
    }

    @Test
    public void pickerPositionsMapToTheirDayRanges() {
        CycleLengthActivity cycle = Robolectric.buildActivity(CycleLengthActivity.class).setup().get();
        // Position 0 shows 18 and 99 clamps to the last item, 50; the period picker below runs
        // from 1 to 15.
        cycle.mPickerHorizontal.setSelectedPosition(0);
        assertEquals("18", text(cycle, R.id.tv_cycle_length_day));
        cycle.mPickerHorizontal.setSelectedPosition(99);
        assertEquals("50", text(cycle, R.id.tv_cycle_length_day));

        PeriodLengthActivity period = Robolectric.buildActivity(PeriodLengthActivity.class).setup().get();
        period.mPickerHorizontal.setSelectedPosition(0);
        assertEquals("1", text(period, R.id.tv_cycle_length_day));
        period.mPickerHorizontal.setSelectedPosition(99);
        assertEquals("15", text(period, R.id.tv_cycle_length_day));
    }
}
