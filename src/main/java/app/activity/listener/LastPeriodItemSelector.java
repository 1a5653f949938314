/*
 * Wheel picker listener that stores the date at the chosen position as the last-period activity's
 * selected date and logs it.
 */
package app.activity.listener;

import android.util.Log;

import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import app.history.util.HistoryViewHelper;

public class LastPeriodItemSelector implements WheelPicker.OnItemSelectedListener {
    public final LastPeriodActivity activity;

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
        // The position indexes dateValues directly, so the wheel's items must line up with that
        // list; position 2 picks dateValues.get(2).
        this.activity.selectedDate = this.activity.dateValues.get(position);
        Log.e("1912", HistoryViewHelper.newBuilder("onItemSelected: ").append(this.activity.selectedDate).toString());
    }

    public LastPeriodItemSelector(LastPeriodActivity lastPeriodActivity) {
        this.activity = lastPeriodActivity;
    }
}
