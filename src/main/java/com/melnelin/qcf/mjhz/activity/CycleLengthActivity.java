/*
 * Lets the user pick an average cycle length on a horizontal picker, shows the chosen day count
 * and when the last period started, then saves the choice and opens the period-length step.
 * initView fills the picker and installs a selection listener that writes the chosen number into
 * tv_cycle_length_day. The continue click later reads that same text back as the value to store,
 * so the text view is the state shared between picking and saving. isNavigating blocks a second
 * launch until onResume, and a 101 result from the next screen is passed up before this screen
 * closes.
 */
package com.melnelin.qcf.mjhz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

public class CycleLengthActivity extends BaseActivity {
    /**
     * Each item index maps to a day count through 18 + position.
     */
    @BindView(R.id.picker_03_horizontal)
    public BitmapScrollPicker mPickerHorizontal;
    @BindView(R.id.tv_cycle_length_day)
    public TextView tv_cycle_length_day;
    /**
     * Shows the last-period start, either as today or as a formatted week date.
     */
    @BindView(R.id.tv_period_date)
    public TextView tv_period_date;

    /**
     * Set when continue opens the next screen and cleared in onResume, so taps in between can
     * neither open a second PeriodLengthActivity nor save the length again.
     */
    public boolean isNavigating = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cycle_length;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(Bundle savedInstanceState) {
        // Thirty-three copies of the same tick image, one per selectable day. With the offset of
        // 18 used in onSelected, the range runs from 18 days (index 0) to 50 days (index 32).
        // Adding or removing an entry moves the upper bound.
        CopyOnWriteArrayList<Bitmap> data = new CopyOnWriteArrayList<>();
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        data.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        mPickerHorizontal.setData(data);

        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSelected(int position) {
                Log.e("1902", "onScrollSelect: "+position);
                if (tv_cycle_length_day != null){
                    // The shown number is 18 plus the index, so index 10 gives 28. This text is
                    // later parsed as the saved cycle length.
                    tv_cycle_length_day.setText(""+(18+position));
                }
            }

            @Override
            public void onScrolled(ScrollPickerView view, int position) {
            }
        });
        // Index 10 and the text "28" below must change together, because 18 + 10 = 28. The text is
        // written directly rather than left to the listener.
        mPickerHorizontal.setSelectedPosition(10);
        tv_cycle_length_day.setText("28");
        // Null when no last date was stored. The value is compared with today's date below.
        String lastDate = PrefsHelper.getString("lastDate",null);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);                // 获取年份
        // Calendar.MONTH is zero-based, so one is added to get a month from 1 to 12.
        int month = calendar.get(Calendar.MONTH)+1;            // 获取月份
        int day = calendar.get(Calendar.DATE);                //获取日
        // Today is built as year-month-day without zero padding, so it matches only a stored value
        // saved in the same unpadded form. A null lastDate never matches and takes the week-date
        // branch.
        if ((year +"-"+ month +"-"+ day).equals(lastDate)){
            tv_period_date.setText(getResources().getString(R.string.today)+" "+getResources().getString(R.string.period_date));
        }else {
            tv_period_date.setText(DateUtil.formatWeekDate(this, lastDate)+" "+getResources().getString(R.string.period_date));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 from the next screen is passed on to this screen's caller before
        // closing. The caller sees the same result, and this screen does not stay under it.
        if (101 == resultCode) {
            setResult(101);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen enables the continue button again.
        isNavigating = false;
    }

    @OnClick({R.id.iv_skill_back, R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
            case R.id.btn_continue:
                // Ignores repeat taps while a launch is pending.
                if (isNavigating) return;
                isNavigating = true;
                // Saves the number that is displayed, not the picker index. The text must always
                // hold a plain integer, or parseInt throws.
                PrefsHelper.putInt("cycleLength",Integer.parseInt(tv_cycle_length_day.getText().toString()));
                // onActivityResult does not check request code 0; only the result code matters
                // there.
                startActivityForResult(new Intent(this, PeriodLengthActivity.class), 0);
                break;
        }
    }
}
