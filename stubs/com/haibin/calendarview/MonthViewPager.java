// Small working replacement for com.haibin.calendarview.MonthViewPager (the calendar module is not served): pages the months of the range.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Page 0 is the month of the range's first day, the last page the month of its last day. */
public class MonthViewPager extends ViewPager {
    private final CalendarView mCalendarView;

    /**
     * Swipe paging is always on here, unlike the library's MonthViewPager, which can turn it off
     * through the CalendarView's month_view_scrollable setting.
     */
    MonthViewPager(Context context, CalendarView calendarView) {
        super(context);
        mCalendarView = calendarView;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return months(mCalendarView.mMax) + 1;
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
                MonthView view = mCalendarView.newView(mCalendarView.mMonthViewClass);
                view.setup(mCalendarView, yearAt(position), monthAt(position));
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

    private int months(Calendar day) {
        return (day.getYear() - mCalendarView.mMin.getYear()) * 12 + day.getMonth() - mCalendarView.mMin.getMonth();
    }

    int positionOf(Calendar day) {
        return Math.max(0, Math.min(months(day), getAdapter().getCount() - 1));
    }

    int yearAt(int position) {
        return mCalendarView.mMin.getYear() + (mCalendarView.mMin.getMonth() - 1 + position) / 12;
    }

    int monthAt(int position) {
        return (mCalendarView.mMin.getMonth() - 1 + position) % 12 + 1;
    }
}
