/*
 * Runnable that clears reminders through the reminder scheduler for the activity held by the outer
 * settings callback, keyed by the app name resource; any exception is printed and swallowed.
 */
package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.SettingActivity;
import com.melnelin.qcf.mjhz.R;

import app.util.ReminderScheduler;

public class SettingShareTask implements Runnable {
    public final SettingActivity.Callback outer;

    public SettingShareTask(SettingActivity.Callback settingActivityCallback) {
        this.outer = settingActivityCallback;
    }

    @Override
    public void run() {
        try {
            ReminderScheduler.clearReminders(this.outer.activity, this.outer.activity.getResources().getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
