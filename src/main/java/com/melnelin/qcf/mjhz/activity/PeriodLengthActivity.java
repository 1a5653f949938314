/*
 * Lets the user pick a period length of 1 to 15 days on a horizontal bitmap picker and mirrors the
 * choice in a text view. On Continue it stores that number in preferences under periodLength,
 * opens HomeTwoActivity and finishes with result 101. initView fills the picker, starts the
 * selection at 5 and builds a summary line from the saved last period date and cycle length. The
 * text view is the only holder of the chosen value: the picker listener writes it and the Continue
 * handler parses it back. An isProcessing flag, cleared on every resume, keeps a double tap from
 * running Continue twice.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

/**
 * Screen for choosing the period length in days with a horizontal picker. Continue passes the
 * chosen number as periodLength and opens HomeTwoActivity.
 */
public class PeriodLengthActivity extends BaseActivity {

    @BindView(R.id.picker_03_horizontal)
    public BitmapScrollPicker mPickerHorizontal;
    @BindView(R.id.tv_cycle_length_day)
    public TextView tv_cycle_length_day;
    @BindView(R.id.tv_period_cycle)
    public TextView tv_period_cycle;

    /**
     * Set on the first Continue tap so that later taps break out early; onResume clears it, so
     * returning to this screen allows another attempt.
     */
    public boolean isProcessing = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_period_length;
    }

    @Override
    public void onResume() {
        super.onResume();
        isProcessing = false;
    }

    @OnClick({R.id.iv_skill_back, R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
            case R.id.btn_continue:
                if (isProcessing) {
                    break;
                } else {
                    isProcessing = true;
                }

                // The text only ever holds digits written by this class ("5" or index + 1), so
                // parseInt receives a value from 1 to 15.
                PrefsHelper.putInt("periodLength", Integer.parseInt(tv_cycle_length_day.getText().toString()));

                startActivity(new Intent(this, HomeTwoActivity.class));

                // Set before finish so the launching screen receives 101 when this one closes.
                setResult(101);
                finish();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(Bundle savedInstanceState) {
        // Fifteen copies of the same image, one per selectable day. An item's index plus one is
        // the length it stands for, so index 0 means 1 day and index 14 means 15.
        final CopyOnWriteArrayList<Bitmap> list = new CopyOnWriteArrayList<>();
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
        list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));

        mPickerHorizontal.setData(list);

        mPickerHorizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onScrolled(ScrollPickerView scrollPickerView, int scrolledX) {

            }
            @Override
            public void onSelected(int index) {
                Log.e("1902", "onScrollSelect: " + index);
                // Skips the update when the text view is not bound. For example, selecting index 6
                // shows 7.
                if (null != tv_cycle_length_day) tv_cycle_length_day.setText((index + 1) + "");
            }
        });
        // Index 4 is 5 days. The text is also set directly, so the label reads 5 whether or not
        // setSelectedPosition fires onSelected.
        mPickerHorizontal.setSelectedPosition(4);
        tv_cycle_length_day.setText("5");
        //显示上次经期日期和周期长度
        String currentTime;
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence the + 1. No zero padding is added, so the equality
        // checks below only match a lastDate stored in the same unpadded year-month-day form.
        currentTime = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        String lastTime = PrefsHelper.getString("lastDate", null);
        // Defaults to 0 when no cycle length has been saved, and 0 then appears in the summary.
        int cycleLength = PrefsHelper.getInt("cycleLength", 0);
        String cycle;
        // Only the suffix wording differs by language. Both branches show the today label when the
        // saved date string equals today's, and the formatted saved date otherwise.
        if (DateUtil.getLanguage().equals("zh")) {
            cycle = ", 周期为" + cycleLength + "天";
            if (currentTime.equals(lastTime))
                tv_period_cycle.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date) + cycle);
            else
                tv_period_cycle.setText(DateUtil.formatDate(this, lastTime) + " " + getResources().getString(R.string.period_date) + cycle);
        } else {
            cycle = ", " + cycleLength + " days cycle";
            if (currentTime.equals(lastTime))
                tv_period_cycle.setText(getResources().getString(R.string.today) + " " + getResources().getString(R.string.period_date) + cycle);
            else
                tv_period_cycle.setText(DateUtil.formatDate(this, lastTime) + " " + getResources().getString(R.string.period_date) + cycle);
        }
    }
}
