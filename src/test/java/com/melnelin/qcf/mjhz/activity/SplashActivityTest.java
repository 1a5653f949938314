/*
 * Covers the splash screen and where it leads. The first start shows a notice, and agreeing stores
 * the app version and routes on. Refusing twice closes the app, while the browse-only path opens
 * article titles. A stored seven-day PRO ends once 7 days have passed, and a settings file can
 * make agreeing ask for permissions first. `routeWith` pre-stores the version so the notice is
 * skipped, then shows which screen the stored cycle and password select. The helpers run the
 * looper clock forward instead of sleeping.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.MainActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.only_watch.OnlyWatchActivity;
import com.melnelin.qcf.mjhz.view.MessageTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import app.display.metrics.AppInfo;
import app.prefs.PrefsHelper;
import app.util.ContentTables;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Launches the splash and lets its 3-second timer and requests run out. */
    private static SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3);
        return splash;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1);
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no screen follows.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheNoticeAndAgreeingLeadsToTheFirstRun() {
        SplashActivity splash = start();
        assertNotNull(splash.findViewById(R.id.tvKnow));
        // The permission tips stay hidden unless the settings file enables the initial permission
        // request, as the permission test below shows.
        assertEquals(View.GONE, splash.findViewById(R.id.tv_tips_1).getVisibility());
        click(splash, R.id.tvKnow);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // Agreeing stores the current version name; a version still empty means consent was never
        // given.
        assertEquals(AppInfo.getVersionName(), PreferenceUtil.getString("app_version", ""));

        // Without cycle data, the main screen forwards to `LastPeriodActivity` and finishes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LastPeriodActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theStartEndsTheSevenDayProOnceSixDaysHavePassed() {
        // A seven-day PRO started 6 days ago survives the start; one started 7 days ago is
        // switched off.
        PrefsHelper.putBoolean("isSevenPro", true);
        PrefsHelper.putString("startSevenProDate", DateUtil.addDays(DateUtil.today(), -6));
        start();
        assertTrue(PrefsHelper.getBoolean("isSevenPro", false));
        PrefsHelper.putString("startSevenProDate", DateUtil.addDays(DateUtil.today(), -7));
        start();
        assertFalse(PrefsHelper.getBoolean("isSevenPro", true));
    }

    @Test
    public void theAgreementLinkOnTheNoticeOpensItsPage() {
        SplashActivity splash = start();
        TextView content = splash.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        // The span is found by its visible title, and the first character of that title is used to
        // pick the `ClickableSpan`.
        int at = text.toString().indexOf("《用户协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals("file:///android_asset/user_agreement.html", page.getDataString());
        // The intent is implicit, so the package manager resolves it through the manifest to
        // `CommonWebviewActivity`.
        assertEquals(CommonWebviewActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(page, 0).activityInfo.name);
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        SplashActivity splash = start();
        click(splash, R.id.tvRefuse);
        // The first refusal replaces the notice with a second dialog, so the agree button is gone.
        assertNull(splash.findViewById(R.id.tvKnow));
        click(splash, R.id.btn_not_know);
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
        // Refusing twice starts nothing and leaves the version unstored.
        assertEquals("", PreferenceUtil.getString("app_version", ""));
    }

    @Test
    public void browseOnlyOpensTheArticleTitles() {
        SplashActivity splash = start();
        click(splash, R.id.tvRefuse);
        click(splash, R.id.tv_only_watch);
        assertEquals(OnlyWatchActivity.class.getName(), next(splash));

        OnlyWatchActivity onlyWatch = Robolectric.buildActivity(OnlyWatchActivity.class).setup().get();
        ListView titles = onlyWatch.findViewById(R.id.lv_only_watch);
        assertEquals(5, titles.getAdapter().getCount());
        assertEquals("怀孕的早期征兆", titles.getAdapter().getItem(0));

        // Item position 1 opens the article shown with `ic_message_2`, whose first paragraph is
        // `textTableB[0]`.
        titles.performItemClick(null, 1, 1);
        Intent intent = shadowOf(onlyWatch).getNextStartedActivity();
        MessageActivity article = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals(R.mipmap.ic_message_2, shadowOf(article.iv_top.getDrawable()).getCreatedFromResId());
        assertEquals(ContentTables.textTableB[0], ((MessageTextView) article.llt_context.getChildAt(0)).tv_content.getText().toString());
    }

    @Test
    public void theStartGoesOnAfterThePermissionAnswer() throws IOException {
        // Writing `isApplyInitPermission=true` before the start makes the tips visible and makes
        // agreeing request permissions with code 1315 before routing.
        File settings = new File(RuntimeEnvironment.getApplication().getFilesDir(), BFYConfig.SETTINGS_FILE);
        try (FileWriter writer = new FileWriter(settings)) {
            writer.write("isApplyInitPermission=true\n");
        }
        SplashActivity splash = start();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_tips_1).getVisibility());
        click(splash, R.id.tvKnow);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1315, request.requestCode);
        // The first started intent has no component; after it nothing else has been started until
        // the permission answer comes.
        assertNull(shadowOf(splash).getNextStartedActivity().getComponent()); // the system's permission screen
        assertNull(shadowOf(splash).getNextStartedActivity());

        int denied = PackageManager.PERMISSION_DENIED;
        // Even with all three permissions denied the start continues to `MainActivity`, and the
        // `PhoneState` flag is stored as false.
        splash.onRequestPermissionsResult(1315, request.requestedPermissions, new int[]{denied, denied, denied});
        idle(1);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertEquals(false, PreferenceUtil.getBoolean("PhoneState", true));
    }

    /** The screen a start after consent goes to, with these values stored. */
    private static Intent routeWith(String lastDate, int cycleLength, int periodLength, String password) {
        // Stores the current version so the start counts as consented and routes without the
        // notice.
        PreferenceUtil.put("app_version", AppInfo.getVersionName());
        PrefsHelper.putString("lastDate", lastDate);
        PrefsHelper.putInt("cycleLength", cycleLength);
        PrefsHelper.putInt("periodLength", periodLength);
        PrefsHelper.putString("password", password);
        return shadowOf(start()).getNextStartedActivity();
    }

    @Test
    public void routesByTheStoredCycleAndPassword() {
        String main = MainActivity.class.getName();
        // An empty last date, a zero cycle length or a zero period length each send the start to
        // `MainActivity`.
        assertEquals(main, routeWith("", 28, 5, "").getComponent().getClassName());
        assertEquals(main, routeWith("2024-05-01", 0, 5, "").getComponent().getClassName());
        assertEquals(main, routeWith("2024-05-01", 28, 0, "").getComponent().getClassName());
        // With complete cycle data and an empty password, the start goes to `HomeTwoActivity`.
        assertEquals(HomeTwoActivity.class.getName(), routeWith("2024-05-01", 28, 5, "").getComponent().getClassName());

        Intent lock = routeWith("2024-05-01", 28, 5, "1234");
        assertEquals(PasswordActivity.class.getName(), lock.getComponent().getClassName());
        // A stored password sends the start to the lock screen with `type` 2.
        assertEquals(2, lock.getIntExtra("type", 0));
    }
}
