/*
 * Payment result listener that, on success, opens the settings activity's VIP dialog and passes on
 * the sevenDay flag given at construction.
 */
package app.activity.listener;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.melnelin.qcf.mjhz.activity.SettingActivity;

public class SettingPayCallbackB implements PayListener.GetPayResult {
    public final SettingActivity activity;
    public final boolean sevenDay;

    public SettingPayCallbackB(SettingActivity settingActivity, boolean z) {
        this.activity = settingActivity;
        this.sevenDay = z;
    }

    @Override
    public void onSuccess() {
        SettingActivity.openVipDialog(this.activity, this.sevenDay);
    }
}
