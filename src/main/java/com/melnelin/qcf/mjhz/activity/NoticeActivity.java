/*
 * Shows two notice pages in a ViewPager, with a row of dot indicators beneath them. initView first
 * sets up the status bar. It then builds two ResultInfo entries, whose image depends on whether
 * the locale language is "zh", and hands that list to NoticePagerAdapter. Next it adds one dot per
 * entry, with the first enabled, and finally registers a NoticePageListener that is given this
 * activity. The back image finishes the activity.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.activity.listener.NoticePageListener;
import app.adapter.NoticePagerAdapter;
import app.model.ResultInfo;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.vp_skill)
    public ViewPager vp_skill;
    @BindView(R.id.tv_notice_title)
    public TextView tv_notice_title;

    public int currentPage = 0;
    public NoticePagerAdapter adapter;
    /**
     * The adapter is given this same list, and the number of dots is taken from its size.
     */
    public List<ResultInfo> notices = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These settings take effect through the init call that follows.
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();

        new ArrayList<>();

        // A language code of "zh" selects the _zh image variants. Any other language uses the
        // default images.
        String languageCode = DateUtil.getLocaleLanguage();
        // The count is fixed at two. i == 0 fills the first notice and i == 1 the second.
        for (int i = 0; i < 2; i++) {
            ResultInfo message = new ResultInfo();
            if (i == 0) {
                // The code field holds a drawable resource id for the page image.
                message.code = "zh".equals(languageCode) ? R.mipmap.notice_one_zh : R.mipmap.notice_one;
                message.title = getResources().getString(R.string.notice_first_title);
                message.message = getResources().getString(R.string.notice_first_content);
            } else if (i == 1) {
                message.code = "zh".equals(languageCode) ? R.mipmap.notice_two_zh : R.mipmap.notice_two;
                message.title = getResources().getString(R.string.notice_second_title);
                message.message = getResources().getString(R.string.notice_second_content);
            }
            notices.add(message);
        }

        // Built only after both entries are added, so the pager starts with two pages.
        adapter = new NoticePagerAdapter(notices, this);

        vp_skill.setAdapter(adapter);
        // point initialization
        for (int i = 0; i < notices.size(); i++) {
            ImageView point = new ImageView(this);
            point.setBackgroundResource(R.drawable.point_selector);
            // size
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,15);
            if (i == 0) {
                // selected
                point.setEnabled(true);
            } else {
                // left margin
                point.setEnabled(false);
                // Only dots after the first get a 30 px gap, so the row starts without a leading
                // margin.
                params.leftMargin = 30;
            }
            params.bottomMargin = 3;
            point.setLayoutParams(params);
            ll_point_group.addView(point);
        }

        // Registered after the dots exist, so the listener can find them in ll_point_group.
        vp_skill.addOnPageChangeListener(new NoticePageListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_skill_back})
    public void onViewClicked(View view) {
        // Only the back image id is handled. Any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
        }
    }
}
