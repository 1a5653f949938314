/*
 * Drives the settings screen: it reflects stored flags into the view, routes taps on its rows to
 * other screens or to the rate and feedback helpers, and starts in-app purchases. refreshState is
 * the shared refresh step. It shows the privacy badge, reschedules reminders when calendar access
 * is granted and the switch is on, syncs the reminder switch and hides the upgrade row for premium
 * users. Reminder scheduling walks one cycle of dates from the stored last period date and hands
 * selected days to showNotification, which attaches a random tip text. After a purchase succeeds,
 * showProSuccessDialog records the plan in preferences and sends the host activity back to its
 * first tab.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.AboutActivity;
import com.melnelin.qcf.mjhz.activity.FragmentHostActivity;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.MyStatusActivity;
import com.melnelin.qcf.mjhz.activity.PwdProtectActivity;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.sd.lib.switchbutton.FSwitchButton;

import app.prefs.PrefsHelper;
import ui.dialog.BaseMvpFragment;
import app.layer.binder.SettingClickListener;
import app.layer.binder.SettingPayResultListener2;
import app.layer.binder.SettingPayResultListener3;
import app.util.AppData;
import app.util.DateUtil;
import app.util.ReminderScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The host must be a HomeTwoActivity that is also a BaseActivity and a BFYBaseActivity, because
 * several methods cast requireActivity() to each of these types.
 */
public class SettingFragment extends BaseMvpFragment {

    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.switch_reminder)
    public FSwitchButton switch_reminder;
    @BindView(R.id.viewTag)
    public View viewTag;
    /**
     * Time in milliseconds of the last accepted guarded tap. All rows share it, so a tap on any
     * guarded row within 1000 ms of the previous accepted one is dropped.
     */
    public long lastRowClickTime = 0;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    /**
     * 需要申请的权限数组
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    /**
     * Sets the product id and title, then takes the price from remote config. The seven-day plan
     * always uses money_seven_day. The full plan uses money once saleEnd is stored as true, and
     * money_limit before that. Each falls back to "39" when the key is absent. The result goes to
     * SettingPayResultListener2 after the sale has ended and to SettingPayResultListener3 before
     * it.
     */
    public static void startPurchase(SettingFragment fragment, boolean isSevenPro) {
            /* 内购 */
        String VIP_KEY = AppData.vipKey;
        long proEndTime = PrefsHelper.getLong("proEndTime", 0L);
        if ((new Date().getTime() > proEndTime)) {
            VIP_KEY = AppData.vipKey2;
        }
        if (isSevenPro) {
            VIP_KEY = AppData.vipKeySeven;
        }
        HomeTwoActivity homeActivity = (HomeTwoActivity) fragment.requireActivity();
        // The seven-day product id comes from the host activity, while the full plan always uses
        // fertile_vip.
        PayUtil.setGoodInfo(isSevenPro ? homeActivity.getVipSevenDayKey() : "fertile_vip", isSevenPro ? "PRO高级版7天" : "PRO高级版");
        Log.e("hhca", "buy: " + isSevenPro);
        boolean saleEnd = PrefsHelper.getBoolean("saleEnd", false);
        if (saleEnd) {
            BaseActivity activity2 = (BaseActivity) fragment.requireActivity();
            String key = isSevenPro ? "money_seven_day" : "money";
            String value = BFYConfig.getOtherParamsForKey(key, "39");
            PayUtil.pay(activity2, value, new SettingPayResultListener2(fragment, isSevenPro));
        } else {
            BaseActivity activity = (BaseActivity) fragment.requireActivity();
            String key2 = isSevenPro ? "money_seven_day" : "money_limit";
            String value2 = BFYConfig.getOtherParamsForKey(key2, "39");
            PayUtil.pay(activity, value2, new SettingPayResultListener3(fragment, isSevenPro));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before the switch callback is attached, so the stored switch state is applied
        // first.
        refreshState();
        //开关
        switch_reminder.setOnCheckedChangeCallback(new ReminderSwitchListener(this));
        // The update marker is made visible only when App.debugEnabled is set; otherwise it keeps
        // the visibility the layout gives it.
        if (App.debugEnabled) {
            iv_new_update.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.csl_setting_pro,
            R.id.rl_setting_invited,
            R.id.rl_setting_feedback,
            R.id.rl_setting_score,
            R.id.rl_setting_share,
            R.id.rl_setting_day_cards, R.id.rl_setting_log_calendar,
            R.id.rl_setting_my_status, R.id.rl_setting_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.csl_setting_pro:
                // Ignored if less than 1000 ms have passed since the last accepted tap on any
                // guarded row.
                if (System.currentTimeMillis() - lastRowClickTime < 1000) {
                    return;
                }
                lastRowClickTime = System.currentTimeMillis();
                ((HomeTwoActivity) requireActivity()).showProDialog(new SettingClickListener(this));
                break;
            case R.id.rl_setting_invited:
                if (System.currentTimeMillis() - lastRowClickTime < 1000) {
                    return;
                }
                lastRowClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), AboutActivity.class));
                break;
            // Rating is not throttled and does not update lastRowClickTime.
            case R.id.rl_setting_score:
                BFYMethod.score(requireActivity());
                break;
            // 意见反馈
            case R.id.rl_setting_feedback:
                if (System.currentTimeMillis() - lastRowClickTime < 1000) {
                    return;
                }
                lastRowClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(((BFYBaseActivity) requireActivity()), UrlType.UrlTypeFeedBack);
                break;
            case R.id.rl_setting_share:
                if (System.currentTimeMillis() - lastRowClickTime < 1000) {
                    return;
                }
                lastRowClickTime = System.currentTimeMillis();
                // Shares the app's name as text.
                startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)));
                break;
            case R.id.rl_setting_pwd:
                if (System.currentTimeMillis() - lastRowClickTime < 1000) {
                    return;
                }
                lastRowClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), PwdProtectActivity.class));
                break;
            case R.id.rl_setting_my_status:
                if (System.currentTimeMillis() - lastRowClickTime < 1000) {
                    return;
                }
                lastRowClickTime = System.currentTimeMillis();
                Intent intent = new Intent(requireActivity(), MyStatusActivity.class);
                // Started for a result with request code 0.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_setting_day_cards:
                if (System.currentTimeMillis() - lastRowClickTime < 1000) {
                    return;
                }
                lastRowClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), FragmentHostActivity.class));
                break;
            case R.id.rl_setting_log_calendar:
                if (System.currentTimeMillis() - lastRowClickTime < 1000) {
                    return;
                }
                lastRowClickTime = System.currentTimeMillis();
                startActivity(new Intent(requireActivity(), FragmentHostActivity.class).putExtra("log", true));
                break;
        }
    }

    public void refreshState() {
        // Returns early when the fragment is detached, because requireActivity() below would
        // throw.
        if (!isAdded()) return;
        // The badge shows whenever the remote PrivacyPolicy value differs from the stored one; for
        // example, remote "2" against stored "1" gives VISIBLE.
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
        //是否有日历读写权限
        boolean needRequest = false;
        for (String permission : permissions) {
            int mCheckSelfPermission = ContextCompat.checkSelfPermission(requireActivity(), permission);
            // -1 is PackageManager.PERMISSION_DENIED, and a single denied permission is enough to
            // skip scheduling.
            if (mCheckSelfPermission == -1) {
                needRequest = true;
                break;
            }
        }
        // Only while the reminder switch is on, so reminders turned off stay off.
        if (!needRequest && PrefsHelper.getBoolean("switch", false)) {
            scheduleReminders();
        }
        // Syncs the switch to the stored switch preference, which defaults to false.
        switch_reminder.setChecked(PrefsHelper.getBoolean("switch", false), false, false);

        // Premium users never see the upgrade row; everyone else does.
        if (!DateUtil.isPremium()) {
            csl_setting_pro.setVisibility(View.VISIBLE);
        } else {
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    /**
     * Visits every date from the stored lastDate to lastDate plus cycleLength. For each date, day2
     * is its 1-based day number modulo cycleLength, so cycleLength must be above zero. t is the
     * number of days in the cycle left after the period. Each date that falls in the chosen window
     * gets its own showNotification call, and when t is 9 or less nothing is scheduled.
     */
    public final void scheduleReminders() {
        //第一次设置的那个经期日期
        String targetDate = PrefsHelper.getString("lastDate", null);
        //设置的平均经期周期
        int cycleLength = PrefsHelper.getInt("cycleLength", 0);
        //设置的净期天数
        int nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        try {
            // The app's old events are cleared before the date loop below writes the new ones, so
            // none of those is cleared with them. Any exception there is printed and swallowed.
            ReminderScheduler.clearReminders(requireActivity(), getResources().getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String lastMonth = targetDate;
        String twelveLastMonth = DateUtil.addDays(lastMonth, cycleLength);
        List<String> list = DateUtil.dateRange(lastMonth, twelveLastMonth);
        for (int i = 0; i < list.size(); i++) {
            String time = list.get(i);
            //计算经期日期之间相隔的天数
            int day = DateUtil.daysBetween(targetDate, time) + 1;

            //统计出对应这个月的相对的天数  用于计算
            int day2 = day % cycleLength;
            // 计算每个月需要的经期天数
            int t = cycleLength - nowPeriodLength;
            // Example for long gaps: cycleLength 28 and nowPeriodLength 5 give t 23 and y 9, so
            // day2 10..19 is checked. r = day2 - 9 is 5, 6 or 7 for day2 14, 15 and 16, and those
            // dates get reminders.
            if (t > 19) {
                int y = (t - 19) + nowPeriodLength;
                if ((day2 > y && day2 <= (y + 10))) {
                    int r = (day2 - nowPeriodLength) - (t - 19);
                    // (r - 6) == 1 means r == 7, so r values 5 through 7 qualify.
                    if (r == 6 || (r - 6) == 1 || r == 5) {
                        showNotification(time);

                    }
                }
            } else if (t > 9 && t <= 19) {
                // For medium gaps the window is the t - 9 days right after the period, counted by
                // da from 1. Example: cycleLength 21 and nowPeriodLength 5 give t 16 and a window
                // of 7, so reminders go to da 2, 3 and 4, which are day2 7, 8 and 9.
                if (day2 > nowPeriodLength && day2 <= (nowPeriodLength + (t - 9))) {
                    int da = day2 - nowPeriodLength;
                    // With a window of one or two days, every day in it gets a reminder.
                    if (t - 9 == 1) {
                        showNotification(time);

                    } else if (t - 9 == 2) {
                        showNotification(time);

                    } else if (t - 9 == 3) {
                        // Windows of 3 to 5 days remind only on their first two days.
                        if (da == 1) {
                            showNotification(time);

                        } else if (da == 2) {
                            showNotification(time);

                        }

                    } else if (t - 9 == 4) {
                        if (da == 1) {
                            showNotification(time);

                        } else if (da == 2) {
                            showNotification(time);

                        }

                    } else if (t - 9 == 5) {
                        if (da == 1) {
                            showNotification(time);

                        } else if (da == 2) {
                            showNotification(time);
                        }

                    } else if (t - 9 == 6) {
                        // From a window of 6 the reminded span is three days, and it moves one day
                        // later for each extra window day: da 1–3 for 6, 2–4 for 7, up to 5–7 for
                        // 10.
                        if (da == 1) {
                            showNotification(time);

                        } else if (da == 2) {
                            showNotification(time);

                        } else if (da == 3) {
                            showNotification(time);

                        }

                    } else if (t - 9 == 7) {
                        if (da == 2) {
                            showNotification(time);

                        } else if (da == 3) {
                            showNotification(time);

                        } else if (da == 4) {
                            showNotification(time);

                        }

                    } else if (t - 9 == 8) {
                        if (da == 3) {
                            showNotification(time);

                        } else if (da == 4) {
                            showNotification(time);

                        } else if (da == 5) {
                            showNotification(time);
                        }

                    } else if (t - 9 == 9) {
                        if (da == 4) {
                            showNotification(time);

                        } else if (da == 5) {
                            showNotification(time);

                        } else if (da == 6) {
                            showNotification(time);

                        }

                    } else if (t - 9 == 10) {
                        if (da == 5) {
                            showNotification(time);

                        } else if (da == 6) {
                            showNotification(time);

                        } else if (da == 7) {
                            showNotification(time);

                        }

                    }
                }
            }
        }
    }

    /**
     * Static wrappers that take the fragment explicitly, for callers that hold a SettingFragment
     * reference.
     */
    public static void scheduleRemindersOf(SettingFragment fragment) {
        fragment.scheduleReminders();
    }

    public static void showProDialogOf(SettingFragment fragment, boolean isSevenPro) {
        fragment.showProSuccessDialog(isSevenPro);
    }

    public final void showNotification(String time) {
        // Each reminder is scheduled on a new thread of its own, so one scheduling pass can start
        // several threads.
        final FragmentActivity activity = requireActivity();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // nextInt(6) - 1 gives -1..4, and -1 is raised to 0, so the tip index is 0..4 with
                // 0 twice as likely as the others. Both tip arrays therefore need at least five
                // entries.
                int n = new Random().nextInt(6) - 1;
                if (n == -1) n += 1;
                Log.e("1907", "n: " + n);
                // Chinese tips are used only when the locale language is exactly "zh"; any other
                // language uses the English tips.
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    DateUtil.scheduleReminder(activity, time, AppData.tipsZh[n]);
                } else {
                    DateUtil.scheduleReminder(activity, time, AppData.tipsEn[n]);
                }
            }
        }).start();
    }

    /**
     * Closes the host's other dialogs and hides the upgrade row first, then shows the success
     * layer, which tapping outside cannot dismiss.
     */
    public final void showProSuccessDialog(boolean isSevenPro) {
        ((HomeTwoActivity) requireActivity()).releaseDialogs();
        csl_setting_pro.setVisibility(View.GONE);
        AnyLayer.with(requireActivity()).contentView(R.layout.dialog_vip_pro).backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg)).cancelableOnTouchOutside(false).onClickToDismiss(R.id.ivDismiss, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                // On dismiss, resets the home fragment's views if it exists and returns the host
                // to tab 0, keeping the tab highlight and currentTab in step.
                if (((HomeTwoActivity) requireActivity()).homeFragment != null) {
                    ((HomeTwoActivity) requireActivity()).homeFragment.reset();
                }
                //跳回第一页
                ((HomeTwoActivity) requireActivity()).switchFragmentByPos(0);
                ((HomeTwoActivity) requireActivity()).updateTabState(true, false, false, false);
                ((HomeTwoActivity) requireActivity()).currentTab = 0;
            }
        }).show();

        // The full plan sets isPro. The seven-day plan instead stores today's date as yyyy-MM-dd
        // in startSevenProDate and sets isSevenPro.
        if (!isSevenPro) {
            PrefsHelper.putBoolean("isPro", true);
        } else {
            PrefsHelper.putString("startSevenProDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            PrefsHelper.putBoolean("isSevenPro", true);
        }
        postActionEvent(2, null);
    }
}
