package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.LightningView;

/**
 * The main screen after the first run: the four tab rows and the ad tip. The tabs' content is
 * not in the build yet.
 */
public class HomeTwoActivity extends BaseActivity {

    @BindView(R.id.lv_light)
    public LightningView lv_light;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;
    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_two)
    public RadioButton rbt_main_two;
    @BindView(R.id.iv_knowledge)
    public ImageView iv_knowledge;
    @BindView(R.id.tv_knowledge)
    public TextView tv_knowledge;
    @BindView(R.id.rbt_main_setting)
    public RadioButton rbt_main_setting;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @OnClick({R.id.rl_main_home, R.id.rl_main_two, R.id.rl_main_knowledge, R.id.rl_main_setting})
    public void onViewClicked(View view) {
    }
}
