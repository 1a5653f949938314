/*
 * Routes clicks on SettingFragment's views by view id. They either restore a purchase, record the
 * current time as splash_time, or start a purchase; any other id is ignored.
 */
package app.layer.binder;

import android.view.View;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.fragment.SettingFragment;

import app.prefs.PrefsHelper;

public class SettingClickListener implements View.OnClickListener {
    public final SettingFragment fragment;

    public SettingClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_recover) {
            // The goods info is set before restorePay is called. A restore success then opens the
            // pro dialog through SettingPayResultListener.
            com.bafenyi.zh.bafenyipaylib.PayUtil.setGoodInfo("fertile_vip", "PRO高级版");
            PayUtil.restorePay((BaseActivity) fragment.requireActivity(), new SettingPayResultListener(fragment));
        } else if (id == R.id.tv_free_use) {
            PrefsHelper.putLong("splash_time", System.currentTimeMillis());
        } else if (id == R.id.tv_open_now_seven || id == R.id.tv_open_now1 || id == R.id.tv_open_now) {
            // Three buttons share this path; only tv_open_now_seven passes true.
            SettingFragment.startPurchase(fragment, id == R.id.tv_open_now_seven);
        }
    }
}
