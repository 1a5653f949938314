/*
 * Selection listener that keeps a list choice as the record activity's medicines; the list
 * reference itself is assigned, not a copy, and string results are ignored.
 */
package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import app.activity.select.RecordSelectListener;

import java.util.List;

public class RecordListResultSetter implements RecordSelectListener {
    public final RecordActivity activity;

    @Override
    public void onListResult(List<String> list) {
        this.activity.medicines = list;
    }

    public RecordListResultSetter(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onStringResult(String value) {
    }
}
