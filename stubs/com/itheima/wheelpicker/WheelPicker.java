// Small working replacement for the wheel of com.itheima.wheelpicker: a NumberPicker wheel that
// shows a list of items and tells its listener which one is selected.
package com.itheima.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends NumberPicker {

    /** Told when the wheel comes to rest on another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setData(null);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null && newVal < data.size()) {
                listener.onItemSelected(this, data.get(newVal), newVal);
            }
        });
    }

    /** Shows the items (null: none), the first one selected. */
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        String[] names = new String[Math.max(1, this.data.size())];
        names[0] = "";
        for (int i = 0; i < this.data.size(); i++) {
            names[i] = String.valueOf(this.data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setValue(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
