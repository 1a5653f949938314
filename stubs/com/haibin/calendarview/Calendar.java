// Small working replacement for com.haibin.calendarview.Calendar (the calendar module is not served): one day of the grid.
package com.haibin.calendarview;

import android.text.TextUtils;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A day: month 1..12, week 0 (Sunday)..6, the scheme text and colour the screens mark it with,
 * and the project's own {@code sign} flag, which the screens carry along with the scheme.
 * A day without a mark has the scheme "" (the month and week views split it unguarded).
 */
public class Calendar {
    private static final long DAY = 86400000L;

    private int year;
    private int month;
    private int day;
    int week;
    boolean currentMonth;
    boolean currentDay;
    private String scheme = "";
    private int schemeColor;
    private boolean sign;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    /** The key of {@link CalendarView#setSchemeDate}: "yyyyMMdd". */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    private static java.util.Calendar utc() {
        java.util.Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        return c;
    }

    /** Days since 1970-01-01. */
    long epochDay() {
        java.util.Calendar c = utc();
        c.set(year, month - 1, day);
        return Math.floorDiv(c.getTimeInMillis(), DAY);
    }

    /** The day {@code epochDay} days after 1970-01-01, with its weekday and today flag. */
    static Calendar ofEpochDay(long epochDay) {
        java.util.Calendar c = utc();
        c.setTimeInMillis(epochDay * DAY);
        Calendar day = new Calendar();
        day.year = c.get(java.util.Calendar.YEAR);
        day.month = c.get(java.util.Calendar.MONTH) + 1;
        day.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        day.week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        day.currentDay = day.year == now.get(java.util.Calendar.YEAR)
                && day.month == now.get(java.util.Calendar.MONTH) + 1
                && day.day == now.get(java.util.Calendar.DAY_OF_MONTH);
        day.currentMonth = true;
        return day;
    }

    static Calendar of(int year, int month, int day) {
        Calendar c = new Calendar();
        c.year = year;
        c.month = month;
        c.day = day;
        return ofEpochDay(c.epochDay());
    }

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }
}
