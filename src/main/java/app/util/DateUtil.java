package app.util;

/**
 * Date math on "yyyy-MM-dd" strings, the PRO checks, and the image and reminder helpers the screens share.
 */
public final class DateUtil {

    private DateUtil() {
    }

    // ---- start ----

    // ---- first run ----

    // ---- paywall ----

    // ---- records ----

    // ---- calendar ----

    // ---- home ----

    // ---- settings and reminders ----

    // ---- share ----

    // ---- end ----
}
