package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

/**
 * 关于界面 => 进入通知界面
 */
public class AboutNoticeActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_notice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * Only the back button is bound, and it closes this screen. Clicks on other ids fall to
     * default and do nothing.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
