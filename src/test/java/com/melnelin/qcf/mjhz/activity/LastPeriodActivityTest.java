/*
 * Robolectric tests of the first-run date screen. One test drags the wheel ten rows with raw touch
 * events, continues, and checks the stored lastDate and the move to CycleLengthActivity. The other
 * checks how wheel labels turn into date strings. Idling and clicking reuse FirstRunTest's
 * helpers.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.prefs.PrefsHelper;

/** The first-run date screen: a wheel of the last 50 days with today preselected. */
@RunWith(RobolectricTestRunner.class)
public class LastPeriodActivityTest {

    private static Calendar daysBack(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar;
    }

    private static String unpadded(Calendar c) {
        // The month gets 1 added because Calendar months start at 0, and nothing is padded: 7
        // March 2024 gives "2024-3-7", the form lastDate and toDateString use.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void tenDaysBackIsStoredAsTheLastPeriod() {
        LastPeriodActivity last = Robolectric.buildActivity(LastPeriodActivity.class).setup().get();
        WheelPicker wheel = last.wheelpicker;
        // 51 labels are today and the 50 days before it, oldest first, so today sits at index 50.
        assertEquals(51, last.dateLabels.size());
        assertEquals(50, wheel.getCurrentItemPosition());
        assertEquals("Today", last.dateLabels.get(50));
        // earlistPeriod, 50 days back, is stored zero-padded, unlike lastDate.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(daysBack(50).getTime()), PrefsHelper.getString("earlistPeriod", ""));

        // Dragging down by ten row heights moves the selection from 50 to 40, which is 10 days
        // back.
        float dy = 10 * wheel.itemHeight;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        FirstRunTest.idle();
        // computeScroll, normally driven by drawing, is called by hand to apply the settled
        // scroll.
        wheel.computeScroll();
        FirstRunTest.click(last, R.id.btn_continue);
        assertEquals(unpadded(daysBack(10)), PrefsHelper.getString("lastDate", ""));
        Intent next = shadowOf(last).getNextStartedActivity();
        assertEquals(CycleLengthActivity.class.getName(), next.getComponent().getClassName());

        // Result 101 from the next screen makes this one finish.
        shadowOf(last).receiveResult(next, 101, null);
        assertTrue(last.isFinishing());
    }

    @Test
    public void theDateStringTakesItsYearFromTheValueOrTheWheel() {
        LastPeriodActivity last = Robolectric.buildActivity(LastPeriodActivity.class).setup().get();
        // A value without a year takes the wheel's year, one with its own year keeps it even under
        // a different wheel year, and "Today" becomes today's date.
        assertEquals("2024-3-7", last.toDateString("2024年", "3月7日"));
        assertEquals("2023-12-5", last.toDateString("2024年", "2023年12月5日"));
        assertEquals(unpadded(daysBack(0)), last.toDateString(daysBack(0).get(Calendar.YEAR) + "年", "Today"));
    }
}
