// Small working replacement for com.haibin.calendarview.WeekViewPager (the calendar module is not served): pages the weeks of the range.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Page 0 is the week (Sunday to Saturday) of the range's first day. */
public class WeekViewPager extends ViewPager {
    private final CalendarView mCalendarView;

    /**
     * Swipe paging is always on here, unlike the library's WeekViewPager, which can turn it off
     * through the CalendarView's week_view_scrollable setting.
     */
    WeekViewPager(Context context, CalendarView calendarView) {
        super(context);
        mCalendarView = calendarView;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return weeks(mCalendarView.mMax) + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                WeekView view = mCalendarView.newView(mCalendarView.mWeekViewClass);
                view.setup(mCalendarView, sundayAt(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCalendarView.onPageShown();
            }
        });
    }

    private static long sunday(Calendar day) {
        return day.epochDay() - day.getWeek();
    }

    private int weeks(Calendar day) {
        return (int) ((sunday(day) - sunday(mCalendarView.mMin)) / 7);
    }

    int positionOf(Calendar day) {
        return Math.max(0, Math.min(weeks(day), getAdapter().getCount() - 1));
    }

    /** Days since 1970-01-01 of the Sunday that starts the page. */
    long sundayAt(int position) {
        return sunday(mCalendarView.mMin) + 7L * position;
    }
}
