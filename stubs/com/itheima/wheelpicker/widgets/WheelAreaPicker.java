// Small working replacement for the area picker of com.itheima.wheelpicker: province, city and
// area wheels side by side; choosing a province or city refills the wheels after it.
package com.itheima.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.itheima.wheelpicker.WheelPicker;

import app.wheel.bean.CityBean;
import app.wheel.bean.ProvinceBean;
import app.wheel.listener.CityWheelListener;
import app.wheel.listener.ProvinceWheelListener;

import java.util.ArrayList;
import java.util.List;

public class WheelAreaPicker extends LinearLayout {

    public List<ProvinceBean> mProvinceList = new ArrayList<>();
    public List<CityBean> mCityList = new ArrayList<>();
    public WheelPicker mWPProvince;
    public WheelPicker mWPCity;
    public WheelPicker mWPArea;

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mWPProvince = addWheel();
        mWPCity = addWheel();
        mWPArea = addWheel();
        mWPProvince.setOnItemSelectedListener(new ProvinceWheelListener(this));
        mWPCity.setOnItemSelectedListener(new CityWheelListener(this));
    }

    private WheelPicker addWheel() {
        WheelPicker wheel = new WheelPicker(getContext(), null);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows the cities of the province at position (mCityList) and clears the areas. */
    public void setCityAndAreaData(int position) {
        mWPCity.setData(mCityList);
        mWPArea.setData(null);
    }
}
