/*
 * Robolectric tests of HomeFragment's day-card pager, its locked-card and share flows, and the
 * rollover of elapsed cycles it performs when opened. Each test first writes a stored cycle to
 * PrefsHelper and then reaches the fragment by one of two helpers. openFromSettings goes through
 * HomeTwoActivity's settings tab and replays the intent that row fires. reopenDayCards starts
 * FragmentHostActivity with no intent, as a returning user. The tests then click views, advance
 * the main looper and check pager positions, header text, toasts, prefs and LitePal HistogramBean
 * rows.
 */
package com.melnelin.qcf.mjhz.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.FragmentHostActivity;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Advances the paused main looper's clock by one second and runs everything that falls due, so
     * tasks posted by a click or a page change have finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A user whose last period began 30 days ago opens a row of the settings tab. */
    static Fragment openFromSettings(int row) {
        // lastDate 30 days back with a 28-day cycle means the open cycle has already run out. The
        // screen moves it on one cycle, so the current cycle starts 2 days ago (30 - 28), which
        // the page counts below depend on.
        PrefsHelper.putString("lastDate", DateUtil.addDays(DateUtil.today(), -30));
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        HomeTwoActivity main = Robolectric.buildActivity(HomeTwoActivity.class).setup().get();
        // The settings tab must be shown before its row, looked up by id at the next click, exists
        // in the window.
        main.findViewById(R.id.rl_main_setting).performClick();
        idle();
        main.findViewById(row).performClick();
        // Robolectric only records the intent the row starts. The host is built from that recorded
        // intent so it receives the row's extras and shows the fragment the row asks for.
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.fl_host_content);
    }

    /** The day cards come back (the app restored on them) when lastDate is some days old. */
    static HomeFragment reopenDayCards(int daysSinceLastDate) {
        PrefsHelper.putString("lastDate", DateUtil.addDays(DateUtil.today(), -daysSinceLastDate));
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        // Marks a returning user. With this set, the elapsed-cycle bookkeeping checked in
        // everyCycleMissedSinceTheLastVisitIsKept takes place when the host opens.
        PrefsHelper.putBoolean("isNotFirstInto", true);
        // Without an intent the host shows HomeFragment, which the cast on the return line relies
        // on.
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
        idle();
        return (HomeFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_host_content);
    }

    /** Pages on, a week of new cards at a time, to the given page. */
    static void pageTo(HomeFragment home, int page) {
        // Jumping to the last page makes the adapter append cards. The loop repeats the jump until
        // the wanted page index is below the card count, then moves to the page itself.
        while (home.mViewPager.getAdapter().getCount() <= page) {
            home.mViewPager.setCurrentItem(home.mViewPager.getAdapter().getCount() - 1, false);
        }
        home.mViewPager.setCurrentItem(page, false);
    }

    @Test
    public void theDayCardsPageThroughTheDays() {
        HomeFragment home = (HomeFragment) openFromSettings(R.id.rl_setting_day_cards);
        // one card a day, from the cycle's start 2 days ago to a week after today
        assertEquals(10, home.mViewPager.getAdapter().getCount());
        assertEquals(2, home.mViewPager.getCurrentItem());

        // Page 3 is tomorrow. Reaching it shows its dotted date, grows the adapter by one card,
        // and shows the button that leads back to today.
        home.mViewPager.setCurrentItem(3);
        idle();
        assertEquals(DateUtil.toDotSeparated(DateUtil.addDays(DateUtil.today(), 1)), home.tv_home_day.getText().toString());
        assertEquals(11, home.mViewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.tv_top_log_today.getVisibility());

        home.tv_top_log_today.performClick();
        idle();
        assertEquals(2, home.mViewPager.getCurrentItem());
        assertEquals(DateUtil.toDotSeparated(DateUtil.today()), home.tv_home_day.getText().toString());
    }

    @Test
    public void aLockedDayOpensOnTheSecondTry() {
        HomeFragment home = (HomeFragment) openFromSettings(R.id.rl_setting_day_cards);
        // today is the third day of the period: its card is locked for a free user
        home.adapter.getCard(2).findViewById(R.id.ll_lock_adapter).performClick();
        // The lock opens a dialog in the activity's window, so its button is found there rather
        // than on the card.
        View notNow = home.requireActivity().findViewById(R.id.btn_not_now);
        notNow.performClick();
        // Five seconds lets the delayed work after the tap finish. The first "not now" only shows
        // the try-again toast and leaves lockDay empty; the second stores today in lockDay and
        // hides the lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(home.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsHelper.getString("lockDay", ""));

        notNow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(DateUtil.today(), PrefsHelper.getString("lockDay", ""));
        assertEquals(View.GONE, home.adapter.getCard(2).findViewById(R.id.ll_lock_adapter).getVisibility());
    }

    @Test
    public void theFreeUseCountdownShowsOnlyToAFreeUser() {
        // splash_time is set one hour back, so the countdown starts from an hour already used.
        PrefsHelper.putLong("splash_time", System.currentTimeMillis() - 3600_000);
        HomeFragment home = (HomeFragment) openFromSettings(R.id.rl_setting_day_cards);
        assertEquals(View.VISIBLE, home.rl_count_down.getVisibility());
        // Only the first seven characters, hours and minutes, are compared, so the rest of the
        // countdown text does not affect the check.
        assertEquals("22h 59m", home.tv_count_down.getText().toString().substring(0, 7));

        // The flag is read when the screens are opened again, so a fresh stack is built to see the
        // countdown hidden.
        PrefsHelper.putBoolean("isPro", true);
        home = (HomeFragment) openFromSettings(R.id.rl_setting_day_cards);
        assertEquals(View.GONE, home.rl_count_down.getVisibility());
    }

    @Test
    public void saveGoesOnOnceStorageIsGranted() {
        // Today's day is pre-unlocked, the state the second "not now" tap leaves, so the share
        // sheet is reached directly.
        PrefsHelper.putString("lockDay", DateUtil.today());
        Activity host = openFromSettings(R.id.rl_setting_day_cards).requireActivity();
        host.findViewById(R.id.iv_home_share).performClick();
        idle();
        host.findViewById(R.id.rl_album).performClick();
        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // A denial shows no toast and saves nothing.
        host.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Once the permission is granted and the result is delivered, the pending save runs from
        // the permission callback and reports "Saved".
        host.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyCycleMissedSinceTheLastVisitIsKept() {
        // 60 days since lastDate with a 28-day cycle leaves two whole cycles elapsed. They are
        // kept as rows starting 60 and 32 days ago, and lastDate moves to 60 - 56 = 4 days ago.
        reopenDayCards(60);
        List<HistogramBean> cycles = DataSupport.findAll(HistogramBean.class);
        assertEquals(2, cycles.size());
        assertEquals(60, DateUtil.daysSince(cycles.get(0).getMonth()));
        assertEquals(32, DateUtil.daysSince(cycles.get(1).getMonth()));
        assertEquals(4, DateUtil.daysSince(PrefsHelper.getString("lastDate", "")));
    }

    @Test
    public void theLastDayOfACycleReadsAsANormalDay() {
        HomeFragment home = (HomeFragment) openFromSettings(R.id.rl_setting_day_cards);
        // the cycle after next ends 53 days from today, on page 55
        pageTo(home, 55);
        assertEquals("Normal day 9", home.tv_home_title.getText().toString());
    }

    @Test
    public void theCardsOfAPastCycleAreRebuiltFarAhead() {
        // With one kept cycle starting 30 days ago, page p shows day p - 30. Page 150 is therefore
        // 120 days ahead.
        HomeFragment home = reopenDayCards(30);
        // pages run from the kept cycle 30 days ago; 150 days on no kept cycle is near
        pageTo(home, 150);
        // This result makes the fragment rebuild its cards. The pager must stay on page 150
        // afterwards, and the past cycle's cards must still read as before.
        home.onActivityResult(0, 102, null);
        assertEquals(150, home.mViewPager.getCurrentItem());
        // the kept cycle's last day, 3 days ago
        pageTo(home, 27);
        assertEquals("Normal day 9", home.tv_home_title.getText().toString());
    }

    @Test
    public void theCardIsSharedAsAContentUri() {
        PrefsHelper.putString("lockDay", DateUtil.today());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = openFromSettings(R.id.rl_setting_day_cards).requireActivity();
        host.findViewById(R.id.iv_home_share).performClick();
        idle();
        // The "more shares" row starts a send intent. Its stream extra must be a content URI, not
        // a file path, for other apps to open it.
        host.findViewById(R.id.rl_more_shares).performClick();
        Uri stream = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
    }
}
