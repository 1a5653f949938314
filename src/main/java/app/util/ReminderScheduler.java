package app.util;

import android.app.Activity;
import android.provider.CalendarContract;

/**
 * The app's fertile-window reminders in the system calendar: each is an event titled with the
 * app's name (DateUtil.scheduleReminder writes them).
 */
public final class ReminderScheduler {

    private ReminderScheduler() {
    }

    /** Deletes every calendar event titled {@code title}, so the reminders can be written anew. */
    public static void clearReminders(Activity activity, String title) {
        activity.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }
}
