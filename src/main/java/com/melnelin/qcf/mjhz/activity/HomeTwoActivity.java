package com.melnelin.qcf.mjhz.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fadai.particlesmasher.ParticleSmasher;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.fragment.CalendarFragment;
import com.melnelin.qcf.mjhz.fragment.HomeTwoFragment;
import com.melnelin.qcf.mjhz.fragment.SettingFragment;
import com.melnelin.qcf.mjhz.view.MessageView;
import com.melnelin.qcf.mjhz.widget.LightningView;

import app.activity.listener.HomeTwoAdTipAnimListener;
import app.listener.ProDialogClickListener;
import app.prefs.PrefsHelper;
import app.util.AppData;
import app.util.DateUtil;

/**
 * The main screen after the first run: four tabs, 0 home, 1 calendar, 2 knowledge (the
 * articles), 3 settings, and the tip shown over them after an unlock.
 */
public class HomeTwoActivity extends BaseActivity {

    /** How long the unlock tip stays: its fade-in, the wait and the burst. */
    private static final long TIP_SHOWN_MS = 2500L;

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

    /** The tab shown; set together with switchFragment and updateTabState. */
    public int currentTab = 0;
    /** Each tab's fragment once made; the knowledge tab shows messageView instead. */
    public Fragment[] fragments = new Fragment[4];
    public HomeTwoFragment homeFragment;
    public CalendarFragment calendarFragment;
    public MessageView messageView;
    public ParticleSmasher particleSmasher;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        messageView = findViewById(R.id.mv_main_knowledge);
        particleSmasher = new ParticleSmasher(this);
        if (App.debugEnabled) {
            iv_new_update.setVisibility(View.VISIBLE);
        }
        rollCycles();
        // The record lists show each stored English value under its Chinese label.
        String[] labels = {"No sex", "没有", "Protected", "保护性行为", "Unprotected", "无保护性行为", "Masturbation", "自慰",
                "I'm   OK", "正常", "Happy", "开心", "Angry", "生气", "Sad", "伤心", "Worried", "苦恼",
                "Light", "少量", "Medium", "适中", "Heavy", "较多", "Fine", "正常", "Cramps", "绞痛",
                "Tender   Breasts", "乳房压痛", "Headache", "头痛", "Acne", "粉刺", "Fatigue", "疲倦", "Diarrhea", "腹泻",
                "BackAche", "背痛", "Constipation", "便秘", "Insomnia", "失眠", "Bloating", "腹胀", "Nausea", "恶心",
                "Folic   acid", "叶酸", "Multidimensional", "多维片", "Dry", "干燥", "Sticky", "黏稠", "Emulsion", "乳液状",
                "Water", "水状", "Albumen", "蛋清状", "Once", "一次", "Twice", "两次", "Thrice", "三次", "Quartic", "四次",
                "Quintic", "五次"};
        for (int i = 0; i < labels.length; i += 2) {
            AppData.cache.put(labels[i], labels[i + 1]);
        }
        switchFragment(currentTab);
        updateTabState(true, false, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings tab redoes the reminders on each return to the screen.
        if (fragments[3] != null && fragments[3].isAdded()) {
            ((SettingFragment) fragments[3]).refreshState();
        }
    }

    /** A tab's screen came back: My status (101) or a day's log (102, 103) changed, so both calendars recompute. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null) {
            homeFragment.onRequestResult(resultCode);
        }
        if (calendarFragment != null) {
            calendarFragment.handleResultCode(resultCode);
        }
    }

    /**
     * Makes the fragment of a tab; the knowledge tab is the MessageView, not a fragment.
     */
    public Fragment newFragment(int tab) {
        switch (tab) {
            case 0:
                return homeFragment = new HomeTwoFragment();
            case 1:
                return calendarFragment = new CalendarFragment();
            case 3:
                return new SettingFragment();
            default:
                return null;
        }
    }

    /** Shows the page of a tab and hides the others; the tab marks are left to updateTabState. */
    public void switchFragment(int tab) {
        if (tab != 2 && fragments[tab] == null) {
            fragments[tab] = newFragment(tab);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment == null) {
                continue;
            }
            if (i != tab) {
                transaction.hide(fragment);
            } else if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_main_content, fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        messageView.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * On entry lastDate moves past the whole cycles gone by since it, e.g. 60 days with cycle 28
     * moves it 56 days. The first entry only seeds nowPeriodLength from periodLength; later ones
     * keep each elapsed cycle as a HistogramBean, its fertile window placed by the gap after the
     * period (over 19: ten days ending 9 days before the next start; 10 to 19: right after the
     * period; 9 or less: none).
     */
    public void rollCycles() {
        String lastDate = PrefsHelper.getString("lastDate", null);
        int cycle = PrefsHelper.getInt("cycleLength", 0);
        int period = PrefsHelper.getInt("periodLength", 0);
        int elapsed = DateUtil.daysSince(lastDate) / cycle;
        if (elapsed > 0) {
            PrefsHelper.putString("lastDate", DateUtil.addDays(lastDate, elapsed * cycle));
        }
        if (!PrefsHelper.getBoolean("isNotFirstInto", false)) {
            PrefsHelper.putInt("nowPeriodLength", period);
            PrefsHelper.putBoolean("isNotFirstInto", true);
            return;
        }
        for (int i = 0; i < elapsed; i++) {
            HistogramBean bean = new HistogramBean();
            bean.setMonth(DateUtil.addDays(lastDate, i * cycle));
            bean.setCycle(cycle);
            bean.setPeriod(period);
            if (cycle - period > 19) {
                bean.setCycleNum(4);
                bean.setOvulationFirstDay(DateUtil.addDays(bean.getMonth(), cycle - 19));
            } else if (cycle - period > 9) {
                bean.setCycleNum(3);
                bean.setOvulationFirstDay(DateUtil.addDays(bean.getMonth(), period));
            } else {
                bean.setCycleNum(2);
            }
            bean.save();
        }
    }

    public void switchFragmentByPos(int pos) {
        switchFragment(pos);
    }

    /** Marks the rows of home, calendar, knowledge and settings; exactly one is given true. */
    public void updateTabState(boolean home, boolean two, boolean knowledge, boolean setting) {
        rbt_main_home.setChecked(home);
        rbt_main_two.setChecked(two);
        iv_knowledge.setSelected(knowledge);
        tv_knowledge.setSelected(knowledge);
        rbt_main_setting.setChecked(setting);
    }

    @OnClick({R.id.rl_main_home, R.id.rl_main_two, R.id.rl_main_knowledge, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        int tab;
        switch (view.getId()) {
            case R.id.rl_main_two:
                tab = 1;
                break;
            case R.id.rl_main_knowledge:
                tab = 2;
                break;
            case R.id.rl_main_setting:
                tab = 3;
                break;
            default:
                tab = 0;
                break;
        }
        switchFragment(tab);
        updateTabState(tab == 0, tab == 1, tab == 2, tab == 3);
        currentTab = tab;
    }

    /**
     * After an unlock the tip fades in over the tabs and bursts (HomeTwoAdTipAnimListener), then
     * goes; the callback runs at once.
     */
    public void onUnlockSuccess(Runnable callback) {
        ll_tips.setVisibility(View.VISIBLE);
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_tips, "alpha", 0f, 1f);
        animator.setDuration(500L);
        animator.addListener(new HomeTwoAdTipAnimListener(this));
        animator.start();
        cl_show_ad_over_tips.postDelayed(() -> cl_show_ad_over_tips.setVisibility(View.GONE), TIP_SHOWN_MS);
        callback.run();
    }

    public static ParticleSmasher getParticleSmasher(HomeTwoActivity activity) {
        return activity.particleSmasher;
    }

    /** Hands a click on the calendar tab's paywall to its listener. */
    public static void handlePayClick(ProDialogClickListener listener, View view) {
        listener.onClick(view);
    }

    /** Hands a click on the home tab's paywall to its listener. */
    public static void handleProDialogClick(ProDialogClickListener listener, View view) {
        listener.onClick(view);
    }
}
