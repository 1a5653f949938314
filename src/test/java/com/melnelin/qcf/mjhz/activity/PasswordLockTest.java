/*
 * Robolectric tests of the password lock. PwdProtectActivity starts PasswordActivity to set or
 * change a code and updates its panels from the result. PasswordActivity's "type" extra chooses
 * its mode, and a code is entered by setting the whole text of its code field. A cold start
 * through SplashActivity leads to the lock when a password is stored and to HomeTwoActivity once
 * it is cleared to empty. Turning the screen off while HomeActivity is stopped opens a type 3
 * lock, which just finishes on the right code.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.display.metrics.AppInfo;
import app.prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {

    /**
     * Advances the main looper's clock by the given span, running the tasks due in it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 600 ms of looper time after each click lets posted work finish.
        idle(600);
    }

    private static PasswordActivity lock(Intent intent) {
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    private static PasswordActivity lock(int type) {
        return lock(new Intent().putExtra("type", type));
    }

    private static void type(PasswordActivity lock, String code) {
        // The whole code is set at once; 400 ms of looper time lets the code view's handling of it
        // run before the checks.
        lock.verificationcodeview.editText.setText(code);
        idle(400);
    }

    /** The screen a cold start goes to once consent and cycle data are stored. */
    private static Intent start() {
        // Storing the current version and a cycle lets the splash skip its first-run screens;
        // idle(3000) lets its delayed start happen, and the intent it started is returned.
        PreferenceUtil.put("app_version", AppInfo.getVersionName());
        PrefsHelper.putString("lastDate", "2024-05-01");
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void settingAPasswordStoresItAndSwapsThePanels() {
        PwdProtectActivity protect = Robolectric.buildActivity(PwdProtectActivity.class).setup().get();
        assertEquals(View.VISIBLE, protect.ll_set_password.getVisibility());
        click(protect, R.id.btn_set_pwd);
        Intent request = shadowOf(protect).getNextStartedActivity();
        // The set button asks for mode 0.
        assertEquals(0, request.getIntExtra("type", -1));

        PasswordActivity lock = lock(request);
        assertEquals("创建密码", lock.tv_create_pwd.getText().toString());
        type(lock, "1234");
        assertEquals("1234", PrefsHelper.getString("password", ""));
        // Creation answers 101 and the change below answers 102; the protect screen shows the same
        // toast for both.
        assertEquals(101, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());

        // Feeding the result back by hand plays the return to the protect screen, which then swaps
        // to the protect panel.
        shadowOf(protect).receiveResult(request, 101, null);
        assertEquals(View.VISIBLE, protect.ll_pwd_protect.getVisibility());
        assertEquals(View.GONE, protect.ll_set_password.getVisibility());
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartShowsTheLockWhichRefusesAWrongCodeAndOpensHomeOnTheRightOne() {
        PrefsHelper.putString("password", "1234");
        PasswordActivity lock = lock(start());
        // The lock opened at start hides its back button.
        assertEquals(View.GONE, lock.iv_pwd_back.getVisibility());

        // A wrong code keeps the lock open, shows the retry tip, clears the field and starts
        // nothing.
        type(lock, "9999");
        assertFalse(lock.isFinishing());
        assertEquals("密码错误，请重新输入", lock.tv_pwd_tip.getText().toString());
        assertEquals("", lock.verificationcodeview.editText.getText().toString());
        assertNull(next(lock));

        type(lock, "1234");
        assertEquals(HomeTwoActivity.class.getName(), next(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void changingThePasswordMakesTheLockTakeTheNewOne() {
        PrefsHelper.putString("password", "1234");
        PwdProtectActivity protect = Robolectric.buildActivity(PwdProtectActivity.class).setup().get();
        assertEquals(View.VISIBLE, protect.ll_pwd_protect.getVisibility());
        click(protect, R.id.btn_change_pwd);
        Intent request = shadowOf(protect).getNextStartedActivity();

        PasswordActivity change = lock(request);
        assertEquals("输入新密码", change.tv_create_pwd.getText().toString());
        type(change, "5678");
        assertEquals(102, shadowOf(change).getResultCode());
        shadowOf(protect).receiveResult(request, 102, null);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        // Type 2 is the unlock mode; it now refuses the old code and opens home on the new one.
        PasswordActivity unlock = lock(2);
        type(unlock, "1234");
        assertFalse(unlock.isFinishing());
        type(unlock, "5678");
        assertEquals(HomeTwoActivity.class.getName(), next(unlock));
    }

    @Test
    public void removingThePasswordLetsTheStartGoStraightHome() {
        PrefsHelper.putString("password", "1234");
        PwdProtectActivity protect = Robolectric.buildActivity(PwdProtectActivity.class).setup().get();
        click(protect, R.id.btn_close_pwd);
        // Confirming in the dialog closes it and stores an empty password rather than removing the
        // key, since the null default is not returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_pwd_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", PrefsHelper.getString("password", null));
        assertEquals(View.VISIBLE, protect.ll_set_password.getVisibility());
        assertEquals("密码已关闭", ShadowToast.getTextOfLatestToast());

        // An empty password counts as none, so the start skips the lock.
        assertEquals(HomeTwoActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void cancellingTheRemovalKeepsThePassword() {
        PrefsHelper.putString("password", "1234");
        PwdProtectActivity protect = Robolectric.buildActivity(PwdProtectActivity.class).setup().get();
        click(protect, R.id.btn_close_pwd);
        // Cancelling closes the dialog and changes nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_pwd_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1234", PrefsHelper.getString("password", null));
        assertEquals(View.VISIBLE, protect.ll_pwd_protect.getVisibility());
    }

    @Test
    public void onlyTheChangeScreenLetsBackLeave() {
        // Each mode gets both a back press and a click on its back icon; only type 1 finishes from
        // either.
        for (int type = 0; type <= 3; type++) {
            PasswordActivity lock = lock(type);
            lock.onBackPressed();
            click(lock, R.id.iv_pwd_back);
            assertEquals("type " + type, type == 1, lock.isFinishing());
        }
    }

    @Test
    public void theScreenGoingOffWhileHomeRunsLocksTheReturnUntilTheRightCode() {
        // Same stored state as start(), so HomeActivity builds straight away.
        PreferenceUtil.put("app_version", AppInfo.getVersionName());
        PrefsHelper.putString("lastDate", "2024-05-01");
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(1000);
        // The first screen-off arrives with no password stored and while home runs, and it starts
        // nothing.
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        home.get().sendBroadcast(screenOff);
        idle(1000);
        assertNull(next(home.get()));

        PrefsHelper.putString("password", "1234");
        // With a password now stored and home stopped, the same broadcast opens the lock in mode
        // 3.
        home.pause().stop();
        home.get().sendBroadcast(screenOff);
        idle(1000);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("type", 0));
        PasswordActivity lock = lock(intent);
        // The type 3 lock starts nothing when shown.
        assertNull(next(lock));

        type(lock, "4321");
        assertFalse(lock.isFinishing());
        assertEquals("", lock.verificationcodeview.editText.getText().toString());
        type(lock, "1234");
        // The right code finishes the lock without starting a new screen, so the user returns to
        // the stopped HomeActivity, which is still not finishing.
        assertTrue(lock.isFinishing());
        assertNull(next(lock));
        assertFalse(home.get().isFinishing());
    }
}
