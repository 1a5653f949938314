package app.layer.binder;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.fragment.ReminderSwitchListener;

import app.prefs.PrefsHelper;
import app.util.DateUtil;
import app.util.ReminderScheduler;
import app.util.ResultCallback;

public class SettingPermissionCallback implements ResultCallback {
    public final ReminderSwitchListener switchListener;
    public final boolean reminderEnabled;

    public SettingPermissionCallback(ReminderSwitchListener switchListener, boolean reminderEnabled) {
        this.switchListener = switchListener;
        this.reminderEnabled = reminderEnabled;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // The app's events are cleared off the calling thread; any exception, including
            // requireActivity on a detached fragment, is only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ReminderScheduler.clearReminders(switchListener.fragment.requireActivity(), switchListener.fragment.getResources().getString(R.string.app_name));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Saved right after the thread starts, without waiting, so it is stored even if
            // clearing fails.
            PrefsHelper.putBoolean("switch", reminderEnabled);
        } else {
            DateUtil.showToast(switchListener.fragment.requireContext(), "请到设置-应用-权限管理中开启日历权限");
        }
    }
}
