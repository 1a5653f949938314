package app.util;

import android.os.CountDownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.prefs.PrefsHelper;

/**
 * Date math on "yyyy-MM-dd" strings, the PRO checks, and the image and reminder helpers the screens share.
 */
public final class DateUtil {

    private DateUtil() {
    }

    // ---- common ----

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

    // ---- start ----

    /** The splash's 3-second deadline for the params; their answer cancels it. */
    public static CountDownTimer countdownTimer;

    /** Told whether the splash's params came in. */
    public interface DateCallback {
        void onResult(boolean success);
    }

    // ---- first run ----

    // ---- paywall ----

    // ---- records ----

    // ---- calendar ----

    // ---- home ----

    // ---- settings and reminders ----

    // ---- share ----

    // ---- end ----
}
