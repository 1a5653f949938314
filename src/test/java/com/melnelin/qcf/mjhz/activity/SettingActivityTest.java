/*
 * Exercises the settings screen on its own. Its rows start the password and status screens, and a
 * status result of 101 is passed back to the caller on back press. The reminder switch asks for
 * the calendar permissions, writes three reminders, and removes them when switched off. `open()`
 * seeds a cycle 10 days old and registers `TestCalendarProvider`, whose `added` and `events` lists
 * the reminder test reads. The reminder writes finish asynchronously, so the test waits on those
 * lists.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.fragment.TestCalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

/** The settings as a screen of their own (the home tab's slide icon opens it). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open() {
        // The last period began 10 days ago in a 28-day cycle with a 5-day current period.
        PrefsHelper.putString("lastDate", DateUtil.addDays(DateUtil.today(), -10));
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("nowPeriodLength", 5);
        TestCalendarProvider.register();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void rowsOpenTheirScreensAndAStatusChangeIsPassedBack() throws InterruptedException {
        SettingActivity activity = open();
        activity.findViewById(R.id.rl_setting_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PwdProtectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Thread.sleep(1000);
        activity.findViewById(R.id.rl_setting_my_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult status = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyStatusActivity.class.getName(), status.intent.getComponent().getClassName());
        // Hands result code 101 back as if the status screen had finished; on back press the
        // settings screen must report the same code.
        shadowOf(activity).receiveResult(status.intent, 101, null);
        activity.onBackPressed();
        assertEquals(101, shadowOf(activity).getResultCode());
    }

    @Test
    public void theSwitchAsksForTheCalendarThenWritesAndClearsTheReminders() throws InterruptedException {
        SettingActivity activity = open();
        activity.switch_reminder.toggle();
        shadowOf(Looper.getMainLooper()).idle();
        // The permissions are read back from the request instead of being listed here; the grant
        // array passed below holds two entries.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Grants the permissions in the shadow application so later permission checks pass; the
        // callback is then called directly, since no real system dialog answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Blocks until three reminders have been written.
        TestCalendarProvider.await(() -> TestCalendarProvider.added.size() == 3);

        assertTrue(PrefsHelper.getBoolean("switch", false));
        assertEquals(activity.getString(R.string.reminder_success), ShadowToast.getTextOfLatestToast());
        // The three reminders fall on consecutive days, 3, 4 and 5 days from today, for this cycle
        // 10 days old.
        assertEquals(Arrays.asList(DateUtil.addDays(DateUtil.today(), 3), DateUtil.addDays(DateUtil.today(), 4),
                DateUtil.addDays(DateUtil.today(), 5)), TestCalendarProvider.addedDates());

        // Switching off removes every written event; the wait ends only once the `events` list is
        // empty.
        activity.switch_reminder.toggle();
        shadowOf(Looper.getMainLooper()).idle();
        TestCalendarProvider.await(() -> TestCalendarProvider.events.isEmpty());
        assertFalse(PrefsHelper.getBoolean("switch", true));
        assertEquals(activity.getString(R.string.reminder_off), ShadowToast.getTextOfLatestToast());
        assertTrue(TestCalendarProvider.events.isEmpty());
    }
}
