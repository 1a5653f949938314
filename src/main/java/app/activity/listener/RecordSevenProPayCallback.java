/*
 * Payment result listener for the record screen: on success it sets one pro flag to true, posts
 * message 1 to the activity and saves its record.
 */
package app.activity.listener;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.melnelin.qcf.mjhz.activity.RecordActivity;

import app.prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordSevenProPayCallback implements PayListener.GetPayResult {
    public final RecordActivity activity;
    public final boolean sevenDay;

    public RecordSevenProPayCallback(RecordActivity recordActivity, boolean z) {
        this.activity = recordActivity;
        this.sevenDay = z;
    }

    @Override
    public void onSuccess() {
        String str = "isPro";
        // With sevenDay true, today's date in yyyy-MM-dd form is saved under startSevenProDate and
        // the flag key becomes isSevenPro instead of isPro.
        if (this.sevenDay) {
            PrefsHelper.putString("startSevenProDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            str = "isSevenPro";
        }
        PrefsHelper.putBoolean(str, true);
        this.activity.postMessage(1, null);
        RecordActivity.saveRecordFor(this.activity);
    }
}
