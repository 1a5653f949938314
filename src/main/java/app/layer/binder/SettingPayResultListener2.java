/*
 * Payment-result callback that, on success, opens SettingFragment's pro dialog. The flag passed is
 * the one given when the listener was built, so each caller picks it.
 */
package app.layer.binder;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.melnelin.qcf.mjhz.fragment.SettingFragment;

public class SettingPayResultListener2 implements PayListener.GetPayResult {
    public final SettingFragment fragment;
    public final boolean enabled;

    public SettingPayResultListener2(SettingFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess() {
        SettingFragment.showProDialogOf(fragment, enabled);
    }
}
