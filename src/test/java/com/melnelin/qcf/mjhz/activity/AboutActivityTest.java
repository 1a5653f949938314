/*
 * Robolectric tests of the about screen and the screens its rows open: the version reveal after
 * five header taps, the update toast, the legal web pages and their badge, the notice and contact
 * screens, web history on back, and the notice pager with its dots. Row taps go through the tap
 * helper. That helper resets BaseActivity's static lastClickTime by reflection so consecutive taps
 * are not dropped as double clicks. It then runs 600 ms of queued work and returns the next
 * started intent. Activities started by a tap are not launched; each is built separately from its
 * intent.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Advances simulated time and runs main-looper tasks that fall due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A row tap made well after the last one: the screens' double-click guard reads the wall
     * clock, so its last click is set back rather than waited out, before and after the tap.
     */
    private static Intent tap(Activity activity, int id) {
        forgetLastClick();
        activity.findViewById(id).performClick();
        forgetLastClick();
        // Lets delayed work posted by the click run before the started activity is read.
        idle(600);
        // Null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void forgetLastClick() {
        try {
            Field lastClickTime = BaseActivity.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            // Null target because the field is static; a failing lookup fails the test as an
            // AssertionError.
            lastClickTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static AboutActivity about() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private static File page(String name, String html) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(html);
        }
        return file;
    }

    @Test
    public void fiveQuickTapsOnTheHeaderShowTheVersion() {
        AboutActivity about = about();
        assertEquals(about.getString(R.string.app_name), about.tv_about_title_en.getText().toString());
        // Four taps leave the version hidden; the fifth shows it.
        for (int i = 0; i < 4; i++) {
            about.cl_about.performClick();
        }
        assertEquals(View.INVISIBLE, about.tv_about_version.getVisibility());
        about.cl_about.performClick();
        assertEquals(View.VISIBLE, about.tv_about_version.getVisibility());
        assertEquals("Version 1.0 / 3.0.1", about.tv_about_version.getText().toString());
    }

    @Test
    public void theUpdateRowSaysTheAppIsUpToDate() {
        // Nothing is started; the answer comes as a toast.
        assertNull(tap(about(), R.id.rl_about_update));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLegalRowsOpenTheirPagesInTheWebScreen() throws IOException {
        // Written before the screen is created, so it reads this policy value and shows the badge.
        page(BFYConfig.SETTINGS_FILE, "PrivacyPolicy=2\n");
        AboutActivity about = about();
        assertEquals(View.VISIBLE, about.viewTag.getVisibility());

        Intent agreement = tap(about, R.id.rl_setting_invited);
        assertEquals("file:///android_asset/user_agreement.html", agreement.getDataString());
        // Resolves through the manifest, since the intent is matched by its data rather than
        // naming a class.
        assertEquals(CommonWebviewActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(agreement, 0).activityInfo.name);

        assertEquals("file:///android_asset/privacy.html", tap(about, R.id.rl_test_google).getDataString());
        // Opening the privacy page stores the new value and hides the badge.
        assertEquals("2", PreferenceUtil.getString("PrivacyPolicy", ""));
        assertEquals(View.INVISIBLE, about.viewTag.getVisibility());
    }

    @Test
    public void theNoticeAndContactRowsOpenTheirScreens() {
        AboutActivity about = about();
        assertEquals(AboutNoticeActivity.class.getName(), tap(about, R.id.rl_about_notice).getComponent().getClassName());
        assertEquals(ContactUsActivity.class.getName(), tap(about, R.id.rl_setting_score).getComponent().getClassName());
        // Built separately because the started intent is not launched.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        tap(contact, R.id.iv_back);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aWebPageLoadsAndBackWalksItsHistory() throws IOException {
        String first = "file://" + page("first.html", "<a href='second.html'>next</a>").getPath();
        String second = "file://" + page("second.html", "<p>second</p>").getPath();
        CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(first))).setup().get();
        WebView view = web.findViewById(R.id.web_base);
        assertEquals(first, shadowOf(view).getLastLoadedUrl());
        // the history as the engine records it when the page's link is followed
        shadowOf(view).pushEntryToHistory(first);
        shadowOf(view).pushEntryToHistory(second);

        // With two history entries, back returns to the first page instead of closing; the toolbar
        // button does close.
        web.onBackPressed();
        assertEquals(first, view.getUrl());
        assertFalse(web.isFinishing());
        tap(web, R.id.iv_feedback_back);
        assertTrue(web.isFinishing());
    }

    @Test
    @Config(qualifiers = "en")
    public void theNoticePagerPagesBetweenItsTwoImagesWithDots() {
        AboutNoticeActivity notice = Robolectric.buildActivity(AboutNoticeActivity.class).setup().get();
        Intent pager = tap(notice, R.id.tv_notice_glossary);
        assertEquals(NoticeActivity.class.getName(), pager.getComponent().getClassName());

        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, pager).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_skill);
        LinearLayout dots = activity.findViewById(R.id.ll_point_group);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());

        // Idling lets the page-change callback update the dots.
        pages.setCurrentItem(1);
        idle(1000);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertEquals("名词说明", ((TextView) activity.findViewById(R.id.tv_notice_title)).getText().toString());
        View second = pages.getChildAt(1);
        assertEquals("什么是易孕期", ((TextView) second.findViewById(R.id.tv_notice_page_title)).getText().toString());
        // Checks which drawable resource the second page's image was made from.
        assertEquals(R.mipmap.notice_two, shadowOf(((ImageView) second.findViewById(R.id.iv_notice_page)).getDrawable()).getCreatedFromResId());
    }
}
