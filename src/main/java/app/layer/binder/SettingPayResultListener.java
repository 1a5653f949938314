/*
 * Payment-result callback that, on success, opens SettingFragment's pro dialog with the flag fixed
 * at true.
 */
package app.layer.binder;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.melnelin.qcf.mjhz.fragment.SettingFragment;

public class SettingPayResultListener implements PayListener.GetPayResult {
    public final SettingFragment fragment;

    public SettingPayResultListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        SettingFragment.showProDialogOf(fragment, true);
    }
}
