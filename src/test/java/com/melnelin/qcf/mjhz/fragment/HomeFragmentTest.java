package com.melnelin.qcf.mjhz.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theDayCardsPageThroughTheDays() {
        PrefsHelper.putString("lastDate", DateUtil.addDays(DateUtil.today(), -30));
        PrefsHelper.putInt("cycleLength", 28);
        PrefsHelper.putInt("periodLength", 5);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle();
        // one card a day, from the cycle's start 2 days ago to a week after today
        assertEquals(10, home.mViewPager.getAdapter().getCount());
        assertEquals(2, home.mViewPager.getCurrentItem());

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
}
