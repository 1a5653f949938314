package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.os.CountDownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.TimeZone;

import com.melnelin.qcf.mjhz.R;

import app.prefs.PrefsHelper;

/**
 * Date math on "yyyy-MM-dd" strings, the PRO checks, and the image and reminder helpers the screens share.
 */
public final class DateUtil {

    private DateUtil() {
    }

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /** Millis of a "yyyy-MM-dd" day at midnight. */
    public static long parseMillis(String date) {
        try {
            return dayFormat().parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static boolean isDate(String date) {
        try {
            return dayFormat().parse(date) != null;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return dayFormat().format(new Date());
    }

    /** The day {@code days} after {@code date} (before it when negative). */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseMillis(date));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return dayFormat().format(calendar.getTime());
    }

    /** Whole days from {@code start} to {@code end}: negative when end comes first. */
    public static int daysBetween(String start, String end) {
        return (int) Math.round((parseMillis(end) - parseMillis(start)) / 86400000d);
    }

    /** PRO for life, the 7-day PRO within its days, or the 24 hours a reward video gives. */
    public static boolean isPremium() {
        if (PrefsHelper.getBoolean("isPro", false)) {
            return true;
        }
        if (PrefsHelper.getBoolean("isSevenPro", false)
                && daysBetween(PrefsHelper.getString("startSevenProDate", today()), today()) <= 6) {
            return true;
        }
        return PrefsHelper.getLong("proTime", 0) > System.currentTimeMillis();
    }

    public static boolean isPro() {
        return isPremium();
    }

    /** The splash's 3-second deadline for the params; their answer cancels it. */
    public static CountDownTimer countdownTimer;

    /** Told whether the splash's params came in. */
    public interface DateCallback {
        void onResult(boolean success);
    }

    /**
     * Every day from {@code start} to {@code end}, both included, as "yyyy-MM-dd"; empty when end
     * comes first or start is no date. An end that is no date (a cycle without a fertile window
     * passes "" or null) gives the start day alone, which the callers then trim.
     */
    public static List<String> dateRange(String start, String end) {
        List<String> dates = new ArrayList<>();
        int days = isDate(end) ? daysBetween(start, end) : 0;
        for (int i = 0; isDate(start) && i <= days; i++) {
            dates.add(addDays(start, i));
        }
        return dates;
    }

    public static List<String> getDatesBetween(String start, String end) {
        return dateRange(start, end);
    }

    public static List<String> getDateList(String start, String end) {
        return dateRange(start, end);
    }

    public static String getDateAfter(String date, int days) {
        return addDays(date, days);
    }

    public static String getEndDate(String date, int days) {
        return addDays(date, days);
    }

    public static int getDaysBetween(String start, String end) {
        return daysBetween(start, end);
    }

    /** Days from {@code date} to today: 0 today, negative for a day still to come. */
    public static int daysSince(String date) {
        return daysBetween(date, today());
    }

    /** Compares two "yyyy-M" months: 0 the same month, 1 when {@code month} is later, 2 when it is earlier. */
    public static int compareMonths(String month, String other) {
        String[] a = month.split("-");
        String[] b = other.split("-");
        int diff = (Integer.parseInt(a[0]) * 12 + Integer.parseInt(a[1])) - (Integer.parseInt(b[0]) * 12 + Integer.parseInt(b[1]));
        return diff == 0 ? 0 : diff > 0 ? 1 : 2;
    }

    /** "yyyy-MM-dd" of a time in millis. */
    public static String formatMillis(long millis) {
        return dayFormat().format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return formatMillis(millis);
    }

    /** A "yyyy-M-d" date written as "yyyy-MM-dd", the form the records are stored and looked up under. */
    public static String normalizeDate(String date) {
        long millis = parseMillis(date);
        return millis == 0 ? date : formatMillis(millis);
    }

    public static String padDate(String date) {
        return normalizeDate(date);
    }

    /** A month or day number with a leading zero below 10. */
    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * The day of the week of a date, 1 (Sunday) to 7 (Saturday). The screens show it as the chance
     * of conceiving, in percent, on the days outside the period and the fertile window.
     */
    public static int weekdayIndex(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseMillis(date));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int baseValue(String date) {
        return weekdayIndex(date);
    }

    public static int normalDayValue(String date) {
        return weekdayIndex(date);
    }

    /**
     * The chance in percent of a fertile-window day: its base chance moved by -2 to +2 with the day
     * of the week, so the peak day's 85 always lands in the 83..87 the screens test for.
     */
    public static int adjustForWeekday(String date, int base) {
        return base - 2 + weekdayIndex(date) % 5;
    }

    public static int chanceForDate(String date, int base) {
        return adjustForWeekday(date, base);
    }

    /** The device's language code, e.g. "zh" or "en". */
    public static String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguage() {
        return getLocaleLanguage();
    }

    /** The chance of conceiving is shown as a number to PRO users only; others see a word. */
    public static boolean canShowRate() {
        return isPremium();
    }

    /** A month number with the Chinese month sign: "3" gives "3月". */
    public static String toChineseMonth(String month) {
        return month + "月";
    }

    /** "2024-03-07" as "2024.03.07". */
    public static String replaceDashWithDot(String date) {
        return date.replace("-", ".");
    }

    public static String toDotSeparated(String date) {
        return replaceDashWithDot(date);
    }

    public static String formatDisplayDate(String date) {
        return replaceDashWithDot(date);
    }

    /** A date in {@code inPattern} written in the Chinese pattern for "zh", else in the English one. */
    private static String formatAs(String date, String inPattern, String zhPattern, String enPattern) {
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date);
            boolean zh = "zh".equals(getLocaleLanguage());
            return new SimpleDateFormat(zh ? zhPattern : enPattern, zh ? Locale.CHINESE : Locale.ENGLISH).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** "2024-03-07" as "2024年3月7日", or "Mar 7, 2024". */
    public static String formatFullDate(String date) {
        return formatAs(date, "yyyy-M-d", "yyyy年M月d日", "MMM d, yyyy");
    }

    /** "2024-03-07" as "3月7日", or "Mar 7". */
    public static String formatMonthDay(String date) {
        return formatAs(date, "yyyy-M-d", "M月d日", "MMM d");
    }

    /** "2024-3" as "2024年3月", or "Mar 2024". */
    public static String formatYearMonth(String month) {
        return formatAs(month, "yyyy-M", "yyyy年M月", "MMM yyyy");
    }

    /** A date as the first-run screens list it: "3月7日 周四", or "Thu.Mar.7". */
    public static String formatWeekDate(Context context, String date) {
        return formatAs(date, "yyyy-M-d", "M月d日 E", "E.MMM.d");
    }

    public static String formatDate(Context context, String date) {
        return formatWeekDate(context, date);
    }

    /** A calendar-widget day carrying a mark: its scheme text and colour, and the sign flag. */
    public static com.haibin.calendarview.Calendar build(int year, int month, int day, int color, String text, boolean sign) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.setSign(sign);
        return calendar;
    }

    /**
     * Writes one reminder into the device's first calendar (a local calendar named after the app
     * is made when there is none): an event titled with the app's name, the tip as its text, from
     * 9 to 10 o'clock on {@code date}, with an alert when it starts. Without the calendar
     * permission nothing is written. One call at a time, so parallel calls make one calendar.
     */
    public static synchronized void scheduleReminder(Activity activity, String date, String tip) {
        if (!PrefsHelper.hasPermissions(activity, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        String title = activity.getString(R.string.app_name);
        long calendarId;
        try (Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            } else {
                ContentValues calendar = new ContentValues();
                calendar.put(Calendars.ACCOUNT_NAME, title);
                calendar.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
                calendar.put(Calendars.NAME, title);
                calendar.put(Calendars.CALENDAR_DISPLAY_NAME, title);
                calendar.put(Calendars.OWNER_ACCOUNT, title);
                calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
                calendar.put(Calendars.VISIBLE, 1);
                calendar.put(Calendars.SYNC_EVENTS, 1);
                Uri asAccount = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(Calendars.ACCOUNT_NAME, title)
                        .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
                calendarId = ContentUris.parseId(resolver.insert(asAccount, calendar));
            }
        }
        long start = parseMillis(date) + 9 * 3600000L;
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, tip);
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, start + 3600000L);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(Events.HAS_ALARM, 1);
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(resolver.insert(Events.CONTENT_URI, event)));
        reminder.put(Reminders.MINUTES, 0);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);
    }

    public static void addCalendarEvent(Activity activity, String date, String tip) {
        scheduleReminder(activity, date, tip);
    }

    /** The view as it is drawn now. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a PNG named {@code name} into the pictures folder of external storage. */
    public static void saveBitmap(Bitmap bitmap, String name, Activity activity) throws IOException {
        File dir = new File(getImageDir(activity));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The folder saveBitmap writes to, ending in "/". */
    public static String getImageDir(Context context) {
        return getExternalStoragePath() + "/Pictures/";
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
