/*
 * Wheel listener for the city column of an area picker: it looks up the city at the chosen
 * position, throws NullPointerException when that entry is null, and otherwise sets the area
 * wheel's data to null.
 */
package app.wheel.listener;

import app.wheel.bean.CityBean;

import com.itheima.wheelpicker.WheelPicker;
import com.itheima.wheelpicker.widgets.WheelAreaPicker;

public class CityWheelListener implements WheelPicker.OnItemSelectedListener {
    public final WheelAreaPicker picker;

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
        WheelPicker areaWheel = this.picker.mWPArea;
        CityBean city = (CityBean) this.picker.mCityList.get(position);
        if (city == null) {
            throw new NullPointerException();
        }
        areaWheel.setData(null);
    }

    public CityWheelListener(WheelAreaPicker wheelAreaPicker) {
        this.picker = wheelAreaPicker;
    }
}
