/*
 * Runs the settings screen: rows leading to other screens, rating, sharing and feedback, a Pro
 * purchase entry and a calendar-reminder switch. Turning the switch on either requests both
 * calendar permissions, with onRequestPermissionsResult finishing the job, or calls
 * scheduleReminders directly. scheduleReminders clears earlier reminders and adds calendar events
 * on chosen days of the cycle. Turning it off hands the activity to SettingShareTask on a new
 * thread. The switch state lives in the preference "switch", and the result code from
 * MyStatusActivity is passed back when this screen closes.
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.suke.widget.SwitchButton;

import app.prefs.PrefsHelper;
import app.activity.listener.SettingClickHandler;
import app.activity.listener.SettingPayCallback;
import app.activity.listener.SettingPayCallbackB;
import app.activity.listener.SettingShareTask;
import app.util.AppData;
import app.util.ReminderScheduler;
import app.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class SettingActivity extends BaseActivity {


    /**
     * Shared by every debounced row, so a tap on any of them blocks all the others for 1000 ms.
     * The back icon and score rows are not debounced.
     */
    public long lastClickTime = 0;

    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.switch_reminder)
    public SwitchButton switch_reminder;

    /**
     * Both must be granted for reminders; hasMissingPermission reports true if either is denied.
     */
    public String[] calendarPermissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Last result code from a child screen. The back icon returns it unchanged, and the system
     * back button turns any non-zero value into 101.
     */
    public int resultCode=0;

    @OnClick({R.id.iv_status_back, R.id.rl_setting_pwd, R.id.rl_setting_invited, R.id.rl_setting_my_status, R.id.rl_setting_score, R.id.rl_setting_share, R.id.rl_setting_feedback, R.id.csl_setting_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_status_back:
                setResult(resultCode);
                finish();
                break;
            case R.id.rl_setting_pwd:
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    startActivity(new Intent(this, PwdProtectActivity.class));
                }
                break;
            case R.id.rl_setting_invited:
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    startActivity(new Intent(this, AboutActivity.class));
                }
                break;
            case R.id.rl_setting_my_status:
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    startActivityForResult(new Intent(this, MyStatusActivity.class), 0);
                }
                break;
            case R.id.rl_setting_score:
                BFYMethod.score(this);
                break;
            case R.id.rl_setting_share:
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // Shares the app's name as text.
                    startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)));
                }
                break;
            case R.id.rl_setting_feedback:
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    BFYMethod.openUrl(this, Enum.UrlType.UrlTypeFeedBack);
                }
                break;
            case R.id.csl_setting_pro:
                if (System.currentTimeMillis() - lastClickTime >= 1000) {
                    lastClickTime = System.currentTimeMillis();
                    showProDialog(new SettingClickHandler(this));
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        switch_reminder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // Nothing is scheduled or saved on this path; onRequestPermissionsResult does
                    // that once the user answers.
                    if (hasMissingPermission(SettingActivity.this, calendarPermissions)) {
                        requestPermissions(calendarPermissions, 0);
                    } else {
                        scheduleReminders();
                        Toast.makeText(SettingActivity.this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
                        PrefsHelper.putBoolean("switch", true);
                    }
                } else {
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.reminder_off), Toast.LENGTH_SHORT).show();
                    PrefsHelper.putBoolean("switch", false);
                    // Runs off the UI thread, with Callback giving the task this activity.
                    new Thread(new SettingShareTask(new Callback(SettingActivity.this))).start();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child result overwrites the last. For example, MyStatusActivity returning 5 makes
        // the back icon return 5 and the back button return 101.
        this.resultCode=resultCode;
    }

    @Override
    public void onBackPressed() {
        if (resultCode!=0){
            setResult(101);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907", "permissions: " + permissions.length);
        // Chooses by the number of permissions, not by request code. One permission is checked
        // against phone state; two are treated as the calendar pair, and only grantResults[0]
        // decides whether reminders are scheduled.
        if (permissions.length > 0) {
            if (permissions.length == 1) {
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(SettingActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (permissions.length == 2) {
                if (permissions[0].equals(Manifest.permission.READ_CALENDAR)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        scheduleReminders();
                        PrefsHelper.putBoolean("switch", true);
                        Toast.makeText(SettingActivity.this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reminders are rewritten on every resume while the switch is on and both calendar
        // permissions are held.
        if (!hasMissingPermission(this, calendarPermissions) && PrefsHelper.getBoolean("switch", false))
            scheduleReminders();
        switch_reminder.setChecked(PrefsHelper.getBoolean("switch", false));
        // The Pro row is shown only while DateUtil.isPro() is false.
        if (!DateUtil.isPro()) csl_setting_pro.setVisibility(View.VISIBLE);
        else csl_setting_pro.setVisibility(View.GONE);
    }

    public static void startPurchase(SettingActivity activity, boolean isSevenPro) {
        String product = AppData.vipKey;
        if (new Date().getTime() > PrefsHelper.getLong("proEndTime", 0L)) {
            product = AppData.vipKey2;
        }
        if (isSevenPro) {
            product = AppData.vipKeySeven;
        }
        Log.e("hhca", "buy: " + isSevenPro);
        // Seven-day purchases use the key from getVipSevenDayKey and the full plan the fixed
        // fertile_vip key, each with its own title.
        PayUtil.setGoodInfo(isSevenPro ? activity.getVipSevenDayKey() : "fertile_vip", isSevenPro ? "PRO高级版7天" : "PRO高级版");
        // saleEnd chooses both the price key and the callback: money with SettingPayCallback once
        // it is set, money_limit with SettingPayCallbackB before. The seven-day plan always uses
        // money_seven_day, and "39" is the fallback when the config lacks the key.
        if (PrefsHelper.getBoolean("saleEnd", false)) {
            PayUtil.pay(activity, BFYConfig.getOtherParamsForKey(isSevenPro ? "money_seven_day" : "money", "39"), new SettingPayCallback(activity, isSevenPro));
        } else {
            PayUtil.pay(activity, BFYConfig.getOtherParamsForKey(isSevenPro ? "money_seven_day" : "money_limit", "39"), new SettingPayCallbackB(activity, isSevenPro));
        }
    }

    /**
     * 是否缺少权限
     */
    public static boolean hasMissingPermission(Context context, String[] permissions) {
        // Returns at the first denied permission; an empty array gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除旧提醒, 按周期数据重新写入日历提醒
     */
    public final void scheduleReminders() {
        String lastTime = PrefsHelper.getString("lastDate", null);
        int cycleLength = PrefsHelper.getInt("cycleLength", 0);
        int nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);

        // The old reminders are cleared before the loop below adds the new ones.
        try {
            // A failure here is only logged, and the new reminders are still added below.
            ReminderScheduler.clearReminders(SettingActivity.this, SettingActivity.this.getResources().getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each date from lastDate to the end date for cycleLength is checked. cycleLength is the
        // modulo divisor below, so it must be non-zero whenever this list has entries.
        List<String> list = DateUtil.getDateList(lastTime, DateUtil.getEndDate(lastTime, cycleLength));
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            // With lastDate as day 1, nowTimeNum is the day within the cycle; the last day of a
            // cycle maps to 0, not to cycleLength.
            int lastTimeNum = DateUtil.getDaysBetween(lastTime, item) + 1;
            int nowTimeNum = lastTimeNum % cycleLength;
            // Days left in the cycle after the period; when this is 9 or fewer, no reminders are
            // added.
            final int pmt = cycleLength - nowPeriodLength;
            // Example: cycleLength 28 and nowPeriodLength 5 give pmt 23, so the window is days 10
            // to 19. The offset nowTimeNum - 5 - 4 is 5, 6 or 7 on days 14, 15 and 16, and those
            // days get reminders.
            if (pmt > 19) {
                if (nowTimeNum > nowPeriodLength + pmt - 19 && nowTimeNum <= nowPeriodLength + pmt - 19 + 10) {
                    if (nowTimeNum - nowPeriodLength - (pmt - 19) == 6 || nowTimeNum - nowPeriodLength - (pmt - 19) == 7 || nowTimeNum - nowPeriodLength - (pmt - 19) == 5) {
                        showReminderNotification(item);
                    }
                }
            } else if (pmt > 9 && pmt <= 19) {
                // The window is the extraDays = pmt - 9 days right after the period. Example:
                // cycleLength 21 and nowPeriodLength 5 give pmt 16 and extraDays 7, so the window
                // is days 6 to 12; day values 2, 3 and 4 select cycle days 7, 8 and 9. With
                // extraDays 1 or 2, every day of the window gets a reminder.
                if (nowTimeNum > nowPeriodLength && nowTimeNum <= pmt - 9 + nowPeriodLength) {
                    int extraDays = pmt - 9;
                    int day = nowTimeNum - nowPeriodLength;
                    if (extraDays == 1 || extraDays == 2) {
                        showReminderNotification(item);
                    } else if ((extraDays == 3 || extraDays == 4 || extraDays == 5) && (day == 1 || day == 2)) {
                        showReminderNotification(item);
                    } else if (extraDays == 6 && (day == 1 || day == 2 || day == 3)) {
                        showReminderNotification(item);
                    } else if (extraDays == 7 && (day == 2 || day == 3 || day == 4)) {
                        showReminderNotification(item);
                    } else if (extraDays == 8 && (day == 3 || day == 4 || day == 5)) {
                        showReminderNotification(item);
                    } else if (extraDays == 9 && (day == 4 || day == 5 || day == 6)) {
                        showReminderNotification(item);
                    } else if (extraDays == 10 && (day == 5 || day == 6 || day == 7)) {
                        showReminderNotification(item);
                    }
                }
            }
        }
    }

    /**
     * What SettingShareTask is handed: the screen whose calendar reminders it clears.
     */
    public static class Callback {
        public final SettingActivity activity;

        public Callback(SettingActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Forwards to the instance method showVipDialog.
     */
    public static void openVipDialog(SettingActivity activity, boolean isSevenPro) {
        activity.showVipDialog(isSevenPro);
    }

    public final void showReminderNotification(final String item) {
        // Each date gets its own thread, so calendar events are written concurrently and in no
        // fixed order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                // nextInt(6) - 1 gives -1 to 4, and -1 becomes 0. So indices 0 to 4 are used,
                // index 0 twice as often as each other, and both tip arrays need at least five
                // entries.
                int n = random.nextInt(6) - 1;
                if (n == -1) n = n + 1;
                Log.e("1907", "n: " + n);
                if ("zh".equals(DateUtil.getLanguage())) {
                    DateUtil.addCalendarEvent(SettingActivity.this, item, AppData.tipsZh[n]);
                } else {
                    DateUtil.addCalendarEvent(SettingActivity.this, item, AppData.tipsEn[n]);
                }
            }
        }).start();
    }

    /**
     * ======================================PRO高级版=============================================
     */
    public final void showVipDialog(boolean isSevenPro) {
        releaseDialogs();
        // The Pro entry row is hidden as soon as the dialog opens.
        csl_setting_pro.setVisibility(View.GONE);
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Dismissing the dialog closes this whole screen with result 1001 instead
                        // of returning to the settings list.
                        setResult(1001);
                        finish();
                    }
                })
                .show();
        // Only the seven-day plan records its start date, formatted as yyyy-MM-dd in the default
        // locale.
        if (isSevenPro)
            PrefsHelper.putString("startSevenProDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Sets isPro for the full plan or isSevenPro for the seven-day plan and leaves the other
        // flag as it was.
        PrefsHelper.putBoolean(!isSevenPro ? "isPro" : "isSevenPro", true);
    }


}
