/*
 * Switch callback for the reminder toggle that holds the settings fragment it was built for.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.melnelin.qcf.mjhz.R;
import com.sd.lib.switchbutton.FSwitchButton;

import app.layer.binder.SettingPermissionCallback;
import app.layer.binder.SettingReminderCallback;
import app.prefs.PrefsHelper;
import app.util.ResultCallback;

/**
 * 提醒开关
 */
public class ReminderSwitchListener implements FSwitchButton.OnCheckedChangeCallback {

    public final SettingFragment fragment;

    public ReminderSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both ways need the calendar permissions: on writes the reminders (SettingReminderCallback),
     * off clears them (SettingPermissionCallback). They are asked for when missing, and the answer
     * goes to the same callback.
     */
    @Override
    public void onCheckedChanged(boolean checked, FSwitchButton view) {
        ResultCallback callback = checked ? new SettingReminderCallback(this, true) : new SettingPermissionCallback(this, false);
        if (!checked) {
            Toast.makeText(fragment.requireActivity(), fragment.getResources().getString(R.string.reminder_off), Toast.LENGTH_SHORT).show();
        }
        if (PrefsHelper.hasPermissions(fragment.requireActivity(), fragment.permissions)) {
            callback.onResult(true);
            return;
        }
        ((BFYBaseActivity) fragment.requireActivity()).permissionsLinsten = (requestCode, permissions, grantResults) ->
                callback.onResult(PrefsHelper.hasPermissions(fragment.requireActivity(), fragment.permissions));
        ActivityCompat.requestPermissions(fragment.requireActivity(), fragment.permissions, 0);
    }
}
