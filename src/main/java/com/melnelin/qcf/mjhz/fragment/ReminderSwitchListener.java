/*
 * Switch callback for the reminder toggle that holds the settings fragment it was built for.
 */
package com.melnelin.qcf.mjhz.fragment;

import app.widget.toggle.event.SwitchCallbacks;

/**
 * 提醒开关
 */
public class ReminderSwitchListener implements SwitchCallbacks.OnCheckedListener {

    public final SettingFragment fragment;

    public ReminderSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

}
