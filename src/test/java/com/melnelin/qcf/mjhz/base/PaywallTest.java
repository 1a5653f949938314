/*
 * Tests the PRO paywall shared by the screens. It checks the prices and countdown it shows, and
 * which of its buttons reach the caller's listener. It also checks that free use records its start
 * time and that a restore grants the seven-day PRO from the tabs but full PRO from the record
 * screen. The last test shows that each plan's flag is stored only on a successful payment. Static
 * state is reset around each test: the seven-day price property and `PayUtil.handler` afterwards,
 * the click debounce before, and `BaseMvpFragment.lastClickTime` before each tap.
 */
package com.melnelin.qcf.mjhz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.activity.SettingActivity;
import com.bafenyi.zh.bafenyipaylib.PayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.PrefsHelper;
import butterknife.internal.DebouncingOnClickListener;
import app.util.DateUtil;
import ui.dialog.BaseMvpFragment;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @After
    public void clearConfig() {
        // The seven-day price comes from this system property; clearing it lets later tests see
        // the default.
        System.clearProperty("bfy.money_seven_day");
        PayUtil.handler = PayUtil.UNPAID;
    }

    /** A click left pending by an earlier test would keep ButterKnife's debounce shut. */
    @Before
    public void openClickDebounce() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paywallShowsThePlansFromTheConfigAndHandsItsButtonsToTheScreen() {
        // A seven-day price of 12 shows up as "12￥ 立即升级" on the seven-day button.
        System.setProperty("bfy.money_seven_day", "12");
        PrefsHelper.putString("lastDate", app.util.DateUtil.today());
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        BaseActivity activity = Robolectric.buildActivity(HomeTwoActivity.class).setup().get();
        // The offer ends 2 h and 90.5 s from now, which is 7290.5 s or 02:01:30; only the hour and
        // minute prefix is checked, since seconds tick.
        PrefsHelper.putLong("proEndTime", System.currentTimeMillis() + 2 * 3600_000 + 90_500);
        List<Integer> clicks = new ArrayList<>();
        activity.showProDialog(view -> clicks.add(view.getId()));

        assertEquals("198￥", text(activity, R.id.tv_price));
        assertEquals("原价 99￥", text(activity, R.id.tv_origin_price));
        assertEquals("12￥ 立即升级", text(activity, R.id.tv_open_now_seven));
        assertTrue(text(activity, R.id.tv_time).startsWith("优惠结束：02:01:"));

        // Choosing the seven-day card is handled inside the dialog, which hides the full-plan
        // button and sends nothing to the listener.
        activity.findViewById(R.id.cl_pro_seven).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_open_now).getVisibility());
        activity.findViewById(R.id.tv_open_now_seven).performClick();
        activity.findViewById(R.id.tv_free_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the seven-day buy and the free-use taps reach the listener, in the order they were
        // made.
        assertEquals(Arrays.asList(R.id.tv_open_now_seven, R.id.tv_free_use), clicks);
        // Free use dismisses the dialog.
        assertNull(activity.findViewById(R.id.tv_free_use));
    }

    /** The main screen of a user with cycle data. */
    private static HomeTwoActivity main() {
        PrefsHelper.putString("lastDate", DateUtil.today());
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        return Robolectric.buildActivity(HomeTwoActivity.class).setup().get();
    }

    private static void tap(Activity activity, int id) {
        // Zeroes the shared static last-click time, so taps made quickly one after another in a
        // test are not measured against each other.
        BaseMvpFragment.lastClickTime = 0;
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeUseStoresWhenItBegan() {
        HomeTwoActivity main = main();
        tap(main, R.id.iv_open_pro);
        // The time is taken before the tap, so the stored `splash_time` must be at or after it.
        long before = System.currentTimeMillis();
        tap(main, R.id.tv_free_use);
        assertTrue(PrefsHelper.getLong("splash_time", 0) >= before);
        assertNull(main.findViewById(R.id.tv_free_use));
    }

    /** The tabs' restore grants the 7-day PRO; the record screen's grants PRO. */
    @Test
    public void restoringAPurchaseGrantsWhatEachScreenNames() {
        // Every payment, including a restore, succeeds at once.
        PayUtil.handler = (payer, goodId, price, result) -> result.onSuccess();
        HomeTwoActivity main = main();
        int[][] entries = {{R.id.rl_main_home, R.id.iv_open_pro}, {R.id.rl_main_two, R.id.iv_open_pro_calendar},
                {R.id.rl_main_setting, R.id.csl_setting_pro}};
        for (int[] entry : entries) {
            // The flag is reset per tab so each tab's restore is proven on its own.
            PrefsHelper.putBoolean("isSevenPro", false);
            tap(main, entry[0]);
            tap(main, entry[1]);
            tap(main, R.id.tv_recover);
            assertTrue(PrefsHelper.getBoolean("isSevenPro", false));
            assertFalse(PrefsHelper.getBoolean("isPro", false));
        }

        PrefsHelper.putBoolean("isSevenPro", false);
        PrefsHelper.putString("selectDate", DateUtil.today());
        // Launched without an intent, the record screen reads the day from the `selectDate`
        // preference.
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // A free user's save opens the paywall, whose restore button grants full PRO here.
        tap(record, R.id.rl_record_save);
        tap(record, R.id.tv_recover);
        assertTrue(PrefsHelper.getBoolean("isPro", false));
    }

    @Test
    public void buyingEachPlanStoresItsFlagOnlyWhenThePaymentSucceeds() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.csl_setting_pro.performClick();
        // The handler is still unpaid, so buying the full plan grants nothing.
        activity.findViewById(R.id.tv_open_now).performClick();
        assertFalse(DateUtil.isPremium());

        PayUtil.handler = (payer, goodId, price, result) -> result.onSuccess();
        activity.findViewById(R.id.tv_open_now_seven).performClick();
        assertTrue(PrefsHelper.getBoolean("isSevenPro", false));
        // The seven-day plan records today as its start, the date the splash's six-day check
        // compares against.
        assertEquals(DateUtil.today(), PrefsHelper.getString("startSevenProDate", ""));
        assertTrue(DateUtil.isPremium());
        activity.findViewById(R.id.tv_open_now).performClick();
        assertTrue(PrefsHelper.getBoolean("isPro", false));
    }
}
