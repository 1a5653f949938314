/*
 * Payment result listener that, on success, saves the isPro flag as true, posts message 1 with no
 * payload to the record activity and then saves the activity's record.
 */
package app.activity.listener;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.melnelin.qcf.mjhz.activity.RecordActivity;

import app.prefs.PrefsHelper;

public class RecordProPayCallback implements PayListener.GetPayResult {
    public final RecordActivity activity;

    public RecordProPayCallback(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onSuccess() {
        PrefsHelper.putBoolean("isPro", true);
        this.activity.postMessage(1, null);
        RecordActivity.saveRecordFor(this.activity);
    }
}
