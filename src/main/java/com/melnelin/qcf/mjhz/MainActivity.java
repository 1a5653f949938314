package com.melnelin.qcf.mjhz;

import android.content.Intent;
import android.os.Bundle;

import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;

/**
 * First-run entry: goes straight on to the last-period question and closes, so the first-run
 * chain (LastPeriod, CycleLength, PeriodLength) ends on the home screen with nothing behind it.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        startActivity(new Intent(this, LastPeriodActivity.class));
        finish();
    }
}
