/*
 * Shows a screen built from the activity_test layout, whose only handled click is the back button,
 * which closes it.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Only iv_back is bound here. Any other id falls to default and does nothing.
     */
    @OnClick({ R.id.iv_back })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:break;
        }
    }
}
