/*
 * Shows a period-tracking home screen on two linked CalendarViews and works out each day's phase
 * from preference settings (lastDate, cycleLength, periodLength, nowPeriodLength) and from
 * HistogramBean rows for past cycles. initView rolls lastDate forward. Then refreshPrediction,
 * initCalendarData and loadCycleData reload those settings into fields, paint period and ovulation
 * marks, and build one ItemGroup per day. getDayInfo appends a timestamp for each day it builds,
 * and callers append its result to cachedHistograms, so one index serves both lists. Selecting a
 * day redraws the top panel through updateTopPanel. The period buttons rewrite rows and
 * preferences, then clear cachedHistograms and reload.
 */
package com.melnelin.qcf.mjhz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.service.PwdService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.activity.listener.HomeAlphaAnimFactory;
import app.activity.listener.HomeLayerClickListener;
import app.activity.listener.HomeLayerDataBinder;
import app.activity.listener.HomeRefreshTask;
import app.activity.listener.HomeShareTask;
import app.adapter.MoodListAdapter;
import app.adapter.SymptomListAdapter;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.history.util.HistoryViewHelper;
import app.listener.CycleActionListener;
import app.manager.HomeManager;
import app.model.ActionEvent;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.prefs.PrefsHelper;
import app.util.AppData;
import app.util.DateUtil;
import app.util.RewardVideoLoader;
import app.util.SplashCallback;
import app.widget.NestedScrollableViewHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * @Description: 主界面日历列表
 * 主页
 * Home screen: shows the period calendar, records period starts and ends into HistogramBean
 * history, and handles reminder setup, saving and sharing a screenshot, and entry to other
 * screens.
 * Home screen: shows the top status panel for the selected day and opens the symptom and
 * remove-date layers. Calendar callbacks and the service connection are wired through the
 * implemented interfaces.
 * Builds the per-day info for the calendar from lastDate, cycleLength and the period lengths.
 * Dates before lastDate are resolved from the stored HistogramBean rows instead.
 * This activity turns a day's SymptomBean into the icon items the calendar screen displays.
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener, ServiceConnection {

    /**
     * Date strings in this class are yyyy-MM-dd and are split on "-" into year, month and day.
     * Formats today's Date as yyyy-MM-dd with zero padding. This differs from the strings built
     * from Calendar fields elsewhere.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 上次经期历史记录开始
     * 进入app看到的第一个数据最新时间
     * 数据库最早月份
     */
    public String startDate;
    /**
     * lastDate and cycleLength must be set before getDayInfo runs. A cycleLength of 0 makes the %
     * in getDayInfo throw ArithmeticException.
     * 上次经期开始
     * Start day of the current period, as a "year-month-day" string that is split on "-" when the
     * calendar is scrolled.
     * 开始时间
     * 最近一次月经时间
     */
    public String lastDate;
    /**
     * Selected day string, used as the query key for SymptomBean, the record extra and the lockDay
     * match.
     * The value is expected in year-month-day form, split on "-".
     * 当前列表对应的日期
     * Holds dash-separated date parts and is split into three ints in several places. It is
     * compared with strings built from Calendar fields.
     */
    public String selectedDate = "";
    public int currentIndex = 0;
    @BindView(R.id.tv_todays_pregnancy)
    public TextView tv_todays_pregnancy;
    @BindView(R.id.tv_ovulation_period)
    public TextView tv_ovulation_period;
    @BindView(R.id.tv_top_day_one)
    public TextView tv_top_day_one;
    @BindView(R.id.tv_top_day_two)
    public TextView tv_top_day_two;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.tv_top_tip)
    public TextView tv_top_tip;
    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;
    @BindView(R.id.tv_ovulation_period_desc)
    public TextView tv_ovulation_period_desc;
    /**
     * The panel's slide offset decides which view shows. At 0, calendarView and ll_calendar_week
     * hide and ll_calendar_month shows. At exactly 1 the period buttons hide. In between,
     * calendarView's alpha follows the offset and the month header fades the other way.
     */
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.iv_add_not)
    public ImageView iv_add_not;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.rl_home_bg)
    public ImageView rl_home_bg;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.rl_period_button)
    public RelativeLayout rl_period_button;
    @BindView(R.id.btn_period_today)
    public Button btn_period_today;
    @BindView(R.id.btn_period_get)
    public Button btn_period_get;
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;
    @BindView(R.id.rl_home_top_moodlist)
    public RelativeLayout rl_home_top_moodlist;
    /**
     * Rebuilt whenever a selected day has a SymptomBean, over calendarDays as fillDayIcons just
     * filled it. Its record callback opens the add-symptoms layer unless that layer is already
     * showing.
     */
    public MoodListAdapter moodAdapter;
    /**
     * Built over monthItems, the icons fillDayIcons pushed past the first four, and only when
     * monthItems is non-empty.
     */
    public MoodListAdapter secondMoodAdapter;
    @BindView(R.id.moodlist_recyclerview)
    public RecyclerView moodlist_recyclerview;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;
    /**
     * One of the two calendars that carry the same scheme map. Selections on it and on
     * mCalendarView are mirrored to each other, with isLoaded stopping the echo back.
     */
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    // 日志数据
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;
    @BindView(R.id.moodlist_second_recyclerview)
    public RecyclerView moodlist_second_recyclerview;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.tvUnlockAd)
    public TextView tvUnlockAd;
    @BindView(R.id.iv_close_vip)
    public ImageView iv_close_vip;
    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    @BindView(R.id.tvEstimatedDeliveryTime)
    public TextView tvEstimatedDeliveryTime;
    @BindView(R.id.tv_next_ovulation_period)
    public TextView tv_next_ovulation_period;
    @BindView(R.id.tv_pregnancy_up_to)
    public TextView tv_pregnancy_up_to;
    @BindView(R.id.iv_view_the_most)
    public ImageView iv_view_the_most;
    @BindView(R.id.ll_calendar_month)
    public LinearLayout ll_calendar_month;
    @BindView(R.id.ll_calendar_week)
    public LinearLayout ll_calendar_week;
    @BindView(R.id.vipShow)
    public LinearLayout vipShow;
    @BindView(R.id.noVipShow)
    public LinearLayout noVipShow;
    /**
     * Shows extraDays inside the add-symptoms layer. onActivityResult notifies it after buildItems
     * rebuilds extraDays for resultCode 103.
     */
    public SymptomListAdapter histogramAdapter;
    /**
     * Set true just before RecordActivity is started from any entry point, so repeated taps open
     * only one record screen; onResume sets it back to false.
     */
    public boolean addInProgress = false;
    /**
     * Every day inside a stored period, built from each HistogramBean's start through start plus
     * period minus one. refreshCalendarMarks and initCalendarData clear and refill it.
     */
    public List<String> periodDates = new ArrayList<>();
    /**
     * Ovulation days from stored rows. cycleNum 4 rows give ten-plus days from ovulationFirstDay,
     * and cycleNum 3 rows give a span that depends on cycle minus period.
     */
    public List<String> ovulationDates = new ArrayList<>();
    /**
     * Today's "year-month", built without zero padding, that the mCalendarView month listener
     * hands to DateUtil.compareMonths. The today button resets it when it scrolls back.
     */
    public String currentYearMonth = "";
    // 图标列表
    public List<TypedItem> calendarDays = new ArrayList<>();
    // 超出 calendarDays 的图标
    public List<TypedItem> monthItems = new ArrayList<>();
    /**
     * The list buildItems fills for the add-symptoms layer: one item per recorded value, with an
     * "ad" item placed second.
     */
    public List<TypedItem> extraDays = new ArrayList<>();
    /**
     * getDayInfo appends one entry per call, repeated dates included, and nothing here removes
     * entries.
     * The select listeners read the last element as the boundary for appended days. The
     * mCalendarView listener returns early when this list is empty.
     */
    public List<Long> cycleTimestamps = new ArrayList<>();
    /**
     * cachedHistograms and cycleTimestamps are read with the same index in updatePregnancyChance.
     * Cleared before every reload after a period start or end changes, so the reload does not mix
     * old and new cycles.
     * The week and select listeners only append to this list.
     */
    public List<ItemGroup> cachedHistograms = new ArrayList<>();
    /**
     * Created in initView and kept on the activity.
     */
    public ParticleSmasher particleSmasher;

    /**
     * Rebuilds the scheme map from stored rows plus a projection and sets it on both calendars.
     * year and month only set the projection horizon, which ends 62 days after that month's day 31
     * as DateUtil.addDays reads it. The activity's cycleLength must be non-zero, or the divisions
     * below throw ArithmeticException.
     */
    public static void refreshCalendarMarks(HomeActivity a, int year, int month) {
        // Both lists are cleared first, so repeated month changes do not pile up duplicate dates.
        a.periodDates.clear();
        a.ovulationDates.clear();
        // Reads every HistogramBean row. Each row is one closed cycle, with start month, cycle
        // length, period length, cycleNum and ovulationFirstDay.
        List<HistogramBean> allHistograms = DataSupport.findAll(HistogramBean.class);
        if (allHistograms.size() != 0) {
            for (int i = 0; i < allHistograms.size(); i++) {
                // The end date is start plus period minus one. With period 5 that is start through
                // four days later.
                a.periodDates.addAll(DateUtil.getDatesBetween(allHistograms.get(i).getMonth(), DateUtil.addDays(allHistograms.get(i).getMonth(), allHistograms.get(i).getPeriod() - 1)));
                if (allHistograms.get(i).getOvulationFirstDay() != null && !"".equals(allHistograms.get(i).getOvulationFirstDay())) {
                    // cycleNum 4 rows get a window from ovulationFirstDay to nine days after it.
                    // cycleNum 3 rows end cycle minus period minus 10 days after it; with cycle 25
                    // and period 5, that is ten days after. Other cycleNum values add no ovulation
                    // days.
                    if (allHistograms.get(i).getCycleNum() == 4) {
                        a.ovulationDates.addAll(DateUtil.getDatesBetween(allHistograms.get(i).getOvulationFirstDay(), DateUtil.addDays(allHistograms.get(i).getOvulationFirstDay(), 9)));
                    } else if (allHistograms.get(i).getCycleNum() == 3) {
                        a.ovulationDates.addAll(DateUtil.getDatesBetween(allHistograms.get(i).getOvulationFirstDay(), DateUtil.addDays(allHistograms.get(i).getOvulationFirstDay(), allHistograms.get(i).getCycle() - allHistograms.get(i).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        // Later puts with an equal key replace earlier ones. Ovulation marks, added after period
        // marks, therefore win for any shared key.
        HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (a.periodDates.size() != 0) {
            for (int i = 0; i < a.periodDates.size(); i++) {
                // Each stored string must split on "-" into three integers, or parseInt or the
                // index throws.
                String[] date = a.periodDates.get(i).split("-");
                int year1 = Integer.parseInt(date[0]);//解析字符串得到年月日，并转换成要display的
                int month1 = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
                // Scheme "0" marks a period day. The select listeners test this text to choose the
                // period look.
                map.put(a.createDayItem(year1, month1, day, 0xFFFD4A72, "0", false).toString(),
                        a.createDayItem(year1, month1, day, 0xFFFD4A72, "0", false));
            }
        }
        if (a.ovulationDates.size() != 0) {
            for (int i = 0; i < a.ovulationDates.size(); i++) {
                String[] date = a.ovulationDates.get(i).split("-");//解析字符串得到年月日，并转换成要display的
                int year2 = Integer.parseInt(date[0]);
                int month2 = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
                map.put(a.createDayItem(year2, month2, day, 0xFF00B966, "1", false).toString(),
                        a.createDayItem(year2, month2, day, 0xFF00B966, "1", false));
            }
        }
        List<String> datesLog = new ArrayList<>();
        List<String> datesOfOvulationLog = new ArrayList<>();
        datesLog.clear();
        datesOfOvulationLog.clear();
        // Number of whole projected cycles from the saved lastDate to the horizon. With a 90-day
        // span and cycleLength 28 the quotient is 3, and Math.abs keeps it positive if the horizon
        // lies before lastDate.
        int quotient = DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month + "-31", 62)) / a.cycleLength;
        int cycle = Math.abs(quotient);
        for (int i = 0; i < cycle; i++) {
            String DateStart = DateUtil.addDays(PrefsHelper.getString("lastDate", null), a.cycleLength * i);
            // The first projected cycle is the current one, so it uses nowPeriodLength. Later
            // cycles use the regular periodLength, and a missing preference gives 0 and an end one
            // day before the start.
            String DateEnd = DateUtil.addDays(DateStart, PrefsHelper.getInt(i == 0 ? "nowPeriodLength" : "periodLength", 0) - 1);
            List<String> cycleDateSeq = DateUtil.getDatesBetween(DateStart, DateEnd);
            datesLog.addAll(cycleDateSeq);
        }
        Calendar calendar = Calendar.getInstance();
        // Same span as above, with Math.abs taken before the division instead of after. For a
        // positive cycleLength the count comes out the same.
        int quotient1 = DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month + "-31", 62));
        int quotient1Abs = Math.abs(quotient1);
        int cycle1 = quotient1Abs / a.cycleLength;
        for (int i = 0; i < cycle1; i++) {
            Log.e("1904", "gap: " + (a.cycleLength - a.nowPeriodLength));
            // Cycle 0 uses nowPeriodLength for the gap and later cycles use periodLength. A gap of
            // 9 or less adds no ovulation days in either case.
            if (i == 0) {
                // Gap 10 to 19: the window starts at HistoryViewHelper.lookupScaledString's date
                // for cycle i and runs gap minus 10 days past it.
                if (a.cycleLength - a.nowPeriodLength > 9 && a.cycleLength - a.nowPeriodLength <= 19) {
                    datesOfOvulationLog.addAll(DateUtil.getDatesBetween(HistoryViewHelper.lookupScaledString(a.cycleLength, i, a.nowPeriodLength, PrefsHelper.getString("lastDate", null)), DateUtil.addDays(HistoryViewHelper.lookupScaledString(a.cycleLength, i, a.nowPeriodLength, PrefsHelper.getString("lastDate", null)), a.cycleLength - a.nowPeriodLength - 9 - 1)));
                } else if (a.cycleLength - a.nowPeriodLength > 19) {
                    // Gap over 19: a fixed ten-plus-one-day span (start plus 9) from the
                    // lookupScaledString date, whose offset comes from
                    // HistoryViewHelper.offsetInt.
                    datesOfOvulationLog.addAll(DateUtil.getDatesBetween(HistoryViewHelper.lookupScaledString(a.cycleLength, i, HistoryViewHelper.offsetInt(a.cycleLength, a.periodLength, 19, a.periodLength), PrefsHelper.getString("lastDate", null)), DateUtil.addDays(HistoryViewHelper.lookupScaledString(a.cycleLength, i, HistoryViewHelper.offsetInt(a.cycleLength, a.periodLength, 19, a.periodLength), PrefsHelper.getString("lastDate", null)), 9)));
                }
            } else {
                // Later projected cycles apply the same gap rule with periodLength.
                if (a.cycleLength - a.periodLength > 9 && a.cycleLength - a.periodLength <= 19) {
                    datesOfOvulationLog.addAll(DateUtil.getDatesBetween(HistoryViewHelper.lookupScaledString(a.cycleLength, i, a.periodLength, PrefsHelper.getString("lastDate", null)), DateUtil.addDays(HistoryViewHelper.lookupScaledString(a.cycleLength, i, a.periodLength, PrefsHelper.getString("lastDate", null)), a.cycleLength - a.periodLength - 9 - 1)));
                } else if (a.cycleLength - a.periodLength > 19) {
                    // The third argument, cycleLength - periodLength - 19 + periodLength, reduces
                    // to cycleLength - 19. With cycleLength 30 it is 11.
                    datesOfOvulationLog.addAll(DateUtil.getDatesBetween(HistoryViewHelper.lookupScaledString(a.cycleLength, i, a.cycleLength - a.periodLength - 19 + a.periodLength, PrefsHelper.getString("lastDate", null)), DateUtil.addDays(HistoryViewHelper.lookupScaledString(a.cycleLength, i, a.cycleLength - a.periodLength - 19 + a.periodLength, PrefsHelper.getString("lastDate", null)), 9)));
                }
            }
        }
        // Projected period days go into the same map after the stored ones, so a projected mark
        // replaces a stored mark with an equal key.
        if (datesLog.size() != 0) {
            for (int i = 0; i < datesLog.size(); i++) {
                String[] date = datesLog.get(i).split("-");
                int year3 = Integer.parseInt(date[0]);
                int month3 = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
                int calendarMonth = calendar.get(Calendar.MONTH) + 1;
                map.put(a.createDayItem(year3, month3, day, 0xFFFD4A72, "0", false).toString(),
                        a.createDayItem(year3, month3, day, 0xFFFD4A72, "0", false));
            }
        }
        Log.e("1902", "datesLog: " + datesLog.size() + " ,datesOfOvulationLog: " + datesOfOvulationLog.size());
        if (datesOfOvulationLog.size() != 0) {
            for (int i = 0; i < datesOfOvulationLog.size(); i++) {
                String[] date = datesOfOvulationLog.get(i).split("-");
                int year4 = Integer.parseInt(date[0]);
                int month4 = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
                map.put(a.createDayItem(year4, month4, day, 0xFF00B966, "1", false).toString(),
                        a.createDayItem(year4, month4, day, 0xFF00B966, "1", false));
            }
        }
        // Both calendars receive the same map instance.
        a.mCalendarView.setSchemeDate(map);
        a.calendarView.setSchemeDate(map);
    }

    public long pendingTime;
    public long lastTapTime;
    public long startTime;
    /**
     * Counts down to proEndTime and shows tvUnlockAd when it finishes. onFinish cancels it and
     * sets the field to null.
     */
    public CountDownTimer countDownTimer2;
    /**
     * Shown in initView before the first loadCycleData, which dismisses it once the day list is
     * built.
     */
    public LoadingDialog loadingDialog;

    /**
     * 计算并更新 UI 上的今日孕育概率（tv_todays_pregnancy）。
     * <p>
     * 同时根据所选日期在周期中的位置更新顶部面板。
     *
     * @param cycleIndex 当前选中日期在缓存中的索引
     */
    public final void updatePregnancyChance(int cycleIndex) {
        // 防空校验：索引越界直接返回
        if (cachedHistograms.size() <= cycleIndex) return;
        // 防空校验：周期时间戳为空直接返回
        if (cycleTimestamps.size() == 0) return;

        // 读取该周期预计的受孕概率并展示
        tv_todays_pregnancy.setText(cachedHistograms.get(cycleIndex).pageSize + " %");

        // 将选定的日期时间戳转换为字符串，并更新 selectedDate
        String dateStr = DateUtil.formatDate(cycleTimestamps.get(cycleIndex));
        // selectedDate now takes DateUtil.formatDate's form of the timestamp. That form may differ
        // in padding from the year-month-day strings the select listeners build from Calendar
        // fields.
        selectedDate = dateStr;

        // 日志打印最后一个时间戳的后一天
        Long timestamp = (Long) HistoryViewHelper.getFromEnd(cycleTimestamps, 1);
        // The day after the last timestamp is only logged; nothing below reads dateStr1.
        String dateStr1 = DateUtil.formatDate(timestamp);
        Log.e("1904", "day: " + DateUtil.addDays(dateStr1, 1));

        // Dates at or after lastDate plus one cycle fall in projected cycles, so the day is taken
        // modulo cycleLength and the regular periodLength applies. With a 28-day cycle, a date 30
        // days after lastDate gives rawDay 31 and day 3. A rawDay that is an exact multiple of 28
        // gives day 28, the cycle's last day.
        if (DateUtil.daysBetween(DateUtil.addDays(lastDate, cycleLength), selectedDate) >= 0) {
            int rawDay = DateUtil.daysBetween(lastDate, dateStr) + 1;
            // 计算周期内天数
            int day = (rawDay - 1) % cycleLength + 1;

            // The gap, cycle minus period, picks the phase layout. A gap of 9 or less gives period
            // then normal. A gap of 10 to 19 gives period, an ovulation window of gap minus 9
            // days, then normal. A gap over 19 gives period, normal, a 10-day window, then normal.
            if ((cycleLength - periodLength) <= 19) {
                // For example, cycle 25 and period 8 give gap 17, so days 1 to 8 are period, days
                // 9 to 16 ovulation (window days 1 to 8), and days 17 to 25 normal.
                if ((cycleLength - periodLength) > 9
                        && (cycleLength - periodLength) <= 19) {
                    // 处于月经期
                    if ((periodLength - day) >= 0) {
                        // updateTopPanel takes the day within the phase, the cycle day, and the
                        // mode: 0 period, 1 ovulation, 2 normal, 3 possible ovulation day.
                        updateTopPanel(day, day, 0);
                    } else if ((day - periodLength) <= (cycleLength - periodLength - 9)) {
                        // 排卵日判定
                        if (isOvulationDay(cycleLength, periodLength, day - periodLength)) {
                            // isOvulationDay is given the window day, day minus periodLength, and
                            // mode 3 is used when it accepts that day.
                            updateTopPanel(day - periodLength, day, 3);
                        } else {
                            updateTopPanel(day - periodLength, day, 1);
                        }
                    } else {
                        // 黄体期
                        int diff = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, day - periodLength);
                        updateTopPanel(diff, day, 2);
                    }
                } else if ((cycleLength - periodLength) <= 9) {
                    // No ovulation window fits when the gap is 9 or less, so any day past the
                    // period is normal, counted from the period's end.
                    if (periodLength - day >= 0) {
                        updateTopPanel(day, day, 0);
                    } else {
                        int num = day - periodLength;
                        updateTopPanel(num, day, 2);
                    }
                }

            } else {
                // Here day never exceeds periodLength, which is below cycleLength, so the raw
                // value modulo cycleLength equals day. With cycle 30 and raw day 3, both give 3.
                if (periodLength - day >= 0) {
                    updateTopPanel((DateUtil.daysBetween(lastDate, dateStr) + 1) % cycleLength, (DateUtil.daysBetween(lastDate, dateStr) + 1) % cycleLength, 0);
                } else if (day - periodLength <= cycleLength - periodLength - 19) {
                    // First normal stretch. With cycle 30 and period 5 it covers cycle days 6 to
                    // 11, because day - period must be at most 30 - 5 - 19 = 6.
                    int num = day - periodLength;
                    updateTopPanel(num, day, 2);
                } else if (day - periodLength <= cycleLength - periodLength - 9) {
                    // The window day subtracts that first normal stretch. With cycle 30 and period
                    // 5, cycle day 12 is window day 1 and cycle day 21 is window day 10.
                    if (isOvulationDay(cycleLength, periodLength, day - periodLength - (cycleLength - periodLength - 19))) {
                        updateTopPanel(day - periodLength - (cycleLength - periodLength - 19), day, 3);
                    } else {
                        updateTopPanel(day - periodLength - (cycleLength - periodLength - 19), day, 1);
                    }
                } else {
                    // Normal days after the window restart at 1. With cycle 30 and period 5, cycle
                    // day 22 gives 22 - 5 - 6 - 9 - 1 = 1.
                    updateTopPanel((day - periodLength - (cycleLength - periodLength - 19) - 9 - 1), day, 2);
                }
            }
        } else if (DateUtil.daysBetween(lastDate, dateStr) < 0) {
            // 按所选日期对应的历史周期记录计算
            List<HistogramBean> l = DataSupport.where("month=?", findNearestHistogramMonth()).find(HistogramBean.class);
            // No stored row starts within the search window, so the top panel keeps its previous
            // content.
            if (l.size() == 0) {
                return;
            }
            // The cycle day inside the stored cycle is HistoryViewHelper.lookupMonthOffset modulo
            // the row's cycle, plus 1, so it runs from 1 to cycle.
            int dayOfPresentPeriod = HistoryViewHelper.lookupMonthOffset(l.get(0), dateStr, 0) % l.get(0).getCycle() + 1;
            // The same three gap layouts as the live branch apply, using the stored row's cycle
            // and period in place of the settings.
            if ((l.get(0).getCycle() - l.get(0).getPeriod()) > 19) {
                if (l.get(0).getPeriod() - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else if ((dayOfPresentPeriod - l.get(0).getPeriod()) <= HistoryViewHelper.periodOffset(l.get(0), l.get(0).getCycle(), 19)) {
                    updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod(), dayOfPresentPeriod, 2);
                }
                else if ((dayOfPresentPeriod - l.get(0).getPeriod()) <= HistoryViewHelper.periodOffset(l.get(0), l.get(0).getCycle(), 9)) {
                    if (isOvulationDay(l.get(0).getCycle(), l.get(0).getPeriod(), dayOfPresentPeriod - l.get(0).getPeriod() - (l.get(0).getCycle() - l.get(0).getPeriod() - 19))) {
                        updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod() - (l.get(0).getCycle() - l.get(0).getPeriod() - 19), dayOfPresentPeriod, 3);
                    } else {
                        updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod() - (l.get(0).getCycle() - l.get(0).getPeriod() - 19), dayOfPresentPeriod, 1);
                    }
                } else {
                    // The post-window day count comes from HistoryViewHelper.reversePeriodOffset
                    // with 19, less 10.
                    int dayOfDisplay = HistoryViewHelper.reversePeriodOffset(l.get(0), l.get(0).getCycle(), 19, (dayOfPresentPeriod - l.get(0).getPeriod())) - 10;
                    updateTopPanel(dayOfDisplay, dayOfPresentPeriod, 2);
                }

            } else if ((l.get(0).getCycle() - l.get(0).getPeriod()) > 9 && (l.get(0).getCycle() - l.get(0).getPeriod()) <= 19) {
                // Gap 10 to 19 for the stored row: the period first, then a window up to
                // HistoryViewHelper.periodOffset's bound with 9, then normal.
                if (l.get(0).getPeriod() - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else if ((dayOfPresentPeriod - l.get(0).getPeriod()) <= HistoryViewHelper.periodOffset(l.get(0), l.get(0).getCycle(), 9)) {
                    if (isOvulationDay(l.get(0).getCycle(), l.get(0).getPeriod(), dayOfPresentPeriod - l.get(0).getPeriod())) {
                        updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod(), dayOfPresentPeriod, 3);
                    } else {
                        updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod(), dayOfPresentPeriod, 1);
                    }
                } else {
                    // After the window, the normal-day count comes from reversePeriodOffset with
                    // 9.
                    updateTopPanel(HistoryViewHelper.reversePeriodOffset(l.get(0), l.get(0).getCycle(), 9, (dayOfPresentPeriod - l.get(0).getPeriod())), dayOfPresentPeriod, 2);
                }
            } else {
                // For stored gaps of 9 or less, every day after the period counts as normal.
                if (l.get(0).getPeriod() - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else {
                    updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod(), dayOfPresentPeriod, 2);
                }
            }
        } else {
            // 所选日期位于当前周期内
            int dayOfPresentPeriod = DateUtil.daysBetween(lastDate, dateStr) + 1;
            // Between lastDate and the next predicted start, the cycle day is counted straight
            // from lastDate with no modulo, and nowPeriodLength sets the period length.
            if ((cycleLength - nowPeriodLength) > 19) {
                if (nowPeriodLength - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else if ((dayOfPresentPeriod - nowPeriodLength) <= (cycleLength - nowPeriodLength - 19)) {
                    updateTopPanel(dayOfPresentPeriod - nowPeriodLength, dayOfPresentPeriod, 2);
                } else if ((dayOfPresentPeriod - nowPeriodLength) <= (cycleLength - nowPeriodLength - 9)) {
                    if (isOvulationDay(cycleLength, nowPeriodLength, dayOfPresentPeriod - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                        updateTopPanel(dayOfPresentPeriod - nowPeriodLength - (cycleLength - nowPeriodLength - 19), dayOfPresentPeriod, 3);
                    } else {
                        updateTopPanel(dayOfPresentPeriod - nowPeriodLength - (cycleLength - nowPeriodLength - 19), dayOfPresentPeriod, 1);
                    }
                }
                else {
                    // Same post-window numbering as the projected branch: remainderOffset with 19,
                    // then minus 10.
                    updateTopPanel(HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (dayOfPresentPeriod - nowPeriodLength)) - 10, dayOfPresentPeriod, 2);
                }
            }
            else if ((cycleLength - nowPeriodLength) > 9 && (cycleLength - nowPeriodLength) <= 19) {
                // Gap 10 to 19 in the current cycle: the window starts the day after the current
                // period ends.
                if (nowPeriodLength - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else if ((dayOfPresentPeriod - nowPeriodLength) <= (cycleLength - nowPeriodLength - 9)) {
                    if (isOvulationDay(cycleLength, nowPeriodLength, dayOfPresentPeriod - nowPeriodLength)) {
                        updateTopPanel(dayOfPresentPeriod - nowPeriodLength, dayOfPresentPeriod, 3);
                    } else {
                        updateTopPanel(dayOfPresentPeriod - nowPeriodLength, dayOfPresentPeriod, 1);
                    }
                } else {
                    updateTopPanel(HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, dayOfPresentPeriod - nowPeriodLength), dayOfPresentPeriod, 2);
                }
            } else if ((cycleLength - nowPeriodLength) <= 9) {
                // In the current cycle with a gap of 9 or less, there are only period and normal
                // days.
                if (nowPeriodLength - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else {
                    updateTopPanel(dayOfPresentPeriod - nowPeriodLength, dayOfPresentPeriod, 2);
                }
            }
        }

    }

    /**
     * Fills the list with one item per recorded entry of the day; an "ad" item is
     * inserted right after the first entry.
     */
    public final void buildItems(SymptomBean bean) {
        // Cleared first so each call replaces the list instead of extending it. The layer's
        // adapter and the resultCode 103 path both reuse this same list.
        extraDays.clear();

        // An empty string means the value was not recorded. The getters are then called with
        // equals, so each one must return a non-null String.
        if (!"".equals(bean.getFlow())) {
            TypedItem typedItem = new TypedItem();
            typedItem.type = 1;
            typedItem.label = bean.getFlow();
            // order holds the drawable id. Any flow other than "Light" or "Medium" gets the heavy
            // icon.
            typedItem.order = bean.getFlow().equals("Light") ? R.mipmap.icon_flow_light : bean.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
            extraDays.add(typedItem);
            // Whichever value is added first gets the "ad" item right after it. From then on the
            // list holds at least two items, so the size is never 1 again in this call; flow and
            // mood give flow, ad, mood.
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }

        // Sex values are the "Once" to "Quintic" labels. Any other text adds an item whose order
        // was not assigned here.
        if (!"".equals(bean.getSex())) {
            TypedItem typedItem = new TypedItem();
            typedItem.type = 1;
            typedItem.label = bean.getSex();
            // Each label is compared as stored, so the strings must match exactly, including case.
            if (bean.getSex().equals("Once")) {
                typedItem.order = R.mipmap.icon_sex_no_sex;
            } else if (bean.getSex().equals("Twice")) {
                typedItem.order = R.mipmap.icon_sex_protected;
            } else if (bean.getSex().equals("Thrice")) {
                typedItem.order = R.mipmap.icon_sex_unprotected;
            } else if (bean.getSex().equals("Quartic")) {
                typedItem.order = R.mipmap.icon_sex_masturbation;
            } else if (bean.getSex().equals("Quintic")) {
                typedItem.order = R.mipmap.icon_sex_quintic;
            }
            extraDays.add(typedItem);
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }

        if (!"".equals(bean.getMood())) {
            TypedItem typedItem = new TypedItem();
            typedItem.type = 1;
            typedItem.label = bean.getMood();
            typedItem.order = bean.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok : bean.getMood().equals("Happy") ? R.mipmap.icon_mood_happy
                    : bean.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : bean.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
            extraDays.add(typedItem);
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }

        if (!"".equals(bean.getLeucorrhea())) {
            TypedItem typedItem = new TypedItem();
            typedItem.type = 1;
            typedItem.label = bean.getLeucorrhea();
            // Leucorrhea labels map to five icons, and anything not matched gets the albumen icon.
            typedItem.order = bean.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : bean.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky
                    : bean.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : bean.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
            extraDays.add(typedItem);
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }

        // Each symptom in the list adds its own item, unlike fillDayIcons and collectDayIcons,
        // which use only the first symptom.
        if (bean.getSymptoms()!=null&&bean.getSymptoms().size() > 0) {
            for (int i = 0; i < bean.getSymptoms().size(); i++) {
                String content=bean.getSymptoms().get(i);
                TypedItem typedItem = new TypedItem();
                typedItem.type = 1;
                typedItem.label = bean.getSymptoms().get(i);
                // Symptom labels not listed fall through to the nausea icon, and "Tender
                // Breasts" has three spaces.
                typedItem.order = content.equals("Fine") ? R.mipmap.icon_symptom_fine : content.equals("Cramps") ? R.mipmap.icon_symptom_cramps
                        : content.equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts : content.equals("Headache") ? R.mipmap.icon_symptom_headache
                        : content.equals("Acne") ? R.mipmap.icon_symptom_acne : content.equals("Fatigue") ? R.mipmap.icon_symptom_fatigue
                        : content.equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea : content.equals("BackAche") ? R.mipmap.icon_symptom_backache
                        : content.equals("Constipation") ? R.mipmap.icon_symptom_constipation : content.equals("Insomnia") ? R.mipmap.icon_symptom_insomnia
                        : content.equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
                extraDays.add(typedItem);
                if (extraDays.size() == 1) {
                    TypedItem ad = new TypedItem();
                    ad.label = "ad";
                    ad.type = 1;
                    extraDays.add(ad);
                }
            }
        }

        // Each medicine adds its own item.
        if (bean.getMedicines()!=null&&bean.getMedicines().size() > 0) {
            for (int i = 0; i < bean.getMedicines().size(); i++) {
                String content=bean.getMedicines().get(i);
                TypedItem typedItem = new TypedItem();
                typedItem.type = 1;
                typedItem.label = bean.getMedicines().get(i);
                // Only "Folic   acid", with three spaces, gets the folic-acid icon; any other
                // medicine gets the multidimensional icon.
                typedItem.order =content.equals("Folic   acid")? R.mipmap.icon_folic_acid:R.mipmap.icon_multidimensional;
                extraDays.add(typedItem);
                if (extraDays.size() == 1) {
                    TypedItem ad = new TypedItem();
                    ad.label = "ad";
                    ad.type = 1;
                    extraDays.add(ad);
                }
            }
        }

        // Notes come last, so a day with only notes shows notes and then the ad item.
        if (!"".equals(bean.getNotes())) {
            TypedItem typedItem = new TypedItem();
            // Notes use type 2, while every other item here, including "ad", uses type 1.
            typedItem.type = 2;
            typedItem.label = bean.getNotes();
            typedItem.order = R.mipmap.icon_notes_edit;
            extraDays.add(typedItem);
            if (extraDays.size() == 1) {
                TypedItem ad = new TypedItem();
                ad.label = "ad";
                ad.type = 1;
                extraDays.add(ad);
            }
        }
    }

    /**
     * periodLength applies to predicted cycles, on or after lastDate + cycleLength.
     * nowPeriodLength applies to the current cycle, from lastDate up to that prediction.
     * nowPeriodLength applies to the cycle starting at lastDate. periodLength applies to projected
     * cycles after it.
     * 设置的经期持续时间
     * When a new period start is recorded, nowPeriodLength is reset to this value.
     * 记录设定的值
     * 生理期的长度
     * 正常经期天数
     */
    public int periodLength;
    /**
     * Used as a divisor for the cycle day, so it must be non-zero whenever refreshPrediction runs.
     * 设置的经期循环时间
     * 生理期总长度
     * 周期长度
     */
    public int cycleLength;

    /**
     * Builds one day's ItemGroup: title is the date as given, items are up to three icons, and
     * pageIndex is the phase (0 period, 1 ovulation, 2 normal). pageCount is the day within that
     * phase, and pageSize is 1 for period days or a DateUtil value otherwise. Days on or after the
     * next predicted start use periodLength, days before lastDate use the stored rows, and the
     * rest use nowPeriodLength.
     */
    public final ItemGroup getDayInfo(String date) {
        long dateMs = DateUtil.parseMillis(date);
        // The timestamp is appended before anything else, including before getDayInfoReverse's row
        // lookup. Callers depend on the next cachedHistograms slot lining up with it.
        cycleTimestamps.add(Long.valueOf(dateMs));
        // The SymptomBean query key is DateUtil.normalizeDate's form of the date, while the title
        // keeps the string exactly as passed.
        String storedDate = DateUtil.normalizeDate(date);

        ItemGroup result = new ItemGroup();
            result.title = date;
            List<SymptomBean> symptomList = org.litepal.crud.DataSupport.where("date=?", storedDate)
                    .find(SymptomBean.class);
            // Only the first matching SymptomBean supplies icons.
            if (symptomList.size() != 0) {
                result.items = collectDayIcons(symptomList.get(0));
            }
            // string2 is the predicted next period start, lastDate plus cycleLength.
            String string2 = DateUtil.addDays(lastDate, cycleLength);
            // pos is the cycle day modulo cycleLength, so the last day of each cycle gives 0. With
            // cycle 28, lastDate gives 1, lastDate plus 27 gives 0, and lastDate plus 28 gives 1
            // again.
            int pos = (DateUtil.daysBetween(lastDate, date) + 1) % cycleLength;

            // A non-negative difference means the date is in a projected cycle.
            if (DateUtil.daysBetween(string2, date) >= 0) {
                // at or after the predicted next period
                int gap = cycleLength - periodLength;
                // Long gap: period, early normal stretch, a 10-day window, then late normal. pos
                // 0, the cycle's last day, falls outside the period test and lands in the normal
                // branches.
                if (gap > 19) {
                    // first branch: long gap
                    if (pos <= 0 || pos > periodLength) {
                        // The early normal stretch runs from the day after the period to
                        // HistoryViewHelper.offsetInt's bound, and is counted from the period's
                        // end.
                        if (pos > periodLength && pos <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)) {
                            // group 2
                            result.pageIndex = 2;
                            result.pageCount = pos - periodLength;
                            result.pageSize = DateUtil.baseValue(date);
                        } else {
                            // threshold reduces to cycleLength - 9. With cycle 30 it is 21, so pos
                            // 22 to 29 and pos 0 are late normal days.
                            int threshold = cycleLength - periodLength - 19 + periodLength + 10;
                            // Within the else branch above, the first test can only hold for pos
                            // 0, which also lands in the late-normal group.
                            if (pos <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength) || pos > threshold) {
                                // group 2
                                result.pageIndex = 2;
                                // pos 0 stands for the cycle's last day, so the whole gap is used
                                // in place of pos minus periodLength.
                                if (pos == 0) {
                                    result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, cycleLength - periodLength) - 10;
                                } else {
                                    result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) - 10;
                                }
                                result.pageSize = DateUtil.baseValue(date);
                            } else {
                                // group 1
                                result.pageIndex = 1;
                                // pageCount is the window day from remainderOffset. The checks on
                                // remainderOffset give 30, 41, 52, 63, 75 and 85 for window days 1
                                // to 6, and the computeOffset checks give 75, 60, 45 and 30.
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength);
                                // Each chance is passed through DateUtil.adjustForWeekday with the
                                // date, so the stored pageSize depends on that helper as well.
                                if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 6) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 85);
                                } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, pos - periodLength, 6) == 1) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 75);
                                } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, pos - periodLength, 6) == 2) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 60);
                                } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, pos - periodLength, 6) == 3) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 45);
                                } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, pos - periodLength, 6) == 4) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 30);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 5) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 75);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 4) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 63);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 3) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 52);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 2) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 41);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 1) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 30);
                                }
                            }
                        }
                    } else {
                        // group 0 period
                        result.pageIndex = 0;
                        // Period days use the raw cycle position as their day number and a fixed
                        // pageSize of 1.
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    // second branch
                    if (pos <= 0 || pos > periodLength) {
                        // Medium gap: the window starts right after the period and ends at
                        // offsetInt's bound with 9.
                        if (pos > periodLength && pos <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 9, periodLength)) {
                            // second-branch group 1
                            result.pageIndex = 1;
                            // pageCount counts window days from 1, and applyAdjustedDays receives
                            // the same number as its index.
                            result.pageCount = pos - periodLength;
                            // pageSize is not assigned here; only applyAdjustedDays can set it on
                            // this path.
                            applyAdjustedDays(date, result, cycleLength, periodLength, pos - periodLength);
                        } else {
                            // second-branch group 2
                            result.pageIndex = 2;
                            // The normal stretch after the window uses remainderOffset with 9. pos
                            // 0 passes the full gap.
                            if (pos == 0) {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, cycleLength - periodLength);
                            } else {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, pos - periodLength);
                            }
                            result.pageSize = DateUtil.baseValue(date);
                        }
                    } else {
                        // second-branch group 0 period
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                } else if (cycleLength - periodLength <= 9) {
                    // third branch
                    if (pos <= 0 || pos > periodLength) {
                        // third-branch group 2
                        result.pageIndex = 2;
                        // Short gap: pos 0 gives the whole gap, the last normal day. With cycle 30
                        // and period 25 that is 5.
                        if (pos == 0) {
                            result.pageCount = cycleLength - periodLength;
                        } else {
                            result.pageCount = pos - periodLength;
                        }
                        result.pageSize = DateUtil.baseValue(date);
                    } else {
                        // third-branch group 0 period
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                }
            } else if (DateUtil.daysBetween(lastDate, date) < 0) {
                // before the last period: positions come from the stored histogram
                result = getDayInfoReverse(date, result);
            } else {
                // same as first block but with nowPeriodLength
                int gap = cycleLength - nowPeriodLength;
                // Same layouts as the projected branch, but measured with nowPeriodLength, the
                // length of the period that started at lastDate.
                if (gap > 19) {
                    if (pos <= 0 || pos > nowPeriodLength) {
                        if (pos > nowPeriodLength && pos <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)) {
                            result.pageIndex = 2;
                            result.pageCount = pos - nowPeriodLength;
                            result.pageSize = DateUtil.baseValue(date);
                        } else if (pos <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength) || pos > cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10) {
                            // Late normal days after the 10-day window, and pos 0, are counted
                            // through remainderOffset minus 10.
                            result.pageIndex = 2;
                            if (pos == 0) {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, cycleLength - nowPeriodLength) - 10;
                            } else {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) - 10;
                            }
                            result.pageSize = DateUtil.baseValue(date);
                        } else {
                            // Window day chances here follow the same 30 to 85 table as the
                            // projected branch.
                            result.pageIndex = 1;
                            result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength);
                            if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 6) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 85);
                            } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength, 6) == 1) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 75);
                            } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength, 6) == 2) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 60);
                            } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength, 6) == 3) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 45);
                            } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength, 6) == 4) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 30);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 5) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 75);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 4) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 63);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 3) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 52);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 2) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 41);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 1) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 30);
                            }
                        }
                    } else {
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                    // The medium-gap window in the current cycle starts the day after
                    // nowPeriodLength ends.
                    if (pos <= 0 || pos > nowPeriodLength) {
                        if (pos > nowPeriodLength && pos <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 9, nowPeriodLength)) {
                            result.pageIndex = 1;
                            result.pageCount = pos - nowPeriodLength;
                            applyAdjustedDays(date, result, cycleLength, nowPeriodLength, pos - nowPeriodLength);
                            Log.e("1904", "------");
                        } else {
                            result.pageIndex = 2;
                            if (pos == 0) {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, cycleLength - nowPeriodLength);
                            } else {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, pos - nowPeriodLength);
                            }
                            result.pageSize = DateUtil.baseValue(date);
                        }
                    } else {
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                } else if (cycleLength - nowPeriodLength <= 9) {
                    // With a gap of 9 or less, the current cycle has only period and normal days.
                    if (pos <= 0 || pos > nowPeriodLength) {
                        result.pageIndex = 2;
                        if (pos == 0) {
                            result.pageCount = cycleLength - nowPeriodLength;
                        } else {
                            result.pageCount = pos - nowPeriodLength;
                        }
                        result.pageSize = DateUtil.baseValue(date);
                    } else {
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                }
            }

        // result is the same object the caller passed in only on the getDayInfoReverse path. Every
        // other path returns the one created above.
        return result;
    }

    /**
     * Fills result from the stored cycle nearest before date. The query expects a row whose month
     * equals findNearestHistogramMonthFor(date), and an empty result makes get(0) throw.
     */
    private ItemGroup getDayInfoReverse(String date, ItemGroup result) {
            HistogramBean histogramBean = DataSupport.where("month=?", findNearestHistogramMonthFor(date))
                    .find(HistogramBean.class).get(0);
            // Day 1 is the stored start itself, so the start date gives cycleDay 1.
            int cycleDay = DateUtil.daysBetween(findNearestHistogramMonthFor(date), date) + 1;
            // pos wraps with the row's own cycle length, so a date past the stored cycle's end
            // starts counting again.
            int pos = cycleDay % histogramBean.getCycle();
            // Long stored gap: period, early normal, window and late normal, with bounds from
            // HistoryViewHelper.periodOffsetPlus.
            if (histogramBean.getCycle() - histogramBean.getPeriod() > 19) {
                if (pos <= 0 || pos > histogramBean.getPeriod()) {
                    // Early normal days are counted from the stored period's end.
                    if (pos > histogramBean.getPeriod() && pos <= HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 19, histogramBean.getPeriod())) {
                        result.pageIndex = 2;
                        result.pageCount = pos - histogramBean.getPeriod();
                        result.pageSize = DateUtil.baseValue(date);
                    } else if (pos <= HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 19, histogramBean.getPeriod()) || pos > histogramBean.getCycle() - histogramBean.getPeriod() - 19 + histogramBean.getPeriod() + 10) {
                        // Late normal days use reversePeriodOffset with 9. pos 0 passes the row's
                        // full gap.
                        result.pageIndex = 2;
                        if (pos == 0) {
                            // pos 0 is the cycle's last day, so the full gap stands in for pos
                            // minus period.
                            result.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 9, histogramBean.getCycle() - histogramBean.getPeriod());
                        } else {
                            result.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 9, pos - histogramBean.getPeriod());
                        }
                        result.pageSize = DateUtil.baseValue(date);
                    } else {
                        // The window day comes from reversePeriodOffset with 19, and its chance
                        // table matches the one getDayInfo uses.
                        result.pageIndex = 1;
                        // Chance values for window days 1 to 6 rise 30, 41, 52, 63, 75, 85. The
                        // reversePeriodOffsetMinus checks give 75, 60, 45, 30.
                        result.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod());
                        if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod()) == 6) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 85);
                        } else if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod(), 6) == 1) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 75);
                        } else if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod(), 6) == 2) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 60);
                        } else if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod(), 6) == 3) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 45);
                        } else if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod(), 6) == 4) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 30);
                        } else if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod()) == 5) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 75);
                        } else if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod()) == 4) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 63);
                        } else if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod()) == 3) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 52);
                        } else if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod()) == 2) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 41);
                        } else if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, pos - histogramBean.getPeriod()) == 1) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 30);
                        }
                    }
                } else {
                    // Stored period days use pos as their day number and a pageSize of 1.
                    result.pageIndex = 0;
                    result.pageCount = pos;
                    result.pageSize = 1;
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() > 9 && histogramBean.getCycle() - histogramBean.getPeriod() <= 19) {
                // Medium stored gap: the window starts right after the stored period.
                if (pos <= 0 || pos > histogramBean.getPeriod()) {
                    // The window ends at periodOffsetPlus's bound with 9. Inside it, the day
                    // number is pos minus the stored period.
                    if (pos > histogramBean.getPeriod() && pos <= HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 9, histogramBean.getPeriod())) {
                        result.pageIndex = 1;
                        result.pageCount = pos - histogramBean.getPeriod();
                        // pageSize is left to applyAdjustedDays, as in getDayInfo.
                        applyAdjustedDays(date, result, histogramBean.getCycle(), histogramBean.getPeriod(), pos - histogramBean.getPeriod());
                    } else {
                        // Days after the window use reversePeriodOffset with 9.
                        result.pageIndex = 2;
                        if (pos == 0) {
                            result.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 9, histogramBean.getCycle() - histogramBean.getPeriod());
                        } else {
                            result.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 9, pos - histogramBean.getPeriod());
                        }
                        result.pageSize = DateUtil.baseValue(date);
                    }
                } else {
                    result.pageIndex = 0;
                    result.pageCount = pos;
                    result.pageSize = 1;
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() <= 9) {
                // With a short stored gap there is no window. pos 0 counts as the last normal day,
                // cycle minus period.
                if (pos <= 0 || pos > histogramBean.getPeriod()) {
                    result.pageIndex = 2;
                    if (pos == 0) {
                        result.pageCount = histogramBean.getCycle() - histogramBean.getPeriod();
                    } else {
                        result.pageCount = pos - histogramBean.getPeriod();
                    }
                    result.pageSize = DateUtil.baseValue(date);
                } else {
                    result.pageIndex = 0;
                    result.pageCount = pos;
                    result.pageSize = 1;
                }
            }

        return result;
    }

    /**
     * Splits a record's icons into calendarDays, the main row ending with an add button, and
     * monthItems, the overflow. Flow, sex, mood and leucorrhea always go to calendarDays. The
     * first symptom, the first medicine and notes go to monthItems once calendarDays already holds
     * four. At most four record icons plus the add button end up in calendarDays.
     */
    public final void fillDayIcons(SymptomBean info) {
        // Both lists are reused by the adapters, so they are cleared here instead of replaced.
        calendarDays.clear();
        monthItems.clear();
        
        // 流量
        if (!"".equals(info.getFlow())) {
            // Anything other than Light or Medium gets the heavy icon, as in buildItems.
            TypedItem fbModel = new TypedItem();
            int icon;
            if (info.getFlow().equals("Light")) {
                icon = R.mipmap.icon_flow_light;
            } else if (info.getFlow().equals("Medium")) {
                icon = R.mipmap.icon_flow_medium;
            } else {
                icon = R.mipmap.icon_flow_heavy;
            }
            fbModel.order = icon;
            calendarDays.add(fbModel);
        }

        // 性生活
        if (!"".equals(info.getSex())) {
            TypedItem sexModel = new TypedItem();
            // An unmatched sex label adds an item whose order this method does not set.
            if (info.getSex().equals("Once")) {
                sexModel.order = R.mipmap.icon_sex_no_sex;
            } else if (info.getSex().equals("Twice")) {
                sexModel.order = R.mipmap.icon_sex_protected;
            } else if (info.getSex().equals("Thrice")) {
                sexModel.order = R.mipmap.icon_sex_unprotected;
            } else if (info.getSex().equals("Quartic")) {
                sexModel.order = R.mipmap.icon_sex_masturbation;
            } else if (info.getSex().equals("Quintic")) {
                sexModel.order = R.mipmap.icon_sex_quintic;
            }
            calendarDays.add(sexModel);
        }

        // 情绪
        if (!"".equals(info.getMood())) {
            TypedItem emotionModel = new TypedItem();
            int icon;
            if (info.getMood().equals("I'm   OK")) {
                icon = R.mipmap.icon_mood_ok;
            } else if (info.getMood().equals("Happy")) {
                icon = R.mipmap.icon_mood_happy;
            } else if (info.getMood().equals("Angry")) {
                icon = R.mipmap.icon_mood_angry;
            } else if (info.getMood().equals("Sad")) {
                icon = R.mipmap.icon_mood_sad;
            } else {
                icon = R.mipmap.icon_mood_worried;
            }
            emotionModel.order = icon;
            calendarDays.add(emotionModel);
        }

        // 白带
        if (!"".equals(info.getLeucorrhea())) {
            TypedItem ymModel = new TypedItem();
            int icon;
            if (info.getLeucorrhea().equals("Dry")) {
                icon = R.mipmap.icon_dry;
            } else if (info.getLeucorrhea().equals("Sticky")) {
                icon = R.mipmap.icon_sticky;
            } else if (info.getLeucorrhea().equals("Emulsion")) {
                icon = R.mipmap.icon_emulsion;
            } else if (info.getLeucorrhea().equals("Water")) {
                icon = R.mipmap.icon_water;
            } else {
                icon = R.mipmap.icon_albumen;
            }
            ymModel.order = icon;
            calendarDays.add(ymModel);
        }

        // 症状
        if (info.getSymptoms() != null && info.getSymptoms().size() > 0) {
            // Only the first symptom is shown.
            String sym = info.getSymptoms().get(0);
            TypedItem gzModel = new TypedItem();
            int icon;
            if (sym.equals("Fine")) {
                icon = R.mipmap.icon_symptom_fine;
            } else if (sym.equals("Cramps")) {
                icon = R.mipmap.icon_symptom_cramps;
            } else if (sym.equals("Tender   Breasts")) {
                icon = R.mipmap.icon_symptom_tender_breasts;
            } else if (sym.equals("Headache")) {
                icon = R.mipmap.icon_symptom_headache;
            } else if (sym.equals("Acne")) {
                icon = R.mipmap.icon_symptom_acne;
            } else if (sym.equals("Fatigue")) {
                icon = R.mipmap.icon_symptom_fatigue;
            } else if (sym.equals("Diarrhea")) {
                icon = R.mipmap.icon_symptom_diarrhea;
            } else if (sym.equals("BackAche")) {
                icon = R.mipmap.icon_symptom_backache;
            } else if (sym.equals("Constipation")) {
                icon = R.mipmap.icon_symptom_constipation;
            } else if (sym.equals("Insomnia")) {
                icon = R.mipmap.icon_symptom_insomnia;
            } else if (sym.equals("Bloating")) {
                icon = R.mipmap.icon_symptom_bloating;
            } else {
                icon = R.mipmap.icon_symptom_nausea;
            }
            gzModel.order = icon;
            // If flow, sex, mood and leucorrhea are all present, the symptom icon overflows. With
            // only three of them, it becomes the fourth main icon.
            if (calendarDays.size() >= 4) {
                monthItems.add(gzModel);
            } else {
                calendarDays.add(gzModel);
            }
        }

        // 服药
        if (info.getMedicines() != null && info.getMedicines().size() > 0) {
            String zy = info.getMedicines().get(0);
            TypedItem fyModel = new TypedItem();
            int icon;
            // A medicine other than these two labels leaves order unset but still adds the item.
            if (zy.equals("Folic   acid")) {
                icon = R.mipmap.icon_folic_acid;
                fyModel.order = icon;
            } else if (zy.equals("Multidimensional")) {
                icon = R.mipmap.icon_multidimensional;
                fyModel.order = icon;
            }
            // The same four-icon limit applies, so medicine overflows whenever the first four
            // slots are full.
            if (calendarDays.size() >= 4) {
                monthItems.add(fyModel);
            } else {
                calendarDays.add(fyModel);
            }
        }

        // 备注
        if (!"".equals(info.getNotes())) {
            TypedItem bzModel = new TypedItem();
            bzModel.order = R.mipmap.icon_notes_edit;
            // Notes follow the same overflow rule. With four main icons already present, notes
            // land in monthItems.
            if (calendarDays.size() >= 4) {
                monthItems.add(bzModel);
            } else {
                calendarDays.add(bzModel);
            }
        }
        
        // 最后一个是添加按钮
        TypedItem addModel = new TypedItem();
        // The add button is always the last entry of calendarDays, even when the record yields no
        // icons.
        addModel.order = R.mipmap.icon_add_right;
        calendarDays.add(addModel);
    }

    /**
     * Returns at most three icons for a calendar cell. Flow, sex and mood are added
     * unconditionally, which is up to three, and later kinds are added only while the list is
     * shorter than three. Flow, sex, mood and notes therefore give flow, sex and mood.
     */
    public final List<TypedItem> collectDayIcons(SymptomBean info) {
        // A new list on each call, so the returned ItemGroup items are never shared.
        List<TypedItem> list = new ArrayList<>();
        // 流量
        if (!"".equals(info.getFlow())) {
            TypedItem fbModel = new TypedItem();
            fbModel.order = info.getFlow().equals("Light") ? R.mipmap.icon_flow_light : info.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
            list.add(fbModel);
        }

        // 性生活
        if (!"".equals(info.getSex())) {
            TypedItem sexModel = new TypedItem();
            if (info.getSex().equals("Once")) {
                sexModel.order = R.mipmap.icon_sex_no_sex;
            } else if (info.getSex().equals("Twice")) {
                sexModel.order = R.mipmap.icon_sex_protected;
            } else if (info.getSex().equals("Thrice")) {
                sexModel.order = R.mipmap.icon_sex_unprotected;
            } else if (info.getSex().equals("Quartic")) {
                sexModel.order = R.mipmap.icon_sex_masturbation;
            } else if (info.getSex().equals("Quintic")) {
                sexModel.order = R.mipmap.icon_sex_quintic;
            }
            list.add(sexModel);
        }

        // 情绪
        if (!"".equals(info.getMood())) {
            TypedItem emotionModel = new TypedItem();
            emotionModel.order = info.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok : info.getMood().equals("Happy") ? R.mipmap.icon_mood_happy : info.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : info.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
            list.add(emotionModel);
        }

        // 白带
        if (!"".equals(info.getLeucorrhea())) {
            TypedItem ymModel = new TypedItem();
            ymModel.order = info.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : info.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky : info.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : info.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
            // Leucorrhea shows only if at most two of flow, sex and mood were recorded.
            if (list.size() < 3) {
                list.add(ymModel);
            }
        }

        // 症状
        if (info.getSymptoms() != null && info.getSymptoms().size() > 0) {
            // Only the first symptom is considered, and it is dropped when three icons are already
            // present.
            String sym = info.getSymptoms().get(0);
            TypedItem gzModel = new TypedItem();
            gzModel.order = sym.equals("Fine") ? R.mipmap.icon_symptom_fine : sym.equals("Cramps") ? R.mipmap.icon_symptom_cramps : sym.equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts : sym.equals("Headache") ? R.mipmap.icon_symptom_headache : sym.equals("Acne") ? R.mipmap.icon_symptom_acne : sym.equals("Fatigue") ? R.mipmap.icon_symptom_fatigue : sym.equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea : sym.equals("BackAche") ? R.mipmap.icon_symptom_backache : sym.equals("Constipation") ? R.mipmap.icon_symptom_constipation : sym.equals("Insomnia") ? R.mipmap.icon_symptom_insomnia : sym.equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
            if (list.size() < 3) {
                list.add(gzModel);
            }
        }

        // 服药
        if (info.getMedicines() != null && info.getMedicines().size() > 0) {
            String zy = info.getMedicines().get(0);
            TypedItem fyModel = new TypedItem();
            // Unmatched medicine labels leave order unset.
            if (zy.equals("Folic   acid")) {
                fyModel.order = R.mipmap.icon_folic_acid;
            } else if (zy.equals("Multidimensional")) {
                fyModel.order = R.mipmap.icon_multidimensional;
            }
            if (list.size() < 3) {
                list.add(fyModel);
            }
        }

        // 备注
        if (!"".equals(info.getNotes())) {
            TypedItem bzModel = new TypedItem();
            bzModel.order = R.mipmap.icon_notes_edit;
            if (list.size() < 3) {
                list.add(bzModel);
            }
        }

        // The list may be empty when the record has no values set.
        return list;
    }

    // 根据 p1、p2 的差值和 index 选取传给 adjustForWeekday 的数值；差值不在 1..10 时不做处理
    public final void applyAdjustedDays(String datStr, ItemGroup caunt, int p1, int p2, int index) {
        // jia is the ovulation window length, gap minus 9. With cycle 25 and period 8 it is 8, and
        // index 4 then gives 85.
        int jia = p1 - p2 - 9;
        // The 85 peak moves with the window length: index 1 for lengths 1 to 5, then index 2, 3,
        // 4, 5 and 6 for lengths 6 to 10. This matches the days isOvulationDay accepts. Lengths
        // outside 1 to 10 leave pageSize unchanged.
        switch (jia) {
            case 1:
                // A one-day window is all peak.
                caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                break;
            case 2:
                // For lengths 2 to 5, index 1 is the peak and each later index drops a step.
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                }
                break;
            case 3:
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                }
                break;
            case 4:
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                }
                break;
            case 5:
                if (index == 1) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 6:
                if (index == 1) {
                    // From length 6 on, index 1 sits before the peak at 75.
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 7:
                // For lengths 7 to 10, index 1 has no case of its own and falls into the final
                // else, 30.
                if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 6) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 8:
                if (index == 2) {
                    // Longer windows add a rising ramp before the peak. Here index 2 is 52 before
                    // 75 and 85.
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 52);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 6) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 7) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 9:
                if (index == 2) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 6) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 7) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 8) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
            case 10:
                if (index == 2) {
                    // The longest window ramps 41, 52, 63, 75 up to 85 at index 6, then falls 75,
                    // 60, 45 and 30 for indexes 7 to 10.
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 41);
                } else if (index == 3) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 52);
                } else if (index == 4) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 63);
                } else if (index == 5) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 6) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 85);
                } else if (index == 7) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 75);
                } else if (index == 8) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 60);
                } else if (index == 9) {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 45);
                } else {
                    caunt.pageSize = DateUtil.adjustForWeekday(datStr, 30);
                }
                break;
        }
    }

    /**
     * nowPeriodLength applies to the cycle starting at lastDate. periodLength applies to projected
     * cycles after it.
     * Length in days of the current period counted from lastDate; becomes the days between
     * lastDate and the chosen day when the period end is moved.
     * 最终生理期长度
     * 当前正在经期天数
     */
    public int nowPeriodLength = 0;//本次经期持续时间

    /**
     * Set by refreshPrediction to the title of the first ovulation item in its date range. It
     * stays null until such an item is found, and updateTopPanel reads it in modes 0 and 2.
     */
    public String cachedKey;//排卵期第一天
    /**
     * Set by refreshPrediction to the last consecutive ovulation title. It is updated only when a
     * non-ovulation item follows the run inside the range.
     */
    public String cachedText;//排卵期最后一天

    /**
     * Reloads the settings into fields and rates each day from ten days ago to cycleLength days
     * ahead. It shows the highest chance in the first ovulation run and that day's date, then
     * styles the home screen for today's cycle day. The ItemGroups built here are local and feed
     * only the run scan. cycleLength must be non-zero, because it is a divisor below.
     */
    public final void refreshPrediction() {

        // The same four preferences are read by initCalendarData and loadCycleData, so all three
        // see matching values after a change.
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);
        periodLength = PrefsHelper.getInt("periodLength", 0);

        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);

        // startDate is the month of the first row findAll returns, or lastDate when no row exists.
        List<HistogramBean> firstHistoryListBean = DataSupport.findAll(HistogramBean.class);

        if (firstHistoryListBean.size() != 0) {

            startDate = firstHistoryListBean.get(0).getMonth();

        } else {

            startDate = lastDate;
        }
        // 从十天前到下一个周期的日期
        List<String> dateRange = DateUtil.dateRange(DateUtil.formatMillis(new Date().getTime() - 10 * 24 * 60 * 60 * 1000L),
                DateUtil.addDays(DateUtil.formatMillis(new Date().getTime()), cycleLength));



        // Local only; cachedHistograms and cycleTimestamps are not touched here.
        List<ItemGroup> items = new ArrayList<>();


        // Each date string comes from DateUtil.dateRange and becomes the item's title.
        for (String s1 : dateRange) {

            // The SymptomBean query uses normalizeDate's form, as getDayInfo does.
            String now_yyyy_MM_dd = DateUtil.normalizeDate(s1);

            ItemGroup item = new ItemGroup();
            item.title = s1;


            // 与数据库匹配查询操作
            List<SymptomBean> symptomBean = DataSupport.where("date=?", now_yyyy_MM_dd).find(SymptomBean.class);

            if (symptomBean.size() != 0) {

                // Icons come from collectDayIcons, capped at three.
                item.items = collectDayIcons(symptomBean.get(0));
            }
            // The same value for every day, recomputed inside the loop.
            String nextPeriodDateLine = DateUtil.addDays(lastDate, cycleLength);//下个经期日期

            // Day 1 is lastDate itself.
            int cycleDay = DateUtil.daysBetween(lastDate, s1) + 1;

            // 0 marks the last day of a cycle. With cycle 28, lastDate plus 27 gives 0.
            int cycleDayMod = (cycleDay % cycleLength);//当前周期内第几天

            // Days on or after the predicted next start use periodLength.
            if (DateUtil.daysBetween(nextPeriodDateLine, s1) >= 0) { // 1.出下一次经期天数之后

                // Long gap: period, early normal up to offsetInt's bound, a 10-day window, then
                // late normal.
                if (cycleLength - periodLength > 19) {

                    // Outside the period, which includes cycleDayMod 0.
                    if (cycleDayMod <= 0 || cycleDayMod > periodLength) {

                        // Within the outer test, cycleDayMod <= periodLength can only mean 0. Days
                        // between the period's end and offsetInt's bound take the early-normal
                        // else branch.
                        if (cycleDayMod <= periodLength || cycleDayMod > HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)) {

                            // cycleLength - periodLength - 19 + periodLength is cycleLength - 19.
                            // With cycle 30, days up to 11 and days after 21 are rest days, and 12
                            // to 21 are the window.
                            if (cycleDayMod <= (cycleLength - periodLength - 19 + periodLength) || cycleDayMod > (cycleLength - periodLength - 19 + periodLength + 10)) {//休息期判断
                                item.pageIndex = 2;

                                // For cycleDayMod 0 the expression reduces to 19 - 10, always 9.
                                if (cycleDayMod == 0)
                                    item.pageCount = cycleLength - periodLength - (cycleLength - periodLength - 19) - 10;
                                else
                                    item.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, cycleDayMod - periodLength) - 10;

                            } else {

                                //排卵期
                                item.pageIndex = 1;
                                // Window day number: cycleDayMod minus cycleLength plus 19. With
                                // cycle 30, day 12 gives 1 and day 21 gives 10.
                                item.pageCount = cycleDayMod - periodLength - (cycleLength - periodLength - 19);

                                //获取这个日期是排卵期哪天
                                int weekdayIndex = item.pageCount;


                                // Day 6 gets 85. Days 7 to 10 get 75, 60, 45 and 30, and days 5
                                // down to 1 get 75, 63, 52, 41 and 30, each through
                                // DateUtil.chanceForDate.
                                if (weekdayIndex == 6) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 85);

                                } else if (weekdayIndex - 6 == 1) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 75);

                                } else if (weekdayIndex - 6 == 2) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 60);

                                } else if (weekdayIndex - 6 == 3) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 45);

                                } else if (weekdayIndex - 6 == 4) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 30);

                                } else if (weekdayIndex == 5) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 75);

                                } else if (weekdayIndex == 4) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 63);

                                } else if (weekdayIndex == 3) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 52);

                                } else if (weekdayIndex == 2) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 41);

                                } else if (weekdayIndex == 1) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 30);
                                }

                                // Ovulation items are added here and skip the shared add at the
                                // loop's end, so they are not added twice.
                                items.add(item);
                                continue;
                            }


                        } else {
                            // Early normal days are counted from the period's end, so with period
                            // 5, cycle day 7 gives 2.
                            item.pageIndex = 2;
                            item.pageCount = cycleDayMod - periodLength;
                        }

                        // Both normal branches take pageSize from DateUtil.weekdayIndex of the
                        // date.
                        item.pageSize = DateUtil.weekdayIndex(s1);


                    } else { //月经期
                        // Period days take the cycle position as their day number.
                        item.pageIndex = 0;
                        item.pageCount = cycleDayMod;
                        item.pageSize = 1;
                    }
                } else if (cycleLength - periodLength <= 9 || cycleLength - periodLength > 19) {

                    // This arm handles gaps of 9 or less. Any wider gap here adds the item with
                    // only title and icons.
                    if (cycleLength - periodLength > 9) {
                        items.add(item);
                        continue;
                    }

                    // Short gap: everything after the period is normal.
                    if (cycleDayMod <= 0 || cycleDayMod > periodLength) {

                        item.pageIndex = 2;

                        // cycleDayMod 0 counts as the last normal day, the whole gap.
                        if (cycleDayMod != 0)
                            item.pageCount = cycleDayMod - periodLength;
                        else
                            item.pageCount = cycleLength - periodLength;

                        item.pageSize = DateUtil.weekdayIndex(s1);

                    } else {        //月经期

                        item.pageIndex = 0;
                        item.pageCount = cycleDayMod;
                        item.pageSize = 1;


                    }

                } else {

                    // Gap 10 to 19: period, a window of gap minus 9 days, then normal.
                    if (cycleDayMod <= 0 || cycleDayMod > periodLength) {

                        // Within the outer test, the first condition only catches cycleDayMod 0.
                        // Days past offsetInt's bound with 9 are after the window.
                        if (cycleDayMod <= periodLength || cycleDayMod > HistoryViewHelper.offsetInt(cycleLength, periodLength, 9, periodLength)) {

                            item.pageIndex = 2;
                            // After-window days use remainderOffset with 9. For day 0 the
                            // expression below reduces to 9.
                            if (cycleDayMod != 0)
                                item.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, cycleDayMod - periodLength);
                            else
                                item.pageCount = cycleLength - periodLength - (cycleLength - periodLength - 9);
                            item.pageSize = DateUtil.weekdayIndex(s1);
                        } else {

                            // The window starts the day after the period.
                            item.pageIndex = 1;
                            item.pageCount = cycleDayMod - periodLength;
                            // applyAdjustedDays sets pageSize, and leaves it unset if the window
                            // length is outside 1 to 10.
                            applyAdjustedDays(s1, item, cycleLength, periodLength, item.pageCount);
                        }

                    } else {

                        item.pageIndex = 0;
                        item.pageCount = cycleDayMod;
                        item.pageSize = 1;
                    }
                }


            } else if (DateUtil.daysBetween(lastDate, s1) < 0) {//2.上一次经期之前

                // Rows for the nearest stored start on or before this day.
                List<HistogramBean> histogramBeanList = DataSupport.where("month=?", findNearestHistogramMonthFor(s1)).find(HistogramBean.class);

                // The guard tests periodDates, not the query result. When initView makes its first
                // call, initCalendarData has not filled periodDates yet, so days before lastDate
                // get only title and icons.
                if (periodDates.size() > 0) {

                    // Days are counted from the nearest stored start, with day 1 on the start
                    // itself.
                    int cycleDay2 = DateUtil.daysBetween(findNearestHistogramMonthFor(s1), s1) + 1;

                    // The first matching row is used. If periodDates is filled but no row matches,
                    // get(0) throws.
                    int cycleDayMod2 = cycleDay2 % histogramBeanList.get(0).getCycle();


                    // Same long-gap layout as above, with the stored row's cycle and period.
                    if (histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() > 19) {


                        if (cycleDayMod2 <= 0 || cycleDayMod2 > histogramBeanList.get(0).getPeriod()) {

                            // Only cycleDayMod2 0 or days past periodOffsetPlus's bound reach the
                            // rest check. Days between the period and that bound take the
                            // early-normal else.
                            if (cycleDayMod2 <= histogramBeanList.get(0).getPeriod() || cycleDayMod2 > HistoryViewHelper.periodOffsetPlus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, histogramBeanList.get(0).getPeriod()))
                            {
                                // The second bound reduces to the row's cycle minus 9, so with
                                // cycle 30 the window covers days 12 to 21.
                                if (cycleDayMod2 <= HistoryViewHelper.periodOffsetPlus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, histogramBeanList.get(0).getPeriod()) || cycleDayMod2 > (histogramBeanList.get(0).getPeriod() + histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() - 19 + 10)) {//休息期判断


                                    item.pageIndex = 2;
                                    // Late normal days subtract periodOffset with 9 from the count
                                    // since the period's end.
                                    if (cycleDayMod2 != 0)
                                        item.pageCount = cycleDayMod2 - histogramBeanList.get(0).getPeriod() - HistoryViewHelper.periodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9);
                                    else
                                        item.pageCount = histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() - HistoryViewHelper.periodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9);
                                    item.pageSize = DateUtil.weekdayIndex(s1);

                                } else {

                                    //排卵期
                                    item.pageIndex = 1;
                                    // The window day comes from reversePeriodOffset with 19.
                                    item.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod());
                                    //获取这个日期是排卵期哪天
                                    int weekdayIndex = HistoryViewHelper.reversePeriodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod());

                                    // Same 30 to 85 chance table as the live branch, with
                                    // reversePeriodOffsetMinus standing in for the minus-six
                                    // checks.
                                    if (weekdayIndex == 6) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 85);

                                    } else if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod(), 6) == 1) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 75);

                                    } else if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod(), 6) == 2) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 60);

                                    } else if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod(), 6) == 3) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 45);

                                    } else if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod(), 6) == 4) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 30);

                                    } else if (HistoryViewHelper.reversePeriodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 5) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 75);

                                    } else if (HistoryViewHelper.reversePeriodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 4) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 63);

                                    } else if (HistoryViewHelper.reversePeriodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 3) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 52);

                                    } else if (HistoryViewHelper.reversePeriodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 2) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 41);

                                    } else if (HistoryViewHelper.reversePeriodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 1) {

                                        item.pageSize = DateUtil.chanceForDate(s1, 30);

                                    }

                                    // Added here, with the loop's shared add skipped.
                                    items.add(item);
                                    continue;
                                }

                            } else {
                                // Early normal days after the stored period use weekdayIndex for
                                // pageSize.
                                item.pageIndex = 2;
                                item.pageCount = cycleDayMod2 - histogramBeanList.get(0).getPeriod();
                                item.pageSize = DateUtil.weekdayIndex(s1);
                            }

                        } else {//月经期

                            // Stored period days: pageSize 1.
                            item.pageIndex = 0;
                            item.pageCount = cycleDayMod2;
                            item.pageSize = 1;
                        }


                    } else if (histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() <= 9 ||
                            histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() > 19) {

                        // This arm handles stored gaps of 9 or less. A wider gap here adds the
                        // item bare.
                        if (histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() > 9) {
                            items.add(item);
                            continue;
                        }

                        if (cycleDayMod2 <= 0 || cycleDayMod2 > histogramBeanList.get(0).getPeriod()) {

                            item.pageIndex = 2;

                            if (cycleDayMod2 != 0)
                                item.pageCount = cycleDayMod2 - histogramBeanList.get(0).getPeriod();
                            else
                                item.pageCount = histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod();

                            item.pageSize = DateUtil.weekdayIndex(s1);


                        } else {//月经期

                            item.pageIndex = 0;
                            item.pageCount = cycleDayMod2;
                            item.pageSize = 1;
                        }

                    } else {


                        // Stored gap 10 to 19.
                        if (cycleDayMod2 <= 0 || cycleDayMod2 > histogramBeanList.get(0).getPeriod()) {

                            // Window days run from the day after the stored period to
                            // periodOffsetPlus's bound with 9.
                            if (cycleDayMod2 > histogramBeanList.get(0).getPeriod() && cycleDayMod2 <= HistoryViewHelper.periodOffsetPlus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9, histogramBeanList.get(0).getPeriod())) {

                                item.pageIndex = 1;
                                item.pageCount = cycleDayMod2 - histogramBeanList.get(0).getPeriod();

                                // pageSize is set through applyAdjustedDays with the window day as
                                // its index.
                                applyAdjustedDays(s1, item, histogramBeanList.get(0).getCycle(), histogramBeanList.get(0).getPeriod(), cycleDayMod2 - histogramBeanList.get(0).getPeriod());

                                items.add(item);
                                continue;


                            } else {

                                // After-window days subtract periodOffset with 9.
                                item.pageIndex = 2;
                                if (cycleDayMod2 == 0) {
                                    // cycleDayMod2 0 is the stored cycle's last day and uses the
                                    // full gap.
                                    item.pageCount = histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() - HistoryViewHelper.periodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9);
                                } else
                                    item.pageCount = cycleDayMod2 - histogramBeanList.get(0).getPeriod() - HistoryViewHelper.periodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9);

                                item.pageSize = DateUtil.weekdayIndex(s1);

                            }


                        } else {//月经期

                            // This period branch adds and continues on its own, and the result
                            // matches the shared add at the loop's end.
                            item.pageIndex = 0;
                            item.pageCount = cycleDayMod2;
                            item.pageSize = 1;
                            items.add(item);
                            continue;

                        }

                    }

                }


            } else {

                // Current cycle, from lastDate up to the predicted start, measured with
                // nowPeriodLength.
                if (cycleLength - nowPeriodLength > 19) {

                    if (cycleDayMod <= 0 || cycleDayMod > nowPeriodLength) {

                        if (cycleDayMod <= nowPeriodLength || cycleDayMod > HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)) {

                            // With nowPeriodLength the bounds still reduce to cycleLength - 19 and
                            // cycleLength - 9.
                            if (cycleDayMod <= (cycleLength - nowPeriodLength - 19 + nowPeriodLength) || cycleDayMod > (cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10)) {//休息期判断
                                item.pageIndex = 2;

                                if (cycleDayMod == 0)
                                    item.pageCount = cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10;
                                else
                                    item.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, cycleDayMod - nowPeriodLength) - 10;

                            } else {

                                //排卵期
                                item.pageIndex = 1;
                                // The window day reduces to cycleDayMod - cycleLength + 19, so the
                                // same days form the window whatever nowPeriodLength is.
                                item.pageCount = cycleDayMod - nowPeriodLength - (cycleLength - nowPeriodLength - 19);

                                //获取这个日期是排卵期哪天
                                int weekdayIndex = item.pageCount;


                                if (weekdayIndex == 6) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 85);

                                } else if (weekdayIndex - 6 == 1) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 75);

                                } else if (weekdayIndex - 6 == 2) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 60);

                                } else if (weekdayIndex - 6 == 3) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 45);

                                } else if (weekdayIndex - 6 == 4) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 30);

                                } else if (weekdayIndex == 5) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 75);

                                } else if (weekdayIndex == 4) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 63);

                                } else if (weekdayIndex == 3) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 52);

                                } else if (weekdayIndex == 2) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 41);

                                } else if (weekdayIndex == 1) {

                                    item.pageSize = DateUtil.chanceForDate(s1, 30);
                                }

                                items.add(item);
                                continue;
                            }


                        } else {
                            item.pageIndex = 2;
                            item.pageCount = cycleDayMod - nowPeriodLength;
                        }

                        item.pageSize = DateUtil.weekdayIndex(s1);


                    } else { //月经期
                        item.pageIndex = 0;
                        item.pageCount = cycleDayMod;
                        item.pageSize = 1;
                    }
                } else if (cycleLength - nowPeriodLength <= 9 || cycleLength - nowPeriodLength > 19) {

                    // As in the projected branch, this arm handles gaps of 9 or less.
                    if (cycleLength - nowPeriodLength > 9) {
                        items.add(item);
                        continue;
                    }

                    if (cycleDayMod <= 0 || cycleDayMod > nowPeriodLength) {

                        item.pageIndex = 2;

                        if (cycleDayMod != 0)
                            item.pageCount = cycleDayMod - nowPeriodLength;
                        else
                            item.pageCount = cycleLength - nowPeriodLength;

                        item.pageSize = DateUtil.weekdayIndex(s1);

                    } else {        //月经期

                        item.pageIndex = 0;
                        item.pageCount = cycleDayMod;
                        item.pageSize = 1;


                    }

                } else {

                    // Gap 10 to 19 with nowPeriodLength.
                    if (cycleDayMod <= 0 || cycleDayMod > nowPeriodLength) {

                        if (cycleDayMod <= nowPeriodLength || cycleDayMod > HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 9, nowPeriodLength)) {

                            item.pageIndex = 2;
                            if (cycleDayMod != 0)
                                item.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, cycleDayMod - nowPeriodLength);
                            else
                                item.pageCount = cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 9);
                            item.pageSize = DateUtil.weekdayIndex(s1);
                        } else {

                            // The window day number counts from the end of the current period.
                            item.pageIndex = 1;
                            item.pageCount = cycleDayMod - nowPeriodLength;
                            applyAdjustedDays(s1, item, cycleLength, nowPeriodLength, item.pageCount);

                            Log.e("1904", "------");
                        }

                    } else {

                        item.pageIndex = 0;
                        item.pageCount = cycleDayMod;
                        item.pageSize = 1;
                    }
                }
            }
            // The shared add for every item that did not add itself earlier.
            items.add(item);
        }

        // Scans items in date order for the first run of ovulation items. max becomes its highest
        // pageSize and maxDate that day's title. cachedKey takes the run's first title and
        // cachedText its last. Example: pageIndex 2, 1, 1, 1, 2 with pageSize 30, 85, 75 in the
        // run gives max 85, maxDate the middle day and cachedText the third run item.
        int max = 0;
        String maxDate = "";

        if (items.size() > 0) {
            String previousDate = "";
            boolean isStart = false;
            // If no item has pageIndex 1, max stays 0, maxDate stays empty, and cachedKey and
            // cachedText keep whatever an earlier call stored.
            for (ItemGroup item : items) {
                // The run's first item seeds max, and the next block compares it with itself,
                // which changes nothing.
                if (item.pageIndex == 1 && !isStart) {
                    max = item.pageSize;
                    maxDate = item.title;
                    cachedKey = maxDate;
                    isStart = true;
                }

                // A strictly greater pageSize is needed, so on ties the earlier day stays.
                if (isStart && item.pageIndex == 1) {
                    if (item.pageSize > max) {
                        maxDate = item.title;
                        max = item.pageSize;
                    }
                }

                // The first non-ovulation item ends the run. If the run reaches the end of the
                // range, cachedText is not updated.
                if (isStart && item.pageIndex != 1) {
                    cachedText = previousDate;
                    break;
                }
                previousDate = item.title;
            }
        }

        // Shows "0 %" when no ovulation day falls in the range.
        tv_pregnancy_up_to.setText(max + " %");

        // maxDate is in yyyy-MM-dd form, or empty when no ovulation day falls in the range; the
        // label is then left as it is. parseInt drops a leading zero from the month ("03" becomes
        // "3"); the day part is kept as written.
        if (!maxDate.isEmpty())
            tv_next_ovulation_period.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(maxDate.split("-")[1]))) + "." + maxDate.split("-")[2]);

        // Days since lastDate, wrapped by cycleLength. With 30 days since and cycle 28,
        // currentCycle is 2 and cycle is 3.
        int currentCycleDays = DateUtil.daysSince(lastDate);//距上次经期开始的天数
        // lastDate is expected on or before today; a negative count gives a non-positive remainder
        // and a cycle value below 1.
        int currentCycle = currentCycleDays % cycleLength;
        int cycle = currentCycle + 1;

        // Today's styling always measures with nowPeriodLength, even when today lies in a
        // projected cycle.
        if (cycleLength - nowPeriodLength>19) {

            // Period day: period look, remove button shown and get button hidden.
            if(nowPeriodLength - cycle>=0){

                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);

                csl_main.setBackgroundResource(R.drawable.bg_home_period);

                iv_add.setImageResource(R.mipmap.icon_add_period);

                updateTopPanel(cycle, cycle, 0);
                btn_period_remove.setVisibility(View.VISIBLE);

                btn_period_get.setVisibility(View.GONE);

            }else{

                // Past the first normal stretch, which with cycle 30 and nowPeriodLength 5 ends at
                // day 11.
                if((cycle-nowPeriodLength)>(cycleLength - nowPeriodLength - 19)){

                    // Past the window, which with cycle 30 ends at day 21.
                    if ((cycle - nowPeriodLength) > (cycleLength - nowPeriodLength - 9)) {
                        //休息
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                        csl_main.setBackgroundResource(R.drawable.bg_home_normal);

                        iv_add.setImageResource(R.mipmap.btn_record_normal);

                        // This reduces to cycle - cycleLength + 9. With cycle 30, day 23 gives 2.
                        updateTopPanel(cycle-nowPeriodLength-(cycleLength - nowPeriodLength - 19)-10, cycle, 2);

                        // Only the late normal stretch offers the get button for recording a new
                        // period start.
                        btn_period_remove.setVisibility(View.GONE);

                        btn_period_get.setVisibility(View.VISIBLE);
                    } else {
                        //排卵期
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                        csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);

                        iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);

                        // The panel mode is 3 instead of 1 when isOvulationDay accepts the window
                        // day; window days are numbered 1 to 10 as in the prediction loop.
                        if(isOvulationDay(cycleLength,nowPeriodLength,cycle-nowPeriodLength-(cycleLength - nowPeriodLength - 19)))
                            updateTopPanel(cycle-nowPeriodLength-(cycleLength - nowPeriodLength - 19), cycle, 3);
                        else
                            updateTopPanel(cycle-nowPeriodLength-(cycleLength - nowPeriodLength - 19), cycle, 1);

                        btn_period_remove.setVisibility(View.VISIBLE);

                        btn_period_get.setVisibility(View.GONE);
                    }
                }else {
                    //休息
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                    csl_main.setBackgroundResource(R.drawable.bg_home_normal);

                    iv_add.setImageResource(R.mipmap.btn_record_normal);

                    // Early normal stretch: the count runs from the period's end and the remove
                    // button stays visible.
                    updateTopPanel(cycle-nowPeriodLength, cycle, 2);

                    // The remove button is offered here, unlike the late normal stretch.
                    btn_period_remove.setVisibility(View.VISIBLE);

                    btn_period_get.setVisibility(View.GONE);
                }
            }

        } else if (cycleLength - nowPeriodLength > 9 ){

            // Gap 10 to 19: the period first, then the window right after it.
            if(nowPeriodLength - cycle>=0){

                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);

                csl_main.setBackgroundResource(R.drawable.bg_home_period);

                iv_add.setImageResource(R.mipmap.icon_add_period);

                updateTopPanel(cycle, cycle, 0);

                btn_period_remove.setVisibility(View.VISIBLE);

                btn_period_get.setVisibility(View.GONE);

            }else {

                // Window days run up to cycleLength - 9 in this layout. With cycle 25, days 9 to
                // 16 when nowPeriodLength is 8.
                if ((cycle - nowPeriodLength) <= (cycleLength - nowPeriodLength - 9)) {

                    //排卵期
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                    csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);

                    iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);

                    if(isOvulationDay(cycleLength,nowPeriodLength,cycle-nowPeriodLength))
                        updateTopPanel(cycle-nowPeriodLength, cycle, 3);
                    else
                        updateTopPanel(cycle-nowPeriodLength, cycle, 1);

                    btn_period_remove.setVisibility(View.VISIBLE);

                    btn_period_get.setVisibility(View.GONE);
                } else {
                    //休息
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                    csl_main.setBackgroundResource(R.drawable.bg_home_normal);

                    iv_add.setImageResource(R.mipmap.btn_record_normal);

                    // Normal days after the window reduce to cycle - cycleLength + 9. With cycle
                    // 25, day 18 gives 2.
                    updateTopPanel(cycle-nowPeriodLength-(cycleLength - nowPeriodLength -9), cycle, 2);

                    btn_period_remove.setVisibility(View.GONE);

                    btn_period_get.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // This arm handles gaps of 9 or less, with period and normal only.
            if (cycleLength - nowPeriodLength > 9) {
                return;
            }else{
                // Past the current period: normal look and the get button.
                if(nowPeriodLength - cycle<0){

                    //休息
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                    csl_main.setBackgroundResource(R.drawable.bg_home_normal);

                    iv_add.setImageResource(R.mipmap.btn_record_normal);

                    updateTopPanel(cycle-nowPeriodLength, cycle, 2);
                    btn_period_remove.setVisibility(View.GONE);

                    btn_period_get.setVisibility(View.VISIBLE);

                }else{


                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);

                    csl_main.setBackgroundResource(R.drawable.bg_home_period);

                    iv_add.setImageResource(R.mipmap.icon_add_period);

                    updateTopPanel(cycle, cycle, 0);
                    btn_period_remove.setVisibility(View.VISIBLE);

                    btn_period_get.setVisibility(View.GONE);
                }
            }
        }




        // The today button is hidden after every refresh. Only the month and future-day paths show
        // it.
        btn_period_today.setVisibility(View.GONE);

    }

    /**
     * Kept so callers can check isShow before opening a second copy.
     */
    public AnyLayer addSymptomsLayer;
    /**
     * The layer showRemoveDateLayer builds, checked with isShow so only one is open at a time.
     */
    public AnyLayer adLayer;

    /**
     * Set while a TipDialog from the remove path is open and cleared by its dismiss listener, so
     * repeated taps show only one dialog.
     */
    public boolean isAdShown;

    /**
     * Handles two kinds of permission results. A two-permission result led by READ_CALENDAR sets
     * up fertile-day reminders for the current cycle. A single storage permission continues a
     * pending save or share of shareBitmap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1907", "permissions: " + permissions.length);
        // An empty result, as Android may deliver on a cancelled request, is ignored.
        if (permissions.length > 0) {
            // grantResults[0] is the only entry checked.
            if (permissions.length == 2 && permissions[0].equals(Manifest.permission.READ_CALENDAR)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // run is called directly, so HomeShareTask runs on this thread before the
                    // reminder loop.
                    new HomeShareTask(this).run();
                    // Dates from lastDate to DateUtil.getDateAfter(lastDate, cycleLength), one
                    // current cycle.
                    List<String> days = DateUtil.getDatesBetween(lastDate, DateUtil.getDateAfter(lastDate, cycleLength));
                    for (int i = 0; i < days.size(); i++) {
                        String time = days.get(i);
                        int cycleDay = DateUtil.daysBetween(lastDate, time) + 1;
                        // Cycle position, with 0 on the cycle's last day, as in the prediction
                        // code.
                        int first = cycleDay % cycleLength;
                        // This reminder setup only covers gaps above 9. Shorter gaps schedule
                        // nothing.
                        if (cycleLength - nowPeriodLength > 19) {
                            // start reduces to cycleLength - 19. With cycle 30 it is 11.
                            int start = cycleLength - nowPeriodLength - 19 + nowPeriodLength;
                            // Window days are start + 1 to start + 10. With cycle 30 that is days
                            // 12 to 21, and end runs 1 to 10.
                            if (first > start && first <= start + 10) {
                                int end
                                        = first
                                        - nowPeriodLength
                                        - ((cycleLength - nowPeriodLength) - 19);
                                // Reminders fall on window days 5, 6 and 7 of the 10-day window.
                                if (end == 5 || end == 6 || end == 7) {
                                    showRandomTip(time);
                                }
                            }
                        } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                            // The medium-gap window runs from the day after nowPeriodLength
                            // through cycleLength - 9.
                            if (first > nowPeriodLength && first <= (cycleLength - nowPeriodLength - 9) + nowPeriodLength) {
                                int end
                                        = first
                                        - nowPeriodLength;
                                // Window length. With cycle 25 and nowPeriodLength 8 it is 8,
                                // which reminds on window days 3, 4 and 5.
                                int ovulationDays = cycleLength - nowPeriodLength - 9;
                                // 按排卵期长度决定哪几天提醒
                                boolean remind;
                                // Short windows of 1 or 2 days remind every day. Longer ones pick
                                // three days around the day isOvulationDay accepts.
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
                    // "switch" records whether reminders were set, and denial stores false.
                    PrefsHelper.putBoolean("switch", true);

                    Toast.makeText(this, getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();

                } else {
                    // A denied calendar permission stores false for "switch".
                    PrefsHelper.putBoolean("switch", false);
                }
            }
            // Any single permission other than READ_PHONE_STATE is the storage request; once it is
            // granted, the pending save (cycleNum 1) or share (cycleNum 2) goes on.
            if (permissions.length == 1) {
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // cycleNum 1 is the album save, set by the share dialog's album button before
                    // it asked for permission.
                    if (cycleNum == 1) {
                        if (shareBitmap != null) {
                            //保存图片
                            try {
                                // The file name is the current time in milliseconds plus ".png".
                                String cropImageName = System.currentTimeMillis() + ".png";
                                DateUtil.saveBitmap(shareBitmap, cropImageName, this);
                                File f = new File(DateUtil.getImageDir(this) + cropImageName);
                                // Asks the media scanner to index the saved file so it shows up in
                                // the gallery.
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                Uri uriData = Uri.fromFile(f);
                                intent.setData(uriData);
                                this.sendBroadcast(intent);//发送广播
                                Toast.makeText(this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                DateUtil.showToast(this, "保存失败");
                            }
                        }
                    } else {
                        try {
                            // cycleNum 2 saves the image, then shares it. Any other value does
                            // nothing here.
                            if (cycleNum == 2) {
                                //保存图片
                                String cropImageName = System.currentTimeMillis() + ".png";
                                DateUtil.saveBitmap(shareBitmap, cropImageName, this);
                                File f = new File(DateUtil.getImageDir(this) + cropImageName);
                                //分享
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND); // 设置分享行为
                                intent.setType("image/*"); // 设置分享内容的类型
                                // The authority is the package name plus ".fileprovider" and must
                                // match the provider declared for the app.
                                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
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
     * ButterKnife routes the listed views here. The switch matches view.getId() against R.id
     * constants, and an id with no case does nothing.
     */
    @OnClick({2131362189, 2131362067, 2131362162, 2131361951, 2131362483, 2131361950, 2131361949, 2131362163,
            2131362204, 2131362188, 2131362175, 2131362244, 2131362681})
    public void onViewClicked(View view) {
        // today is read fresh on each click.
        Calendar today = Calendar.getInstance();
        Intent intent;
        switch (view.getId()) {

            // The unlock link plays a reward video through resetState.
            case R.id.tvUnlockAd:
                resetState();
                break;
            // Scrolls mCalendarView to today.
            case R.id.btn_period_today:
                // currentYearMonth is set before scrolling, so the month listener compares the
                // target month with today.
                currentYearMonth = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1);
                mCalendarView.scrollToCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
                break;
            // Records a new period start on selectedDate. It closes the cycle that contains the
            // selection into a HistogramBean, or rewrites stored rows when the selection lies
            // before lastDate.
            case R.id.btn_period_get:
                // The selection is on or after the current period start.
                if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                    // Under 18 days from lastDate only a TipDialog appears and nothing is saved.
                    if (DateUtil.daysBetween(lastDate, selectedDate) < 18) {
                        Dialog dialog = new TipDialog(this);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    } else {//上一次月经到选中时间不少于18天就添加上一次历史记录
                        // Closes the current cycle as a stored row. With selection 30 days after
                        // lastDate and nowPeriodLength 5, the row has cycle 30, cycleNum 4 and
                        // ovulationFirstDay at lastDate plus 11.
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(lastDate);
                        // The closed cycle's length is the gap from its start to the new start.
                        histogramBean.setCycle(DateUtil.daysBetween(lastDate, selectedDate));
                        // cycleNum follows the same gap bands as the rest of the class: over 19 is
                        // 4, 10 to 19 is 3, 9 or less is 2.
                        if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength > 19) {//一次正常月经周期
                            histogramBean.setCycleNum(4);//生理周期
                            //在生理周期中算出排卵期第一天
                            histogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastDate, nowPeriodLength + (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength - 19)));//排卵期开始时间
                        } else if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength > 9 && DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength <= 19) {
                            // For the medium band, the window starts right after the period.
                            histogramBean.setCycleNum(3);//排卵期
                            histogramBean.setOvulationFirstDay(DateUtil.getDateAfter(lastDate, nowPeriodLength));//排卵期开始时间
                        } else if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength <= 9) {
                            histogramBean.setCycleNum(2);//安全期
                        }
                        // The closed cycle keeps the period length it had while current.
                        histogramBean.setPeriod(nowPeriodLength);//上一次的月经期
                        histogramBean.save();
                        // The new current period starts with the regular periodLength, and
                        // lastDate moves to the selection.
                        PrefsHelper.putInt("nowPeriodLength", periodLength);
                        PrefsHelper.putString("lastDate", selectedDate);
                        // Cleared before initCalendarData and loadCycleData rebuild it, so old and
                        // new cycles do not mix.
                        cachedHistograms.clear();
                        initCalendarData();
                        loadCycleData();
                    }
                } else {
                    // Selection before lastDate: the nearest stored start at or before it is
                    // looked up.
                    List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
                    if (histogramBeans.size() != 0) {
                        // Only starts fewer than 100 days before the selection qualify, and the
                        // closest one wins.
                        int day = 100;
                        HistogramBean lastNearHistogramBean = null;
                        String lastNearDate = "";
                        // When no row qualifies, lastNearDate and lastNearHistogramBean keep their
                        // initial values.
                        for (int i = 0; i < histogramBeans.size(); i++) {
                            if (DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) >= 0
                                    && DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) < day) {
                                day = DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate);
                                lastNearDate = histogramBeans.get(i).getMonth();
                                lastNearHistogramBean = histogramBeans.get(i);
                            }
                        }
                        // Special case when the nearest row is the last one findAll returned.
                        if (lastNearDate.equals(histogramBeans.get(histogramBeans.size() - 1).getMonth())) {
                            // The same 18-day minimum applies, measured from that stored start.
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
                                // updateAll rewrites the row whose month equals lastNearDate and
                                // adds no new row.
                                lastHistogramBean.updateAll("month=?", lastNearDate);
                                cachedHistograms.clear();
                                initCalendarData();
                                loadCycleData();
                            } else {
                                Dialog dialog = new TipDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        } else {
                            // The nearest row is not the last one: it is shortened to end at the
                            // selection, and a later row may be moved back.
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
                                // Shortens the nearest row to end on the selection.
                                lastHistogramBean.updateAll("month=?", lastNearDate);
                                // temp will hold a stored row that starts after the selection but
                                // less than its own cycle length after it.
                                HistogramBean temp = null;
                                // When several rows qualify, the last one in findAll order wins,
                                // and lastNearDate follows it.
                                for (int i = 0; i < histogramBeans.size(); i++) {
                                    if (DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate) < 0) {
                                        Log.e("2007", "day: " + DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate));
                                        // daysBetween(selection, start) is positive here, so the
                                        // test keeps rows starting within one cycle after the
                                        // selection.
                                        if (DateUtil.daysBetween(selectedDate, histogramBeans.get(i).getMonth())
                                                < histogramBeans.get(i).getCycle()) {
                                            DateUtil.daysBetween(histogramBeans.get(i).getMonth(), selectedDate);
                                            lastNearDate = histogramBeans.get(i).getMonth();
                                            temp = histogramBeans.get(i);
                                        }
                                    }
                                }
                                // Moves temp's row start back to the selection, so nothing is
                                // saved when no such row exists.
                                if (temp != null) {
                                    HistogramBean newHistogramBean = new HistogramBean();
                                    newHistogramBean.setMonth(selectedDate);
                                    // The new cycle adds the days moved back. A row with cycle 28
                                    // starting 5 days after the selection becomes cycle 33.
                                    newHistogramBean.setCycle(temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()));
                                    newHistogramBean.setPeriod(temp.getPeriod());
                                    // The cycleNum bands are recomputed on the stretched cycle
                                    // with temp's period.
                                    if (temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() > 19) {//一次正常月经周期
                                        newHistogramBean.setCycleNum(4);//生理周期
                                        //在生理周期中算出排卵期第一天
                                        newHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(selectedDate,
                                                temp.getPeriod() + (temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth())
                                                        - temp.getPeriod() - 19)));//排卵期开始时间
                                    } else if (temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() > 9
                                            && temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() <= 19) {
                                        newHistogramBean.setCycleNum(3);//排卵期
                                        newHistogramBean.setOvulationFirstDay(DateUtil.getDateAfter(selectedDate, temp.getPeriod()));//排卵期开始时间
                                    } else if (temp.getCycle() + DateUtil.daysBetween(selectedDate, temp.getMonth()) - temp.getPeriod() <= 9) {
                                        newHistogramBean.setCycleNum(2);//安全期
                                    }
                                    // Matches the row by its old start, lastNearDate as reassigned
                                    // in the loop, and writes the selection as its new month.
                                    newHistogramBean.updateAll("month=?", lastNearDate);
                                }
                                // Rebuild after the stored rows change.
                                cachedHistograms.clear();
                                initCalendarData();
                                loadCycleData();
                            } else {
                                Dialog dialog = new TipDialog(this);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        }
                    }
                }
                // Brings mCalendarView back to the selection after the reload.
                mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                break;
            // Ends the period on selectedDate by shortening nowPeriodLength or a stored row's
            // period.
            case R.id.btn_period_remove:
                // Selection within the current cycle.
                if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                    // More than 15 days from the start refuses with a TipDialog.
                    if (DateUtil.daysBetween(lastDate, selectedDate) > 15) {//上一次月经到选中时间大于15天不能删除
                        // isAdShown keeps a second tap from stacking another dialog.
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
                            // Set after show, and cleared by the dismiss listener.
                            isAdShown = true;
                        }
                    } else {
                        // The start day itself cannot end the period.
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
                            // Returns before the scroll at the end of this case.
                            return;
                        } else {
                            Log.e("1904", "getDateAfter: " + DateUtil.getDateAfter(lastDate, nowPeriodLength));
                            //上一次月经后一天减选择日期为0则显示删除
                            if (DateUtil.daysBetween(DateUtil.getDateAfter(lastDate, nowPeriodLength), selectedDate) == 0) {
                                // The selection is the day right after the current period, so the
                                // remove-date layer is offered instead of a change.
                                showRemoveDateLayer();
                                return;
                            } else {
                                // The period now ends the day before the selection. With the
                                // selection 3 days after lastDate, nowPeriodLength becomes 3.
                                PrefsHelper.putInt("nowPeriodLength", DateUtil.daysBetween(lastDate, selectedDate));
                                cachedHistograms.clear();
                                initCalendarData();
                                loadCycleData();
                            }
                        }
                    }
                } else {
                    // Selection before lastDate: works on the nearest stored row instead.
                    List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
                    if (histogramBeans.size() != 0) {
                        // Same 100-day search as the get path.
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
                        // The 15-day limit is measured from the stored start.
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
                                // The selection is the day after the stored period, so the layer
                                // is offered and no row changes.
                                showRemoveDateLayer();
                            } else {
                                //更新上一次记录的排卵期和安全期
                                HistogramBean lastHistogramBean = new HistogramBean();
                                lastHistogramBean.setMonth(lastNearDate);
                                lastHistogramBean.setCycle(beanByMonth.getCycle());
                                // The stored period becomes the days from its start to the
                                // selection.
                                lastHistogramBean.setPeriod(DateUtil.daysBetween(lastNearDate, selectedDate));
                                // cycleNum bands are recomputed with the row's unchanged cycle and
                                // the new period.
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
                                // Rewrites the row matched by its start date.
                                lastHistogramBean.updateAll("month=?", lastNearDate);
                                cachedHistograms.clear();
                                initCalendarData();
                                loadCycleData();
                            }
                        }
                    }
                }
                // Scrolls calendarView, not mCalendarView, back to the selection.
                calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                break;
            // A second tap within 1000 ms is dropped.
            case R.id.iv_open_pro:
                // lastTapTime is shared with mCalendarView's double-tap check, so this tap also
                // counts as its previous tap.
                if (System.currentTimeMillis() - lastTapTime < 1000) return;
                lastTapTime = System.currentTimeMillis();
            // iv_open_pro has no break and falls into this case, so both open the purchase dialog.
            case R.id.iv_view_the_most:
                // selectDay stores 0 in cycleCount before showing the dialog.
                selectDay(0);
                break;
            // Opens settings for a result. resultCode 1002 coming back only scrolls mCalendarView.
            case R.id.iv_home_slide://侧滑
                Intent intent1 = new Intent(this, SettingActivity.class);
                startActivityForResult(intent1, 0);
                break;
            case R.id.iv_close_vip:
                // initView hides iv_close_vip for the day when this value equals
                // DateUtil.formatMillis of the current time.
                PrefsHelper.putString("proTip", DateUtil.formatDate(System.currentTimeMillis()));
                iv_close_vip.setVisibility(View.GONE);
                break;
            case R.id.rl_home_top_moodlist:
                // Does nothing while the layer is already open.
                if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                    return;
                }
                showAddSymptomsLayer();
                break;
            case R.id.iv_home_share:
                // Non-PRO users get the purchase dialog, with cycleCount 11, instead of the share
                // card.
                if (!DateUtil.isPro()) {
                    selectDay(11);
                } else {
                    showShareDialog();
                }
                break;
            case R.id.iv_add:
                // Blocks a second RecordActivity until onResume clears the flag.
                if (addInProgress) return;
                addInProgress = true;

                intent = new Intent(HomeActivity.this, RecordActivity.class);
                // 传递选择的日期
                intent.putExtra("selectDate", selectedDate);
                // The date goes to RecordActivity both as an extra and as a preference.
                PrefsHelper.putString("selectDate", selectedDate);
                // On or after lastDate, isPeriod is stored as a preference. Before lastDate it is
                // sent as an intent extra instead.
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
                        // A selection before lastDate expects a stored row at
                        // findNearestHistogramMonth(), and an empty result makes get(0) throw.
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

    /**
     * The permission the album and share buttons request with request code 0.
     */
    public String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    // 分享截图
    public Bitmap shareBitmap = null;

    /**
     * detailLayer, cycleCount and the fields below are plain activity state.
     */
    public AnyLayer detailLayer;

    /**
     * Set by selectDay and by the share dialog's upgrade link.
     */
    public int cycleCount = 0;

    public long lastTime = 0L;
    public boolean showing = false;
    public boolean changed = false;
    public String firstText = "";
    public String secondText = "";
    public long clickTime = 0L;
    public long exitTime;

    /**
     * Builds the screen once per activity instance. It rolls lastDate forward by whole cycles,
     * saving skipped cycles as rows except on the first run. It then loads data and scrolls both
     * calendars to today. cycleLength must be non-zero in preferences, or the divisions below
     * throw.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        applyTopHeight(ll_top);

        // Underlines the unlock-with-ad link.
        tvUnlockAd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线

        // The unlock link hides while a purchased PRO period is still running.
        if (new Date().getTime() <= PrefsHelper.getLong("proEndTime", 0L)) {
            tvUnlockAd.setVisibility(View.GONE);
        } else {
            tvUnlockAd.setVisibility(View.VISIBLE);

        }
        //倒计时
        countDownTimer2 = new CountDownTimer(PrefsHelper.getLong("proEndTime", 0L) - new Date().getTime(), 1000) {
            // Ticks are ignored; only the finish matters.
            @Override
            public void onTick(long l) {

            }

            // An expired proEndTime gives a zero or negative duration, and start then calls
            // onFinish at once, showing the link.
            @Override
            public void onFinish() {
                // The timer cancels and drops its own reference.
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    countDownTimer2 = null;
                }
                if (tvUnlockAd != null) {
                    tvUnlockAd.setVisibility(View.VISIBLE);
                }
            }
        };
        // Started right after construction, so countDownTimer2 is set before onFinish can run.
        countDownTimer2.start();


        // Captured before any rewrite, so the roll-forward and the saved rows use the old values.
        String oldLastDate = PrefsHelper.getString("lastDate", null);
        int oldCycleLength = PrefsHelper.getInt("cycleLength", 0);
        int oldPeriodLength = PrefsHelper.getInt("periodLength", 0);
        // First run: lastDate moves by whole cycles, but no rows are saved.
        if (!PrefsHelper.getBoolean("isNotFirstInto", false)) {
            // Two or more full cycles since lastDate. With 65 days and cycle 28, num is 2 and
            // lastDate moves 56 days.
            if(DateUtil.daysSince(oldLastDate) >= PrefsHelper.getInt("cycleLength", 0) * 2){
                // Integer division drops the partial cycle.
                int num = DateUtil.daysSince(oldLastDate) / PrefsHelper.getInt("cycleLength", 0);
                PrefsHelper.putString("lastDate", DateUtil.addDays(oldLastDate, num * PrefsHelper.getInt("cycleLength", 0)));
            }else if(DateUtil.daysSince(oldLastDate) >= PrefsHelper.getInt("cycleLength", 0)){
                PrefsHelper.putString("lastDate", DateUtil.addDays(oldLastDate, PrefsHelper.getInt("cycleLength", 0)));
            }
            // nowPeriodLength starts at the regular period length.
            PrefsHelper.putInt("nowPeriodLength", oldPeriodLength);
            // Later launches take the else branch, which also saves rows.
            PrefsHelper.putBoolean("isNotFirstInto", true);

        } else {
            // Later runs: lastDate moves by whole cycles, and each skipped cycle is saved as a row
            // with the old settings.
            if (DateUtil.daysSince(oldLastDate) >= PrefsHelper.getInt("cycleLength", 0) * 2) {
                int num = DateUtil.daysSince(oldLastDate) / PrefsHelper.getInt("cycleLength", 0);
                PrefsHelper.putString("lastDate", DateUtil.addDays(oldLastDate,  PrefsHelper.getInt("cycleLength", 0) * num));
                Log.e("2006", "forGap: " + DateUtil.daysSince(oldLastDate) / PrefsHelper.getInt("cycleLength", 0));
                // The loop bound is recomputed from oldLastDate, so it equals num. With 65 days
                // and cycle 28 two rows are saved, starting at oldLastDate and 28 days later.
                for (int i = 0; i < DateUtil.daysSince(oldLastDate) / PrefsHelper.getInt("cycleLength", 0); i++) {
                    String realLastDate = DateUtil.addDays(oldLastDate, i * PrefsHelper.getInt("cycleLength", 0));
                    Log.e("2006", "realLastDate: " + realLastDate);

                    // Each row gets the old cycle and period and the cycleNum band of their gap.
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(realLastDate);
                    histogramBean.setCycle(oldCycleLength);
                    histogramBean.setPeriod(oldPeriodLength);
                    // A gap over 19 gives cycleNum 4.
                    if (oldCycleLength - oldPeriodLength > 19) {
                        histogramBean.setCycleNum(4);
                        // The offset reduces to cycle - 19. With cycle 28 the window starts 9 days
                        // after the start.
                        String ovulationFirstDay = DateUtil.addDays(realLastDate, oldPeriodLength + (oldCycleLength - oldPeriodLength) - 19);
                        histogramBean.setOvulationFirstDay(ovulationFirstDay);
                    } else if (oldCycleLength - oldPeriodLength > 9 && oldCycleLength - oldPeriodLength <= 19) {
                        histogramBean.setCycleNum(3);
                        // In the medium band the window starts right after the period.
                        String ovulationFirstDay = DateUtil.addDays(realLastDate, oldPeriodLength);
                        histogramBean.setOvulationFirstDay(ovulationFirstDay);
                    } else if (oldCycleLength - oldPeriodLength <= 9) {
                        histogramBean.setCycleNum(2);
                    }
                    // save inserts a new row each time, so relaunching on the same day does not
                    // repeat it, because lastDate has already moved.
                    histogramBean.save();
                }

            } else if (DateUtil.daysSince(oldLastDate) >= PrefsHelper.getInt("cycleLength", 0)) {
                // Exactly one full cycle: lastDate moves one cycle and the closed cycle is saved.
                PrefsHelper.putString("lastDate", DateUtil.addDays(oldLastDate, PrefsHelper.getInt("cycleLength", 0)));

                // Same row layout as in the loop above, starting at oldLastDate.
                HistogramBean histogramBean = new HistogramBean();
                histogramBean.setMonth(oldLastDate);
                histogramBean.setCycle(oldCycleLength);
                histogramBean.setPeriod(oldPeriodLength);
                if (oldCycleLength - oldPeriodLength > 19) {
                    histogramBean.setCycleNum(4);
                    String ovulationFirstDay = DateUtil.addDays(oldLastDate, oldPeriodLength + (oldCycleLength - oldPeriodLength) - 19);
                    histogramBean.setOvulationFirstDay(ovulationFirstDay);
                } else if (oldCycleLength - oldPeriodLength > 9 && oldCycleLength - oldPeriodLength <= 19) {
                    histogramBean.setCycleNum(3);
                    String ovulationFirstDay = DateUtil.addDays(oldLastDate, oldPeriodLength);
                    histogramBean.setOvulationFirstDay(ovulationFirstDay);
                } else if (oldCycleLength - oldPeriodLength <= 9) {
                    histogramBean.setCycleNum(2);
                }
                // Saved with the old settings.
                histogramBean.save();
            }
        }


        // Bound to this activity for its lifetime.
        particleSmasher = new ParticleSmasher(this);
        // Maps the stored English labels to their Chinese display text. The keys must match the
        // SymptomBean strings exactly, spacing included.
        AppData.cache.clear();
        // Both the older sex labels and the Once to Quintic labels get entries.
        AppData.cache.put("No sex", "没有");
        AppData.cache.put("Protected", "保护性行为");
        AppData.cache.put("Unprotected", "无保护性行为");
        AppData.cache.put("Masturbation", "自慰");
        AppData.cache.put("I'm   OK", "正常");
        AppData.cache.put("Happy", "开心");
        AppData.cache.put("Angry", "生气");
        AppData.cache.put("Sad", "伤心");
        AppData.cache.put("Worried", "苦恼");
        AppData.cache.put("Light", "少量");
        AppData.cache.put("Medium", "适中");
        AppData.cache.put("Heavy", "较多");
        AppData.cache.put("Fine", "正常");
        AppData.cache.put("Cramps", "绞痛");
        AppData.cache.put("Tender   Breasts", "乳房压痛");
        AppData.cache.put("Headache", "头痛");
        AppData.cache.put("Acne", "粉刺");
        AppData.cache.put("Fatigue", "疲倦");
        AppData.cache.put("Diarrhea", "腹泻");
        AppData.cache.put("BackAche", "背痛");
        AppData.cache.put("Constipation", "便秘");
        AppData.cache.put("Insomnia", "失眠");
        AppData.cache.put("Bloating", "腹胀");
        AppData.cache.put("Nausea", "恶心");
        AppData.cache.put("Folic   acid", "叶酸");
        AppData.cache.put("Multidimensional", "多维片");
        AppData.cache.put("Dry", "干燥");
        AppData.cache.put("Sticky", "黏稠");
        AppData.cache.put("Emulsion", "乳液状");
        AppData.cache.put("Water", "水状");
        AppData.cache.put("Albumen", "蛋清状");
        // The count labels that buildItems and the icon builders match.
        AppData.cache.put("Once", "一次");
        AppData.cache.put("Twice", "两次");
        AppData.cache.put("Thrice", "三次");
        AppData.cache.put("Quartic", "四次");
        AppData.cache.put("Quintic", "五次");

        // 注册事件总线并保存事件回调
        BaseActivity.MessageListener listener = this::onPayEvent;
        // Registers only once, and messageListener is set only when registration happens here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // Events reach onPayEvent through this listener.
            messageListener = listener;
        }

        // 禁用整个屏幕左滑关闭 Activity 功能
        getSwipeBackLayout().setEnableGesture(false);
        //设置面板全拉开状态
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        //设置下拉监听的滑动view
        mLayout.setScrollableView(nestScroll);
        // Lets the panel see the nested scroll position when it decides whether to drag.
        mLayout.setScrollableViewHelper(new NestedScrollableViewHelper());
        // The listener only logs state changes and drives the slide effects below.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.e("1904", "onPanelStateChanged " + newState.toString());
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("1904", "onPanelSlide, offset " + slideOffset);
                // Fully collapsed: only the month header shows.
                if (slideOffset == 0.0f) {
                    calendarView.setVisibility(View.INVISIBLE);

                    ll_calendar_week.setVisibility(View.INVISIBLE);
                    ll_calendar_month.setVisibility(View.VISIBLE);
                } else {
                    calendarView.setVisibility(View.VISIBLE);
                    ll_calendar_week.setVisibility(View.VISIBLE);
                    ll_calendar_month.setVisibility(View.GONE);
                }

                // Fully open hides the period buttons. Below 0.1 they come back.
                if (slideOffset == 1) {
                    rl_period_button.setVisibility(View.INVISIBLE);
                } else {
                    // Between 0.1 and 1 the buttons keep their last visibility.
                    if (slideOffset < 0.1) {
                        rl_period_button.setVisibility(View.VISIBLE);
                    }
                    ll_calendar_month.setVisibility(View.VISIBLE);
                }

                // Cross-fades calendarView in as the month header fades out.
                calendarView.setAlpha(slideOffset);
                ll_calendar_month.setAlpha(1 - slideOffset);
            }
        });

        // mWeekBar is a public field of the calendar library.
        calendarView.mWeekBar.setVisibility(View.GONE);

        // Cell height comes from the dimension resource.
        int homeLogItemHeight = (int) getResources().getDimension(R.dimen.home_log_item_height);
        calendarView.setCalendarItemHeight(homeLogItemHeight);

        // Runs before selectedDate is set to today, so it works from preferences alone.
        refreshPrediction();
        Calendar calendar = Calendar.getInstance();
        // Today without zero padding, the form the select listeners compare against.
        selectedDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        // Installs the listeners and marks, so it must run before loadCycleData reads
        // periodDates-independent state and before the scrolls fire selections.
        initCalendarData();

        // Dismissed at the end of loadCycleData.
        loadingDialog = PrefsHelper.showLoadingDialog(this, "loading...");
        // cachedHistograms and cycleTimestamps are both empty here, so their indexes line up from
        // 0.
        loadCycleData();

        // Scrolling both calendars to today may fire their select listeners.
        calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));

        //顶部时间显示
        tv_home_day.setText(DateUtil.replaceDashWithDot(selectedDate));
        //获取最近一条生理期的数据
        List<HistogramBean> all = DataSupport.findAll(HistogramBean.class);
        // The range starts at day 1 of the first stored row's month.
        if (all.size() != 0) {
            String month = all.get(0).getMonth();
            String[] split = month.split("-");
            // Both calendars share the same range, up to the end of 2099.
            mCalendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            calendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
        } else {
            // With no rows, the range starts at lastDate's month, and an empty lastDate sets no
            // range.
            if (!TextUtils.isEmpty(lastDate)) {
                String[] split = lastDate.split("-");
                calendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
                mCalendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            }

        }

        // Premium users see the vip section and no upgrade prompts.
        if (DateUtil.isPremium()) {
            //vip用户展示的
            vipShow.setVisibility(View.VISIBLE);
            noVipShow.setVisibility(View.GONE);
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
        } else {
            // isShowPro decides whether the close-vip icon shows today.
            boolean isShowPro;
            //获取缓存中的弹窗时间
            String oldProTip = PrefsHelper.getString("proTip", "");
            // The prompt shows unless it was dismissed today.
            if (TextUtils.isEmpty(oldProTip) || !oldProTip.equals(DateUtil.formatMillis(System.currentTimeMillis()))) {
                isShowPro = true;
            } else {
                isShowPro = false;
            }
            // iv_close_vip follows isShowPro.
            if (isShowPro) {
                iv_close_vip.setVisibility(View.VISIBLE);
            } else {
                iv_close_vip.setVisibility(View.GONE);
            }
            // Non-premium users see the noVipShow section.
            vipShow.setVisibility(View.GONE);
            noVipShow.setVisibility(View.VISIBLE);
            // The purchase dialog opens on a process's first launch once "isShowPro" was set by an
            // earlier launch. The very first launch only sets the flag.
            if (PrefsHelper.getBoolean("isShowPro", false) && App.getInstance().isFirstLaunch) {
                selectDay(0);
            } else {
                PrefsHelper.putBoolean("isShowPro", true);
            }
        }

        // The update check runs once per process.
        if (App.getInstance().isFirstLaunch) {
            BFYMethod.getUpdateType(true, false, this::showUpdateDialog);
        }
        // Cleared so later recreations skip the update check and the auto purchase dialog.
        App.getInstance().isFirstLaunch = false;
    }

    /**
     * color is stored as the item's scheme colour, text as its scheme and mk_color as its sign flag.
     */
    public final com.haibin.calendarview.Calendar createDayItem(int year, int month, int day, int color, String text, boolean mk_color) {
        // A new calendar object per call, so the map key and value built from two calls are
        // separate objects with equal fields.
        com.haibin.calendarview.Calendar mk = new com.haibin.calendarview.Calendar();
        mk.setYear(year);
        mk.setMonth(month);
        mk.setDay(day);
        mk.setSchemeColor(color);
        mk.setScheme(text);
        // All marks here pass false.
        mk.setSign(mk_color);
        return mk;
    }

    // 1保存 2分享
    public int cycleNum = 0;

    /**
     * Rebuilds the day list from startDate through selectedDate plus 7 and then updates the
     * pregnancy panel for the selection. It also shows an estimated delivery date 280 days after
     * the latest second period day. Callers clear cachedHistograms first; here only
     * cycleTimestamps is cleared.
     */
    public final void loadCycleData() {
        Log.e("1912", "==== start ====");
        // Settings are reread, so changes written by the period buttons take effect.
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);

        // startDate is the first stored row's month, or lastDate when there are none.
        List<HistogramBean> all = DataSupport.findAll(HistogramBean.class);
        if (all.size() != 0) {
            startDate = all.get(0).getMonth();
        } else {
            startDate = lastDate;
        }
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);

        // Cleared together with the callers' clear of cachedHistograms, so each ItemGroup's index
        // matches its timestamp.
        cycleTimestamps.clear();

        // One entry per day. A startDate 40 days before the selection gives 48 entries.
        List<String> dateList = DateUtil.dateRange(startDate, DateUtil.addDays(selectedDate, 7));
        for (int i = 0; i < dateList.size(); i++) {
            // getDayInfo appends each day's timestamp as a side effect.
            ItemGroup dayList = getDayInfo(dateList.get(i));
            cachedHistograms.add(dayList);
        }


        // dateRange already yields ascending dates, and sorting keeps the lists aligned while that
        // holds.
        Collections.sort(cycleTimestamps);


        // Any exception in dismissing or in the panel update is printed, and the estimate below
        // still runs.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The selection's index is its day offset from startDate. With startDate 40 days
            // before, index 40 reads the 41st ItemGroup.
            updatePregnancyChance(Math.abs(DateUtil.daysBetween(startDate, selectedDate)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A copy, so sorting leaves cachedHistograms in index order.
        ArrayList<ItemGroup> newList = new ArrayList<>();
        newList.addAll(cachedHistograms);
        // Sorts newest first by the title digits with dashes removed, read as a number.
        Collections.sort(newList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ItemGroup ot1 = (ItemGroup) o1;
                ItemGroup ot2 = (ItemGroup) o2;
                //按从大到小排序
                int flag = 0;
                try {
                    // A title that does not parse leaves the pair as equal.
                    flag = Double.valueOf(Double.parseDouble(ot2.title.replace("-", ""))).
                            compareTo(Double.valueOf(Double.parseDouble(ot1.title.replace("-", ""))));
                } catch (NumberFormatException e) {
                }
                return flag;
            }
        });

        // The first match in newest-first order is the latest one.
        for (ItemGroup histogramBean : newList) {
            // Day 2 of a period, pageIndex 0 with pageCount 2.
            if (histogramBean.pageIndex == 0 && histogramBean.pageCount == 2) {
                // The estimate is that day plus 280 days, shown with dots.
                tvEstimatedDeliveryTime.setText(DateUtil.replaceDashWithDot(DateUtil.addDays(histogramBean.title,280)));

                break;
            }
        }

    }

    /**
     * Called through messageListener. Only action 1, a completed payment, does anything.
     */
    public void onPayEvent(ActionEvent event) {
        // Switches to the vip layout at once, then refreshes after 200 ms and shows the welcome
        // dialog.
        if (event.action == 1) {
            //支付成功
            vipShow.setVisibility(View.VISIBLE);
            noVipShow.setVisibility(View.GONE);
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
            //延迟200ms刷新vip界面
            new Handler().postDelayed(new HomeRefreshTask(this), 200);

            // ivDismiss closes the dialog through HomeLayerClickListener, and HomeLayerDataBinder
            // fills it.
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_vip_pro)
                    .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                    .cancelableOnTouchOutside(false)
                    .onClickToDismiss(R.id.ivDismiss, new HomeLayerClickListener(this))
                    .bindData(new HomeLayerDataBinder(this))
                    .show();
        }
    }

    /**
     * Shows the update dialog unless the type is ShowUpdateTypeNone. A forced update hides the
     * close button, so the dialog can only go through btn_update.
     */
    public void showUpdateDialog(ShowUpdateType type) {

        boolean forcedUpdate;

        // Any type other than None or ForceUpdate is treated as optional.
        switch (type) {

            case ShowUpdateTypeNone:

                return;

            case ShowUpdateTypeForceUpdate:

                // forcedUpdate is effectively final, so the bindData lambda can capture it.
                forcedUpdate = true;

                break;

            default:

                forcedUpdate = false;

                break;

        }

        // Back is disabled, while outside taps may still close it.
        AnyLayer.with(this)

                .contentView(R.layout.dialog_update)

                .cancelableOnTouchOutside(true)

                .cancelableOnClickKeyBack(false)

                .backgroundColorInt(getResources().getColor(R.color.update_bg))

                .gravity(Gravity.CENTER)

                .defaultContentAnimDuration(1000)

                .contentAnim(new HomeAlphaAnimFactory(this))

                .bindData(layer -> layer.getView(R.id.iv_data_error_close).setVisibility(forcedUpdate ? View.GONE : View.VISIBLE))

                .onClickToDismiss(R.id.iv_data_error_close)

                .onClickToDismiss(R.id.btn_update, (layer, v) -> BFYMethod.score(this))

                .show();

    }

    /**
     * The field initializers have already run when this body executes.
     */
    public HomeActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public long mExitTime;

    /**
     * Opens the layer listing the selected day's record via buildItems, with an add button leading
     * to RecordActivity. The field keeps the layer so other callers can check isShow. Without a
     * record for selectedDate, the list stays without an adapter.
     */
    public final void showAddSymptomsLayer() {
        // The layer is rebuilt on each call.
        addSymptomsLayer = AnyLayer.with(this)
                .contentView(R.layout.layout_add_symptoms)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        final ImageView backGround = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView add_symptoms = anyLayer.getView(R.id.iv_add_symptoms);
                        RecyclerView rv = anyLayer.getView(R.id.rc_add_symptoms);
                        TextView date = anyLayer.getView(R.id.tv_add_symptoms_date);
                        // The date label uses DateUtil.formatFullDate of selectedDate.
                        date.setText(DateUtil.formatFullDate(selectedDate));
                        ImageView close = anyLayer.getView(R.id.iv_add_symptoms_close);

                        //设置列表
                        List<SymptomBean> list = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
                        // The query uses selectedDate exactly as stored.
                        if (list != null && list.size() != 0) {
                            SymptomBean bean = list.get(0);
                            // Rebuilds extraDays, which the adapter below then shows.
                            buildItems(bean);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(HomeActivity.this);
                            layoutManager.setOrientation(OrientationHelper.VERTICAL);
                            rv.setLayoutManager(layoutManager);

                            // histogramAdapter is kept so resultCode 103 can refresh it.
                            histogramAdapter = new SymptomListAdapter(HomeActivity.this, extraDays);
                            rv.setAdapter(histogramAdapter);
                        }
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismisses through the field, which holds this same layer.
                                addSymptomsLayer.dismiss();
                            }
                        });

                        add_symptoms.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shares the addInProgress guard with the other record entry
                                // points.
                                if (addInProgress) { return; }
                                addInProgress = true;
                                Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
                                intent.putExtra("selectDate", selectedDate);
                                PrefsHelper.putString("selectDate", selectedDate);
                                // isPeriod is sent the same two ways as in onViewClicked.
                                if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                                    if (DateUtil.daysBetween(lastDate, selectedDate) < nowPeriodLength) {
                                        PrefsHelper.putBoolean("isPeriod", true);
                                    } else {
                                        PrefsHelper.putBoolean("isPeriod", false);
                                    }
                                } else {

                                    // Expects a stored row for the nearest month, and an empty
                                    // result makes get(0) throw.
                                    List<HistogramBean> periodBeans = DataSupport.where("month=?", findNearestHistogramMonth()).find(HistogramBean.class);
                                    HistogramBean periodBean = periodBeans.get(0);
                                    if (DateUtil.daysBetween(periodBean.getMonth(), selectedDate) < periodBean.getPeriod()) {
                                        intent.putExtra("isPeriod", true);
                                    } else {
                                        intent.putExtra("isPeriod", false);
                                    }
                                }
                                // Started with request code 0, and the result codes are handled in
                                // onActivityResult.
                                startActivityForResult(intent, 0);
                            }
                        });
                    }
                });
        // show is called on the stored layer.
        addSymptomsLayer.show();
    }

    public final void showRemoveDateLayer() {
        // A new layer is built only when none is showing.
        if (adLayer == null || !adLayer.isShow()) {
            // rl_confirm dismisses the layer; nothing else in it is wired here.
            adLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_date_of_remove)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.black_33))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.rl_confirm);

            adLayer.show();
        }
    }

    public final void selectDay(int k) {
        // Records which entry point opened the dialog.
        cycleCount = k;
        // Purchase button clicks go to onPurchaseClick.
        showProDialog(this::onPurchaseClick);
    }

    // p: 0 period, 1 ovulation, 2 normal, 3 ovulation day that may be locked
    public final void updateTopPanel(int m, int n, int p) {
        // n is always shown as the cycle day. m is shown as "Day m" outside the zh locale, which
        // also sets tv_top_day_one to the phase name. Under zh only tv_top_content changes.
        switch (p) {
            case 0:
                // cachedKey and cachedText stay null until refreshPrediction finds an ovulation run;
                // the label is then left as it is. The middle part goes through parseInt, so "03"
                // becomes 3 before toChineseMonth. The last part is appended unchanged.
                if (cachedKey != null && cachedText != null)
                    tv_ovulation_period.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(cachedKey.split("-")[1])))
                        + "." + cachedKey.split("-")[2] + "-"
                        + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(cachedText.split("-")[1])))
                        + "." + cachedText.split("-")[2]);
                // Modes 0 and 2 show the next ovulation range, and modes 1 and 3 show "? %".
                tv_ovulation_period_desc.setText("The next ovulation period will be：");
                iv_view_the_most.setBackground(ContextCompat.getDrawable(this, R.mipmap.view_the_most_fertile_day));

                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_red));
                btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_red));
                btn_period_get.setTextColor(getResources().getColor(R.color.home_text_red));
                btn_period_today.setTextColor(getResources().getColor(R.color.home_text_red));

                // Only the locale language "zh" uses the Chinese text.
                if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("Cycle: day " + n);
                    tv_top_day_one.setText("Period");
                    tv_top_day_two.setText("Day " + m);
                } else {
                    tv_top_content.setText("周期: 第" + n + "天");
                }

                break;
            case 1:
                // Ovulation mode shows the unlock image and hides the probability.
                iv_view_the_most.setBackground(ContextCompat.getDrawable(this, R.mipmap.unlock_the_specific_probality));
                // The percentage stays hidden in both ovulation modes.
                tv_ovulation_period.setText("? %");
                tv_ovulation_period_desc.setText("Pregnancy probality up to：");


                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_get.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_today.setTextColor(getResources().getColor(R.color.home_text_ovulation));

                if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("Cycle: day " + n);
                    tv_top_day_one.setText("Ovulation");
                    tv_top_day_two.setText("Day " + m);
                } else {
                    tv_top_content.setText("周期: 第"  + n + "天");
                }

                break;
            case 2:
                iv_view_the_most.setBackground(ContextCompat.getDrawable(this, R.mipmap.view_the_most_fertile_day));
                // Same range text as mode 0.
                if (cachedKey != null && cachedText != null)
                    tv_ovulation_period.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(cachedKey.split("-")[1])))
                        + "." + cachedKey.split("-")[2] + "-"
                        + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(cachedText.split("-")[1])))
                        + "." + cachedText.split("-")[2]);
                tv_ovulation_period_desc.setText("The next ovulation period will be：");

                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_normal));
                btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_normal));
                btn_period_get.setTextColor(getResources().getColor(R.color.home_text_normal));
                btn_period_today.setTextColor(getResources().getColor(R.color.home_text_normal));

                if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("Cycle: day " + n);
                    tv_top_day_one.setText("Normal");
                    tv_top_day_two.setText("Day " + m);
                } else {
                    tv_top_content.setText("周期: 第"  + n + "天");
                }

                break;
            case 3:
                // Mode 3 is the ovulation day. Its day label depends on PRO and on lockDay.
                iv_view_the_most.setBackground(ContextCompat.getDrawable(this, R.mipmap.unlock_the_specific_probality));
                tv_ovulation_period.setText("? %");
                tv_ovulation_period_desc.setText("Pregnancy probality up to：");

                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_remove.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_get.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                btn_period_today.setTextColor(getResources().getColor(R.color.home_text_ovulation));

                // Non-premium users see "Date" only for days in lockDay.
                if (!DateUtil.isPremium()) {
                    Log.e("1912", "lockDay: " + PrefsHelper.getString("lockDay", ""));
                    Log.e("1912", "selectDate: " + selectedDate);

                    // lockDay is matched with contains against DateUtil.padDate of selectedDate.
                    if (PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(selectedDate))) {
                        if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_content.setText("Cycle: day " + n);
                            tv_top_day_one.setText("Ovulation");
                            tv_top_day_two.setText("Date");
                        } else {
                            tv_top_content.setText("周期: 第" + n + "天");
                        }
                    } else {
                        if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_content.setText("Cycle: day " + n);
                            tv_top_day_one.setText("Ovulation");
                            tv_top_day_two.setText("Day " + m);
                        } else {
                            tv_top_content.setText("周期: 第" + n + "天");
                        }
                    }
                } else {
                    // Premium users always see "Date" for the ovulation day.
                    if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                        tv_top_content.setText("Cycle: day " + n);
                        tv_top_day_one.setText("Ovulation");
                        tv_top_day_two.setText("Date");
                    } else {
                        tv_top_content.setText("周期: 第" + n + "天");
                    }
                }

                break;
            default:
                break;
        }
    }

    public final void refreshSelection() {
    }

    public long lastBackPressTime;

    public long timeMillis;

    /**
     * The layout ButterKnife binds in BaseActivity.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    /** 分享弹窗 */
    public final void showShareDialog() {
        // Builds the share card for selectedDate from its cached ItemGroup. Save and share are
        // offered to PRO users or for days in lockDay, and the rest see an upgrade link.
        AnyLayer.with(this)
                .contentView(R.layout.layout_logs_share)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.csl_share)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void
                    bind(AnyLayer shareLayer) {
                        RelativeLayout rl_more_shares = shareLayer.getView(R.id.rl_more_shares);
                        ConstraintLayout rl_share_top = shareLayer.getView(R.id.rl_share_top);

                        RelativeLayout rl_album    = shareLayer.getView(R.id.rl_album);

                        TextView tv_date = shareLayer.getView(R.id.tv_add_symptoms_date);
                        // The date label uses the same formatter as the add-symptoms layer.
                        tv_date.setText(DateUtil.formatFullDate(selectedDate));

                        // i ends as the last index whose timestamp equals selectedDate's, or 0
                        // when none matches.
                        int     i     = 0;
                        for (int j = 0; j < cycleTimestamps.size(); j++) {
                            // Compares selectedDate's timestamp from DateUtil.parseMillis with the
                            // stored ones.
                            if (DateUtil.parseMillis(selectedDate) == cycleTimestamps.get(j)) {
                                i = j;
                            }
                        }
                        // cachedHistograms must hold at least i + 1 items, or get throws.
                        ItemGroup ho  = cachedHistograms.get(i);
                        TextView  tv1 = shareLayer.getView(R.id.tv_days);
                        TextView  tv2 = shareLayer.getView(R.id.contentTextView);
                        TextView  tv3 = shareLayer.getView(R.id.tv_adapter_title_day);
                        ImageView iv1 = shareLayer.getView(R.id.iv_adapter_top);
                        ConstraintLayout ll1 = shareLayer.getView(R.id.ll_adapter_days);
                        TextView tv_grade = shareLayer.getView(R.id.tv_vip_share);
                        
                        // The big number is pageSize: the chance, or 1 for period days.
                        tv1.setText(ho.pageSize + "");
                        // The styling follows pageIndex: 0 period, 1 ovulation, anything else
                        // normal.
                        if (ho.pageIndex == 0) {
                            tv1.setTextColor(getResources().getColor(R.color.date_red));
                            tv2.setTextColor(getResources().getColor(R.color.date_red));
                            iv1.setImageResource(R.mipmap.icon_home_card);
                            if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                                tv3.setText(new StringBuilder().append("Period day ").append(ho.pageCount).toString());
                            } else {
                                tv3.setText(new StringBuilder().append("姨妈期第").append(ho.pageCount).append("天").toString());
                            }

                        } else if (ho.pageIndex == 1) {
                            tv1.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            tv2.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            iv1.setImageResource(R.mipmap.icon_top_ovulation);
                            // A pageSize from 83 to 87 shows the ovulation-date string instead of
                            // a day count.
                            if (ho.pageSize >= 83 && ho.pageSize <= 87) {
                                tv3.setText(getResources().getString(R.string.adapter_ovulation_date));
                            } else {
                                if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                                    tv3.setText(new StringBuilder().append("Ovulation day ").append(ho.pageCount).toString());
                                } else {
                                    tv3.setText(new StringBuilder().append("排卵期第").append(ho.pageCount).append("天").toString());
                                }
                            }
                        } else {
                            tv1.setTextColor(getResources().getColor(R.color.logs_normal));
                            tv2.setTextColor(getResources().getColor(R.color.logs_normal));
                            iv1.setImageResource(R.mipmap.icon_top_normal);
                            if (!"zh".equals(DateUtil.getLocaleLanguage())) {
                                tv3.setText(new StringBuilder().append("Normal day ").append(ho.pageCount).toString());
                            } else {
                                tv3.setText(new StringBuilder().append("安全期第").append(ho.pageCount).append("天").toString());
                            }
                        }


                        // PRO or an unlocked day enables save and share. Otherwise only the
                        // upgrade link shows.
                        if (DateUtil.isPremium() || PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(selectedDate))) {
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.VISIBLE);
                            tv_grade.setVisibility(View.GONE);
                        } else {
                            rl_more_shares.setVisibility(View.GONE);
                            rl_album.setVisibility(View.GONE);
                            tv_grade.setVisibility(View.VISIBLE);
                        }
                        

                        // Album save captures the card and saves it right away if storage is
                        // allowed, otherwise after the permission result.
                        rl_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // cycleNum tells onRequestPermissionsResult to save rather than
                                // share.
                                cycleNum = 1;
                                // The bitmap is captured before the permission check, so the
                                // result handler can use it.
                                shareBitmap = DateUtil.captureView(rl_share_top);
                                //保存图片
                                if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                    // Request code 0, and the result continues in
                                    // onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(HomeActivity.this, permissions, 0);

                                } else {
                                    // Saves without the media scan broadcast the permission path
                                    // sends.
                                    try {
                                        String filebaseStr = System.currentTimeMillis() + ".png";
                                        DateUtil.saveBitmap(shareBitmap, filebaseStr, HomeActivity.this);

                                        Toast.makeText(HomeActivity.this ,getResources().getString(R.string.save_success) , Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        DateUtil.showToast(HomeActivity.this, "保存失败");
                                    }
                                }
                            }
                        });


                        // Closes the card and opens the purchase dialog with cycleCount 1.
                        tv_grade.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareLayer.dismiss();
                                // cycleCount marks the share card as the dialog's source.
                                cycleCount = 1;
                                showProDialog(view -> onPurchaseClick(view));
                            }
                        });

                        // Share saves the card first, then sends it.
                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // cycleNum 2 makes the permission handler share after saving.
                                cycleNum = 2;
                                shareBitmap = DateUtil.captureView(rl_share_top);
                                //保存图片
                                if (ContextCompat.checkSelfPermission(HomeActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, permissions, 0);

                                } else {
                                    try {
                                        String filebaseStr = System.currentTimeMillis() + ".png";
                                        DateUtil.saveBitmap(shareBitmap, filebaseStr, HomeActivity.this);

                                        // The file path here is built from
                                        // DateUtil.getExternalStoragePath plus "/Pictures/", while
                                        // the permission path uses DateUtil.getImageDir.
                                        File file = new File(DateUtil.getExternalStoragePath() + "/Pictures/" + filebaseStr);
                                        // Needs the same ".fileprovider" authority as the
                                        // permission path.
                                        Uri imageUri = FileProvider.getUriForFile(HomeActivity.this, HomeActivity.this.getPackageName() + ".fileprovider", file);

                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        startActivity(shareIntent);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }

                }).show();
    }

    /**
     * BaseActivity's hook, with nothing to do here.
     */
    @Override
    public void initAnylayerShow() {

    }

    /**
     * mCalendarView is given this listener in initCalendarData but then replaced by the anonymous
     * one set later there.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar e, boolean z) {

    }

    @Override
    public void onYearChange(int e) {

    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar e, boolean z) {

    }

    /**
     * No day is intercepted, so every day stays selectable.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar e) {
        // false lets the calendar handle every click normally.
        return false;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar e) {

    }

    /** 随机展示一条经期提醒 */
    public final void showRandomTip(String date2) {
        // Scheduling runs on a new background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                // nextInt(6) - 1 ranges from -1 to 4.
                int    n      = random.nextInt(6) - 1;
                // -1 becomes 0, so tip 0 comes up two times in six and tips 1 to 4 once each. Both
                // tip arrays need at least five entries.
                if (n == -1) {
                    n++;
                }
                Log.e("1907", "n: " + n);
                // The language picks the Chinese or English tip text for the reminder.
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    DateUtil.scheduleReminder(HomeActivity.this, date2, AppData.tipsZh[n]);
                } else {
                    DateUtil.scheduleReminder(HomeActivity.this, date2, AppData.tipsEn[n]);
                }
            }
        }).start();
    }

    public final void checkPurchaseState(boolean buy) {
        // vip is chosen from the AppData keys and the expiry, and the seven-day key takes over
        // when buy is true.
        String vip = AppData.vipKey;
        if (new Date().getTime() > PrefsHelper.getLong("proEndTime", 0L)) {
            vip = AppData.vipKey2;
        }
        // buy true means the seven-day plan.
        if (buy) {
            vip = AppData.vipKeySeven;
        }
        Log.e("hhca", "buy: " + buy);
        // The 7-day plan has its own price; the lifetime price is the sale's until saleEnd is set.
        PayUtil.setGoodInfo(buy ? getVipSevenDayKey() : "fertile_vip", buy ? "PRO高级版7天" : "PRO高级版");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey(buy ? "money_seven_day" : PrefsHelper.getBoolean("saleEnd", false) ? "money" : "money_limit", "39"), () -> {
            // The seven-day plan stores today as its start.
            if (buy) {
                PrefsHelper.putString("startSevenProDate", DateUtil.today());
            }
            // The flag set depends on the plan bought.
            PrefsHelper.putBoolean(buy ? "isSevenPro" : "isPro", true);
            // Posts message 1 through BaseActivity.postMessage.
            postMessage(1, null);
        });
    }

    /**
     * tvUnlockAd: a reward video watched to the end unlocks PRO for 24 hours, and the screen is
     * built again with it.
     */
    public final void resetState() {
        // The ad shows with a "loading..." message.
        RewardVideoLoader.showRewardAd(this, "loading...", false, new SplashCallback() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdResult(boolean isAllowed) {
                // isAllowed false, such as a video closed early, unlocks nothing.
                if (isAllowed) {
                    // proTime is set 24 hours ahead of now.
                    PrefsHelper.putLong("proTime", new Date().getTime() + 24 * 60 * 60 * 1000);
                    // recreate runs initView again, so the screen picks up the new state.
                    recreate();
                }
            }
        });
    }

    /** A double tap on a day that already has a record shows that record. */
    public static void resetCycle(HomeActivity activity) {
        // A layer already showing is left as it is.
        if (activity.addSymptomsLayer == null || !activity.addSymptomsLayer.isShow()) {
            activity.showAddSymptomsLayer();
        }
    }

    /**
     * resultCode 101 reloads after a record edit and resets both ranges. 102 reloads. 103
     * refreshes the open symptoms list, and 1001 hides the PRO prompts. 1002 only scrolls
     * mCalendarView. 101 and 102 return through the final else, while 103 and 1001 reach the
     * reload at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the bound views are gone.
        if (calendarView == null) {
            return;
        }
        // A changed record: empty records are removed before the reload.
        if (resultCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            // Cleared before loadCycleData refills it.
            cachedHistograms.clear();
            // Runs before the reload, so deleted records no longer mark any day.
            cleanEmptySymptoms();
            initCalendarData();
            loadCycleData();
            calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
            mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
            // Resets both ranges, since the first stored row may have changed.
            List<HistogramBean> findAll = DataSupport.findAll(HistogramBean.class);
            if (findAll.size() != 0) {
                String[] split = findAll.get(0).getMonth().split("-");
                mCalendarView.setRange(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]), 1, 2099, 12, 31);
                       calendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            } else if (!TextUtils.isEmpty(lastDate)) {
                String[] str = lastDate.split("-");
                   calendarView.setRange(Integer.parseInt(str[0]), Integer.parseInt(str[1]), 1,
                        2099, 12, 31);
                mCalendarView.setRange(Integer.parseInt(str[0]), Integer.parseInt(str[1]), 1,
                        2099, 12, 31);
            }
        }
        // Settings changed: a reload, then the else branch below returns.
        if (resultCode == 102) {
            cachedHistograms.clear();
            initCalendarData();
            loadCycleData();
        }
        // Symptoms edited from the layer: its list is rebuilt, or the layer closes if the record
        // is gone.
        if (resultCode == 103) {
            cachedHistograms.clear();
            // cachedHistograms is cleared, and the reload after this chain refills it.
            List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
            if (beans != null && beans.size() != 0) {
                SymptomBean bean = beans.get(0);
                // Rebuilds extraDays in place, so notifying the existing adapter is enough.
                buildItems(bean);
                if (histogramAdapter != null) {
                    histogramAdapter.notifyDataSetChanged();
                }
            } else {
                // No record left for the day, so the layer is closed.
                if (addSymptomsLayer != null) {
                    addSymptomsLayer.dismiss();
                }
            }
        }else if (resultCode == 1001) {
            // The reload at the end rebuilds it.
            cachedHistograms.clear();
            iv_open_pro.setVisibility(View.GONE);
            iv_close_vip.setVisibility(View.GONE);
        }else {
            // Any other code returns here. 101 and 102 also return here after their own blocks.
            if (resultCode == 1002) {
                mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
            }
            // Only 103 and 1001 go past this point.
            return;
        }



        /** 数据刷新入口 */
        initCalendarData();
        // loadCycleData rebuilds the list that was cleared above.
        loadCycleData();
    }

    public final void cleanEmptySymptoms() {
        // Runs when the top label does not contain "period". updateTopPanel sets it to "Period"
        // only outside the zh locale.
        if (tv_top_day_one != null && !tv_top_day_one.getText().toString().toLowerCase().contains("period")) {
            // Drops the flow value from a non-period day's record.
            List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
            if (beans != null && beans.size() != 0) {
                SymptomBean bean = null;
                bean = beans.get(0);
                // The copy keeps every field except flow, which is set empty.
                SymptomBean bean2 = new SymptomBean();
                // Flow is cleared on the copy.
                bean2.setFlow("" + "");
                bean2.setPeriod(bean.isPeriod());
                bean2.setMedicines(bean.getMedicines());
                bean2.setLeucorrhea(bean.getLeucorrhea());
                bean2.setDate(bean.getDate());
                bean2.setMood(bean.getMood());
                bean2.setNotes(bean.getNotes());
                bean2.setSex(bean.getSex());
                bean2.setSymptoms(bean.getSymptoms());
                // Deletes first, then saves the copy as a new row only if it still holds data.
                DataSupport.deleteAll(SymptomBean.class, "date=?", selectedDate);
                // The test ignores flow and the period flag, so a record left with only those is
                // not saved again.
                if (!bean2.getLeucorrhea().equals("") || !bean2.getMood().equals("")
                        || !bean2.getSex().equals("") || !bean2.getNotes().equals("") || (bean2.getSymptoms() != null && bean2.getSymptoms().size() != 0) || (bean2.getMedicines() != null && bean2.getMedicines().size() != 0)) {
                    bean2.save();
                }
            }
        }

        // Reads all records for the cleanup pass.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);

        if (AppData.symptomBeans != null && AppData.symptomBeans.size() > 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                SymptomBean bean = AppData.symptomBeans.get(i);
                // A record with no period flag and no other data is deleted. Flow is not part of
                // this test.
                if (!bean.isPeriod() && bean.getLeucorrhea().equals("")
                        && bean.getMood().equals("") && bean.getSex().equals("")
                        && bean.getNotes().equals("") && (bean.getSymptoms() == null || bean.getSymptoms().size() == 0) && (bean.getMedicines() == null || bean.getMedicines().size() == 0)) {
                    // Deletes every record on that date.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", bean.getDate());
                }
            }
        }
        // Reread so AppData.symptomBeans reflects the deletions.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
    }

    /**
     * Returns the month of the stored row that starts closest before or on selectedDate, fewer
     * than 100 days back. It returns "" when none qualifies. With starts 40 and 12 days back, it
     * picks the 12-day one.
     */
    public final String findNearestHistogramMonth() {
        String                  homeMonth = "";
        List<HistogramBean> histogram = DataSupport.findAll(HistogramBean.class);
        if (histogram.size() != 0) {
            // Rows 100 or more days back never qualify.
            int     min       = 100;
            for (int i         = 0; i < histogram.size(); i++) {
                // On equal distances the earlier row in findAll order stays.
                if (DateUtil.daysBetween(histogram.get(i).getMonth(), selectedDate) >= 0 && DateUtil.daysBetween(histogram.get(i).getMonth(), selectedDate) < min) {
                    min = DateUtil.daysBetween(histogram.get(i).getMonth(), selectedDate);
                    homeMonth = histogram.get(i).getMonth();
                }
            }
        }
        // Callers query with this value and read get(0).
        return homeMonth;
    }

    /**
     * The same search as findNearestHistogramMonth, but against any target date.
     */
    public final String findNearestHistogramMonthFor(String target) {
        String                  homeMonth = "";
        List<HistogramBean> histogram = DataSupport.findAll(HistogramBean.class);
        if (histogram.size() != 0) {
            int     min       = 100;
            for (int i         = 0; i < histogram.size(); i++) {
                if (DateUtil.daysBetween(histogram.get(i).getMonth(), target) >= 0 && DateUtil.daysBetween(histogram.get(i).getMonth(), target) < min) {
                    min = DateUtil.daysBetween(histogram.get(i).getMonth(), target);
                    homeMonth = histogram.get(i).getMonth();
                }
            }
        }
        // getDayInfoReverse, refreshPrediction and the symptom cleanup pass their own dates here.
        return homeMonth;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms to finish. A second press 2.5 s later only shows
        // the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or a late one, records the time.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(HomeActivity.this, "Press again to exit", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // finish closes only this activity.
                finish();
            }
            // Back is always consumed here, so the default handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from RecordActivity lets the record buttons work again.
        addInProgress = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Binds PwdService with this activity as the connection before the base class starts.
     */
    @Override
    public void onStart() {
        // 绑定密码服务
        try {
            // An explicit intent for the service class.
            Intent service = new Intent(HomeActivity.this, PwdService.class);
            // BIND_AUTO_CREATE starts the service if it is not running.
            bindService(service, this, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs after the bind attempt, even when the bind threw.
        super.onStart();
    }

    public HomeManager homeManager;
    public CountDownTimer countDownTimer;
    public AnyLayer vipDialog;
    /**
     * Gap band of the current cycle: 4 for a gap over 19, 3 for 10 to 19, 2 for 9 or less. The
     * mCalendarView listener reads it.
     */
    public int index = 0;

    public boolean flage = false;
    public long lastPressTime;
    public String[] items;
    public Bitmap image;
    /**
     * Set by mCalendarView's select listener just before it scrolls calendarView, and cleared by
     * calendarView's listener.
     */
    public boolean isLoaded;
    public long lastSelectTime;

    // 读取周期数据，设置两个日历的监听并刷新标记日期
    public final void initCalendarData() {
        // Rereads the settings; the listeners installed below read these fields when they fire.
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);
        // Rows are also reused below to rebuild periodDates and ovulationDates.
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        String month;
        if (histogramBeans.size() != 0) {
            month = histogramBeans.get(0).getMonth();
        } else {
            month = lastDate;
        }
        // The earliest date the select listeners accept.
        startDate = month;
        // Shared through AppData for other screens.
        AppData.currentText = month;
        AppData.index = cycleLength;
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // With cycle 28 and nowPeriodLength 5 the gap is 23, so index becomes 4.
        if (cycleLength - nowPeriodLength > 19) {
            index = 4;
        } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
            index = 3;
        } else if (cycleLength - nowPeriodLength <= 9) {
            index = 2;
        }
        // c holds the moment initCalendarData ran.
        Calendar c = Calendar.getInstance();
        // Today's month in the unpadded form the month listener compares.
        currentYearMonth = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
        // Replaced by the anonymous listener set on mCalendarView further down.
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setNotSelectDate(startDate);
        calendarView.setNotSelectDate(startDate);
        // Shows tv_top_tip only when the selection is today.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // c was captured when initCalendarData ran, so "today" in every listener is fixed
                // at that moment. str has no zero padding and equals only a selectedDate built the
                // same way.
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                tv_top_tip.setVisibility(selectedDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // Keeps cachedHistograms ahead of the visible week by adding days past the last timestamp.
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                // Logs only.
                Log.e("1904", HistoryViewHelper.newBuilder("weekCalendars: ").append(weekCalendars.size()).toString());
                Log.e("1904", "selectDate: " + selectedDate);
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                Log.e("1904", "today: " + str);
                tv_top_tip.setVisibility(selectedDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
                final List<String> weekDaysDate = new ArrayList<>();
                // Builds unpadded date strings from the week's calendar objects.
                for (int i = 0; i < weekCalendars.size(); i++) {
                    String day = weekCalendars.get(i).getYear() + "-" + weekCalendars.get(i).getMonth() + "-" +
                            weekCalendars.get(i).getDay();
                    weekDaysDate.add(day);
                    if (day.equals(str)) {
                        str.equals(selectedDate);
                    }
                }
                // An empty week adds nothing.
                if (weekDaysDate.size() == 0) {
                    return;
                }
                // Extends the range seven days past the week's last day.
                weekDaysDate.addAll(DateUtil.dateRange(DateUtil.addDays(weekDaysDate.get(weekDaysDate.size() - 1), 1), DateUtil.addDays(weekDaysDate.get(weekDaysDate.size() - 1), 7)));
                Log.e("1904", "weekDaysSize: " + weekDaysDate.size());
                for (int i = 0; i < weekDaysDate.size(); i++) {
                    // Only dates later than HistoryViewHelper.getFromEnd(cycleTimestamps, 1) are
                    // appended. cachedHistograms is added to here and never cleared in this method.
                    if (DateUtil.parseMillis(weekDaysDate.get(i)) > (Long) HistoryViewHelper.getFromEnd(cycleTimestamps, 1)) {
                        cachedHistograms.add(getDayInfo(weekDaysDate.get(i)));
                    }
                }
                StringBuilder builder = HistoryViewHelper.newBuilder("dateTimeStampSize: ");
                HistoryViewHelper.logListSize(cycleTimestamps, builder, "1904");
            }
        });
        // calendarView's selection sets selectedDate, restyles the screen by scheme, and updates
        // the pregnancy panel. It mirrors the day to mCalendarView and extends cachedHistograms to
        // a week past the selection.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                // The tip visibility uses selectedDate before it is updated to the tapped day below.
                tv_top_tip.setVisibility(selectedDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
                // Unpadded, like the other strings built from Calendar fields.
                String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                // Days before startDate are ignored, and selectedDate keeps its previous value.
                if (DateUtil.daysBetween(startDate, day) < 0) {
                    return;
                }
                selectedDate = day;
                // The scheme text from createDayItem: "0" period, "1" ovulation, anything else,
                // including no mark, normal.
                if ("0".equals(calendar.getScheme())) {
                    csl_main.setBackgroundResource(R.drawable.bg_home_period);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                    iv_add.setImageResource(R.mipmap.icon_add_period);
                    rl_home_top_moodlist.setBackgroundResource(R.drawable.bg_home_record);
                } else if ("1".equals(calendar.getScheme())) {
                    csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                    iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                    rl_home_top_moodlist.setBackgroundResource(R.drawable.bg_home_record_ovulation);
                } else {
                    csl_main.setBackgroundResource(R.drawable.bg_home_normal);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                    iv_add.setImageResource(R.mipmap.btn_record_normal);
                    rl_home_top_moodlist.setBackgroundResource(R.drawable.bg_home_record_normal);
                }
                // position stays 0 when no timestamp matches selectedDate. If several match, the
                // last one wins.
                int position = 0;
                for (int i = 0; i < cycleTimestamps.size(); i++) {
                    if (DateUtil.parseMillis(selectedDate) == cycleTimestamps.get(i).longValue()) {
                        position = i;
                    }
                }
                updatePregnancyChance(position);
                // This pairs with isLoaded = true, which the mCalendarView
                // listener calls just before it calls calendarView.scrollToCalendar. When the flag is set, this
                // listener clears it and does not call mCalendarView.scrollToCalendar. That way a selection
                // pushed from one calendar is not pushed back to the other. Moving either side
                // breaks the pairing.
                if (isLoaded) {
                    isLoaded = false;
                } else {
                    // selectedDate must split on "-" into three integer parts, or parseInt or the
                    // array index throws.
                    mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt
                            (selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                }
                // The range end is a week past the selection.
                String afterLastDay = DateUtil.addDays(selectedDate, 7);
                final List<String> list = new ArrayList<>();
                // The added range runs from the day after the last timestamp to selectedDate plus 7.
                // Only dates after that timestamp are kept.
                String firstDay = DateUtil.addDays(DateUtil.formatMillis((Long) HistoryViewHelper.getFromEnd(cycleTimestamps, 1)), 1);
                Log.e("1904", "day: " + firstDay);
                // The range starts the day after the last timestamp.
                list.addAll(DateUtil.dateRange(firstDay, afterLastDay));
                for (int i = 0; i < list.size(); i++) {
                    if (DateUtil.parseMillis(list.get(i)) > (Long) HistoryViewHelper.getFromEnd(cycleTimestamps, 1)) {
                        cachedHistograms.add(getDayInfo(list.get(i)));
                    }
                }
                StringBuilder builder = HistoryViewHelper.newBuilder("dateTimeStampSize: ");
                HistoryViewHelper.logListSize(cycleTimestamps, builder, "1904");
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });
        // Year changes and intercepts go to the activity's own methods, and onCalendarIntercept
        // returns false.
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        // Reacts to paging mCalendarView between months.
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                tv_top_tip.setVisibility(selectedDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
                Log.e("1903", "year: " + year + " , month: " + month);
                String currentMonth = year + "-" + month;
                // compareMonths against currentYearMonth gives three outcomes. A result of 0 refreshes
                // marks, and also calls refreshPrediction when today is selected. A result of 1
                // refreshes marks and then shows only the today button. A result of 2 shows only
                // the today button. Any other result returns with the buttons untouched.
                if (DateUtil.compareMonths(currentMonth, currentYearMonth) == 0) {
                    if (selectedDate.equals(str)) {
                        refreshPrediction();
                    }
                    HomeActivity.refreshCalendarMarks(HomeActivity.this, year, month);
                } else {
                    if (DateUtil.compareMonths(currentMonth, currentYearMonth) == 1) {
                        HomeActivity.refreshCalendarMarks(HomeActivity.this, year, month);
                    } else if (DateUtil.compareMonths(currentMonth, currentYearMonth) != 2) {
                        return;
                    }
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.VISIBLE);
                }
            }
        });

        // mCalendarView's selection sets selectedDate and mirrors it to calendarView. It redraws
        // the top panel by scheme and by where the day falls, and shows the record icons for today
        // or earlier. A quick second tap opens the record. Future days end with only the today
        // button showing.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Captured for use inside the nested listeners.
                final HomeActivity activity = HomeActivity.this;
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                tv_top_tip.setVisibility(selectedDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
                // Returns early once the views are unbound.
                if (tv_home_day == null) {
                    return;
                }
                // cycleTimestamps must be non-empty, because its last element is read below to start
                // the range. An empty list would throw there.
                if (cycleTimestamps.size() == 0) {
                    return;
                }
                // Logs only.
                Log.e("1904", HistoryViewHelper.newBuilder("text: ").append(calendar.getScheme()).toString());
                Log.e("1904", "isSign: " + calendar.isSign());
                // The tapped day in the unpadded year-month-day form.
                String day = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                // Days before startDate are ignored entirely. Neither the selection nor the tap
                // time changes.
                if (DateUtil.daysBetween(startDate, day) < 0) {
                    return;
                }
                // The tap time is read before the check and stored after it.
                long currentTapTime = System.currentTimeMillis();
                // A second tap opens the record path only when four conditions all hold. It must
                // hit the same day as the current selection, come less than 500 ms after the
                // previous tap, be a real click (isClick), and the day must not lie after today by
                // daysBetween(str, selectedDate) <= 0. For example, taps 400 ms apart on the same
                // past day qualify, while taps 600 ms apart do not.
                if (selectedDate.equals(day)
                        && Math.abs(currentTapTime - lastTapTime) < 500L && isClick
                        && DateUtil.daysBetween(str, selectedDate) <= 0) {
                    // A record exists, so a double tap shows it.
                    List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
                    if (beans != null && beans.size() != 0) {
                        // Skips opening while the vip dialog is showing.
                        if (vipDialog == null || !vipDialog.isShow()) {
                            HomeActivity.resetCycle(activity);
                        }
                    } else {
                        // addInProgress is set before startActivityForResult. While it stays true,
                        // further double taps return here and open no second RecordActivity.
                        if (addInProgress) {
                            return;
                        }
                        addInProgress = true;
                        Intent intent = new Intent(activity, RecordActivity.class);
                        intent.putExtra("selectDate", selectedDate);
                        PrefsHelper.putString("selectDate", selectedDate);
                        if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                            if (DateUtil.daysBetween(lastDate, selectedDate)
                                    < nowPeriodLength) {
                                PrefsHelper.putBoolean("isPeriod", true);
                            } else {
                                PrefsHelper.putBoolean("isPeriod", false);
                            }
                        } else {
                            // This expects at least one HistogramBean whose month equals
                            // findNearestHistogramMonth(). With no match, get(0) throws
                            // IndexOutOfBoundsException before the activity starts.
                            HistogramBean histogramBean = DataSupport.where("month=?", findNearestHistogramMonth()).find(HistogramBean.class).get(0);
                            if (DateUtil.daysBetween(histogramBean.getMonth(), selectedDate) < histogramBean.getPeriod()) {
                                intent.putExtra("isPeriod", true);
                            } else {
                                intent.putExtra("isPeriod", false);
                            }
                        }
                        activity.startActivityForResult(intent, 0);
                    }
                }
                // Every accepted selection updates the tap time, single or double.
                lastTapTime = System.currentTimeMillis();
                // selectedDate moves to the tapped day only after the double-tap check, which
                // compares with the old value.
                selectedDate = day;
                // The header shows the day with dots.
                tv_home_day.setText(DateUtil.replaceDashWithDot(selectedDate));
                // Extends the cached days to a week past the selection, as the other listeners do.
                String afterLastDay = DateUtil.addDays(selectedDate, 7);
                final List<String> list = new ArrayList<>();
                String firstDay = DateUtil.addDays(DateUtil.formatMillis((Long) cycleTimestamps
                        .get(cycleTimestamps.size() - 1)), 1);
                Log.e("1904", "afterLastDay: " + firstDay);
                list.addAll(DateUtil.dateRange(firstDay, afterLastDay));
                // Only dates after the last timestamp are added, so nothing is duplicated.
                for (int i = 0; i < list.size(); i++) {
                    if (DateUtil.parseMillis(list.get(i)) > (Long) cycleTimestamps
                            .get(cycleTimestamps.size() - 1)) {
                        cachedHistograms.add(getDayInfo(list.get(i)));
                    }
                }
                // This must stay before calendarView.scrollToCalendar, because the isLoaded check in the
                // calendarView select listener relies on it.
                isLoaded = true;
                calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt
                        (selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                // day3 is DateUtil.daysBetween from lastDate plus cycleLength to the tapped day,
                // and it picks one of three models. If day3 is non-negative, the branch uses the
                // stored cycle and periodLength. Otherwise, if daysBetween from lastDate to the
                // day is non-negative, it uses nowPeriodLength and index. Any other day
                // reads the HistogramBean stored under findNearestHistogramMonth. All three branches compute
                // the same shapes of arguments for updateTopPanel.
                int day3 = DateUtil.daysBetween(DateUtil.addDays(lastDate, cycleLength), day);
                // type stays 3 for ovulation days unless a branch sets 2.
                int type = 3;
                // Projected cycle: measured with periodLength.
                if (day3 >= 0) {
                    // Period day: the panel shows the position from lookupHomeOffset wrapped by
                    // cycleLength.
                    if ("0".equals(calendar.getScheme())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                        // HistoryViewHelper.lookupHomeOffset gives the position, which modulo
                        // cycleLength is the cycle day.
                        updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength,
                                HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, 0);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else if ("1".equals(calendar.getScheme())) {
                        // An ovulation mark with a gap of 9 or less calls no updateTopPanel.
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        if (cycleLength - periodLength > 19) {
                            if (!isOvulationDay(cycleLength, periodLength,
                                    HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                            - periodLength - (cycleLength
                                            - periodLength - 19))) {
                                // The first argument reduces to position - cycleLength + 19. For
                                // example, cycle 28 and position 16 give 7. The last argument is 1
                                // when isOvulationDay is false and type (3) otherwise.
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - periodLength - (cycleLength - periodLength - 19),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, 1);
                            } else {
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - periodLength - (cycleLength - periodLength - 19),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, type);
                            }
                        } else if (cycleLength - periodLength > 9
                                && cycleLength - periodLength <= 19) {
                            if (!isOvulationDay(cycleLength, periodLength,
                                    HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                            - periodLength)) {
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - periodLength,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, 1);
                            } else {
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - periodLength,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, type);
                            }
                        }
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else {
                        // Normal-day panel for projected cycles.
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                        if (cycleLength - periodLength > 19) {
                            // The cycle's last day. The first argument reduces to 19 - 10 = 9.
                            if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength == 0) {
                                updateTopPanel(cycleLength - periodLength
                                                - (cycleLength - periodLength - 19) - 10,
                                        cycleLength, 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            } else if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                    - periodLength <= cycleLength
                                    - periodLength - 19) {
                                // Early normal stretch: the count runs from the period's end and
                                // the remove button stays.
                                type = 2;
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - periodLength,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, type);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                // Late normal: the position minus cycleLength plus 9. With cycle
                                // 30, position 23 gives 2.
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - periodLength - (cycleLength
                                                - periodLength - 19) - 10,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Gaps of 19 or less: after-window or after-period counts.
                            int first;
                            int second;
                            if (cycleLength - periodLength > 9
                                    && cycleLength - periodLength <= 19) {
                                int base;
                                // Position 0 is treated as cycleLength, the last day.
                                if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength == 0) {
                                    base = cycleLength;
                                } else {
                                    base = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength;
                                }
                                // Reduces to base - cycleLength + 9. With cycle 25, base 20 gives
                                // 4.
                                first = base - periodLength
                                        - (cycleLength - periodLength - 9);
                                second = base;
                            } else if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength != 0) {
                                first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                        - periodLength;
                                second = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength;
                            } else {
                                // The last day counts as the whole gap.
                                first = cycleLength - periodLength;
                                second = cycleLength;
                            }
                            updateTopPanel(first, second, 2);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.VISIBLE);
                        }
                    }
                    // A selection inside known cycles hides the today button.
                    btn_period_today.setVisibility(View.GONE);
                    // daysSince of 0 or more means today or earlier. Those days may show or add
                    // records.
                    if (DateUtil.daysSince(day) >= 0) {
                        iv_add_not.setVisibility(View.GONE);
                        // The record lookup uses selectedDate, which now equals day.
                        List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
                        if (beans != null && beans.size() != 0) {
                            HistoryViewHelper.logListSize(beans, HistoryViewHelper.newBuilder("size: "), "1904");
                            iv_add.setVisibility(View.GONE);
                            // Splits the icons into calendarDays and monthItems for the two lists.
                            fillDayIcons(beans.get(0));
                            rl_home_top_moodlist.setVisibility(View.VISIBLE);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            moodlist_recyclerview.setLayoutManager(manager);
                            // A new adapter over calendarDays on each selection.
                            moodAdapter = new MoodListAdapter(activity, calendarDays, new CycleActionListener() {
                                @Override
                                public void onRecordClick() {
                                    if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                        return;
                                    }
                                    showAddSymptomsLayer();
                                }

                                @Override
                                public void onAddClick() {
                                }

                                @Override
                                public void onLockClick(String selectedString) {
                                }
                            });
                            moodlist_recyclerview.setAdapter(moodAdapter);
                            // monthItems gets its own adapter when it has entries.
                            if (monthItems.size() != 0) {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                                LinearLayoutManager manager2 = new LinearLayoutManager(activity);
                                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_second_recyclerview.setLayoutManager(manager2);
                                secondMoodAdapter = new MoodListAdapter(activity, monthItems, new CycleActionListener() {
                                    @Override
                                    public void onRecordClick() {
                                        if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                            return;
                                        }
                                        showAddSymptomsLayer();
                                    }

                                    @Override
                                    public void onAddClick() {
                                    }

                                    @Override
                                    public void onLockClick(String selectedString) {
                                    }
                                });
                                moodlist_second_recyclerview.setAdapter(secondMoodAdapter);
                            } else {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            // No record yet: the add button shows and both lists hide.
                            iv_add.setVisibility(View.VISIBLE);
                            rl_home_top_moodlist.setVisibility(View.GONE);
                            moodlist_second_recyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        // A future day hides both lists and shows the not-allowed add icon.
                        iv_add_not.setVisibility(View.VISIBLE);
                        iv_add.setVisibility(View.GONE);
                        rl_home_top_moodlist.setVisibility(View.GONE);
                        moodlist_second_recyclerview.setVisibility(View.GONE);
                    }
                    Log.e("1904", HistoryViewHelper.newBuilder("selectGapDay: ").append(DateUtil.daysSince(day)).toString());
                    // This is the only place the listener calls refreshPrediction, and only when
                    // daysSince is exactly 0.
                    if (DateUtil.daysSince(day) == 0) {
                        refreshPrediction();
                    }
                    // Today and past days return here. Future days fall through to the today
                    // button.
                    if (DateUtil.daysSince(day) >= 0) {
                        return;
                    }
                } else if (DateUtil.daysBetween(lastDate, day) >= 0) {
                    // Current cycle: measured with nowPeriodLength and the index band.
                    if ("0".equals(calendar.getScheme())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                        updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength,
                                HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, 0);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else if ("1".equals(calendar.getScheme())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        // Only cycle-info numbers 4 and 3 reach updateTopPanel here. Any other
                        // value still sets the logo and buttons, but makes no updateTopPanel
                        // call.
                        if (index == 4) {
                            if (!isOvulationDay(cycleLength, nowPeriodLength,
                                    HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                            - nowPeriodLength - (cycleLength
                                            - nowPeriodLength - 19))) {
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - nowPeriodLength - (cycleLength - nowPeriodLength - 19),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, 1);
                            } else {
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - nowPeriodLength - (cycleLength - nowPeriodLength - 19),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, type);
                            }
                        } else if (index == 3) {
                            if (!isOvulationDay(cycleLength, nowPeriodLength,
                                    HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                            - nowPeriodLength)) {
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - nowPeriodLength,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, 1);
                            } else {
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - nowPeriodLength,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, type);
                            }
                        }
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                        // index 4 is the long-gap band.
                        if (index == 4) {
                            // The last day of the current cycle.
                            if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength == 0) {
                                // This uses the offset without the modulo, unlike the other
                                // branches.
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) - nowPeriodLength
                                                - (cycleLength - nowPeriodLength - 19) - 10,
                                        cycleLength, 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            } else if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                    - nowPeriodLength <= cycleLength
                                    - nowPeriodLength - 19) {
                                // Early normal stretch with the remove button.
                                type = 2;
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - nowPeriodLength,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, type);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                updateTopPanel(HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                                - nowPeriodLength - (cycleLength
                                                - nowPeriodLength - 19) - 10,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength, 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Bands 3 and 2 use the get button.
                            int first;
                            int second;
                            // Band 3 counts from the window's end, which reduces to position -
                            // cycleLength + 9.
                            if (index == 3) {
                                if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength != 0) {
                                    first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                            - nowPeriodLength
                                            - (cycleLength - nowPeriodLength - 9);
                                    second = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength;
                                } else {
                                    // For position 0, the unwrapped offset stands in.
                                    first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) - nowPeriodLength
                                            - (cycleLength - nowPeriodLength - 9);
                                    second = cycleLength;
                                }
                            } else if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength != 0) {
                                first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength
                                        - nowPeriodLength;
                                second = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % cycleLength;
                            } else {
                                // Band 2 counts from the period's end.
                                first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) - nowPeriodLength;
                                second = cycleLength;
                            }
                            updateTopPanel(first, second, 2);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.VISIBLE);
                        }
                    }
                    // The today button hides for any selection in the current cycle.
                    btn_period_today.setVisibility(View.GONE);
                    if (DateUtil.daysSince(day) >= 0) {
                        iv_add_not.setVisibility(View.GONE);
                        // refreshSelection has an empty body.
                        refreshSelection();
                        List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
                        if (beans != null && beans.size() != 0) {
                            HistoryViewHelper.logListSize(beans, HistoryViewHelper.newBuilder("size: "), "1904");
                            iv_add.setVisibility(View.GONE);
                            fillDayIcons(beans.get(0));
                            rl_home_top_moodlist.setVisibility(View.VISIBLE);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            moodlist_recyclerview.setLayoutManager(manager);
                            moodAdapter = new MoodListAdapter(activity, calendarDays, new CycleActionListener() {
                                @Override
                                public void onRecordClick() {
                                    if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                        return;
                                    }
                                    showAddSymptomsLayer();
                                }

                                @Override
                                public void onAddClick() {
                                }

                                @Override
                                public void onLockClick(String selectedString) {
                                }
                            });
                            moodlist_recyclerview.setAdapter(moodAdapter);
                            if (monthItems.size() != 0) {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                                LinearLayoutManager manager2 = new LinearLayoutManager(activity);
                                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_second_recyclerview.setLayoutManager(manager2);
                                secondMoodAdapter = new MoodListAdapter(activity, monthItems, new CycleActionListener() {
                                    @Override
                                    public void onRecordClick() {
                                        if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                            return;
                                        }
                                        showAddSymptomsLayer();
                                    }

                                    @Override
                                    public void onAddClick() {
                                    }

                                    @Override
                                    public void onLockClick(String selectedString) {
                                    }
                                });
                                moodlist_second_recyclerview.setAdapter(secondMoodAdapter);
                            } else {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            iv_add.setVisibility(View.VISIBLE);
                            rl_home_top_moodlist.setVisibility(View.GONE);
                            moodlist_second_recyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        iv_add_not.setVisibility(View.VISIBLE);
                        iv_add.setVisibility(View.GONE);
                        rl_home_top_moodlist.setVisibility(View.GONE);
                        moodlist_second_recyclerview.setVisibility(View.GONE);
                    }
                    Log.e("1904", HistoryViewHelper.newBuilder("selectGapDay: ").append(DateUtil.daysSince(day)).toString());
                    if (DateUtil.daysSince(day) == 0) {
                        refreshPrediction();
                    }
                    // Today and past days stop here.
                    if (DateUtil.daysSince(day) >= 0) {
                        return;
                    }
                } else {
                    // This expects a HistogramBean for findNearestHistogramMonth(). An empty result
                    // makes get(0) throw before anything is drawn.
                    List<HistogramBean> histogramBeans = DataSupport.where("month=?", findNearestHistogramMonth()).find(HistogramBean.class);
                    // Days before lastDate read the nearest stored row, and get(0) needs one.
                    HistogramBean histogramBean = histogramBeans.get(0);
                    Log.e("1904", HistoryViewHelper.newBuilder("----====: ").append(histogramBeans.size()).toString());
                    // Period mark: the position from lookupMonthOffset wrapped by the row's cycle.
                    if ("0".equals(calendar.getScheme())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                        // HistoryViewHelper.lookupMonthOffset gives the offset inside the stored
                        // cycle.
                        updateTopPanel(HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle(),
                                HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle(), 0);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else if ("1".equals(calendar.getScheme())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        // The row's cycleNum picks the band. cycleNum 4 has a 10-day window after
                        // an early normal stretch.
                        if (histogramBean.getCycleNum() == 4) {
                            if (!isOvulationDay(histogramBean.getCycle(), histogramBean.getPeriod(),
                                    HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod()
                                            - (histogramBean.getCycle() - histogramBean.getPeriod() - 19))) {
                                updateTopPanel(HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod() - HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 19),
                                        HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle(), 1);
                            } else {
                                updateTopPanel(HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod() - HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 19),
                                        HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle(), 3);
                            }
                        } else if (histogramBean.getCycleNum() == 3) {
                            // cycleNum 3: the window starts right after the stored period.
                            if (!isOvulationDay(histogramBean.getCycle(), histogramBean.getPeriod(),
                                    HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod())) {
                                updateTopPanel(HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod(),
                                        HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle(), 1);
                            } else {
                                updateTopPanel(HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod(),
                                        HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle(), 3);
                            }
                        }
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                        // cycleNum 3 or 2 rows: counts from the window's end or from the period's
                        // end.
                        if (histogramBean.getCycleNum() != 4) {
                            int first;
                            int second;
                            // cycleNum 3 subtracts periodOffset with 9.
                            if (histogramBean.getCycleNum() == 3) {
                                if (HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle() != 0) {
                                    // The window span is subtracted from the days since the
                                    // period's end.
                                    first = HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod()
                                            - HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 9);
                                    second = HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle();
                                } else {
                                    // For position 0 the unwrapped offset stands in.
                                    first = HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) - histogramBean.getPeriod()
                                            - HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 9);
                                    second = histogramBean.getCycle();
                                }
                            } else if (HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle() != 0) {
                                first = HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod();
                                second = HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle();
                            } else {
                                // cycleNum 2: days since the stored period's end.
                                first = HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) - histogramBean.getPeriod();
                                second = histogramBean.getCycle();
                            }
                            updateTopPanel(first, second, 2);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.VISIBLE);
                        } else if (HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle() != 0) {
                            // Early normal stretch with the remove button.
                            if (HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod()
                                    <= HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 19)) {
                                updateTopPanel(HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod(),
                                        HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle(), 2);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                // Late normal: the position minus the row's cycle plus 9.
                                updateTopPanel(HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10,
                                        HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) % histogramBean.getCycle(), 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Position 0 in a cycleNum 4 row uses the unwrapped offset.
                            updateTopPanel(HistoryViewHelper.lookupMonthOffset(histogramBean, day, 1) - histogramBean.getPeriod()
                                            - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10,
                                    histogramBean.getCycle(), 2);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.VISIBLE);
                        }
                    }
                    // The today button hides for stored cycles too.
                    btn_period_today.setVisibility(View.GONE);
                    if (DateUtil.daysSince(day) >= 0) {
                        iv_add_not.setVisibility(View.GONE);
                        refreshSelection();
                        List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
                        if (beans != null && beans.size() != 0) {
                            HistoryViewHelper.logListSize(beans, HistoryViewHelper.newBuilder("size: "), "1904");
                            iv_add.setVisibility(View.GONE);
                            fillDayIcons(beans.get(0));
                            rl_home_top_moodlist.setVisibility(View.VISIBLE);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            moodlist_recyclerview.setLayoutManager(manager);
                            moodAdapter = new MoodListAdapter(activity, calendarDays, new CycleActionListener() {
                                @Override
                                public void onRecordClick() {
                                    if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                        return;
                                    }
                                    showAddSymptomsLayer();
                                }

                                @Override
                                public void onAddClick() {
                                }

                                @Override
                                public void onLockClick(String selectedString) {
                                }
                            });
                            moodlist_recyclerview.setAdapter(moodAdapter);
                            if (monthItems.size() != 0) {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                                LinearLayoutManager manager2 = new LinearLayoutManager(activity);
                                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_second_recyclerview.setLayoutManager(manager2);
                                secondMoodAdapter = new MoodListAdapter(activity, monthItems, new CycleActionListener() {
                                    @Override
                                    public void onRecordClick() {
                                        if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                            return;
                                        }
                                        showAddSymptomsLayer();
                                    }

                                    @Override
                                    public void onAddClick() {
                                    }

                                    @Override
                                    public void onLockClick(String selectedString) {
                                    }
                                });
                                moodlist_second_recyclerview.setAdapter(secondMoodAdapter);
                            } else {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            iv_add.setVisibility(View.VISIBLE);
                            rl_home_top_moodlist.setVisibility(View.GONE);
                            moodlist_second_recyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        iv_add_not.setVisibility(View.VISIBLE);
                        iv_add.setVisibility(View.GONE);
                        rl_home_top_moodlist.setVisibility(View.GONE);
                        moodlist_second_recyclerview.setVisibility(View.GONE);
                    }
                    Log.e("1904", HistoryViewHelper.newBuilder("selectGapDay: ").append(DateUtil.daysSince(day)).toString());
                    if (DateUtil.daysSince(day) == 0) {
                        refreshPrediction();
                    }
                    if (DateUtil.daysSince(day) >= 0) {
                        return;
                    }
                }
                // Only future days reach here: both period buttons hide and the today button
                // shows.
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });
        // Fills the record panel for selectedDate as it stands when initCalendarData runs, using
        // calendarDays and monthItems.
        List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
        // The same record display as the select listeners, for selectedDate at the time of the
        // call.
        if (beans != null && beans.size() != 0) {
            HistoryViewHelper.logListSize(beans, HistoryViewHelper.newBuilder("size: "), "1904");
            iv_add.setVisibility(View.GONE);
            fillDayIcons(beans.get(0));
            rl_home_top_moodlist.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moodlist_recyclerview.setLayoutManager(manager);
            // onRecordClick opens the add-symptoms layer unless it is already showing.
            moodAdapter = new MoodListAdapter(this, calendarDays, new CycleActionListener() {
                @Override
                public void onLockClick(String selectedString) {
                }

                @Override
                public void onRecordClick() {
                    if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                        return;
                    }
                    showAddSymptomsLayer();
                }

                @Override
                public void onAddClick() {

                }
            });
            moodlist_recyclerview.setAdapter(moodAdapter);
            // The second list gets its adapter only when monthItems has entries. Otherwise it
            // is just hidden.
            if (monthItems.size() != 0) {
                moodlist_second_recyclerview.setVisibility(View.GONE);
                LinearLayoutManager manager2 = new LinearLayoutManager(this);
                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                moodlist_second_recyclerview.setLayoutManager(manager2);
                secondMoodAdapter = new MoodListAdapter(this, monthItems, new CycleActionListener() {
                    @Override
                    public void onLockClick(String selectedString) {
                    }

                    @Override
                    public void onRecordClick() {
                        if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                            return;
                        }
                        showAddSymptomsLayer();
                    }

                    @Override
                    public void onAddClick() {

                    }
                });
                moodlist_second_recyclerview.setAdapter(secondMoodAdapter);
            } else {
                moodlist_second_recyclerview.setVisibility(View.GONE);
            }

        } else {
            iv_add.setVisibility(View.VISIBLE);
            rl_home_top_moodlist.setVisibility(View.GONE);
            moodlist_second_recyclerview.setVisibility(View.GONE);
        }
        // Projected marks are rebuilt in AppData for about 124 days ahead, split into whole
        // cycles.
        AppData.projectedPeriodDates.clear();
        AppData.projectedOvulationDates.clear();
        StringBuilder builder = new StringBuilder().append("dateSize: ");
        HistoryViewHelper.logListSize(AppData.projectedPeriodDates, builder, "1903");
        // The count is the days from today to today plus 124, divided by cycleLength. With cycle
        // 28, 124 / 28 gives 4 cycles.
        for (int i = 0; i < Math.abs(DateUtil.daysSince(DateUtil.addDays(dateFormat.format(new Date()), 124))) / cycleLength; i++) {
            String currenDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i);
            // The first cycle uses nowPeriodLength, later ones periodLength. Each span ends at
            // length minus one days after its start.
            String afterDate = DateUtil.addDays(currenDate, (i == 0 ? PrefsHelper.getInt("nowPeriodLength", 0) :
                    PrefsHelper.getInt("periodLength", 0)) - 1);
            AppData.projectedPeriodDates.addAll(DateUtil.dateRange(currenDate, afterDate));
        }
        // The ovulation windows use the same cycle count.
        for (int i = 0; i < Math.abs(DateUtil.daysSince(DateUtil.addDays(dateFormat.format(new Date()), 124))) / cycleLength; i++) {
            String currenDate;
            int dayCount;
            // Cycle 0 uses nowPeriodLength for its gap band.
            if (i == 0) {
                // Medium band: the window ends gap minus 10 days after its start.
                if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                    currenDate = HistoryViewHelper.lookupScaledString(cycleLength, i, nowPeriodLength, PrefsHelper.getString("lastDate", null));
                    dayCount = cycleLength - nowPeriodLength - 9 - 1;
                } else if (cycleLength - nowPeriodLength <= 19) {
                    continue;
                } else {
                    // Long band: the offset reduces to cycleLength - 19, so periodLength cancels,
                    // and the window runs nine days past its start.
                    currenDate = HistoryViewHelper.lookupScaledString(cycleLength, i, cycleLength - periodLength - 19 + periodLength, PrefsHelper.getString("lastDate", null));
                    dayCount = 9;
                }
            } else {
                // Later cycles use periodLength.
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    currenDate = HistoryViewHelper.lookupScaledString(cycleLength, i, periodLength, PrefsHelper.getString("lastDate", null));
                    dayCount = cycleLength - periodLength - 9 - 1;
                } else if (cycleLength - periodLength <= 19) {
                    continue;
                } else {
                    // Long band: the same cycleLength - 19 offset and nine-day span.
                    currenDate = HistoryViewHelper.lookupScaledString(cycleLength, i, cycleLength - periodLength - 19 + periodLength, PrefsHelper.getString("lastDate", null));
                    dayCount = 9;
                }
            }
            // The window ends dayCount days after its start.
            String afterDate = DateUtil.addDays(currenDate, dayCount);
            AppData.projectedOvulationDates.addAll(DateUtil.dateRange(currenDate, afterDate));
        }
        // Rebuilt from the stored rows read at the top of this method.
        periodDates.clear();
        ovulationDates.clear();
        Log.e("1904", "hiListSize: " + histogramBeans.size());
        if (histogramBeans.size() != 0) {
            for (int i = 0; i < histogramBeans.size(); i++) {
                // Each row's period runs from its start through period minus one days.
                periodDates.addAll(DateUtil.dateRange(histogramBeans.get(i).getMonth(), DateUtil.addDays(histogramBeans.get(i).getMonth(), histogramBeans.get(i).getPeriod() - 1)));
                if (histogramBeans.get(i).getOvulationFirstDay() != null && !("").equals(histogramBeans.get(i).getOvulationFirstDay())) {
                    if (histogramBeans.get(i).getCycleNum() == 4) {
                        // cycleNum 4 windows run nine days past ovulationFirstDay.
                        ovulationDates.addAll(DateUtil.dateRange(histogramBeans.get(i).getOvulationFirstDay(), DateUtil.addDays(histogramBeans.get(i).getOvulationFirstDay(), 9)));
                    } else if (histogramBeans.get(i).getCycleNum() == 3) {
                        // cycleNum 3 windows run cycle minus period minus 10 days past it.
                        ovulationDates.addAll(DateUtil.dateRange(histogramBeans.get(i).getOvulationFirstDay(), DateUtil.addDays(histogramBeans.get(i).getOvulationFirstDay(), histogramBeans.get(i).getCycle() - histogramBeans.get(i).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        // Stored period, stored ovulation, projected period, then projected ovulation. For equal
        // keys, the later put wins.
        HashMap<String, com.haibin.calendarview.Calendar> schemeDatess = new HashMap<>();
        if (periodDates.size() != 0) {
            for (int i = 0; i < periodDates.size(); i++) {
                int year = Integer.parseInt(periodDates.get(i).split("-")[0]);
                int month1 = Integer.parseInt(periodDates.get(i).split("-")[1]);
                int day = Integer.parseInt(periodDates.get(i).split("-")[2]);
                schemeDatess.put(createDayItem(year, month1, day, 0xFFFD4A72, "0", false).toString(),
                        createDayItem(year, month1, day, 0xFFFD4A72, "0", false));
            }
        }
        if (ovulationDates.size() != 0) {
            for (int i = 0; i < ovulationDates.size(); i++) {
                int year = Integer.parseInt(ovulationDates.get(i).split("-")[0]);
                int month1 = Integer.parseInt(ovulationDates.get(i).split("-")[1]);
                int day = Integer.parseInt(ovulationDates.get(i).split("-")[2]);
                schemeDatess.put(createDayItem(year, month1, day, 0xFF00B966, "1", false).toString(),
                        createDayItem(year, month1, day, 0xFF00B966, "1", false));
            }
        }
        // 填充月经
        if (AppData.projectedPeriodDates.size() != 0) {
            // Projected period days overwrite stored marks with the same key.
            for (int i = 0; i < AppData.projectedPeriodDates.size(); i++) {
                int year = Integer.parseInt(AppData.projectedPeriodDates.get(i).split("-")[0]);
                int month1 = Integer.parseInt(AppData.projectedPeriodDates.get(i).split("-")[1]);
                int day = Integer.parseInt(AppData.projectedPeriodDates.get(i).split("-")[2]);
                String key;
                // Both branches build the same key.
                if (c.get(Calendar.MONTH) + 1 == month1) {
                    key = createDayItem(year, month1, day, 0xFFFD4A72, "0", false).toString();
                } else {
                    key = createDayItem(year, month1, day, 0xFFFD4A72, "0", false).toString();
                }
                schemeDatess.put(key, createDayItem(year, month1, day, 0xFFFD4A72, "0", false));
            }
        }
        // 填充排卵期
        StringBuilder builder1 = HistoryViewHelper.newBuilder("datesOfOvulation: ").append(AppData.projectedOvulationDates.size()).append(" ,dates: ");
        HistoryViewHelper.logListSize(AppData.projectedPeriodDates, builder1, "1902");
        // Projected ovulation days go in last, so they win over everything else for equal keys.
        if (AppData.projectedOvulationDates.size() != 0) {
            for (int i = 0; i < AppData.projectedOvulationDates.size(); i++) {
                int year = Integer.parseInt(AppData.projectedOvulationDates.get(i).split("-")[0]);
                int month1 = Integer.parseInt(AppData.projectedOvulationDates.get(i).split("-")[1]);
                int day = Integer.parseInt(AppData.projectedOvulationDates.get(i).split("-")[2]);
                schemeDatess.put(createDayItem(year, month1, day, 0xFF00B966, "1", false).toString(),
                        createDayItem(year, month1, day, 0xFF00B966, "1", false));
            }
        }
        // Both calendars share the map.
        mCalendarView.setSchemeDate(schemeDatess);
        calendarView.setSchemeDate(schemeDatess);
        // Reread before the cleanup pass.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        StringBuilder builder2 = HistoryViewHelper.newBuilder("AppConstant.symptomBeans: ");
        HistoryViewHelper.logListSize(AppData.symptomBeans, builder2, "1904");

        List<SymptomBean> symptomBeans = AppData.symptomBeans;
        // Deletes records that fall outside any period and hold no data besides flow.
        if (symptomBeans != null && symptomBeans.size() > 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppData.symptomBeans.get(i);
                boolean isRecord;
                // Days on or after lastDate are within the current period when fewer than
                // nowPeriodLength days have passed.
                if (DateUtil.daysBetween(lastDate, symptomBean.getDate()) >= 0) {
                    // With nowPeriodLength 5, days 0 to 4 after lastDate count as period.
                    isRecord = DateUtil.daysBetween(lastDate, symptomBean.getDate()) < nowPeriodLength;
                } else {
                    // Earlier days check the nearest stored row's period.
                    List<HistogramBean> monthBeans = DataSupport.where("month=?", findNearestHistogramMonthFor(symptomBean.getDate())).find(HistogramBean.class);
                    // No stored row means the day is not a period day.
                    if (monthBeans.size() == 0) {
                        isRecord = false;
                    } else {
                        HistogramBean histogramBean = monthBeans.get(0);
                        isRecord = DateUtil.daysBetween(findNearestHistogramMonthFor(symptomBean.getDate()), symptomBean.getDate()) < histogramBean.getPeriod();
                    }
                }
                // Flow is not checked, so a record holding only flow on a non-period day is
                // deleted.
                if (!isRecord && symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("") && symptomBean.getSex().equals("")
                        && symptomBean.getNotes().equals("")
                        && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0)
                        && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                }
            }
        }
        // Reread after the deletions.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        StringBuilder builder3 = HistoryViewHelper.newBuilder("AppConstant.symptomBeans: ");
        HistoryViewHelper.logListSize(AppData.symptomBeans, builder3, "1904");
    }

    /**
     * Says whether a window day is the ovulation day. A gap over 19 accepts day 6 only. A gap of
     * 10 to 19 accepts the day where applyAdjustedDays puts its 85 peak: day 1 for window lengths
     * 2 to 5, then days 2 to 6 for lengths 6 to 10, and any day for length 1. A gap of 9 or less
     * accepts none.
     */
    public final boolean isOvulationDay(int cycle, int period, int day) {
        // The gap between cycle and period picks the rule.
        int gap = cycle - period;
        boolean result = false;
        // Long gap: the fixed 10-day window.
        if (gap > 19) {
            // Only window day 6 passes.
            if (day != 6) {
                return result;
            }
        } else {
            // Gaps of 9 or less have no window, so no day passes.
            if (gap > 19 || gap <= 9) {
                return result;
            }
            // offset is the window length, 1 to 10 here.
            int offset = gap - 9;
            // With gap 16 the offset is 7 and only day 3 passes. With gap 19 the offset is 10 and
            // only day 6 passes.
            if (offset != 1 && (offset == 2 ? day != 1
                    : offset == 3 ? day != 1
                    : offset == 4 ? day != 1
                    : offset == 5 ? day != 1
                    : offset == 6 ? day != 2
                    : offset == 7 ? day != 3 : offset == 8 ? day != 4 : offset == 9 ? day != 5 : offset != 10 || day != 6)) {
                return result;
            }
        }
        // Reached only by the accepted day, or any day when the window is one day long.
        return true;
    }

    /**
     * Handles the purchase dialog's buttons: free use, lifetime purchase and seven-day purchase.
     */
    public void onPurchaseClick(View view) {
        // Ids that match no button do nothing.
        int i = view.getId();

        if (i == R.id.tv_free_use) {
            // Stores the current time under "splash_time" before passing selectedDate's three parts
            // to mCalendarView.scrollToCalendar. selectedDate must hold three dash-separated integers at this
            // point.
            PrefsHelper.putLong("splash_time", System.currentTimeMillis());
            mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt
                    (selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
        } else if (i == R.id.tv_open_now || i == R.id.tv_open_now1) {
            // Both open-now buttons start the lifetime purchase.
            checkPurchaseState(false);
        } else if (i == R.id.tv_open_now_seven) {
            // The seven-day button starts the seven-day purchase.
            checkPurchaseState(true);
        }
    }
}
