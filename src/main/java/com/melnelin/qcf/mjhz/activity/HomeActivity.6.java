package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import app.activity.listener.HomeShareTask;
import app.dialog.TipDialog;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.util.DateUtil;
import common.prefs.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * Home screen: shows the period calendar, records period starts and ends into HistogramBean
 * history, and handles reminder setup, saving and sharing a screenshot, and entry to other
 * screens.
 */
public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    @BindView(R.id.btn_period_get)
    public Button btn_period_get;
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;
    @BindView(R.id.btn_period_today)
    public Button btn_period_today;
    /**
     * Start day of the current period, as a "year-month-day" string that is split on "-" when the
     * calendar is scrolled.
     */
    public String lastDate;
    public String selectedDate = "";
    /**
     * Length in days of the current period counted from lastDate; becomes the days between
     * lastDate and the chosen day when the period end is moved.
     */
    public int nowPeriodLength;
    /**
     * When a new period start is recorded, nowPeriodLength is reset to this value.
     */
    public int periodLength;//记录设定的值

    public String currentYearMonth = "";

    public List<TypedItem> calendarDays = new ArrayList<>();
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    public int cycleLength;
    // 日志数据
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.tvUnlockAd)
    public TextView tvUnlockAd;
    public AnyLayer addSymptomsLayer;
    public AnyLayer adLayer;
    public ParticleSmasher particleSmasher;


    public boolean addInProgress = false;
    /**
     * Cleared before every reload after a period start or end changes, so the reload does not mix
     * old and new cycles.
     */
    public List<ItemGroup> cachedHistograms = new ArrayList<>();

    @BindView(R.id.iv_close_vip)
    public ImageView iv_close_vip;
    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    @BindView(R.id.iv_view_the_most)
    public ImageView iv_view_the_most;

    @BindView(R.id.rl_home_top_moodlist)
    public RelativeLayout rl_home_top_moodlist;

    /**
     * True while a tip dialog from the remove button is open; reset on dismiss so only one such
     * dialog shows at a time.
     */
    public boolean isAdShown;
    // 分享截图
    public Bitmap shareBitmap;
    //1保存 2分享
    public int cycleNum;
    /**
     * Time of the last accepted tap on iv_open_pro, for a one-second debounce.
     */
    public long lastTapTime;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907", "permissions: " + permissions.length);
        if (permissions.length > 0) {
            if (permissions.length == 2 && permissions[0].equals(Manifest.permission.READ_CALENDAR)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(new HomeShareTask(this)).start();
                    // Walks one whole cycle, from lastDate through lastDate plus cycleLength days,
                    // and shows a tip on the days picked below.
                    List<String> days = DateUtil.getDatesBetween(lastDate, DateUtil.getDateAfter(lastDate, cycleLength));
                    for (int i = 0; i < days.size(); i++) {
                        String time = days.get(i);
                        // cycleDay is 1-based, so lastDate itself is day 1.
                        int cycleDay = DateUtil.daysBetween(lastDate, time) + 1;
                        // The last day of the cycle gives 0. cycleLength must not be zero, or the
                        // integer remainder throws ArithmeticException.
                        int first = cycleDay % cycleLength;
                        // The gap is cycleLength - nowPeriodLength. A gap over 19 uses a ten-day
                        // window ending 9 days before the cycle ends. A gap of 10 to 19 uses a
                        // window right after the period. A gap of 9 or less gives no tips.
                        if (cycleLength - nowPeriodLength > 19) {
                            // This reduces to cycleLength - 19. With cycle 28 and period 5, start
                            // is 9, so the window is cycle days 10 to 19.
                            int start = cycleLength - nowPeriodLength - 19 + nowPeriodLength;
                            if (first > start && first <= start + 10) {
                                // end is the 1-based position in the window. In the 28/5 example
                                // it is first - 9, so the tips fall on days 14, 15 and 16.
                                int end
                                        = first
                                        - nowPeriodLength
                                        - ((cycleLength - nowPeriodLength) - 19);
                                if (end == 5 || end == 6 || end == 7) {
                                    showRandomTip(time);
                                }
                            }
                        } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                            if (first > nowPeriodLength && first <= (cycleLength - nowPeriodLength - 9) + nowPeriodLength) {
                                int end
                                        = first
                                        - nowPeriodLength;
                                // The window length here is always 1 to 10, because the gap is 10
                                // to 19, so the default case is never reached from this branch.
                                // With cycle 28 and period 12: gap 16, 7 window days (13 to 19),
                                // and tips at end 2 to 4, on days 14 to 16.
                                int ovulationDays = cycleLength - nowPeriodLength - 9;
                                // 按排卵期长度决定哪几天提醒
                                boolean remind;
                                switch (ovulationDays) {
                                    case 1:
                                    case 2:
                                        remind = true;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                        remind = end == 1 || end == 2;
                                        break;
                                    case 6:
                                        remind = end == 1 || end == 2 || end == 3;
                                        break;
                                    case 7:
                                        remind = end == 2 || end == 3 || end == 4;
                                        break;
                                    case 8:
                                        remind = end == 3 || end == 4 || end == 5;
                                        break;
                                    case 9:
                                        remind = end == 4 || end == 5 || end == 6;
                                        break;
                                    case 10:
                                        remind = end == 5 || end == 6 || end == 7;
                                        break;
                                    default:
                                        remind = false;
                                        break;
                                }
                                if (remind) {
                                    showRandomTip(time);
                                }
                            }
                        }
                    }
                    // Records that reminders are on. A denied calendar grant stores false instead.
                    PrefsHelper.putBoolean("switch", true);

                    Toast.makeText(this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();

                } else {
                    PrefsHelper.putBoolean("switch", false);
                }
            }
            // Any single permission other than READ_PHONE_STATE is treated as the storage grant
            // for the pending save (cycleNum 1) or share (cycleNum 2).
            if (permissions.length == 1) {
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (cycleNum == 1) {
                        if (shareBitmap != null) {
                            //保存图片
                            try {
                                // The file name comes from the current time in milliseconds, so
                                // each save gets a new name.
                                String cropImageName = System.currentTimeMillis() + ".png";
                                DateUtil.saveBitmap(shareBitmap, cropImageName, this);
                                File f = new File(DateUtil.getImageDir(this) + cropImageName);
                                // Asks the media scanner to index the new file so it shows up in
                                // the gallery.
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                Uri uriData = Uri.fromFile(f);
                                intent.setData(uriData);
                                this.sendBroadcast(intent);//发送广播
                                Toast.makeText(this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            if (cycleNum == 2) {
                                //保存图片
                                String cropImageName = System.currentTimeMillis() + ".png";
                                DateUtil.saveBitmap(shareBitmap, cropImageName, this);
                                File f = new File(DateUtil.getImageDir(this) + cropImageName);
                                //分享
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND); // 设置分享行为
                                intent.setType("image/*"); // 设置分享内容的类型
                                Uri uri = Uri.parse(f.toString());
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(intent);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Butterknife only delivers clicks for the ids listed here, so a view handled in the switch
     * must also be listed here.
     */
    @OnClick({2131362189, 2131362067, 2131362162, 2131361951, 2131362483, 2131361950, 2131361949, 2131362163,
            2131362204, 2131362188, 2131362175, 2131362244, 2131362681})
    public void onViewClicked(View view) {
        Calendar today = Calendar.getInstance();
        Intent intent;
        switch (view.getId()) {

            case R.id.tvUnlockAd:
                resetState();
                break;
            case R.id.btn_period_today:
                // Calendar.MONTH is zero-based, hence the +1. The month is not zero-padded, so
                // March gives "-3".
                currentYearMonth = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1);
                mCalendarView.c(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
                break;
            case R.id.btn_period_get:
                // The chosen day is on or after the current period start. Fewer than 18 days since
                // lastDate only shows a tip. Otherwise the finished cycle is stored and the chosen
                // day becomes the new lastDate.
                if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                    if (DateUtil.daysBetween(lastDate, selectedDate) < 18) {
                        Dialog dialog = new TipDialog(this);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    } else {//上一次月经到选中时间不少于18天就添加上一次历史记录
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(lastDate);
                        histogramBean.setCycle(DateUtil.daysBetween(lastDate, selectedDate));
                        // The classification uses gap = cycle - period. Over 19 gives type 4, with
                        // ovulation starting cycle - 19 days after the start. 10 to 19 gives type
                        // 3, with ovulation starting the day after the period. 9 or less gives
                        // type 2, with no ovulation day. The three ranges cover every value, so
                        // the type is always set.
                        if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength > 19) {//一次正常月经周期
                            histogramBean.setCycleNum(4);//生理周期
                            //在生理周期中算出排卵期第一天
                            histogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastDate, nowPeriodLength + (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength - 19)));//排卵期开始时间
                        } else if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength > 9 && DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength <= 19) {
                            histogramBean.setCycleNum(3);//排卵期
                            histogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastDate, nowPeriodLength));//排卵期开始时间
                        } else if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength <= 9) {
                            histogramBean.setCycleNum(2);//安全期
                        }
                        histogramBean.setPeriod(nowPeriodLength);//上一次的月经期
                        histogramBean.save();
                        // The new period starts with the configured length, not the length just
                        // recorded.
                        PrefsHelper.putInt("nowPeriodLength", periodLength);
                        PrefsHelper.putString("lastDate", selectedDate);
                        cachedHistograms.clear();
                        loadCalendarData();
                        loadCycleData();
                    }
                } else {
                    // The chosen day is before the current period. Look for the stored record that
                    // starts nearest before or on it. Only records starting fewer than 100 days
                    // earlier can match, because day starts at 100 and the test is strictly less.
                    List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
                    if (histogramBeans.size() != 0) {
                        int day = 100;
                        HistogramBean lastNearHistogramBean = null;
                        String lastNearDate = "";
                        for (int i = 0; i < histogramBeans.size(); i++) {
                            if (DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) >= 0
                                    && DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) < day) {
                                day = DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate);
                                lastNearDate = histogramBeans.get(i).getMonth();
                                lastNearHistogramBean = histogramBeans.get(i);
                            }
                        }
                        // The nearest record is the last one returned by findAll. Its cycle is
                        // closed at the chosen day, and the chosen day becomes lastDate.
                        if (lastNearDate.equals(histogramBeans.get(histogramBeans.size() - 1).getMonth())) {
                            if (DateUtil.daysBetween(lastNearDate, selectedDate) >= 18) {//上一次月经到选中时间不少于18天就添加上一次历史记录
                                //更新上一次记录的排卵期和安全期
                                PrefsHelper.putString("lastDate", selectedDate);
                                HistogramBean lastHistogramBean = new HistogramBean();
                                lastHistogramBean.setMonth(lastNearDate);
                                lastHistogramBean.setCycle(DateUtil.daysBetween(lastNearDate, selectedDate));
                                if (DateUtil.daysBetween(lastNearDate, selectedDate) - histogramBeans.get(histogramBeans.size() - 1).getPeriod() > 19) {//一次正常月经周期
                                    lastHistogramBean.setCycleNum(4);//生理周期
                                    //在生理周期中算出排卵期第一天
                                    lastHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastNearDate,
                                            histogramBeans.get(histogramBeans.size() - 1).getPeriod() + (DateUtil.daysBetween(lastNearDate, selectedDate)
                                                    - histogramBeans.get(histogramBeans.size() - 1).getPeriod() - 19)));//排卵期开始时间
                                } else if (DateUtil.daysBetween(lastNearDate, selectedDate) - histogramBeans.get(histogramBeans.size() - 1).getPeriod() > 9
                                        && DateUtil.daysBetween(lastNearDate, selectedDate) - histogramBeans.get(histogramBeans.size() - 1).getPeriod() <= 19) {
                                    lastHistogramBean.setCycleNum(3);//排卵期
                                    lastHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastNearDate, histogramBeans.get(histogramBeans.size() - 1).getPeriod()));//排卵期开始时间
                                } else if (DateUtil.daysBetween(lastNearDate, selectedDate) - histogramBeans.get(histogramBeans.size() - 1).getPeriod() <= 9) {
                                    lastHistogramBean.setCycleNum(2);//安全期
                                }
                                lastHistogramBean.setPeriod(histogramBeans.get(histogramBeans.size() - 1).getPeriod());//上一次的月经期
                                // updateAll rewrites the row whose month equals lastNearDate in
                                // place instead of inserting a new one.
                                lastHistogramBean.updateAll("month=?", lastNearDate);
                                loadCalendarData();
                                loadCycleData();
                            } else {
                                Dialog dialog = new TipDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        } else {
                            // The nearest record is an older one. Its cycle is cut to end at the
                            // chosen day. A later record that starts within its own cycle length
                            // after the chosen day then has its start moved back to the chosen
                            // day.
                            if (DateUtil.daysBetween(lastNearDate, selectedDate) >= 18) {//上一次月经到选中时间不少于18天就添加上一次历史记录
                                //更新上一次记录的排卵期和安全期
                                HistogramBean lastHistogramBean = new HistogramBean();
                                lastHistogramBean.setMonth(lastNearDate);
                                lastHistogramBean.setCycle(DateUtil.daysBetween(lastNearDate, selectedDate));
                                if (DateUtil.daysBetween(lastNearDate, selectedDate) - lastNearHistogramBean.getPeriod() > 19) {//一次正常月经周期
                                    lastHistogramBean.setCycleNum(4);//生理周期
                                    //在生理周期中算出排卵期第一天
                                    lastHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastNearDate,
                                            lastNearHistogramBean.getPeriod() + (DateUtil.daysBetween(lastNearDate, selectedDate)
                                                    - lastNearHistogramBean.getPeriod() - 19)));//排卵期开始时间
                                } else if (DateUtil.daysBetween(lastNearDate, selectedDate) - lastNearHistogramBean.getPeriod() > 9
                                        && DateUtil.daysBetween(lastNearDate, selectedDate) - lastNearHistogramBean.getPeriod() <= 19) {
                                    lastHistogramBean.setCycleNum(3);//排卵期
                                    lastHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastNearDate, lastNearHistogramBean.getPeriod()));//排卵期开始时间
                                } else if (DateUtil.daysBetween(lastNearDate, selectedDate) - lastNearHistogramBean.getPeriod() <= 9) {
                                    lastHistogramBean.setCycleNum(2);//安全期
                                }
                                lastHistogramBean.setPeriod(lastNearHistogramBean.getPeriod());//上一次的月经期
                                lastHistogramBean.updateAll("month=?", lastNearDate);
                                HistogramBean temp = null;
                                // The loop does not break, so if several records match, the last
                                // match in list order wins.
                                for (int i = 0; i < histogramBeans.size(); i++) {
                                    if (DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) < 0) {
                                        Log.e("2007", "day: " + DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate));
                                        if (DateUtil.daysBetween(selectedDate, histogramBeans.get(i).getMonth())
                                                < histogramBeans.get(i).getCycle()) {
                                            DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate);
                                            lastNearDate = histogramBeans.get(i).getMonth();
                                            temp = histogramBeans.get(i);
                                        }
                                    }
                                }
                                if (temp != null) {
                                    HistogramBean newHistogramBean = new HistogramBean();
                                    newHistogramBean.setMonth(selectedDate);
                                    // The moved record grows by the days it was pulled back. A
                                    // 28-day cycle whose start moves 3 days earlier becomes 31
                                    // days.
                                    newHistogramBean.setCycle(temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()));
                                    newHistogramBean.setPeriod(temp.getPeriod());
                                    if (temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() > 19) {//一次正常月经周期
                                        newHistogramBean.setCycleNum(4);//生理周期
                                        //在生理周期中算出排卵期第一天
                                        newHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastNearDate,
                                                temp.getPeriod() + (temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth())
                                                        - temp.getPeriod() - 19)));//排卵期开始时间
                                    } else if (temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() > 9
                                            && temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() <= 19) {
                                        newHistogramBean.setCycleNum(3);//排卵期
                                        newHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastNearDate, temp.getPeriod()));//排卵期开始时间
                                    } else if (temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() <= 9) {
                                        newHistogramBean.setCycleNum(2);//安全期
                                    }
                                    // The match is on temp's old start, because lastNearDate was
                                    // reassigned in the loop above.
                                    newHistogramBean.updateAll("month=?", lastNearDate);
                                }
                                loadCalendarData();
                                loadCycleData();
                            } else {
                                Dialog dialog = new TipDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        }
                    }
                }
                // selectedDate must be "year-month-day" with numeric parts, or parseInt throws
                // NumberFormatException.
                mCalendarView.c(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                break;
            case R.id.btn_period_remove:
                // Ending a period: the chosen day is taken as the first day after it. More than 15
                // days after the start, or the start day itself, only shows a tip.
                if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                    if (DateUtil.daysBetween(lastDate, selectedDate) > 15) {//上一次月经到选中时间大于15天不能删除
                        if (!isAdShown) {
                            Dialog dialog = new TipDialog(this);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    isAdShown = false;
                                }
                            });
                            dialog.show();
                            isAdShown = true;
                        }
                    } else {
                        if (DateUtil.daysBetween(lastDate, selectedDate) == 0) {//选中日期就是上一次月经开始日，只弹出提示
                            if (!isAdShown) {
                                Dialog dialog = new TipDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        isAdShown = false;
                                    }
                                });
                                dialog.show();
                                isAdShown = true;
                            }
                            // Returns early, so the calendar is not scrolled to the chosen day.
                            return;
                        } else {
                            Log.e("1904", "getDateAfter: " + DateUtil.getDateAfter(lastDate, nowPeriodLength));
                            //上一次月经后一天减选择日期为0则显示删除
                            if (DateUtil.daysBetween(DateUtil.getDateAfter(lastDate, nowPeriodLength), selectedDate) == 0) {
                                showRemoveDateLayer();
                                return;
                            } else {
                                // The period now ends the day before the chosen day. Choosing
                                // lastDate + 4 gives a 4-day period.
                                PrefsHelper.putInt("nowPeriodLength", DateUtil.daysBetween(lastDate, selectedDate));
                                cachedHistograms.clear();
                                loadCalendarData();
                                loadCycleData();
                            }
                        }
                    }
                } else {
                    // Same nearest-record search as for the get button, limited to records
                    // starting fewer than 100 days before the chosen day.
                    List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
                    if (histogramBeans.size() != 0) {
                        int day = 100;
                        HistogramBean beanByMonth = null;
                        String lastNearDate = "";
                        for (int i = 0; i < histogramBeans.size(); i++) {
                            if (DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) >= 0
                                    && DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) < day) {
                                day = DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate);
                                lastNearDate = histogramBeans.get(i).getMonth();
                                beanByMonth = histogramBeans.get(i);
                            }
                        }
                        if (DateUtil.daysBetween(lastNearDate, selectedDate) > 15) { //上一次月经到选中时间大于15天不能删除
                            Dialog dialog = new TipDialog(this);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        } else if (DateUtil.daysBetween(lastNearDate, selectedDate) == 0) {//选中日期就是这次月经开始日，只弹出提示
                            Dialog dialog = new TipDialog(this);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        } else {
                            //最近月经后一天减选择日期为0则显示删除
                            if (DateUtil.daysBetween(DateUtil.getDateAfter(lastNearDate, beanByMonth.getPeriod()), selectedDate) == 0) {
                                showRemoveDateLayer();
                            } else {
                                //更新上一次记录的排卵期和安全期
                                HistogramBean lastHistogramBean = new HistogramBean();
                                lastHistogramBean.setMonth(lastNearDate);
                                lastHistogramBean.setCycle(beanByMonth.getCycle());
                                // The record keeps its cycle length, but its period becomes the
                                // days up to the chosen day, and its type is reclassified with gap
                                // = cycle - new period.
                                lastHistogramBean.setPeriod(DateUtil.daysBetween(lastNearDate, selectedDate));
                                if (beanByMonth.getCycle() - DateUtil.daysBetween(lastNearDate, selectedDate) > 19) {//一次正常月经周期
                                    lastHistogramBean.setCycleNum(4);//生理周期
                                    //在生理周期中算出排卵期第一天
                                    lastHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastNearDate,
                                            DateUtil.daysBetween(lastNearDate, selectedDate) + (beanByMonth.getCycle() - 19 - DateUtil.daysBetween(lastNearDate, selectedDate))));//排卵期开始时间
                                } else if (beanByMonth.getCycle() - DateUtil.daysBetween(lastNearDate, selectedDate) > 9
                                        && beanByMonth.getCycle() - DateUtil.daysBetween(lastNearDate, selectedDate) <= 19) {
                                    lastHistogramBean.setCycleNum(3);//排卵期
                                    lastHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastNearDate, DateUtil.daysBetween(lastNearDate, selectedDate)));//排卵期开始时间
                                } else if (beanByMonth.getCycle() - DateUtil.daysBetween(lastNearDate, selectedDate) <= 9) {
                                    lastHistogramBean.setCycleNum(2);//安全期
                                }
                                lastHistogramBean.updateAll("month=?", lastNearDate);
                                loadCalendarData();
                                loadCycleData();
                            }
                        }
                    }
                }
                calendarView.c(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                break;
            case R.id.iv_open_pro:
                // Taps within one second of the last accepted tap are ignored.
                if (System.currentTimeMillis() - lastTapTime < 1000) return;
                lastTapTime = System.currentTimeMillis();
            // iv_open_pro has no break and falls through to here, so both open selectDay(0).
            case R.id.iv_view_the_most:
                selectDay(0);
                break;
            case R.id.iv_home_slide://侧滑
                Intent intent1 = new Intent(this, SettingActivity.class);
                startActivityForResult(intent1, 0);
                break;
            case R.id.iv_close_vip:
                // Stores the day the pro banner was closed.
                PrefsHelper.putString("proTip", DateUtil.formatDate(System.currentTimeMillis()));
                iv_close_vip.setVisibility(View.GONE);
                break;
            case R.id.rl_home_top_moodlist:
                // Do not open a second symptoms layer while one is showing.
                if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                    return;
                }
                showAddSymptomsLayer();
                break;
            case R.id.iv_home_share:
                // Non-pro users are sent to selectDay(11) instead of the share dialog.
                if (!DateUtil.isPro()) {
                    selectDay(11);
                } else {
                    showShareDialog();
                }
                break;
            case R.id.iv_add:
                // Blocks repeat taps. The flag is set here and is not cleared anywhere in this
                // method.
                if (addInProgress) return;
                addInProgress = true;

                intent = new Intent(HomeActivity.this, RecordActivity.class);
                // 传递选择的日期
                intent.putExtra("selectDate", selectedDate);
                // The chosen day is passed both as an extra and in prefs.
                PrefsHelper.putString("selectDate", selectedDate);
                // A day counts as period when it is fewer than nowPeriodLength days after
                // lastDate, so with 5 days, offsets 0 to 4 are period. For these days the flag
                // goes to prefs; for earlier days it goes into the intent extra below.
                if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                    if (DateUtil.daysBetween(lastDate, selectedDate) < nowPeriodLength) {
                        PrefsHelper.putBoolean("isPeriod", true);
                        startActivityForResult(intent, 0);
                    } else {
                        PrefsHelper.putBoolean("isPeriod", false);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    //上次经期
                    List<HistogramBean> nearHistogramBeans = DataSupport.where("month=?", findNearestHistogramMonth()).find(HistogramBean.class);
                    // 如果选择的日期在那次经期天数之内，则标记为经期
                    if (DateUtil.daysBetween(nearHistogramBeans.get(0).getMonth(), selectedDate) < nearHistogramBeans.get(0).getPeriod()) {
                        intent.putExtra("isPeriod", true);
                        startActivityForResult(intent, 0);
                    } else {
                        intent.putExtra("isPeriod", false);
                        startActivityForResult(intent, 0);
                    }
                }
                break;
        }
    }
}
