/*
 * Selection listener that takes a single string choice, logs it and stores it as the record
 * activity's flow value; list results are ignored.
 */
package app.activity.listener;

import android.util.Log;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import app.activity.select.RecordSelectListener;

import java.util.List;

public class RecordFlowLogger implements RecordSelectListener {
    public final RecordActivity activity;

    @Override
    public void onStringResult(String value) {
        Log.e("1903", "flow: " + value);
        this.activity.flow = value;
    }

    public RecordFlowLogger(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onListResult(List<String> list) {
    }
}
