/*
 * Selection listener that stores a single string choice as the record activity's mood; the list
 * callback has an empty body, so list results change nothing.
 */
package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.RecordActivity;

import app.activity.select.RecordSelectListener;

import java.util.List;

public class RecordMoodSetterB implements RecordSelectListener {
    public final RecordActivity activity;

    @Override
    public void onStringResult(String value) {
        this.activity.mood = value;
    }

    public RecordMoodSetterB(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onListResult(List<String> list) {
    }
}
