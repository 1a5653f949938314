/*
 * Click handler for the settings screen: the free-use view records the current time and closes the
 * screen with result 1002, and the open-now views start a purchase, with the seven variant passing
 * true.
 */
package app.activity.listener;

import android.view.View;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.SettingActivity;

import app.prefs.PrefsHelper;

public class SettingClickHandler implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingClickHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_free_use) {
            // The time is saved in epoch milliseconds before finish, so it is written before the
            // result goes back to the caller.
            PrefsHelper.putLong("splash_time", System.currentTimeMillis());
            this.activity.setResult(1002);
            this.activity.finish();
        } else if (id == R.id.tv_open_now || id == R.id.tv_open_now1) {
            SettingActivity.startPurchase(this.activity, false);
        } else if (id == R.id.tv_open_now_seven) {
            SettingActivity.startPurchase(this.activity, true);
        }
    }
}
