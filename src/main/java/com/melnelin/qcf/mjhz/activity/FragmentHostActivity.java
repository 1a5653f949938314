package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.fragment.HomeFragment;
import com.melnelin.qcf.mjhz.fragment.LogShowFragment;

/**
 * Opened from the settings tab: shows the day cards (HomeFragment), or the log calendar
 * (LogShowFragment) when the "log" extra is true.
 */
public class FragmentHostActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_host_content, getIntent().getBooleanExtra("log", false) ? new LogShowFragment() : new HomeFragment())
                .commit();
    }

    /** The day cards ask for storage on this activity; their fragment goes on from the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSupportFragmentManager().findFragmentById(R.id.fl_host_content).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
