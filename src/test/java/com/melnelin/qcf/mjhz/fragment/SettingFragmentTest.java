/*
 * Robolectric tests of SettingFragment inside HomeTwoActivity. They cover which screen or intent
 * each row starts, the image picker behind the feedback page, the PRO row's visibility, and the
 * reminder switch that writes fertile-window events to the calendar provider. setUp seeds a cycle
 * begun 10 days ago and registers TestCalendarProvider, which records the events added and the
 * deletes made. Calendar writes complete asynchronously, so tests wait on its await before
 * checking. openTab keeps the activity controller so a test can pause and resume the same
 * activity, and tap waits out the tap guard between rows.
 */
package com.melnelin.qcf.mjhz.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.AboutActivity;
import com.melnelin.qcf.mjhz.activity.CommonWebviewActivity;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.MyStatusActivity;
import com.melnelin.qcf.mjhz.activity.PwdProtectActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.PrefsHelper;
import app.util.AppData;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * Both calendar permissions, granted together or handed back together in a permission result.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Kept so a test can pause and resume the same activity and check what resuming reschedules.
     */
    private ActivityController<HomeTwoActivity> controller;
    /**
     * tap reads the next intent started from this activity.
     */
    private Activity home;

    @Before
    public void setUp() {
        // A user with cycle data: the last period began 10 days ago, cycle 28, period 5.
        PrefsHelper.putString("lastDate", DateUtil.addDays(DateUtil.today(), -10));
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        PrefsHelper.putInt("nowPeriodLength", 5);
        PrefsHelper.putString("earlistPeriod", DateUtil.addDays(DateUtil.today(), -10));
        // Registered before any activity starts, so every calendar query and insert in the test
        // reaches the recording provider.
        TestCalendarProvider.register();
    }

    @After
    public void tearDown() {
        // Removes the JVM-wide property eachRowOpensWhatItNames sets, so it does not carry over
        // into later tests.
        System.clearProperty("bfy.PrivacyPolicy");
    }

    /** The settings tab of the main screen. */
    private SettingFragment openTab() {
        controller = Robolectric.buildActivity(HomeTwoActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.rl_main_setting).performClick();
        idle();
        // The settings fragment is found among those the activity added. The AssertionError
        // signals that the tab click did not add it.
        for (Fragment fragment : ((HomeTwoActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingFragment) {
                return (SettingFragment) fragment;
            }
        }
        throw new AssertionError("no settings tab");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row, then waits out the rows' shared one-second tap guard. */
    private Intent tap(SettingFragment fragment, int id) throws InterruptedException {
        fragment.requireView().findViewById(id).performClick();
        idle();
        Thread.sleep(1000);
        // Returns the intent the row started, or null if it started none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensWhatItNames() throws InterruptedException {
        // With this property and preference set as here, the settings tab shows its viewTag view,
        // checked next.
        System.setProperty("bfy.PrivacyPolicy", "2");
        PreferenceUtil.put("PrivacyPolicy", "1");
        SettingFragment fragment = openTab();
        assertEquals(View.VISIBLE, fragment.viewTag.getVisibility());

        assertEquals(PwdProtectActivity.class.getName(), tap(fragment, R.id.rl_setting_pwd).getComponent().getClassName());
        assertEquals(MyStatusActivity.class.getName(), tap(fragment, R.id.rl_setting_my_status).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(fragment, R.id.rl_setting_invited).getComponent().getClassName());
        // The rate row opens the market details page for the app's own package.
        assertEquals("market://details?id=com.melnelin.qcf.mjhz", tap(fragment, R.id.rl_setting_score).getDataString());
        Intent share = tap(fragment, R.id.rl_setting_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(fragment.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(View.VISIBLE, fragment.csl_setting_pro.getVisibility());
        tap(fragment, R.id.csl_setting_pro);
        // The PRO row opens the paywall dialog in the same window rather than starting an
        // activity.
        assertNotNull(home.getWindow().getDecorView().findViewById(R.id.tv_open_now));
    }

    @Test
    public void feedbackOpensItsPageWhoseImageInputIsAnsweredByThePicker() throws InterruptedException {
        Intent feedback = tap(openTab(), R.id.rl_setting_feedback);
        CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class, feedback).setup().get();
        WebView page = web.findViewById(R.id.web_base);
        assertEquals("file:///android_asset/feedback.html", shadowOf(page).getLastLoadedUrl());

        // the page's file input tapped: the engine asks the screen's chrome client for a file
        List<Uri[]> answers = new ArrayList<>();
        // The test stands in for the web engine: it calls the screen's chrome client directly,
        // with a callback that collects the URIs handed back.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(100, picker.requestCode);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picker's result carries its selection list. The screen must pass that list back to
        // the page as a Uri array, here the one photo.
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", new ArrayList<>(Arrays.asList(photo))));
        assertArrayEquals(new Uri[]{photo}, answers.get(0));
    }

    @Test
    public void theProRowIsHiddenForProUsers() {
        PrefsHelper.putBoolean("isPro", true);
        assertEquals(View.GONE, openTab().csl_setting_pro.getVisibility());
    }

    @Test
    public void theSwitchWritesAndClearsTheFertileWindowReminders() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        SettingFragment fragment = openTab();
        fragment.switch_reminder.performClick();
        // With the cycle begun 10 days ago, today is cycle day 11, so three reminders are written.
        TestCalendarProvider.await(() -> TestCalendarProvider.added.size() == 3);
        assertTrue(PrefsHelper.getBoolean("switch", false));
        assertEquals(fragment.getString(R.string.reminder_success), ShadowToast.getTextOfLatestToast());
        // Cycle days 14 to 16 of the current cycle, which began 10 days ago.
        assertEquals(Arrays.asList(DateUtil.addDays(DateUtil.today(), 3), DateUtil.addDays(DateUtil.today(), 4),
                DateUtil.addDays(DateUtil.today(), 5)), TestCalendarProvider.addedDates());
        ContentValues event = TestCalendarProvider.added.get(0);
        assertEquals(fragment.getString(R.string.app_name), event.getAsString(CalendarContract.Events.TITLE));
        // Each event description is taken from the English tips list.
        assertTrue(Arrays.asList(AppData.tipsEn).contains(event.getAsString(CalendarContract.Events.DESCRIPTION)));
        TestCalendarProvider.added.clear();
        // With the switch on, pausing and resuming writes the three events again.
        controller.pause().resume();
        TestCalendarProvider.await(() -> TestCalendarProvider.added.size() == 3);
        assertEquals(3, TestCalendarProvider.added.size());

        // The delete count is captured first, so the wait ends only once turning the switch off
        // has deleted something.
        int deletes = TestCalendarProvider.deletes;
        fragment.switch_reminder.performClick();
        TestCalendarProvider.await(() -> TestCalendarProvider.deletes > deletes);
        assertFalse(PrefsHelper.getBoolean("switch", true));
        assertTrue(TestCalendarProvider.events.isEmpty());
        assertEquals(fragment.getString(R.string.reminder_off), ShadowToast.getTextOfLatestToast());
        TestCalendarProvider.added.clear();
        controller.pause().resume();
        // await is given a condition that never becomes true, so pending work has time to run
        // before the check that resuming added nothing.
        TestCalendarProvider.await(() -> false);
        assertTrue(TestCalendarProvider.added.isEmpty());
    }

    @Test
    public void aDeniedPermissionLeavesTheCalendarAlone() throws InterruptedException {
        SettingFragment fragment = openTab();
        fragment.switch_reminder.performClick();
        // Both permissions are denied in the result. The switch must fall back to off, the pref
        // must stay false, a toast must point the user to the app's permission settings, and
        // nothing must be written.
        home.onRequestPermissionsResult(0, CALENDAR,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestCalendarProvider.await(() -> false);

        assertFalse(fragment.switch_reminder.isChecked());
        assertFalse(PrefsHelper.getBoolean("switch", true));
        assertEquals("请到设置-应用-权限管理中开启日历权限", ShadowToast.getTextOfLatestToast());
        assertTrue(TestCalendarProvider.added.isEmpty());
    }

    @Test
    public void remindersFallOnThePeakDaysOfTheFertileWindow() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        SettingFragment fragment = openTab();
        // cycle, period, then the days of the cycle (the start is day 1) that get a reminder
        int[][] cases = {{32, 4, 18, 19, 20}, {21, 5, 7, 8, 9}, {17, 5, 6, 7}, {15, 5, 6}, {14, 5}};
        for (int[] rule : cases) {
            TestCalendarProvider.added.clear();
            PrefsHelper.putInt("cycleLength", rule[0]);
            PrefsHelper.putInt("nowPeriodLength", rule[1]);
            // Calls the scheduling directly on each rule, without the switch, after the prefs it
            // reads have been changed.
            fragment.scheduleReminders();
            TestCalendarProvider.await(() -> TestCalendarProvider.added.size() == rule.length - 2);
            List<String> expected = new ArrayList<>();
            for (int i = 2; i < rule.length; i++) {
                expected.add(DateUtil.addDays(DateUtil.today(), rule[i] - 11));
            }
            assertEquals("cycle " + rule[0] + ", period " + rule[1], expected, TestCalendarProvider.addedDates());
        }
    }
}
