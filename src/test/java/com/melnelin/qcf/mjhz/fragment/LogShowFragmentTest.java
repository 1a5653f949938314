package com.melnelin.qcf.mjhz.fragment;

import static com.haibin.calendarview.CalendarTaps.tapDay;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnelin.qcf.mjhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class LogShowFragmentTest {

    @Test
    public void theLogCalendarMarksAPeriodEnd() {
        LogShowFragment log = (LogShowFragment) HomeFragmentTest.openFromSettings(R.id.rl_setting_log_calendar);
        // the open cycle is moved on by one cycle: it started 2 days ago
        assertEquals(2, DateUtil.daysSince(PrefsHelper.getString("lastDate", "")));

        tapDay(log.mCalendarView, 2);
        log.btn_period_remove.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, PrefsHelper.getInt("nowPeriodLength", 0));
        assertEquals(DateUtil.toDotSeparated(log.selectedDate), log.tv_home_day.getText().toString());
    }
}
