/*
 * Handles the result of a reminder permission check for the settings screen. On success it
 * schedules reminders, saves the chosen switch state and shows a confirmation toast. On failure it
 * turns the switch off, saves false, calls scheduleReminders and asks the user to enable calendar
 * permission in system settings.
 */
package app.layer.binder;

import android.widget.Toast;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.fragment.ReminderSwitchListener;
import com.melnelin.qcf.mjhz.fragment.SettingFragment;

import app.prefs.PrefsHelper;
import app.util.DateUtil;
import app.util.ResultCallback;

public class SettingReminderCallback implements ResultCallback {
    public final ReminderSwitchListener switchListener;
    public final boolean reminderEnabled;

    public SettingReminderCallback(ReminderSwitchListener switchListener, boolean reminderEnabled) {
        this.switchListener = switchListener;
        this.reminderEnabled = reminderEnabled;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            SettingFragment.scheduleRemindersOf(switchListener.fragment);
            PrefsHelper.putBoolean("switch", reminderEnabled);
            // requireActivity throws if the fragment is detached by the time the result arrives.
            Toast.makeText(switchListener.fragment.requireActivity(), switchListener.fragment.getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
        } else {
            switchListener.fragment.switch_reminder.setChecked(false, false, false);
            PrefsHelper.putBoolean("switch", false);
            switchListener.fragment.scheduleReminders();
            DateUtil.showToast(switchListener.fragment.requireContext(), "请到设置-应用-权限管理中开启日历权限");
        }
    }
}
