/*
 * Wheel listener for the province column: it checks the province at the chosen index, clears the
 * picker's city list and then asks the picker to rebuild city and area data for that same index.
 */
package app.wheel.listener;

import app.wheel.bean.ProvinceBean;

import com.itheima.wheelpicker.WheelPicker;
import com.itheima.wheelpicker.widgets.WheelAreaPicker;

public class ProvinceWheelListener implements WheelPicker.OnItemSelectedListener {
    public final WheelAreaPicker picker;

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object obj, int i) {
        ProvinceBean province = (ProvinceBean) this.picker.mProvinceList.get(i);
        // A null entry throws before any picker state changes, so the city list and wheels stay as
        // they were.
        if (province == null) {
            throw new NullPointerException();
        }
        // The selected province carries no city list, so the cities are cleared.
        this.picker.mCityList = null;
        this.picker.setCityAndAreaData(i);
    }

    public ProvinceWheelListener(WheelAreaPicker wheelAreaPicker) {
        this.picker = wheelAreaPicker;
    }
}
