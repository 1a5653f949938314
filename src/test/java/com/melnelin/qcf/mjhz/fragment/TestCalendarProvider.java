/*
 * Serves the calendar content authority to Robolectric tests from static lists. register() empties
 * the lists and installs the provider. Inserts go to calendars or events by URI path, deletes
 * remove events by title, and queries return one id row per calendar. Tests read the lists and the
 * delete count afterwards, and use await() to poll until the app's background work shows up in
 * them.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtil;

/** The system calendar for tests: calendars and events in lists; every event ever added is kept in {@code added}. */
public class TestCalendarProvider extends ContentProvider {
    public static final List<ContentValues> calendars = new ArrayList<>();
    public static final List<ContentValues> events = new ArrayList<>();
    public static final List<ContentValues> added = new ArrayList<>();
    /**
     * Counts delete calls, not rows removed; a call that matches no event still adds one.
     */
    public static int deletes;

    /**
     * The lists are static and outlive a single test, so each test calls this first to start from
     * empty lists and a zero count.
     */
    public static void register() {
        calendars.clear();
        events.clear();
        added.clear();
        deletes = 0;
        // Registered under CalendarContract.AUTHORITY, so the app's resolver calls on calendar
        // URIs land in this class.
        Robolectric.setupContentProvider(TestCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /** Waits up to 2 s for the app's reminder threads until {@code done} holds, then a little more. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Runs even when done held at once, so every call lasts at least 200 ms.
        Thread.sleep(200);
    }

    /** The days of the events added, in order. */
    public static List<String> addedDates() {
        List<String> dates = new ArrayList<>();
        for (ContentValues event : added) {
            dates.add(DateUtil.formatMillis(event.getAsLong(CalendarContract.Events.DTSTART)));
        }
        // Sorts by the formatted text, so the order is lexical and matches the calendar order only
        // if the format puts larger units first.
        dates.sort(null);
        return dates;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Ignores projection, selection and order and returns only _ID, numbered 1 to n; with two
        // calendars the rows are 1 and 2, the ids insert handed out for them.
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
        for (int i = 1; i <= calendars.size(); i++) {
            cursor.addRow(new Object[]{i});
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Any path without "calendars", reminders included, would pick events, so the reminders
        // check below must come before the add.
        List<ContentValues> table = uri.getPath().contains("calendars") ? calendars : events;
        // Reminder inserts store nothing and return the given URI unchanged.
        if (uri.getPath().contains("reminders")) {
            return uri;
        }
        if (table == events) {
            added.add(values);
        }
        table.add(values);
        // The id is the list size after the add, so the third event inserted gets id 3.
        return ContentUris.withAppendedId(uri, table.size());
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        deletes++;
        int before = events.size();
        // Ignores the URI and selection and matches only the TITLE against args[0]. For example,
        // with three events of which two carry that title, two are removed and 2 is returned.
        events.removeIf(event -> event.getAsString(CalendarContract.Events.TITLE).equals(args[0]));
        return before - events.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates change nothing and report zero rows.
        return 0;
    }
}
