package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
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
     * The back button closes this screen; the glossary row opens the notice pager. Clicks on other
     * ids fall to default and do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_notice_glossary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_notice_glossary:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            default:
                break;
        }
    }
}
