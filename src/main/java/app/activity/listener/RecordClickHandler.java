/*
 * Routes clicks on the record screen's purchase views: the recover view restores a purchase, the
 * two open-now views call showPayment with false and the open-now-seven view calls it with true.
 */
package app.activity.listener;

import android.view.View;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.RecordActivity;

public class RecordClickHandler implements View.OnClickListener {
    public final RecordActivity activity;

    public RecordClickHandler(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids that match none of the branches are ignored.
        if (id == R.id.tv_recover) {
            // Restore an earlier purchase
            RecordActivity activity2 = this.activity;
            // Goods info is set just before restorePay, and a successful restore goes to
            // RecordProPayCallback on this same activity.
            PayUtil.setGoodInfo("fertile_vip", "PRO高级版");
            PayUtil.restorePay(activity2, new RecordProPayCallback(activity2));
        } else if (id == R.id.tv_open_now || id == R.id.tv_open_now1) {
            RecordActivity.showPayment(this.activity, false);
        } else if (id == R.id.tv_open_now_seven) {
            RecordActivity.showPayment(this.activity, true);
        }
    }
}
