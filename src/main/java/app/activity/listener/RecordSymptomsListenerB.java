/*
 * Selection listener that stores a list choice as the record activity's symptoms, then passes that
 * list, a builder started with a size label and a tag to HistoryViewHelper.logListSize; string
 * results are ignored.
 */
package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import app.history.util.HistoryViewHelper;
import app.activity.select.RecordSelectListener;

import java.util.List;

public class RecordSymptomsListenerB implements RecordSelectListener {
    public final RecordActivity activity;

    @Override
    public void onListResult(List<String> list) {
        this.activity.symptoms = list;
        StringBuilder sb = HistoryViewHelper.newBuilder("mySymptomsSize: ");
        HistoryViewHelper.logListSize(this.activity.symptoms, sb, "1903");
    }

    public RecordSymptomsListenerB(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onStringResult(String value) {
    }
}
