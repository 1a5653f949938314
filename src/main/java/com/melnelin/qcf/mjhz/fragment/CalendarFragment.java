/*
 * Drives a cycle calendar screen from PrefsHelper settings ("cycleLength", "lastDate",
 * "periodLength", "nowPeriodLength") and from past cycles stored as HistogramBean rows. It marks
 * period and ovulation days on the CalendarView, classifies days into ItemGroup records that carry
 * a phase, a day count and a percentage, and labels the selected day. initData runs refreshToday,
 * setupCalendar and initCycleData in that order, since each one reads selectedDate or the
 * ovulation dates that the one before set. Month changes, activity results, EventBus events and
 * purchases rebuild the marks, and all of them share AppData.nameValueMap, which maps each date to
 * a cycleInfo count string. Purchases end in showVipDialog, which stores flags and refreshes after
 * 200 ms.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.view.CalendarBottomView;
import com.melnelin.qcf.mjhz.view.CalendarConceiveView;
import com.melnelin.qcf.mjhz.view.HomeStatusView;

import app.display.metrics.ActivityStack;
import ui.dialog.BaseMvpFragment;
import app.layer.binder.CalendarAdCallback;
import app.layer.binder.CalendarRefreshRunnable;
import app.layer.binder.CalendarRefreshRunnable2;
import app.layer.binder.CalendarRewardListener;
import app.layer.binder.CalendarRewardListener2;
import app.layer.binder.CalendarShareBinder;
import app.listener.ProDialogClickListener;
import app.listener.RewardListener;
import app.model.ActionEvent;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.util.AppData;
import app.util.DateUtil;
import app.util.RewardVideoLoader;
import app.prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 排卵期计算器
 */
public class CalendarFragment extends BaseMvpFragment {


    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.tv_month)
    public TextView tv_month;
    @BindView(R.id.tv_todays_pregnancy)
    public TextView tv_todays_pregnancy;
    @BindView(R.id.tv_frequency_of_pregnancy_two)
    public TextView tv_frequency_of_pregnancy_two;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;
    /**
     * hsv_record shows the record state for a date. Every showTypeForDate call in this class
     * passes 1 on period days and 0 on any other day.
     */
    @BindView(R.id.hsv_record)
    public HomeStatusView hsv_record;
    /**
     * cbv_estimated gets the peak ovulation percentage and its day from refreshToday, the
     * predicted date from initCycleData, and the phase type from updateFrequencyLabel through
     * setEstimatedColor.
     */
    @BindView(R.id.cbv_estimated)
    public CalendarBottomView cbv_estimated;
    @BindView(R.id.iv_open_pro_calendar)
    public ImageView iv_open_pro_calendar;
    /**
     * ccv_conceive shows the ovulation range text that updateFrequencyLabel builds. Tapping it
     * starts a rewarded ad through showLoading.
     */
    @BindView(R.id.ccv_conceive)
    public CalendarConceiveView ccv_conceive;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.rl_home_bg)
    public ImageView rl_home_bg;
    /**
     * showProState hides csl_pop_bottom and shows csl_pop_bottom_vip, so exactly one of the two
     * bottom cards is visible once premium state is applied.
     */
    @BindView(R.id.csl_pop_bottom)
    public ConstraintLayout csl_pop_bottom;
    @BindView(R.id.csl_pop_bottom_vip)
    public ConstraintLayout csl_pop_bottom_vip;
    @BindView(R.id.tv_share)
    public TextView tv_share;
    /**
     * Holds the selected day as text. refreshToday writes it without padding (year-month-day with
     * no leading zeros), while a tap in onCalendarSelect writes two-digit month and day. String
     * comparisons against it therefore only match the form that set it. Code that splits it and
     * calls Integer.parseInt accepts both forms.
     */
    public String selectedDate = "";
    //上次经期开始时间
    public String lastPeriodDate;
    //周期天数
    public int cycleLength;
    //经期天数
    public int periodLength;
    //当前经期天数
    public int currentPeriodLength;
    //排卵时间区间
    public String ovulationStartDate = "", ovulationEndDate = "";

    /**
     * Holds one ItemGroup per day from startMonth to seven days past selectedDate, built by
     * buildDayInfo. updatePregnancyChance reads it at the same index as dayMillis, so the two
     * lists must grow together. initCycleData clears only dayMillis, so every rebuild path clears
     * dayInfos itself first.
     */
    public List<ItemGroup> dayInfos = new ArrayList<>();

    /**
     * The current month as "year-month" without padding, the same form onMonthChange builds. This
     * lets DateUtil.compareMonths compare values of the same shape.
     */
    public String currentMonth = "";

    /**
     * The earliest date a tap is accepted for. It is the month value of the first HistogramBean
     * row LitePal returns, or lastPeriodDate when no rows exist. It is also where initCycleData's
     * day range starts.
     */
    public String startMonth;


    /**
     * Epoch millis of each day passed to buildDayInfo, which appends them. The last entry marks
     * how far dayInfos reaches, and onCalendarSelect uses it to decide which days to append.
     */
    public List<Long> dayMillis = new ArrayList<>();

    /**
     * Period and ovulation dates taken from the stored HistogramBean rows, in row order. The
     * scheme loops that read them rely on each period's dates and each window's dates sitting
     * together in order.
     */
    public List<String> periodDates = new ArrayList<>();
    public List<String> ovulationDates = new ArrayList<>();

    /**
     * Header icons for selectedDate, filled by fillSymptomIcons. The fixed-field icons go to the
     * first list, and later icons overflow to symptomIcons2 once the first list holds four.
     */
    public List<TypedItem> symptomIcons = new ArrayList<>();
    public List<TypedItem> symptomIcons2 = new ArrayList<>();

    /**
     * refreshToday declares a local with the same name, so this field keeps its initial 0 through
     * that method.
     */
    public int todayIndex = 0;

    public Bitmap shareBitmap = null;

    /**
     * Formats today's date for the projection span in setupCalendar. showVipDialog builds its own
     * formatter with the same pattern.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    /**
     * Runs once the views are bound. It computes today's window, then builds the calendar marks,
     * then the day list, and scrolls to the current month. It wires the two bottom cards to
     * rewarded ads and the record view to openRecord.
     */
    @Override
    public void initData(Bundle bundle) {
        applyStatusBarHeight(ll_top);
        //首次加载时计算今日排卵率
        refreshToday();
        // setupCalendar comes after refreshToday because its symptom lookup uses selectedDate,
        // which refreshToday has just set to today. initCycleData comes last because its day range
        // ends seven days after that same selectedDate.
        setupCalendar();
        //设置当前某日百分比
        initCycleData();

        BaseMvpFragment.OnMessageListener listener = this::onRefreshEvent;
        // EventBus throws if the same subscriber registers twice. A repeated initData therefore
        // skips both the registration and the messageListener assignment, and events keep reaching
        // onRefreshEvent through the listener set the first time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            messageListener = listener;
        }
        calendarView.scrollToCurrent();

        // Both cards gate their action behind a rewarded ad: showLoading passes the listener to
        // CalendarAdCallback, which receives the ad result. The record view at the next line opens
        // the record screen directly, with no ad.
        ccv_conceive.setClick(() -> showLoading(new CalendarRewardListener(this)));
        cbv_estimated.setClick(() -> showLoading(new CalendarRewardListener2(this)));
        hsv_record.setClick(this::openRecord);
    }

    /**
     * Rebuilds every calendar mark. It reads settings and history rows, registers the month and
     * select listeners, projects future cycles from "lastDate" into AppData, and maps each date to
     * its cycleInfo. It then turns history and projected dates into scheme entries and hands them
     * to calendarView in one setSchemeDate call, and finally deletes empty symptom rows that fall
     * outside a period. Callers must clear dayInfos themselves, and cycleLength must be positive
     * because the projection span is divided by it.
     */
    public final void setupCalendar() {
        // Premium state is applied before the settings reload. The chance update inside
        // showProState therefore uses whatever dayMillis and dayInfos held before this call.
        if (DateUtil.isPremium()) {
            showProState();
        }
        // A missing "cycleLength" reads as 0 and a missing "lastDate" as null. The projection and
        // the phase rules below need both to be set.
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastPeriodDate = PrefsHelper.getString("lastDate", null);
        List<HistogramBean> hiListSize = DataSupport.findAll(HistogramBean.class);
        startMonth = hiListSize.size() != 0 ? hiListSize.get(0).getMonth() : lastPeriodDate;

        // Publishes startMonth and cycleLength through the AppData statics, for code outside this
        // method that reads them.
        AppData.currentText = startMonth;
        AppData.index = cycleLength;


        // currentPeriodLength ("nowPeriodLength") applies to the cycle that starts at
        // lastPeriodDate, and periodLength applies to every later cycle. The same split holds in
        // the projection, in buildDayInfo and in updatePregnancyChance.
        periodLength = PrefsHelper.getInt("periodLength", 0);
        currentPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        Calendar calendarToday = Calendar.getInstance();
        currentMonth = calendarToday.get(Calendar.YEAR) + "-" + (calendarToday.get(Calendar.MONTH) + 1);
        // Calendar.MONTH counts from 0, so 1 is added before the month is shown.
        tv_month.setText(calendarToday.get(Calendar.YEAR) + "年" + (calendarToday.get(Calendar.MONTH) + 1) + "月");
        calendarView.setNotSelectDate(startMonth);
        // Runs on each month page change. The current month refreshes today's labels when
        // selectedDate still equals today's unpadded text, then rebuilds the marks. Later months
        // also rebuild the marks. Earlier months keep theirs. The title always follows the page.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Today in unpadded form. It equals selectedDate only while refreshToday's value
                // is still in place; after a tap selectedDate has two-digit parts, and
                // refreshToday is not called here.
                String currentTime = calendarToday.get(Calendar.YEAR) + "-" + (calendarToday.get(Calendar.MONTH) + 1) + "-" + calendarToday.get(Calendar.DATE);
                Log.e("1903", "year: " + year + " , month: " + month);
                String year1 = year + "-" + month;

                // compareMonths is read as 0 for the same month, 1 for a later month and -1 for an
                // earlier one. It is evaluated again for each branch that is tested.
                if (DateUtil.compareMonths(year1, currentMonth) == 0) {
                    if (selectedDate.equals(currentTime)) {
                        refreshToday();
                    }
                    // loadMonthScheme rebuilds nameValueMap and all scheme marks, projecting
                    // cycles up to 62 days past this page's month.
                    loadMonthScheme(CalendarFragment.this, year, month);
                } else if (DateUtil.compareMonths(year1, currentMonth) == 1) {
                    loadMonthScheme(CalendarFragment.this, year, month);
                } else if (DateUtil.compareMonths(year1, currentMonth) == -1) {
                    // earlier months keep their current marks
                }
                String calendarText = year + "年" + month + "月";
                tv_month.setText(calendarText);
            }
        });
        // Handles taps. For dates from startMonth on, it restyles the header by the day's scheme,
        // recomputes the chance for that day and extends dayInfos to seven days past it. Earlier
        // dates only show a toast.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar ce) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar ce, boolean isEnd) {
                int currentYear = calendarToday.get(Calendar.YEAR);
                int monthOfYear = calendarToday.get(Calendar.MONTH);
                int currentDay = calendarToday.get(Calendar.DATE);
                // Built with zero-padded month and day, so selectedDate after a tap has two-digit
                // parts.
                String currentTime = ce.getYear() + "-" + DateUtil.padTwoDigits(ce.getMonth()) + "-" + DateUtil.padTwoDigits(ce.getDay());
                // A result of 0 or more means the tapped date is on or after startMonth.
                if (DateUtil.daysBetween(startMonth, currentTime) >= 0) {
                    //选择的日期
                    selectedDate = currentTime;
                    Log.e("23123213", "preloadPregnancy:1 " + selectedDate);
                    tv_home_day.setText(DateUtil.replaceDashWithDot(selectedDate));
                    //顶部显示排卵期
                    if (ce.getScheme() != null) {
                        // Scheme text starts with "0" for period marks and "1" for ovulation
                        // marks, as set in setupCalendar and loadMonthScheme. String.split drops
                        // trailing empty strings, so "1-x-" splits into two parts and still passes
                        // the length check. A day with no scheme leaves the header background as
                        // it was.
                        String[] date = ce.getScheme().split("-");
                        if (date.length > 1) {
                            if ("0".equals(date[0])) {
                                hsv_record.showTypeForDate(1, selectedDate);
                                csl_main.setBackgroundResource(R.drawable.bg_home_period);
                                rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_calendar_period);
                            } else if ("1".equals(date[0])) {
                                hsv_record.showTypeForDate(0, selectedDate);
                                //排卵期
                                csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);
                                rl_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_calendar_ovulation);
                            } else {
                                hsv_record.showTypeForDate(0, selectedDate);
                                csl_main.setBackgroundResource(R.drawable.bg_home_normal);
                                rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
                                iv_logs_bottom_logo.setImageResource(R.mipmap.ic_calendar_normal);
                            }
                        } else {
                            hsv_record.showTypeForDate(0, selectedDate);
                            csl_main.setBackgroundResource(R.drawable.bg_home_normal);
                            rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.ic_calendar_normal);
                        }
                    }
                    //点击日期后计算当前选择日期的近期排卵率
                    int currentIndex = 0;
                    for (int i = 0; i < dayMillis.size(); i++) {
                        if (DateUtil.parseMillis(selectedDate) == dayMillis.get(i)) {
                            currentIndex = i;
                        }
                    }
                    // The chance is shown before dayInfos is extended below, so a day beyond the
                    // current range is shown with index 0.
                    updatePregnancyChance(currentIndex);
                    // Appends days from the day after the last built day up to seven days past the
                    // tap. buildDayInfo adds each new day to dayMillis, so the last entry moves
                    // forward as the loop runs, and the millis check skips any date that is not
                    // beyond it. Example: with days built through day 20 and a tap on day 18, day2
                    // is day 21 and day is day 25, so days 21 to 25 are appended. dayMillis must
                    // not be empty here.
                    String day = DateUtil.addDays(selectedDate, 7);//最大天数时间
                    List<String> chooseTime = new ArrayList<>();
                    String day2 = DateUtil.addDays(DateUtil.formatMillis(dayMillis.get(dayMillis.size() - 1)), 1);
                    Log.e("1904", "day: " + day2);
                    chooseTime.addAll(DateUtil.dateRange(day2, day));
                    for (int i = 0; i < chooseTime.size(); i++) {
                        if (DateUtil.parseMillis(chooseTime.get(i)) > dayMillis.get(dayMillis.size() - 1)) {
                            dayInfos.add(buildDayInfo(chooseTime.get(i)));
                        }
                    }
                } else {
                    Toast.makeText(requireActivity(), "No records started!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Loads the symptom row for selectedDate (today, after refreshToday) into the two icon
        // lists. With no row, the lists keep their previous contents.
        List<SymptomBean> beans = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
        if (beans != null && beans.size() != 0) {
            Log.e("1904", "size: " + beans.size());
            fillSymptomIcons(beans.get(0));
        }
        // The projection refills these shared lists and the map from scratch. loadMonthScheme also
        // clears nameValueMap, so whichever method ran last owns its contents.
        AppData.projectedPeriodDates.clear();
        AppData.projectedOvulationDates.clear();
        AppData.nameValueMap.clear();
        Log.e("1903", "dateSize: " + AppData.projectedPeriodDates.size());
        // Declared outside the loop, so the window dates carry over from one iteration to the
        // next.
        String startOvulationTime = "";
        String endOvulationTime = "";
        // The number of cycles to project from "lastDate". openRecord treats a negative daysSince
        // as a future date, so for today plus 124 days this gives -124, and with cycleLength 28 a
        // = 124 / 28 = 4. The projection always starts at cycle 0 on "lastDate", not at today.
        int a = Math.abs(DateUtil.daysSince(DateUtil.addDays(simpleDateFormat.format(new Date()), 124))) / cycleLength;
        for (int i = 0; i < a; i++) {
            String startPeriodTime;
            String endPeriodTime;
            //根据月经时间计算排卵时间
            if (i == 0) {
                // The first cycle ends its period after "nowPeriodLength" days and later cycles
                // after "periodLength" days. Cycle i starts cycleLength * i days after "lastDate".
                startPeriodTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i);
                endPeriodTime = DateUtil.addDays(startPeriodTime, PrefsHelper.getInt("nowPeriodLength", 0) - 1);
                // Window rules use the gap g = cycleLength - period length. For 9 < g <= 19 the
                // window starts the day after the period and lasts g - 9 days: cycle 24 and period
                // 5 give g = 19 and a window on cycle days 6 to 15. For g > 19 it starts
                // cycleLength - 19 days after the cycle start and lasts 10 days: cycle 28 gives
                // days 10 to 19, counting the start as day 1. With g <= 9 neither branch runs, so
                // the window dates keep the previous iteration's values, or empty strings in the
                // first iteration.
                if (cycleLength - currentPeriodLength > 9 && cycleLength - currentPeriodLength <= 19) {
                    startOvulationTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + currentPeriodLength);
                    endOvulationTime = DateUtil.addDays(startOvulationTime, cycleLength - currentPeriodLength - 9 - 1);
                } else if (cycleLength - currentPeriodLength > 19) {
                    // cycleLength - periodLength - 19 + periodLength reduces to cycleLength - 19,
                    // so periodLength does not move where the window starts.
                    startOvulationTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + (cycleLength - periodLength - 19 + periodLength));
                    endOvulationTime = DateUtil.addDays(startOvulationTime, 9);
                }
            } else {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    startOvulationTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + periodLength);
                    endOvulationTime = DateUtil.addDays(startOvulationTime, cycleLength - periodLength - 9 - 1);
                } else if (cycleLength - periodLength > 19) {
                    startOvulationTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + (cycleLength - periodLength - 19 + periodLength));
                    endOvulationTime = DateUtil.addDays(startOvulationTime, 9);
                }
                startPeriodTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i);
                endPeriodTime = DateUtil.addDays(startPeriodTime, PrefsHelper.getInt("periodLength", 0) - 1);
            }
            // The cycle's period days, with both the start and the end included.
            List<String> periodList = new ArrayList<>(DateUtil.dateRange(startPeriodTime, endPeriodTime));
            // Gap days lie strictly between the period end and the ovulation start. The range
            // includes both ends, so the last and then the first element are removed.
            List<String> dapp = new ArrayList<>(DateUtil.dateRange(endPeriodTime, startOvulationTime));
            if (dapp.size() != 0) dapp.remove(dapp.size() - 1);
            if (dapp.size() != 0) {
                dapp.remove(0);
            }
            // lst1 holds the window. apt runs from the window's end to the cycle's last day, and
            // dropping its first element removes the day it shares with lst1. Example with cycle
            // 28, period 5 and the cycle start as day 1: period days 1-5, dapp days 6-9, window
            // days 10-19, apt days 20-28. This gives cycleInfo "28-5-4-10-9", whose last four
            // fields add up to 28.
            List<String> lst1 = new ArrayList<>(DateUtil.dateRange(startOvulationTime, endOvulationTime));
            List<String> apt = new ArrayList<>(DateUtil.dateRange(endOvulationTime, DateUtil.addDays(startPeriodTime, cycleLength - 1)));
            if (apt.size() != 0) {
                apt.remove(0);
            }
            // cycle-period-gap-ovulation-after counts, stored per date
            String cycleInfo = cycleLength + "-" + periodList.size() + "-" + dapp.size() + "-" + lst1.size() + "-" + apt.size();
            Log.e("231312312", "initData: " + cycleInfo);
            // Every date of the cycle maps to the same cycleInfo. If a date falls in two projected
            // cycles, it keeps the later one, because put replaces the earlier value.
            if (periodList.size() != 0) {
                for (int j = 0; j < periodList.size(); j++) {
                    AppData.nameValueMap.put(periodList.get(j), cycleInfo);
                }
            }
            if (dapp.size() != 0) {
                for (int j = 0; j < dapp.size(); j++) {
                    AppData.nameValueMap.put(dapp.get(j), cycleInfo);
                }
            }
            if (lst1.size() != 0) {
                for (int j = 0; j < lst1.size(); j++) {
                    AppData.nameValueMap.put(lst1.get(j), cycleInfo);
                }
            }
            if (apt.size() != 0) {
                for (int j = 0; j < apt.size(); j++) {
                    AppData.nameValueMap.put(apt.get(j), cycleInfo);
                }
            }
            // Only window dates and period dates enter the projected lists. Gap and after days
            // exist only as keys in nameValueMap.
            AppData.projectedOvulationDates.addAll(lst1);
            AppData.projectedPeriodDates.addAll(periodList);
        }
        Log.e("323123123", "initData: " + AppData.nameValueMap.size());
        Log.e("323123123", "initData: " + AppData.nameValueMap.toString());
        // Cleared before refilling, so these two lists end up holding only history dates. The
        // projected dates live in the AppData lists.
        periodDates.clear();
        ovulationDates.clear();
        Log.e("1904", "hiListSize: " + hiListSize.size());
        // Adds the history rows the same way. Each row's month value is its cycle start. cycleNum
        // 4 gives a 10-day window from ovulationFirstDay, and cycleNum 3 gives a window of cycle -
        // period - 9 days, matching the two projection rules. A row with another cycleNum or no
        // ovulationFirstDay gets no window and no after days.
        if (hiListSize.size() != 0) {
            for (int a2 = 0; a2 < hiListSize.size(); a2++) {
                HistogramBean histogramBean = hiListSize.get(a2);
                // The row's period runs from its month value for getPeriod() days, with both ends
                // included.
                List<String> periodList1 = new ArrayList<>(DateUtil.dateRange(histogramBean.getMonth(), DateUtil.addDays(histogramBean.getMonth(), histogramBean.getPeriod() - 1)));
                List<String> dapp1 = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(histogramBean.getMonth(), histogramBean.getPeriod() - 1), histogramBean.getOvulationFirstDay()));
                List<String> lst11 = new ArrayList<>();
                List<String> apt1 = new ArrayList<>();
                if (histogramBean.getOvulationFirstDay() != null && !"".equals(histogramBean.getOvulationFirstDay())) {
                    if (histogramBean.getCycleNum() == 4) {
                        // apt1 starts on the window's last day, ovulationFirstDay + 9, and loses
                        // that day below.
                        apt1 = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(histogramBean.getOvulationFirstDay(), 9), DateUtil.addDays(histogramBean.getMonth(), histogramBean.getCycle() - 1)));
                        lst11 = new ArrayList<>(DateUtil.dateRange(histogramBean.getOvulationFirstDay(), DateUtil.addDays(histogramBean.getOvulationFirstDay(), 9)));
                    } else if (histogramBean.getCycleNum() == 3) {
                        // Here the window's last day is ovulationFirstDay + (cycle - period - 10).
                        // apt1 starts there and drops it below, as in the cycleNum 4 case.
                        apt1 = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(histogramBean.getOvulationFirstDay(), histogramBean.getCycle() - histogramBean.getPeriod() - 9 - 1), DateUtil.addDays(histogramBean.getMonth(), histogramBean.getCycle() - 1)));
                        lst11 = new ArrayList<>(DateUtil.dateRange(histogramBean.getOvulationFirstDay(), DateUtil.addDays(histogramBean.getOvulationFirstDay(), histogramBean.getCycle() - histogramBean.getPeriod() - 9 - 1)));
                    }
                }
                // As with dapp in the projection, the period's last day and ovulationFirstDay are
                // removed, so only the days strictly between them stay.
                if (dapp1.size() != 0) dapp1.remove(dapp1.size() - 1);
                if (dapp1.size() != 0) {
                    dapp1.remove(0);
                }
                if (apt1.size() != 0) {
                    apt1.remove(0);
                }
                // Same five-field layout as the projection, with the row's own cycle in field 0
                // and its own counts after it.
                String cycleInfo = histogramBean.getCycle() + "-" + periodList1.size() + "-" + dapp1.size() + "-" + lst11.size() + "-" + apt1.size();
                Log.e("231312312", "initData: " + cycleInfo);
                if (periodList1.size() != 0) {
                    for (int b = 0; b < periodList1.size(); b++) {
                        AppData.nameValueMap.put(periodList1.get(b), cycleInfo);
                    }
                }
                if (dapp1.size() != 0) {
                    for (int b = 0; b < dapp1.size(); b++) {
                        AppData.nameValueMap.put(dapp1.get(b), cycleInfo);
                    }
                }
                if (lst11.size() != 0) {
                    for (int b = 0; b < lst11.size(); b++) {
                        AppData.nameValueMap.put(lst11.get(b), cycleInfo);
                    }
                }
                if (apt1.size() != 0) {
                    for (int b = 0; b < apt1.size(); b++) {
                        AppData.nameValueMap.put(apt1.get(b), cycleInfo);
                    }
                }
                ovulationDates.addAll(lst11);
                periodDates.addAll(periodList1);
            }
        }
        // Scheme entries keyed by each built Calendar's toString(). Four passes fill the map:
        // history periods, history windows, projected periods, projected windows. A later put for
        // the same day replaces the earlier one, so projection wins over history and a window mark
        // wins over a period mark.
        HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (periodDates.size() != 0) {
            // b is the 0-based position inside the current period run, and periodLen is that run's length
            // read back from field 1 of cycleInfo. The first day gets "0-0", the last "0-2" and
            // the days between "0-1". After periodLen days b resets, so the next period starts again at
            // "0-0". For a 5-day period the sequence is 0-0, 0-1, 0-1, 0-1, 0-2. This only holds
            // while each period's dates sit contiguous and in order in the list.
            int b = 0;
            for (int i = 0; i < periodDates.size(); i++) {
                // Each date must be year-month-day text, so that split gives three numeric parts
                // for Integer.parseInt.
                String[] split = periodDates.get(i).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                String orDefault = AppData.nameValueMap.get(periodDates.get(i));
                // A date without a cycleInfo ends setupCalendar at once. setSchemeDate and the
                // symptom cleanup below then do not run on that pass.
                if (orDefault == null) {
                    return;
                }
                String[] cycleParts = orDefault.split("-");
                if (cycleParts == null) {
                    return;
                }
                int periodLen = Integer.parseInt(cycleParts[1]);
                if (b == 0) {
                    // Every period mark passes the same numeric argument and false flag; only the
                    // scheme text varies. onCalendarSelect reads its first part "0" as a period
                    // day.
                    map.put(DateUtil.build(year, month, day, -177550, "0-0", false).toString(), DateUtil.build(year, month, day, -177550, "0-0", false));
                } else if (b == periodLen - 1) {
                    // With periodLen 1, b is 0 on the only day, so a one-day period gets just
                    // "0-0".
                    map.put(DateUtil.build(year, month, day, -177550, "0-2", false).toString(), DateUtil.build(year, month, day, -177550, "0-2", false));
                } else {
                    map.put(DateUtil.build(year, month, day, -177550, "0-1", false).toString(), DateUtil.build(year, month, day, -177550, "0-1", false));
                }
                b++;
                // Resetting after periodLen days means the next date starts a new run at "0-0".
                if (b == periodLen) {
                    b = 0;
                }
            }
        }
        if (ovulationDates.size() != 0) {
            // c counts the position inside the current ovulation run, and windowLen is the run length
            // from field 3 of cycleInfo. The checks run in order, so the last-day marker "1-x-"
            // wins over the middle markers. For a 10-day window: position 0 is "1-0", 1 to 4 are
            // "1-1" to "1-4", 5 is "1-yy", 6 and 7 are "1-y", 8 is "1-8", and 9 is "1-x-". For a
            // 4-day window, position 3 is both windowLen - 1 and windowLen / 2 + 1, and it becomes "1-x-".
            int c = 0;
            for (int i = 0; i < ovulationDates.size(); i++) {
                String[] split = ovulationDates.get(i).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                String orDefault = AppData.nameValueMap.get(ovulationDates.get(i));
                if (orDefault == null) {
                    return;
                }
                String[] cycleParts = orDefault.split("-");
                if (cycleParts == null) {
                    return;
                }
                // Field 3 is the window count of the cycle this date belongs to. A history window
                // and a projected window can therefore have different lengths, and each pass uses
                // its own.
                int windowLen = Integer.parseInt(cycleParts[3]);
                if (c == 0) {
                    map.put(DateUtil.build(year, month, day, -16729754, "1-" + c, false).toString(), DateUtil.build(year, month, day, -16729754, "1-" + c, false));
                } else if (c == windowLen - 1) {
                    map.put(DateUtil.build(year, month, day, -16729754, "1-x-", false).toString(), DateUtil.build(year, month, day, -16729754, "1-x-", false));
                } else if (c == windowLen / 2 || c == windowLen / 2 + 1 || c == windowLen / 2 + 2) {
                    if (c == windowLen / 2) {
                        map.put(DateUtil.build(year, month, day, -16729754, "1-yy", false).toString(), DateUtil.build(year, month, day, -16729754, "1-yy", false));
                    } else {
                        map.put(DateUtil.build(year, month, day, -16729754, "1-y", false).toString(), DateUtil.build(year, month, day, -16729754, "1-y", false));
                    }
                } else {
                    map.put(DateUtil.build(year, month, day, -16729754, "1-" + c, false).toString(), DateUtil.build(year, month, day, -16729754, "1-" + c, false));
                }
                c++;
                if (c == windowLen) {
                    c = 0;
                }
            }
        }
        // Projected period days get the same marks as history period days, with b restarted at 0.
        // AppData.projectedPeriodDates was filled cycle by cycle, so each run of periodLen dates
        // is one period.
        if (AppData.projectedPeriodDates.size() != 0) {
            int b = 0;
            for (int i = 0; i < AppData.projectedPeriodDates.size(); i++) {
                String[] split = AppData.projectedPeriodDates.get(i).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                Log.e("323123123", "initData: " + AppData.nameValueMap.size());
                String orDefault = AppData.nameValueMap.get(AppData.projectedPeriodDates.get(i));
                if (orDefault == null) {
                    return;
                }
                String[] cycleParts = orDefault.split("-");
                if (cycleParts == null) {
                    return;
                }
                // The first projected cycle uses "nowPeriodLength", so periodLen can differ
                // between the first run and the later ones. Each run reads its own count from its
                // dates' cycleInfo.
                int periodLen = Integer.parseInt(cycleParts[1]);
                if (b == 0) {
                    map.put(DateUtil.build(year, month, day, -177550, "0-0", false).toString(), DateUtil.build(year, month, day, -177550, "0-0", false));
                } else if (b == periodLen - 1) {
                    map.put(DateUtil.build(year, month, day, -177550, "0-2", false).toString(), DateUtil.build(year, month, day, -177550, "0-2", false));
                } else {
                    map.put(DateUtil.build(year, month, day, -177550, "0-1", false).toString(), DateUtil.build(year, month, day, -177550, "0-1", false));
                }
                b++;
                if (b == periodLen) {
                    b = 0;
                }
            }
        }
        StringBuilder sb1 = new StringBuilder("datesOfOvulation: ");
        sb1.append(AppData.projectedOvulationDates.size())
                .append(" ,dates: ");
        sb1.append(AppData.projectedPeriodDates.size());
        Log.e("1902", sb1.toString());
        // Projected windows get the same position marks as history windows. A window is 10 days
        // when the gap exceeds 19, and gap - 9 days when the gap is 10 to 19.
        if (AppData.projectedOvulationDates.size() != 0) {
            int c = 0;
            for (int i = 0; i < AppData.projectedOvulationDates.size(); i++) {
                String[] split = AppData.projectedOvulationDates.get(i).split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                String orDefault = AppData.nameValueMap.get(AppData.projectedOvulationDates.get(i));
                if (orDefault == null) {
                    return;
                }
                String[] cycleParts = orDefault.split("-");
                if (cycleParts == null) {
                    return;
                }
                int windowLen = Integer.parseInt(cycleParts[3]);
                if (c == 0) {
                    map.put(DateUtil.build(year, month, day, -16729754, "1-" + c, false).toString(), DateUtil.build(year, month, day, -16729754, "1-" + c, false));
                } else if (c == windowLen - 1) {
                    map.put(DateUtil.build(year, month, day, -16729754, "1-x-", false).toString(), DateUtil.build(year, month, day, -16729754, "1-x-", false));
                } else if (c == windowLen / 2 || c == windowLen / 2 + 1 || c == windowLen / 2 + 2) {
                    if (c == windowLen / 2) {
                        map.put(DateUtil.build(year, month, day, -16729754, "1-yy", false).toString(), DateUtil.build(year, month, day, -16729754, "1-yy", false));
                    } else {
                        map.put(DateUtil.build(year, month, day, -16729754, "1-y", false).toString(), DateUtil.build(year, month, day, -16729754, "1-y", false));
                    }
                } else {
                    map.put(DateUtil.build(year, month, day, -16729754, "1-" + c, false).toString(), DateUtil.build(year, month, day, -16729754, "1-" + c, false));
                }
                c++;
                if (c == windowLen) {
                    c = 0;
                }
            }
        }
        Log.e("2313123", "addLogList: " + map.size());
        // Replaces every scheme mark on the calendar with this map in one call.
        calendarView.setSchemeDate(map);

        // Cleans the symptom table: each stored row is classed as a period day or not, and
        // non-period rows with every field empty are deleted. The list is fetched again
        // afterwards, so AppData.symptomBeans matches the table.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        StringBuilder sb2 = new StringBuilder("AppConstant.symptomBeans: ");
        sb2.append(AppData.symptomBeans.size());
        Log.e("1904", sb2.toString());
        if (AppData.symptomBeans != null && AppData.symptomBeans.size() > 0) {
            //检查症状表，非经期且没有任何记录的数据删除
            for (int j = 0; j < AppData.symptomBeans.size(); j++) {
                SymptomBean symptomBean = AppData.symptomBeans.get(j);
                boolean isPeriod;
                // On or after lastPeriodDate, a day is a period day when fewer than
                // currentPeriodLength days have passed. With lastPeriodDate as day 0 and a length
                // of 5, days 0 to 4 count and day 5 does not.
                if (DateUtil.daysBetween(lastPeriodDate, symptomBean.getDate()) >= 0) {
                    if (DateUtil.daysBetween(lastPeriodDate, symptomBean.getDate()) >= currentPeriodLength) {
                        isPeriod = false;
                    } else {
                        isPeriod = true;
                    }
                } else {
                    // Earlier days look up the history row whose month equals
                    // PrefsHelper.monthOf(date). With no such row the day is not a period day.
                    // Otherwise it is a period day when it lies within that row's period length
                    // from the row's start.
                    List<HistogramBean> dataSupportList = DataSupport.where("month=?", PrefsHelper.monthOf(symptomBean.getDate())).find(HistogramBean.class);
                    if (dataSupportList.size() == 0) {
                        isPeriod = false;
                    } else {
                        if (DateUtil.daysBetween(PrefsHelper.monthOf(symptomBean.getDate()), symptomBean.getDate()) >= dataSupportList.get(0).getPeriod()) {
                            isPeriod = false;
                        } else {
                            isPeriod = true;
                        }
                    }
                }
                if (!isPeriod) {
                    // A row is deleted only when all four text fields are empty strings and both
                    // lists are null or empty.
                    if (symptomBean.getLeucorrhea().equals("")
                            && symptomBean.getMood().equals("")
                            && symptomBean.getSex().equals("")
                            && symptomBean.getNotes().equals("")
                            && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0)
                            && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)
                    ) {
                        // The delete is by date, so every row sharing that date is removed, not
                        // only this one.
                        DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                    }
                }
            }
        }
        // Re-read after the deletions, so the shared list no longer holds removed rows.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        StringBuilder sb3 = new StringBuilder("AppConstant.symptomBeans: ");
        sb3.append(AppData.symptomBeans.size());
        Log.e("1904", sb3.toString());
    }

    /**
     * Classifies one day into an ItemGroup and also appends its millis to dayMillis, so callers
     * invoke it in date order. pageIndex 0 is a period day, 1 an ovulation day and 2 any other
     * day; pageCount is the day's position inside that phase. pageSize is 1 on period days and
     * comes from DateUtil.adjustForWeekday on window days; on other days it comes from
     * DateUtil.weekdayIndex(day). Days a whole cycle or more after lastPeriodDate use
     * periodLength, days before it use the matching history row, and days in the first cycle use
     * currentPeriodLength.
     */
    public final ItemGroup buildDayInfo(String day) {
        long dateMillis = DateUtil.parseMillis(day);
        dayMillis.add(dateMillis);
        String dateKey = DateUtil.normalizeDate(day);
        ItemGroup info = new ItemGroup();
        info.title = day;
        // Attaches at most three symptom icons for the day, through collectSymptomIcons.
        List<SymptomBean> beans = DataSupport.where("date=?", dateKey).find(SymptomBean.class);
        if (beans.size() != 0) {
            info.items = collectSymptomIcons(beans.get(0));
        }
        // day3 is one full cycle after lastPeriodDate and marks where the later-cycle rules begin.
        String day3 = DateUtil.addDays(lastPeriodDate, cycleLength);
        // The 1-based day within the repeating cycle, except that the cycle's last day gives 0
        // instead of cycleLength. With cycle 28 and lastPeriodDate as day 0, day 27 gives 28 % 28
        // = 0 and day 28 gives 1. The branches below treat 0 as the last day.
        int cycleDay = (DateUtil.daysBetween(lastPeriodDate, day) + 1) % cycleLength;
        if (DateUtil.daysBetween(day3, day) >= 0) {
            if (cycleLength - periodLength <= 19) {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    // cycleDay must be above 0 here, so the cycle's last day (cycleDay 0) never
                    // counts as a period day.
                    if (cycleDay > 0 && cycleDay <= periodLength) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = cycleDay;
                        info.pageSize = 1;
                        return info;
                    } else if (cycleDay > periodLength && cycleDay <= cycleLength - periodLength - 9 + periodLength) {
                        info.pageIndex = 1;
                        info.pageCount = cycleDay - periodLength;
                        PrefsHelper.fillDayConfig(day, info, cycleLength, periodLength, cycleDay - periodLength);
                        return info;
                    } else {
                        //排卵期之后
                        info.pageIndex = 2;
                        // cycleDay 0 is the cycle's last day and gives 9, one more than cycle day
                        // cycleLength - 1. Other days count from the day after the window: with
                        // cycle 24 and period 5 the window ends on day 15, so day 16 gives 1.
                        if (cycleDay == 0) {
                            info.pageCount = (cycleLength - periodLength) - (cycleLength - periodLength - 9);
                        } else {
                            info.pageCount = (cycleDay - periodLength) - (cycleLength - periodLength - 9);
                        }
                    }
                } else if (cycleLength - periodLength <= 9) {
                    if (cycleDay > 0 && cycleDay <= periodLength) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = cycleDay;
                        info.pageSize = 1;
                        return info;
                    } else {
                        //经期之后
                        info.pageIndex = 2;
                        if (cycleDay == 0) {
                            info.pageCount = cycleLength - periodLength;
                        } else {
                            info.pageCount = cycleDay - periodLength;
                        }
                    }
                }
            } else {
                if (cycleDay > 0 && cycleDay <= periodLength) {
                    //经期
                    info.pageIndex = 0;
                    info.pageCount = cycleDay;
                    info.pageSize = 1;
                    return info;
                } else if (cycleDay > periodLength && cycleDay <= cycleLength - periodLength - 19 + periodLength) {
                    // The stretch before the window counts days after the period. With cycle 28
                    // and period 5, cycle days 6 to 9 give 1 to 4.
                    info.pageIndex = 2;
                    info.pageCount = cycleDay - periodLength;
                } else if (cycleDay > cycleLength - periodLength - 19 + periodLength && cycleDay <= cycleLength - periodLength - 19 + periodLength + 10) {
                    //排卵期
                    info.pageIndex = 1;
                    // ovulationDay reduces to cycleDay - cycleLength + 19, so for cycle 28 cycle
                    // days 10 to 19 become window days 1 to 10. The base value rises through 30,
                    // 41, 52, 63 and 75 to 85 on day 6, then falls through 75, 60, 45 and 30 over
                    // days 7 to 10. Each base is passed with the date to
                    // DateUtil.adjustForWeekday.
                    int ovulationDay = (cycleDay - periodLength) - (cycleLength - periodLength - 19);
                    info.pageCount = ovulationDay;
                    if (ovulationDay == 6) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 85);
                        return info;
                    } else if (ovulationDay - 6 == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay - 6 == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 60);
                        return info;
                    } else if (ovulationDay - 6 == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 45);
                        return info;
                    } else if (ovulationDay - 6 == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    } else if (ovulationDay == 5) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 63);
                        return info;
                    } else if (ovulationDay == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 52);
                        return info;
                    } else if (ovulationDay == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 41);
                        return info;
                    } else if (ovulationDay == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    }
                    return info;
                } else {
                    //排卵期之后
                    info.pageIndex = 2;
                    // Counted from the day after the window. The expression reduces to cycleDay -
                    // cycleLength + 9, so for cycle 28 day 20 gives 1, and cycleDay 0 (the last
                    // day) gives 9.
                    if (cycleDay == 0) {
                        info.pageCount = (cycleLength - periodLength) - (cycleLength - periodLength - 19) - 10;
                    } else {
                        info.pageCount = (cycleDay - periodLength) - (cycleLength - periodLength - 19) - 10;
                    }

                }
            }
            // 使用历史周期的配置
        } else if (DateUtil.daysBetween(lastPeriodDate, day) < 0) {
            // Days before lastPeriodDate use the history row for PrefsHelper.monthOf(day). The
            // lookup takes get(0), so such a day needs a matching row.
            HistogramBean bean = DataSupport.where("month=?", PrefsHelper.monthOf(day)).find(HistogramBean.class).get(0);
            // Works like cycleDay, but counted from that row's start and with the row's own cycle,
            // so the row's last cycle day gives 0.
            int historyDayCount = (DateUtil.daysBetween(PrefsHelper.monthOf(day), day) + 1) % bean.getCycle();
            if (bean.getCycle() - bean.getPeriod() > 19) {
                if (historyDayCount > 0 && historyDayCount <= bean.getPeriod()) {
                    //经期
                    info.pageIndex = 0;
                    info.pageCount = historyDayCount;
                    info.pageSize = 1;
                    return info;
                } else if (historyDayCount > bean.getPeriod() && historyDayCount <= bean.getCycle() - bean.getPeriod() - 19 + bean.getPeriod()) {
                    info.pageIndex = 2;
                    info.pageCount = historyDayCount - bean.getPeriod();
                } else if (historyDayCount > bean.getCycle() - bean.getPeriod() - 19 + bean.getPeriod() && historyDayCount <= bean.getCycle() - bean.getPeriod() - 19 + bean.getPeriod() + 10) {
                    //排卵期
                    info.pageIndex = 1;
                    int ovulationDay = (historyDayCount - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 19);
                    info.pageCount = ovulationDay;
                    if (ovulationDay == 6) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 85);
                        return info;
                    } else if (ovulationDay - 6 == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay - 6 == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 60);
                        return info;
                    } else if (ovulationDay - 6 == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 45);
                        return info;
                    } else if (ovulationDay - 6 == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    } else if (ovulationDay == 5) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 63);
                        return info;
                    } else if (ovulationDay == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 52);
                        return info;
                    } else if (ovulationDay == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 41);
                        return info;
                    } else if (ovulationDay == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    }
                    return info;
                } else {
                    //排卵期之后
                    info.pageIndex = 2;
                    if (historyDayCount == 0) {
                        info.pageCount = (bean.getCycle() - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 9);
                    } else {
                        // The expression equals historyDayCount - cycle + 9, the same count the
                        // later-cycle branch gets from its "- 19 - 10" form.
                        info.pageCount = (historyDayCount - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 9);
                    }
                }
            } else {
                if (bean.getCycle() - bean.getPeriod() <= 9) {
                    if (historyDayCount > 0 && historyDayCount <= bean.getPeriod()) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = historyDayCount;
                        info.pageSize = 1;
                        return info;
                    } else {
                        info.pageIndex = 2;
                        if (historyDayCount == 0) {
                            info.pageCount = bean.getCycle() - bean.getPeriod();
                        } else {
                            info.pageCount = historyDayCount - bean.getPeriod();
                        }
                    }
                } else if (bean.getCycle() - bean.getPeriod() > 9 && bean.getCycle() - bean.getPeriod() <= 19) {
                    if (historyDayCount > 0 && historyDayCount <= bean.getPeriod()) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = historyDayCount;
                        info.pageSize = 1;
                        return info;
                    } else if (historyDayCount > bean.getPeriod() && historyDayCount <= bean.getCycle() - bean.getPeriod() - 9 + bean.getPeriod()) {
                        // Same window rule as for gaps of 10 to 19 above, but fillDayConfig gets
                        // the row's cycle and period.
                        info.pageIndex = 1;
                        info.pageCount = historyDayCount - bean.getPeriod();
                        PrefsHelper.fillDayConfig(day, info, bean.getCycle(), bean.getPeriod(), historyDayCount - bean.getPeriod());
                        return info;
                    } else {
                        //排卵期之后
                        info.pageIndex = 2;
                        if (historyDayCount == 0) {
                            info.pageCount = (bean.getCycle() - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 9);
                        } else {
                            info.pageCount = (historyDayCount - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 9);
                        }
                    }
                } else if (bean.getCycle() - bean.getPeriod() > 9) {
                    return info;
                }
            }

            // 使用最近一次经期的配置
        } else {
            // Days in the first cycle from lastPeriodDate use "nowPeriodLength" instead of
            // "periodLength". The phase rules are the same as in the later-cycle branch.
            if (cycleLength - currentPeriodLength <= 19) {
                if (cycleLength - currentPeriodLength > 9 && cycleLength - currentPeriodLength <= 19) {
                    if (cycleDay > 0 && cycleDay <= currentPeriodLength) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = cycleDay;
                        info.pageSize = 1;
                        return info;
                    } else if (cycleDay > currentPeriodLength && cycleDay <= cycleLength - currentPeriodLength - 9 + currentPeriodLength) {
                        info.pageIndex = 1;
                        info.pageCount = cycleDay - currentPeriodLength;
                        PrefsHelper.fillDayConfig(day, info, cycleLength, currentPeriodLength, cycleDay - currentPeriodLength);
                        Log.e("1904", "------");
                        return info;
                    } else {
                        //排卵期之后
                        info.pageIndex = 2;
                        if (cycleDay == 0) {
                            info.pageCount = (cycleLength - currentPeriodLength) - (cycleLength - currentPeriodLength - 9);
                        } else {
                            info.pageCount = (cycleDay - currentPeriodLength) - (cycleLength - currentPeriodLength - 9);
                        }
                    }
                } else if (cycleLength - currentPeriodLength <= 9) {
                    if (cycleDay > 0 && cycleDay <= currentPeriodLength) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = cycleDay;
                        info.pageSize = 1;
                        return info;
                    } else {
                        info.pageIndex = 2;
                        if (cycleDay == 0) {
                            info.pageCount = cycleLength - currentPeriodLength;
                        } else {
                            info.pageCount = cycleDay - currentPeriodLength;
                        }
                    }
                }
            } else {
                if (cycleDay > 0 && cycleDay <= currentPeriodLength) {
                    //经期
                    info.pageIndex = 0;
                    info.pageCount = cycleDay;
                    info.pageSize = 1;
                    return info;
                } else if (cycleDay > currentPeriodLength && cycleDay <= cycleLength - currentPeriodLength - 19 + currentPeriodLength) {
                    info.pageIndex = 2;
                    info.pageCount = cycleDay - currentPeriodLength;
                } else if (cycleDay > cycleLength - currentPeriodLength - 19 + currentPeriodLength && cycleDay <= cycleLength - currentPeriodLength - 19 + currentPeriodLength + 10) {
                    //排卵期
                    info.pageIndex = 1;
                    int ovulationDay = (cycleDay - currentPeriodLength) - (cycleLength - currentPeriodLength - 19);
                    info.pageCount = ovulationDay;
                    if (ovulationDay == 6) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 85);
                        return info;
                    } else if (ovulationDay - 6 == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay - 6 == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 60);
                        return info;
                    } else if (ovulationDay - 6 == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 45);
                        return info;
                    } else if (ovulationDay - 6 == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    } else if (ovulationDay == 5) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 63);
                        return info;
                    } else if (ovulationDay == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 52);
                        return info;
                    } else if (ovulationDay == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 41);
                        return info;
                    } else if (ovulationDay == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    }
                    return info;
                } else {
                    //排卵期之后
                    info.pageIndex = 2;
                    if (cycleDay == 0) {
                        info.pageCount = (cycleLength - currentPeriodLength) - (cycleLength - currentPeriodLength - 19) - 10;
                    } else {
                        info.pageCount = (cycleDay - currentPeriodLength) - (cycleLength - currentPeriodLength - 19) - 10;
                    }

                }
            }
        }
        // Reached only by days that did not return above: the stretch before the window, the after
        // stretch and windowless days. Their pageSize comes from DateUtil.weekdayIndex(day).
        info.pageSize = DateUtil.weekdayIndex(day);
        return info;
    }

    /**
     * 初始化数据
     */
    public final void initCycleData() {
        Log.e("1912", "==== start ====");
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastPeriodDate = PrefsHelper.getString("lastDate", null);
        List<HistogramBean> dataSupportList = DataSupport.findAll(HistogramBean.class);
        startMonth = dataSupportList.size() != 0 ? dataSupportList.get(0).getMonth() : lastPeriodDate;

        periodLength = PrefsHelper.getInt("periodLength", 0);
        currentPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        dayMillis.clear();
        // The range ends seven days past selectedDate, the same reach that onCalendarSelect
        // extends to.
        List<String> chooseTime = DateUtil.dateRange(startMonth, DateUtil.addDays(selectedDate, 7));
        for (int i = 0; i < chooseTime.size(); i++) {
            dayInfos.add(buildDayInfo(chooseTime.get(i)));
        }
        // Sorting keeps dayMillis ascending, so its last entry is the latest day built, which
        // onCalendarSelect relies on.
        Collections.sort(dayMillis);
        List<ItemGroup> dayInfos1 = new ArrayList<>();
        dayInfos1.addAll(dayInfos);
        // Sorts a copy newest first. Each title is read as a number with its dashes removed, so a
        // "yyyy-MM-dd" title compares as yyyyMMdd, and a title that fails to parse makes the pair
        // compare equal. dayInfos keeps its own order and stays aligned with dayMillis.
        Collections.sort(dayInfos1, new Comparator<ItemGroup>() {
            @Override
            public int compare(ItemGroup o1, ItemGroup o2) {
                try {
                    return Double.valueOf(Double.parseDouble(o2.title.replace("-", ""))).compareTo(Double.parseDouble(o1.title.replace("-", "")));
                } catch (NumberFormatException exception) {
                    return 0;
                }
            }
        });
        // The first match in this order is the latest day with phase 0 and pageCount 2, the second
        // day of a period. cbv_estimated gets that day plus 280 days, passed through
        // DateUtil.replaceDashWithDot, as its third value.
        for (ItemGroup dayInfo : dayInfos1) {
            if (dayInfo.pageIndex == 0 && dayInfo.pageCount == 2) {
                cbv_estimated.updateDisplay(null, null, DateUtil.replaceDashWithDot(DateUtil.addDays(dayInfo.title, 280)));
                break;
            }
        }
    }

    /**
     * Events with action 1, 2 or 3 switch the premium views on at once and run
     * CalendarRefreshRunnable 200 ms later on the Looper of the thread that delivered the event.
     * Other actions are ignored.
     */
    public void onRefreshEvent(ActionEvent event) {
        int action = event.action;
        if (action == 2 || action == 1 || action == 3) {
            showProState();
            new Handler().postDelayed(new CalendarRefreshRunnable(this), 200L);
        }
    }

    /**
     * One click handler covers the header buttons, and isRapidClick drops repeated taps. Previous
     * and next move whichever pager is visible, checked in the order year, week, month, by one
     * page without animation.
     */
    @OnClick({R.id.tv_share, R.id.iv_calendar_update_pro, R.id.iv_open_pro_calendar, R.id.iv_next_month, R.id.iv_last_month, R.id.iv_today, R.id.hsv_record})
    public void onViewClicked(View view) {
        if (isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_share:
                // Shows the share layer over a colored backdrop. Outside taps do not close it, and
                // both csl_share and iv_close dismiss it. CalendarShareBinder fills the layer's
                // content.
                AnyLayer.with(requireActivity())
                        .contentView(R.layout.layout_logs_share)
                        .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                        .cancelableOnTouchOutside(false)
                        .onClickToDismiss(R.id.csl_share)
                        .bindData(new CalendarShareBinder(CalendarFragment.this))
                        .onClickToDismiss(R.id.iv_close)
                        .show();
                break;
            case R.id.hsv_record:
                //记录当日数据
                openRecord();
                break;
            case R.id.iv_open_pro_calendar:
                // Both upgrade buttons open the same paywall.
                showPaywall(0);
                break;
            case R.id.iv_calendar_update_pro:
                showPaywall(0);
                break;
            case R.id.iv_last_month: {
                ViewPager pager;
                if (calendarView.mYearViewPager.getVisibility() == View.VISIBLE) {
                    pager = calendarView.mYearViewPager;
                } else if (calendarView.mWeekPager.getVisibility() == View.VISIBLE) {
                    pager = calendarView.mWeekPager;
                } else {
                    MonthViewPager monthPager = calendarView.mMonthPager;
                    // The month pager is a MonthViewPager, handled in its own branch. That branch
                    // breaks out after moving instead of reaching the shared setCurrentItem call
                    // below.
                    monthPager.setCurrentItem(monthPager.getCurrentItem() - 1, false);
                    break;
                }
                pager.setCurrentItem(pager.getCurrentItem() - 1, false);
                break;
            }
            case R.id.iv_next_month: {
                ViewPager pager;
                if (calendarView.mYearViewPager.getVisibility() == View.VISIBLE) {
                    pager = calendarView.mYearViewPager;
                } else if (calendarView.mWeekPager.getVisibility() == View.VISIBLE) {
                    pager = calendarView.mWeekPager;
                } else {
                    MonthViewPager monthPager = calendarView.mMonthPager;
                    monthPager.setCurrentItem(monthPager.getCurrentItem() + 1, false);
                    break;
                }
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                break;
            }
            case R.id.iv_today:
                // Jumps the calendar back to the current day's page.
                calendarView.scrollToCurrent();
                break;
            default:
                break;
        }
    }

    /**
     * Opens RecordActivity for selectedDate, unless that activity is already on top of
     * ActivityStack. Future dates are refused with a toast. The period flag travels two ways: for
     * dates on or after lastPeriodDate it is written to PrefsHelper as "isPeriod", and for earlier
     * dates it goes into an intent extra, based on the history row found by getHistogramMonth.
     */
    public final void openRecord() {
        Log.e("2312313", "onViewClicked:1 ");
        if (ActivityStack.getTopActivity() instanceof RecordActivity) {
            return;
        }
        Log.e("2312313", "onViewClicked:2 ");
        // openRecord treats a negative daysSince as a future date, and such a date cannot be
        // recorded.
        if (DateUtil.daysSince(selectedDate) < 0) {
            Toast.makeText(requireActivity(), "未来的时间是不可记录的！", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("2312313", "onViewClicked:3 ");
            Intent intent = new Intent(requireActivity(), RecordActivity.class);
            intent.putExtra("selectDate", selectedDate);
            // selectedDate is also stored under "selectDate" in PrefsHelper, in addition to the
            // intent extra.
            PrefsHelper.putString("selectDate", selectedDate);
            if (DateUtil.daysBetween(lastPeriodDate, selectedDate) >= 0) {
                // Same rule as the symptom cleanup: a date within currentPeriodLength days of
                // lastPeriodDate is a period day.
                if (DateUtil.daysBetween(lastPeriodDate, selectedDate) < currentPeriodLength) {
                    PrefsHelper.putBoolean("isPeriod", true);
                } else {
                    PrefsHelper.putBoolean("isPeriod", false);
                }
            } else {
                // get(0) needs a history row whose month equals getHistogramMonth(). That method
                // returns an empty string when no row starts within 100 days before selectedDate.
                List<HistogramBean> dataSupportList = DataSupport.where("month=?", getHistogramMonth()).find(HistogramBean.class);
                if (DateUtil.daysBetween(dataSupportList.get(0).getMonth(), selectedDate) < dataSupportList.get(0).getPeriod()) {
                    intent.putExtra("isPeriod", true);
                } else {
                    intent.putExtra("isPeriod", false);
                }

            }
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Refreshes after a result code. 101 rebuilds everything, scrolls to selectedDate and sets the
     * calendar range to start at the first history month, or at lastPeriodDate's month. 102 and
     * 103 rebuild and reload the record view's symptoms for selectedDate. 1001 rebuilds with the
     * upgrade button hidden and the chance label shown. 1002 only scrolls. Code 102 is tested on
     * its own, and the else-if chain starts at 103.
     */
    public void handleResultCode(int requestCode) {
        if (calendarView == null) {
            return;
        }
        if (requestCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            // dayInfos is cleared here because initCycleData only appends to it.
            dayInfos.clear();
            setupCalendar();
            initCycleData();
            // split plus Integer.parseInt accepts both the padded and the unpadded forms that
            // selectedDate can hold.
            calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                    Integer.parseInt(selectedDate.split("-")[1]),
                    Integer.parseInt(selectedDate.split("-")[2]));
            List<HistogramBean> hiListSize = DataSupport.findAll(HistogramBean.class);
            if (hiListSize.size() != 0) {
                String[] split = hiListSize.get(0).getMonth().split("-");
                // The range starts on day 1 of the earliest month, so the whole first month stays
                // reachable; the end bound is fixed.
                calendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            } else if (!TextUtils.isEmpty(lastPeriodDate)) {
                String[] split = lastPeriodDate.split("-");
                calendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            }
        }
        if (requestCode == 102) {
            dayInfos.clear();
            setupCalendar();
            initCycleData();
            hsv_record.showSymptomForDate(selectedDate);
        }
        if (requestCode == 103) {
            dayInfos.clear();
            setupCalendar();
            initCycleData();

            hsv_record.showSymptomForDate(selectedDate);
        } else if (requestCode == 1001) {
            //刷新月经日历
            if (isAdded()) {
                dayInfos.clear();
                // Shows the chance label in place of the upgrade button before the rebuild.
                iv_open_pro_calendar.setVisibility(View.GONE);
                tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
                setupCalendar();
                initCycleData();
            }
        } else if (requestCode == 1002) {
            calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]),
                    Integer.parseInt(selectedDate.split("-")[1]),
                    Integer.parseInt(selectedDate.split("-")[2]));
        }
    }

    /**
     * Shows the chance and the risk label for the day at position. The percentage is
     * dayInfos[position].pageSize for premium users and "?  %" for everyone else. The label type
     * follows the same phase rules as buildDayInfo: updateFrequencyLabel gets 0 for period days, 1
     * or 3 for window days (3 where PrefsHelper.isOvulationDay is true) and 2 otherwise. Returns
     * early when position is past the end of dayInfos or dayMillis is empty.
     */
    public final void updatePregnancyChance(int position) {
        if (dayInfos.size() <= position) {
            return;
        }
        if (dayMillis.size() == 0) {
            return;
        }
        if (DateUtil.isPremium()) {
            tv_todays_pregnancy.setText(dayInfos.get(position).pageSize + " %");
        } else {
            tv_todays_pregnancy.setText("?  %");
        }
        // day is the date at position, formatted back from dayMillis.
        String day = DateUtil.formatMillis(dayMillis.get(position));
        Log.e("23123213", "preloadPregnancy: " + selectedDate);
        Log.e("1904", "day: " + DateUtil.addDays(DateUtil.formatMillis(dayMillis.get(dayMillis.size() - 1)), 1));
        // The branch is chosen by selectedDate, while the cycle day is computed from day, the date
        // at position.
        if (DateUtil.daysBetween(DateUtil.addDays(lastPeriodDate, cycleLength), selectedDate) >= 0) {
            // 1-based cycle day, running from 1 to cycleLength.
            int havMonsensis = DateUtil.daysBetween(lastPeriodDate, day) % cycleLength + 1;
            if (cycleLength - periodLength <= 19) {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    // A negative periodLength - havMonsensis means the day is past the period. For
                    // gaps of 10 to 19 the window covers cycle days periodLength + 1 to
                    // cycleLength - 9, so with cycle 24 and period 5, day 16 gets label 2 and days
                    // 6 to 15 get 1 or 3.
                    if (periodLength - havMonsensis < 0) {
                        if (havMonsensis - periodLength > cycleLength - periodLength - 9) {
                            updateFrequencyLabel(2);
                        } else if (PrefsHelper.isOvulationDay(cycleLength, periodLength, havMonsensis - periodLength)) {
                            updateFrequencyLabel(3);
                        } else {
                            updateFrequencyLabel(1);
                        }
                    } else {
                        updateFrequencyLabel(0);
                    }
                } else if (cycleLength - periodLength <= 9) {
                    if (periodLength - havMonsensis < 0) {
                        updateFrequencyLabel(2);
                    } else {
                        updateFrequencyLabel(0);
                    }
                }
            } else {
                if (periodLength - havMonsensis < 0) {
                    // For gaps over 19, days up to cycleLength - 19 and days after cycleLength - 9
                    // get label 2. With cycle 28 and period 5, day 9 gives 4 <= 4 and label 2. Day
                    // 10 gives 5, and window position 5 - 4 = 1 is passed to isOvulationDay.
                    if (havMonsensis - periodLength <= cycleLength - periodLength - 19 || havMonsensis - periodLength > cycleLength - periodLength - 9) {
                        updateFrequencyLabel(2);
                    } else if (PrefsHelper.isOvulationDay(cycleLength, periodLength, (havMonsensis - periodLength) - (cycleLength - periodLength - 19))) {
                        updateFrequencyLabel(3);
                    } else {
                        updateFrequencyLabel(1);
                    }
                } else {
                    int hasDk = (DateUtil.daysBetween(lastPeriodDate, day) + 1) % cycleLength;
                    int hasDk2 = (DateUtil.daysBetween(lastPeriodDate, day) + 1) % cycleLength;
                    updateFrequencyLabel(0);
                }
            }
        } else if (DateUtil.daysBetween(lastPeriodDate, day) < 0) {
            // Earlier days use the history row that getHistogramMonth finds for selectedDate.
            // Without one, the label is left unchanged.
            List<HistogramBean> dataSupportList = DataSupport.where("month=?", getHistogramMonth()).find(HistogramBean.class);
            if (dataSupportList.size() == 0) {
                return;
            }
            HistogramBean bean = dataSupportList.get(0);
            // The 1-based day in that row's cycle, counted from the row's start.
            int historyDayCount = DateUtil.daysBetween(bean.getMonth(), day) % bean.getCycle() + 1;
            if (bean.getCycle() - bean.getPeriod() <= 19) {
                if (bean.getCycle() - bean.getPeriod() > 9 && bean.getCycle() - bean.getPeriod() <= 19) {
                    if (bean.getPeriod() - historyDayCount < 0) {
                        if (historyDayCount - bean.getPeriod() > bean.getCycle() - bean.getPeriod() - 9) {
                            updateFrequencyLabel(2);
                        } else if (PrefsHelper.isOvulationDay(bean.getCycle(), bean.getPeriod(), historyDayCount - bean.getPeriod())) {
                            updateFrequencyLabel(3);
                        } else {
                            updateFrequencyLabel(1);
                        }
                    } else {
                        updateFrequencyLabel(0);
                    }
                } else if (bean.getCycle() - bean.getPeriod() <= 9) {
                    if (bean.getPeriod() - historyDayCount < 0) {
                        updateFrequencyLabel(2);
                    } else {
                        updateFrequencyLabel(0);
                    }
                }
            } else {
                if (bean.getPeriod() - historyDayCount < 0) {
                    if (historyDayCount - bean.getPeriod() <= bean.getCycle() - bean.getPeriod() - 19 || historyDayCount - bean.getPeriod() > bean.getCycle() - bean.getPeriod() - 9) {
                        updateFrequencyLabel(2);
                    } else if (PrefsHelper.isOvulationDay(bean.getCycle(), bean.getPeriod(), historyDayCount - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 19))) {
                        updateFrequencyLabel(3);
                    } else {
                        updateFrequencyLabel(1);
                    }
                } else {
                    updateFrequencyLabel(0);
                }
            }
        } else {
            // Within the first cycle no modulo is needed: the day count itself is 1-based from
            // lastPeriodDate.
            int havMonsensis = DateUtil.daysBetween(lastPeriodDate, day) + 1;
            if (cycleLength - currentPeriodLength <= 19) {
                if (cycleLength - currentPeriodLength > 9 && cycleLength - currentPeriodLength <= 19) {
                    if (currentPeriodLength - havMonsensis < 0) {
                        if (havMonsensis - currentPeriodLength > cycleLength - currentPeriodLength - 9) {
                            updateFrequencyLabel(2);
                        } else if (PrefsHelper.isOvulationDay(cycleLength, currentPeriodLength, havMonsensis - currentPeriodLength)) {
                            updateFrequencyLabel(3);
                        } else {
                            updateFrequencyLabel(1);
                        }
                    } else {
                        updateFrequencyLabel(0);
                    }
                } else if (cycleLength - currentPeriodLength <= 9) {
                    if (currentPeriodLength - havMonsensis < 0) {
                        updateFrequencyLabel(2);
                    } else {
                        updateFrequencyLabel(0);
                    }
                }
            } else {
                if (currentPeriodLength - havMonsensis < 0) {
                    if (havMonsensis - currentPeriodLength <= cycleLength - currentPeriodLength - 19 || havMonsensis - currentPeriodLength > cycleLength - currentPeriodLength - 9) {
                        updateFrequencyLabel(2);
                    } else if (PrefsHelper.isOvulationDay(cycleLength, currentPeriodLength, (havMonsensis - currentPeriodLength) - (cycleLength - currentPeriodLength - 19))) {
                        updateFrequencyLabel(3);
                    } else {
                        updateFrequencyLabel(1);
                    }
                } else {
                    updateFrequencyLabel(0);
                }
            }
        }
        // Writes the premium percentage again after the labels are updated. updateFrequencyLabel
        // changes only this view's text color.
        if (DateUtil.isPremium()) {
            tv_todays_pregnancy.setText(dayInfos.get(position).pageSize + " %");
        }
    }

    /**
     * 刷新当日的排卵率
     */
    public final void refreshToday() {
        // Reloads the settings and scans from ten days ago to cycleLength days ahead for the
        // coming ovulation window. It stores the window's first and last day in ovulationStartDate
        // and ovulationEndDate, and shows the highest percentage in the window and its day in
        // cbv_estimated. It then styles the header for today's phase and finally sets selectedDate
        // to today. The scan must run before the header styling, because updateFrequencyLabel
        // reads the two window dates.
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastPeriodDate = PrefsHelper.getString("lastDate", null);
        List<HistogramBean> dataSupportList = DataSupport.findAll(HistogramBean.class);
        startMonth = dataSupportList.size() != 0 ? dataSupportList.get(0).getMonth() : lastPeriodDate;

        int todayIndex = 0;
        String todayText = "";
        List<String> chooseTime2 = new ArrayList<>();
        // 864000000 ms is 10 days, so the range runs from ten days ago to cycleLength days after
        // today and spans at least one whole cycle. buildDayInfoChecked is used so that dayMillis
        // is not touched.
        List<String> toDays = DateUtil.dateRange(DateUtil.formatMillis(new Date().getTime() - 864000000L), DateUtil.addDays(DateUtil.formatMillis(new Date().getTime()), cycleLength));
        chooseTime2.addAll(toDays);
        List<ItemGroup> dayInfos2 = new ArrayList<>();
        for (int i = 0; i < toDays.size(); i++) {
            dayInfos2.add(buildDayInfoChecked(chooseTime2.get(i)));
        }
        if (dayInfos2.size() > 0) {
            boolean a2 = false;
            String startTime = "";
            // The first phase-1 day sets the window start and the starting peak. Later window days
            // replace the peak only when strictly higher, so ties keep the earlier day. The first
            // non-window day after that stores the previous day as the window end and stops the
            // scan. If the window runs to the end of the range, ovulationEndDate keeps its earlier
            // value. The split below needs at least one window day in the range.
            for (ItemGroup info : dayInfos2) {
                if (info.pageIndex == 1) {
                    if (!a2) {
                        todayIndex = info.pageSize;
                        todayText = info.title;
                        ovulationStartDate = info.title;
                        a2 = true;
                    }
                }
                if (a2 && info.pageIndex == 1) {
                    if (info.pageSize > todayIndex) {
                        todayText = info.title;
                        todayIndex = info.pageSize;
                    }
                }
                if (a2 && info.pageIndex != 1) {
                    ovulationEndDate = startTime;
                    break;
                }
                startTime = info.title;
            }
        }
        Log.e("23132131", "calculateToday:2 " + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(todayText.split("-")[1]))) + "" + todayText.split("-")[2] + "日");
        // todayText is year-month-day text. Its month goes through DateUtil.toChineseMonth, and
        // its day is appended with "日". The third value is left empty here.
        cbv_estimated.updateDisplay(todayIndex + " %", DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(todayText.split("-")[1]))) + "" + todayText.split("-")[2] + "日", "");
        periodLength = PrefsHelper.getInt("periodLength", 0);
        currentPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // The 1-based day in the current cycle: 30 days after lastPeriodDate with cycle 28 gives
        // 30 % 28 + 1 = 3. Unlike buildDayInfo, this method always uses currentPeriodLength.
        int havMonsensis = (DateUtil.daysSince(lastPeriodDate) % cycleLength + 1);
        if (cycleLength - currentPeriodLength <= 19) {
            if (cycleLength - currentPeriodLength > 9 && cycleLength - currentPeriodLength <= 19) {
                if (currentPeriodLength - havMonsensis < 0) {
                    // selectedDate still holds its previous value during these calls (empty on the
                    // first run); it becomes today only at the end of the method.
                    hsv_record.showTypeForDate(0, selectedDate);

                    // For gaps of 10 to 19, days from the day after the period to cycle day
                    // cycleLength - 9 get the ovulation styling, and later days get the normal
                    // styling.
                    if (havMonsensis - currentPeriodLength <= cycleLength - currentPeriodLength - 9) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_calendar_ovulation);
                        csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);
                        rl_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                        if (PrefsHelper.isOvulationDay(cycleLength, currentPeriodLength, havMonsensis - currentPeriodLength)) {
                            updateFrequencyLabel(3);
                        } else {
                            updateFrequencyLabel(1);
                        }
                    } else {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.ic_calendar_normal);
                        csl_main.setBackgroundResource(R.drawable.bg_home_normal);
                        rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
                        updateFrequencyLabel(2);
                    }
                } else {
                    hsv_record.showTypeForDate(1, selectedDate);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_calendar_period);
                    csl_main.setBackgroundResource(R.drawable.bg_home_period);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                    updateFrequencyLabel(0);
                }
            } else if (cycleLength - currentPeriodLength <= 9) {
                if (currentPeriodLength - havMonsensis < 0) {
                    hsv_record.showTypeForDate(0, selectedDate);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.ic_calendar_normal);
                    csl_main.setBackgroundResource(R.drawable.bg_home_normal);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
                    updateFrequencyLabel(2);
                } else {
                    hsv_record.showTypeForDate(1, selectedDate);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_calendar_period);
                    csl_main.setBackgroundResource(R.drawable.bg_home_period);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                    updateFrequencyLabel(0);
                }
            }
        } else {
            if (currentPeriodLength - havMonsensis < 0) {
                hsv_record.showTypeForDate(0, selectedDate);
                // For gaps over 19, the same bounds as in updatePregnancyChance choose between the
                // normal styling and the ovulation styling.
                if (havMonsensis - currentPeriodLength <= cycleLength - currentPeriodLength - 19 || havMonsensis - currentPeriodLength > cycleLength - currentPeriodLength - 9) {
                    iv_logs_bottom_logo.setImageResource(R.mipmap.ic_calendar_normal);
                    csl_main.setBackgroundResource(R.drawable.bg_home_normal);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
                    updateFrequencyLabel(2);
                } else {
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                    csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                    if (PrefsHelper.isOvulationDay(cycleLength, currentPeriodLength, (havMonsensis - currentPeriodLength) - (cycleLength - currentPeriodLength - 19))) {
                        updateFrequencyLabel(3);
                    } else {
                        updateFrequencyLabel(1);
                    }
                }
            } else {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_calendar_period);
                csl_main.setBackgroundResource(R.drawable.bg_home_period);
                rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                hsv_record.showTypeForDate(1, selectedDate);
                updateFrequencyLabel(0);
            }
        }

        Calendar calendar = Calendar.getInstance();
        // Today in unpadded form, which is the form the check in onMonthChange compares against.
        selectedDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
    }

    /**
     * Same classification as buildDayInfo, but without adding to dayMillis, so refreshToday can
     * scan ahead without shifting the index lookups. In the history branch it returns the item
     * with only its title and icons set when periodDates is empty.
     */
    public final ItemGroup buildDayInfoChecked(String day) {
        String nowTime = DateUtil.normalizeDate(day);
        ItemGroup info = new ItemGroup();
        info.title = day;
        List<SymptomBean> beans = DataSupport.where("date=?", nowTime).find(SymptomBean.class);
        if (beans.size() != 0) {
            info.items = collectSymptomIcons(beans.get(0));
        }
        String day3 = DateUtil.addDays(lastPeriodDate, cycleLength);
        int cycleDay = (DateUtil.daysBetween(lastPeriodDate, day) + 1) % cycleLength;
        if (DateUtil.daysBetween(day3, day) >= 0) {
            if (cycleLength - periodLength <= 19) {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    if (cycleDay > 0 && cycleDay <= periodLength) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = cycleDay;
                        info.pageSize = 1;
                        return info;
                    } else if (cycleDay > periodLength && cycleDay <= cycleLength - periodLength - 9 + periodLength) {
                        info.pageIndex = 1;
                        info.pageCount = cycleDay - periodLength;
                        PrefsHelper.fillDayConfig(day, info, cycleLength, periodLength, cycleDay - periodLength);
                        return info;
                    } else {
                        //排卵期之后
                        info.pageIndex = 2;
                        if (cycleDay == 0) {
                            info.pageCount = (cycleLength - periodLength) - (cycleLength - periodLength - 9);
                        } else {
                            info.pageCount = (cycleDay - periodLength) - (cycleLength - periodLength - 9);
                        }
                    }
                } else if (cycleLength - periodLength <= 9) {
                    if (cycleDay > 0 && cycleDay <= periodLength) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = cycleDay;
                        info.pageSize = 1;
                        return info;
                    } else {
                        info.pageIndex = 2;
                        if (cycleDay == 0) {
                            info.pageCount = cycleLength - periodLength;
                        } else {
                            info.pageCount = cycleDay - periodLength;
                        }
                    }
                }
            } else {
                if (cycleDay > 0 && cycleDay <= periodLength) {
                    //经期
                    info.pageIndex = 0;
                    info.pageCount = cycleDay;
                    info.pageSize = 1;
                    return info;
                } else if (cycleDay > periodLength && cycleDay <= cycleLength - periodLength - 19 + periodLength) {
                    info.pageIndex = 2;
                    info.pageCount = cycleDay - periodLength;
                } else if (cycleDay > cycleLength - periodLength - 19 + periodLength && cycleDay <= cycleLength - periodLength - 19 + periodLength + 10) {
                    //排卵期
                    info.pageIndex = 1;
                    int ovulationDay = (cycleDay - periodLength) - (cycleLength - periodLength - 19);
                    info.pageCount = ovulationDay;
                    if (ovulationDay == 6) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 85);
                        return info;
                    } else if (ovulationDay - 6 == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay - 6 == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 60);
                        return info;
                    } else if (ovulationDay - 6 == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 45);
                        return info;
                    } else if (ovulationDay - 6 == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    } else if (ovulationDay == 5) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 63);
                        return info;
                    } else if (ovulationDay == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 52);
                        return info;
                    } else if (ovulationDay == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 41);
                        return info;
                    } else if (ovulationDay == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    }
                    return info;
                } else {
                    //排卵期之后
                    info.pageIndex = 2;
                    if (cycleDay == 0) {
                        info.pageCount = (cycleLength - periodLength) - (cycleLength - periodLength - 19) - 10;
                    } else {
                        info.pageCount = (cycleDay - periodLength) - (cycleLength - periodLength - 19) - 10;
                    }

                }
            }
        } else if (DateUtil.daysBetween(lastPeriodDate, day) < 0) {
            List<HistogramBean> dataSupportList = DataSupport.where("month=?", PrefsHelper.monthOf(day)).find(HistogramBean.class);
            // The check is on periodDates rather than on the query result, so get(0) still needs a
            // row for PrefsHelper.monthOf(day).
            if (periodDates.size() > 0) {
                HistogramBean bean = dataSupportList.get(0);
                int historyDayCount = (DateUtil.daysBetween(PrefsHelper.monthOf(day), day) + 1) % bean.getCycle();
                if (bean.getCycle() - bean.getPeriod() > 19) {
                    if (historyDayCount > 0 && historyDayCount <= bean.getPeriod()) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = historyDayCount;
                        info.pageSize = 1;
                        return info;
                    } else if (historyDayCount > bean.getPeriod() && historyDayCount <= bean.getCycle() - bean.getPeriod() - 19 + bean.getPeriod()) {
                        info.pageIndex = 2;
                        info.pageCount = historyDayCount - bean.getPeriod();
                    } else if (historyDayCount > bean.getCycle() - bean.getPeriod() - 19 + bean.getPeriod() && historyDayCount <= bean.getCycle() - bean.getPeriod() - 19 + bean.getPeriod() + 10) {
                        //排卵期
                        info.pageIndex = 1;
                        int ovulationDay = (historyDayCount - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 19);
                        info.pageCount = ovulationDay;
                        if (ovulationDay == 6) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 85);
                            return info;
                        } else if (ovulationDay - 6 == 1) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 75);
                            return info;
                        } else if (ovulationDay - 6 == 2) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 60);
                            return info;
                        } else if (ovulationDay - 6 == 3) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 45);
                            return info;
                        } else if (ovulationDay - 6 == 4) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 30);
                            return info;
                        } else if (ovulationDay == 5) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 75);
                            return info;
                        } else if (ovulationDay == 4) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 63);
                            return info;
                        } else if (ovulationDay == 3) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 52);
                            return info;
                        } else if (ovulationDay == 2) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 41);
                            return info;
                        } else if (ovulationDay == 1) {
                            info.pageSize = DateUtil.adjustForWeekday(day, 30);
                            return info;
                        }
                        return info;
                    } else {
                        //排卵期之后
                        info.pageIndex = 2;
                        if (historyDayCount == 0) {
                            info.pageCount = (bean.getCycle() - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 9);
                        } else {
                            info.pageCount = (historyDayCount - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 9);
                        }
                    }
                } else {
                    if (bean.getCycle() - bean.getPeriod() <= 9) {
                        if (historyDayCount > 0 && historyDayCount <= bean.getPeriod()) {
                            //经期
                            info.pageIndex = 0;
                            info.pageCount = historyDayCount;
                            info.pageSize = 1;
                            return info;
                        } else {
                            info.pageIndex = 2;
                            if (historyDayCount == 0) {
                                info.pageCount = bean.getCycle() - bean.getPeriod();
                            } else {
                                info.pageCount = historyDayCount - bean.getPeriod();
                            }
                        }
                    } else if (bean.getCycle() - bean.getPeriod() > 9 && bean.getCycle() - bean.getPeriod() <= 19) {
                        if (historyDayCount > 0 && historyDayCount <= bean.getPeriod()) {
                            //经期
                            info.pageIndex = 0;
                            info.pageCount = historyDayCount;
                            info.pageSize = 1;
                            return info;
                        } else if (historyDayCount > bean.getPeriod() && historyDayCount <= bean.getCycle() - bean.getPeriod() - 9 + bean.getPeriod()) {
                            info.pageIndex = 1;
                            info.pageCount = historyDayCount - bean.getPeriod();
                            PrefsHelper.fillDayConfig(day, info, bean.getCycle(), bean.getPeriod(), historyDayCount - bean.getPeriod());
                            return info;
                        } else {
                            //排卵期之后
                            info.pageIndex = 2;
                            if (historyDayCount == 0) {
                                info.pageCount = (bean.getCycle() - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 9);
                            } else {
                                info.pageCount = (historyDayCount - bean.getPeriod()) - (bean.getCycle() - bean.getPeriod() - 9);
                            }
                        }
                    } else if (bean.getCycle() - bean.getPeriod() > 9) {
                        return info;
                    }
                }
            } else {
                return info;
            }
        } else {
            // First-cycle days use currentPeriodLength, as in buildDayInfo.
            if (cycleLength - currentPeriodLength <= 19) {
                if (cycleLength - currentPeriodLength > 9 && cycleLength - currentPeriodLength <= 19) {
                    if (cycleDay > 0 && cycleDay <= currentPeriodLength) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = cycleDay;
                        info.pageSize = 1;
                        return info;
                    } else if (cycleDay > currentPeriodLength && cycleDay <= cycleLength - currentPeriodLength - 9 + currentPeriodLength) {
                        info.pageIndex = 1;
                        info.pageCount = cycleDay - currentPeriodLength;
                        PrefsHelper.fillDayConfig(day, info, cycleLength, currentPeriodLength, cycleDay - currentPeriodLength);
                        Log.e("1904", "------");
                        return info;
                    } else {
                        //排卵期之后
                        info.pageIndex = 2;
                        if (cycleDay == 0) {
                            info.pageCount = (cycleLength - currentPeriodLength) - (cycleLength - currentPeriodLength - 9);
                        } else {
                            info.pageCount = (cycleDay - currentPeriodLength) - (cycleLength - currentPeriodLength - 9);
                        }
                    }
                } else if (cycleLength - currentPeriodLength <= 9) {
                    if (cycleDay > 0 && cycleDay <= currentPeriodLength) {
                        //经期
                        info.pageIndex = 0;
                        info.pageCount = cycleDay;
                        info.pageSize = 1;
                        return info;
                    } else {
                        info.pageIndex = 2;
                        if (cycleDay == 0) {
                            info.pageCount = cycleLength - currentPeriodLength;
                        } else {
                            info.pageCount = cycleDay - currentPeriodLength;
                        }
                    }
                }
            } else {
                if (cycleDay > 0 && cycleDay <= currentPeriodLength) {
                    //经期
                    info.pageIndex = 0;
                    info.pageCount = cycleDay;
                    info.pageSize = 1;
                    return info;
                } else if (cycleDay > currentPeriodLength && cycleDay <= cycleLength - currentPeriodLength - 19 + currentPeriodLength) {
                    info.pageIndex = 2;
                    info.pageCount = cycleDay - currentPeriodLength;
                } else if (cycleDay > cycleLength - currentPeriodLength - 19 + currentPeriodLength && cycleDay <= cycleLength - currentPeriodLength - 19 + currentPeriodLength + 10) {
                    //排卵期
                    info.pageIndex = 1;
                    int ovulationDay = (cycleDay - currentPeriodLength) - (cycleLength - currentPeriodLength - 19);
                    info.pageCount = ovulationDay;
                    if (ovulationDay == 6) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 85);
                        return info;
                    } else if (ovulationDay - 6 == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay - 6 == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 60);
                        return info;
                    } else if (ovulationDay - 6 == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 45);
                        return info;
                    } else if (ovulationDay - 6 == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    } else if (ovulationDay == 5) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 75);
                        return info;
                    } else if (ovulationDay == 4) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 63);
                        return info;
                    } else if (ovulationDay == 3) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 52);
                        return info;
                    } else if (ovulationDay == 2) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 41);
                        return info;
                    } else if (ovulationDay == 1) {
                        info.pageSize = DateUtil.adjustForWeekday(day, 30);
                        return info;
                    }
                    return info;
                } else {
                    //排卵期之后
                    info.pageIndex = 2;
                    if (cycleDay == 0) {
                        info.pageCount = (cycleLength - currentPeriodLength) - (cycleLength - currentPeriodLength - 19) - 10;
                    } else {
                        info.pageCount = (cycleDay - currentPeriodLength) - (cycleLength - currentPeriodLength - 19) - 10;
                    }

                }
            }
        }

        info.pageSize = DateUtil.weekdayIndex(day);
        return info;
    }

    /**
     * 展示pro
     */
    public final void showProState() {
        // Switches the screen to premium: it shows the share button, hides the upgrade button,
        // refreshes both cards, swaps the bottom cards and redraws the chance for the selected
        // day. Does nothing while the fragment is detached.
        if (!isAdded()) {
            return;
        }
        tv_share.setVisibility(View.VISIBLE);
        iv_open_pro_calendar.setVisibility(View.GONE);
        cbv_estimated.refreshState();
        ccv_conceive.refreshState();
        csl_pop_bottom.setVisibility(View.GONE);
        csl_pop_bottom_vip.setVisibility(View.VISIBLE);
        // Same lookup as in onCalendarSelect: the last matching index, or 0 when selectedDate is
        // not found in dayMillis.
        int currentIndex = 0;
        for (int i = 0; i < dayMillis.size(); i++) {
            if (DateUtil.parseMillis(selectedDate) == dayMillis.get(i)) {
                currentIndex = i;
            }
        }
        updatePregnancyChance(currentIndex);
    }

    /**
     * 更新受孕文本
     *
     * @param type
     */
    public final void updateFrequencyLabel(int type) {
        // Colors the estimate card by type, rewrites the window range text, then sets the label:
        // types 1 and 3 get the high text and background, and types 0 and 2 get the low ones.
        // ovulationStartDate and ovulationEndDate must both be year-month-day text, since their
        // month and day are read with split. Does nothing while detached.
        if (!isAdded()) {
            return;
        }
        cbv_estimated.setEstimatedColor(type);
        //更新范围
        ccv_conceive.update(false, DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(ovulationStartDate.split("-")[1]))) + ovulationStartDate.split("-")[2] + "日-" + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(ovulationEndDate.split("-")[1]))) + ovulationEndDate.split("-")[2] + "日");
        switch (type) {
            case 0:
                tv_todays_pregnancy.setTextColor(getResources().getColor(R.color.color_666666_100));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_low));
                break;
            case 1:
            case 3:
                tv_todays_pregnancy.setTextColor(getResources().getColor(R.color.color_fd2172_100));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_high));
                break;
            case 2:
                tv_todays_pregnancy.setTextColor(getResources().getColor(R.color.color_666666_100));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_low));
                break;
        }
    }

    /**
     * Fills the two icon lists for the header record view, after clearing both. Flow, sex, mood
     * and leucorrhea icons always go to symptomIcons. The first symptom, the first medicine and
     * the notes icon go to symptomIcons2 once symptomIcons holds four. An add icon is appended to
     * symptomIcons last, so that list can hold five.
     */
    public final void fillSymptomIcons(SymptomBean symptomBean) {
        symptomIcons.clear();
        symptomIcons2.clear();
        if (!"".equals(symptomBean.getFlow())) {
            TypedItem symptomIcon = new TypedItem();
            // Any flow value other than "Light" or "Medium" shows the heavy icon.
            if (symptomBean.getFlow().equals("Light")) {
                symptomIcon.order = R.mipmap.icon_flow_light;
            } else if (symptomBean.getFlow().equals("Medium")) {
                symptomIcon.order = R.mipmap.icon_flow_medium;
            } else {
                symptomIcon.order = R.mipmap.icon_flow_heavy;
            }
            symptomIcons.add(symptomIcon);
        }
        if (!"".equals(symptomBean.getSex())) {
            TypedItem symptomIcon = new TypedItem();
            // A sex value outside the five listed still adds an icon, carrying TypedItem's default
            // order.
            if (symptomBean.getSex().equals("Once")) {
                symptomIcon.order = R.mipmap.icon_sex_no_sex;
            } else if (symptomBean.getSex().equals("Twice")) {
                symptomIcon.order = R.mipmap.icon_sex_protected;
            } else if (symptomBean.getSex().equals("Thrice")) {
                symptomIcon.order = R.mipmap.icon_sex_unprotected;
            } else if (symptomBean.getSex().equals("Quartic")) {
                symptomIcon.order = R.mipmap.icon_sex_masturbation;
            } else if (symptomBean.getSex().equals("Quintic")) {
                symptomIcon.order = R.mipmap.icon_sex_quintic;
            }
            symptomIcons.add(symptomIcon);
        }
        if (!"".equals(symptomBean.getMood())) {
            TypedItem symptomIcon = new TypedItem();
            if (symptomBean.getMood().equals("I'm   OK")) {
                symptomIcon.order = R.mipmap.icon_mood_ok;
            } else if (symptomBean.getMood().equals("Happy")) {
                symptomIcon.order = R.mipmap.icon_mood_happy;
            } else if (symptomBean.getMood().equals("Angry")) {
                symptomIcon.order = R.mipmap.icon_mood_angry;
            } else if (symptomBean.getMood().equals("Sad")) {
                symptomIcon.order = R.mipmap.icon_mood_sad;
            } else {
                symptomIcon.order = R.mipmap.icon_mood_worried;
            }
            symptomIcons.add(symptomIcon);
        }
        if (!"".equals(symptomBean.getLeucorrhea())) {
            TypedItem symptomIcon = new TypedItem();
            if (symptomBean.getLeucorrhea().equals("Dry")) {
                symptomIcon.order = R.mipmap.icon_dry;
            } else if (symptomBean.getLeucorrhea().equals("Sticky")) {
                symptomIcon.order = R.mipmap.icon_sticky;
            } else if (symptomBean.getLeucorrhea().equals("Emulsion")) {
                symptomIcon.order = R.mipmap.icon_emulsion;
            } else if (symptomBean.getLeucorrhea().equals("Water")) {
                symptomIcon.order = R.mipmap.icon_water;
            } else {
                symptomIcon.order = R.mipmap.icon_albumen;
            }
            symptomIcons.add(symptomIcon);
        }
        if (symptomBean.getSymptoms() != null && symptomBean.getSymptoms().size() > 0) {
            // The break ends the loop after the first entry, so only the first symptom gets an
            // icon. Names not listed get the nausea icon.
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                String date = (String) symptomBean.getSymptoms().get(i);
                TypedItem symptomIcon = new TypedItem();
                if (date.equals("Fine")) {
                    symptomIcon.order = R.mipmap.icon_symptom_fine;
                } else if (date.equals("Cramps")) {
                    symptomIcon.order = R.mipmap.icon_symptom_cramps;
                } else if (date.equals("Tender   Breasts")) {
                    symptomIcon.order = R.mipmap.icon_symptom_tender_breasts;
                } else if (date.equals("Headache")) {
                    symptomIcon.order = R.mipmap.icon_symptom_headache;
                } else if (date.equals("Acne")) {
                    symptomIcon.order = R.mipmap.icon_symptom_acne;
                } else if (date.equals("Fatigue")) {
                    symptomIcon.order = R.mipmap.icon_symptom_fatigue;
                } else if (date.equals("Diarrhea")) {
                    symptomIcon.order = R.mipmap.icon_symptom_diarrhea;
                } else if (date.equals("BackAche")) {
                    symptomIcon.order = R.mipmap.icon_symptom_backache;
                } else if (date.equals("Constipation")) {
                    symptomIcon.order = R.mipmap.icon_symptom_constipation;
                } else if (date.equals("Insomnia")) {
                    symptomIcon.order = R.mipmap.icon_symptom_insomnia;
                } else if (date.equals("Bloating")) {
                    symptomIcon.order = R.mipmap.icon_symptom_bloating;
                } else {
                    symptomIcon.order = R.mipmap.icon_symptom_nausea;
                }
                if (symptomIcons.size() >= 4) {
                    symptomIcons2.add(symptomIcon);
                } else {
                    symptomIcons.add(symptomIcon);
                }
                break;
            }
        }
        if (symptomBean.getMedicines() != null && symptomBean.getMedicines().size() > 0) {
            // Likewise only the first medicine gets an icon, and a name not listed keeps
            // TypedItem's default order.
            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                String date = (String) symptomBean.getMedicines().get(i);
                TypedItem symptomIcon = new TypedItem();
                if (date.equals("Folic   acid")) {
                    symptomIcon.order = R.mipmap.icon_folic_acid;
                } else if (date.equals("Multidimensional")) {
                    symptomIcon.order = R.mipmap.icon_multidimensional;
                }
                if (symptomIcons.size() >= 4) {
                    symptomIcons2.add(symptomIcon);
                } else {
                    symptomIcons.add(symptomIcon);
                }
                break;
            }
        }
        if (!"".equals(symptomBean.getNotes())) {
            TypedItem symptomIcon = new TypedItem();
            symptomIcon.order = R.mipmap.icon_notes_edit;
            if (symptomIcons.size() >= 4) {
                symptomIcons2.add(symptomIcon);
            } else {
                symptomIcons.add(symptomIcon);
            }
        }
        // The add icon always goes into the first list, even when the other icons overflowed to
        // symptomIcons2.
        TypedItem symptomIcon5 = new TypedItem();
        symptomIcon5.order = R.mipmap.icon_add_right;
        symptomIcons.add(symptomIcon5);
    }

    /**
     * Returns at most three icons for a day's items. Flow, sex and mood are added without a size
     * check, and each later icon is added only while fewer than three are in the list. Example:
     * flow and mood plus leucorrhea make three, so the notes icon is left out.
     */
    public final List<TypedItem> collectSymptomIcons(SymptomBean symptomBean) {
        List<TypedItem> out = new ArrayList<>();
        if (!"".equals(symptomBean.getFlow())) {
            TypedItem symptomIcon = new TypedItem();
            if (symptomBean.getFlow().equals("Light")) {
                symptomIcon.order = R.mipmap.icon_flow_light;
            } else if (symptomBean.getFlow().equals("Medium")) {
                symptomIcon.order = R.mipmap.icon_flow_medium;
            } else {
                symptomIcon.order = R.mipmap.icon_flow_heavy;
            }
            out.add(symptomIcon);
        }
        if (!"".equals(symptomBean.getSex())) {
            TypedItem symptomIcon = new TypedItem();
            if (symptomBean.getSex().equals("Once")) {
                symptomIcon.order = R.mipmap.icon_sex_no_sex;
            } else if (symptomBean.getSex().equals("Twice")) {
                symptomIcon.order = R.mipmap.icon_sex_protected;
            } else if (symptomBean.getSex().equals("Thrice")) {
                symptomIcon.order = R.mipmap.icon_sex_unprotected;
            } else if (symptomBean.getSex().equals("Quartic")) {
                symptomIcon.order = R.mipmap.icon_sex_masturbation;
            } else if (symptomBean.getSex().equals("Quintic")) {
                symptomIcon.order = R.mipmap.icon_sex_quintic;
            }
            out.add(symptomIcon);
        }
        if (!"".equals(symptomBean.getMood())) {
            TypedItem symptomIcon = new TypedItem();
            if (symptomBean.getMood().equals("I'm   OK")) {
                symptomIcon.order = R.mipmap.icon_mood_ok;
            } else if (symptomBean.getMood().equals("Happy")) {
                symptomIcon.order = R.mipmap.icon_mood_happy;
            } else if (symptomBean.getMood().equals("Angry")) {
                symptomIcon.order = R.mipmap.icon_mood_angry;
            } else if (symptomBean.getMood().equals("Sad")) {
                symptomIcon.order = R.mipmap.icon_mood_sad;
            } else {
                symptomIcon.order = R.mipmap.icon_mood_worried;
            }
            out.add(symptomIcon);
        }
        if (!"".equals(symptomBean.getLeucorrhea())) {
            TypedItem symptomIcon = new TypedItem();
            if (symptomBean.getLeucorrhea().equals("Dry")) {
                symptomIcon.order = R.mipmap.icon_dry;
            } else if (symptomBean.getLeucorrhea().equals("Sticky")) {
                symptomIcon.order = R.mipmap.icon_sticky;
            } else if (symptomBean.getLeucorrhea().equals("Emulsion")) {
                symptomIcon.order = R.mipmap.icon_emulsion;
            } else if (symptomBean.getLeucorrhea().equals("Water")) {
                symptomIcon.order = R.mipmap.icon_water;
            } else {
                symptomIcon.order = R.mipmap.icon_albumen;
            }
            if (out.size() < 3) {
                out.add(symptomIcon);
            }
        }
        if (symptomBean.getSymptoms() != null && symptomBean.getSymptoms().size() > 0) {
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                String date = (String) symptomBean.getSymptoms().get(i);
                TypedItem symptomIcon = new TypedItem();
                if (date.equals("Fine")) {
                    symptomIcon.order = R.mipmap.icon_symptom_fine;
                } else if (date.equals("Cramps")) {
                    symptomIcon.order = R.mipmap.icon_symptom_cramps;
                } else if (date.equals("Tender   Breasts")) {
                    symptomIcon.order = R.mipmap.icon_symptom_tender_breasts;
                } else if (date.equals("Headache")) {
                    symptomIcon.order = R.mipmap.icon_symptom_headache;
                } else if (date.equals("Acne")) {
                    symptomIcon.order = R.mipmap.icon_symptom_acne;
                } else if (date.equals("Fatigue")) {
                    symptomIcon.order = R.mipmap.icon_symptom_fatigue;
                } else if (date.equals("Diarrhea")) {
                    symptomIcon.order = R.mipmap.icon_symptom_diarrhea;
                } else if (date.equals("BackAche")) {
                    symptomIcon.order = R.mipmap.icon_symptom_backache;
                } else if (date.equals("Constipation")) {
                    symptomIcon.order = R.mipmap.icon_symptom_constipation;
                } else if (date.equals("Insomnia")) {
                    symptomIcon.order = R.mipmap.icon_symptom_insomnia;
                } else if (date.equals("Bloating")) {
                    symptomIcon.order = R.mipmap.icon_symptom_bloating;
                } else {
                    symptomIcon.order = R.mipmap.icon_symptom_nausea;
                }
                if (out.size() < 3) {
                    out.add(symptomIcon);
                }
                break;
            }
        }
        if (symptomBean.getMedicines() != null && symptomBean.getMedicines().size() > 0) {

            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                String date = (String) symptomBean.getMedicines().get(i);
                TypedItem symptomIcon = new TypedItem();
                if (date.equals("Folic   acid")) {
                    symptomIcon.order = R.mipmap.icon_folic_acid;
                } else if (date.equals("Multidimensional")) {
                    symptomIcon.order = R.mipmap.icon_multidimensional;
                }
                if (out.size() < 3) {
                    out.add(symptomIcon);
                }
                break;
            }
        }
        if (!"".equals(symptomBean.getNotes())) {
            TypedItem symptomIcon = new TypedItem();
            symptomIcon.order = R.mipmap.icon_notes_edit;
            if (out.size() < 3) {
                out.add(symptomIcon);
            }
        }
        return out;
    }

    /**
     * Called after a successful purchase or restore. It closes the activity's dialogs and shows
     * the premium dialog. It stores "isPro" when b is false, or "startSevenProDate" (today)
     * together with "isSevenPro" when b is true. 200 ms later it rebuilds the calendar, shows the
     * premium state and posts action 2. restorePurchase passes true, so a restore stores the
     * seven-day flags.
     */
    public final void showVipDialog(boolean b) {
        if (!isAdded()) {
            return;
        }
        ((HomeTwoActivity) requireActivity()).releaseDialogs();
        iv_open_pro_calendar.setVisibility(View.GONE);
        // The dismiss click listener and the data binder are both empty. ivDismiss closes the
        // dialog, and outside taps do not.
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {

                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {

                    }
                })
                .show();
        if (!b) {
            PrefsHelper.putBoolean("isPro", true);
        } else {
            PrefsHelper.putString("startSevenProDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            PrefsHelper.putBoolean("isSevenPro", true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay; in that case the rebuild
                // is skipped.
                if (!isAdded()) {
                    return;
                }
                dayInfos.clear();
                setupCalendar();
                initCycleData();
                showProState();
                postActionEvent(2, null);
            }
        }, 200L);
    }

    /**
     * Shows the activity's paywall and routes its clicks through HomeTwoActivity.handlePayClick to
     * the listener. tv_free_use stores the current time as "splash_time", tv_recover restores a
     * purchase, tv_open_now and tv_open_now1 buy the regular plan, and tv_open_now_seven buys the
     * seven-day plan. Any other view does nothing.
     */
    public final void showPaywall(int proTag) {
        BaseActivity mainActivity = (HomeTwoActivity) requireActivity();
        ProDialogClickListener payClickListener = view -> {
            int id = view.getId();
            if (id != R.id.tv_free_use) {
                if (id != R.id.tv_recover) {
                    boolean currentClick;
                    switch (id) {
                        case R.id.tv_open_now:
                        case R.id.tv_open_now1:
                            currentClick = false;
                            break;
                        case R.id.tv_open_now_seven:
                            currentClick = true;
                            break;
                        default:
                            return;
                    }
                    purchase(currentClick);
                } else {
                    restorePurchase();
                }
            } else {
                PrefsHelper.putLong("splash_time", System.currentTimeMillis());
            }
        };
        mainActivity.showProDialog(view -> HomeTwoActivity.handlePayClick(payClickListener, view));
    }

    /**
     * Shows a rewarded ad with a "loading..." text. CalendarAdCallback receives the result
     * together with the listener to run.
     */
    public final void showLoading(RewardListener rewardListener) {
        RewardVideoLoader.showRewardAd(requireActivity(), "loading...", false, new CalendarAdCallback(this, rewardListener));
    }

    /**
     * 支付购买成功后 调用
     */
    public void onPurchaseComplete() {
        // Refreshes after a purchase: the premium state is shown at once, CalendarRefreshRunnable2
        // runs after 200 ms, action 2 is posted, and the activity's unlock callback gets an empty
        // action. Does nothing while detached.
        if (!isAdded()) {
            return;
        }
        new Handler().postDelayed(new CalendarRefreshRunnable2(this), 200L);
        showProState();
        postActionEvent(2, null);

        ((HomeTwoActivity) requireActivity()).onUnlockSuccess(() -> {
        });
    }

    /**
     * 月份变化动态更新
     */
    public static void loadMonthScheme(CalendarFragment fragment, int year, int month) {
        // Static helper for month changes. It rebuilds nameValueMap and the scheme map from the
        // history rows and from cycles projected from "lastDate" up to 62 days past the shown
        // month, then replaces the calendar's marks. Unlike setupCalendar, it collects projected
        // dates in local lists and leaves the AppData projected lists unchanged. A date without a
        // cycleInfo ends the method before setSchemeDate.
        if (!fragment.isAdded()) {
            return;
        }
        AppData.nameValueMap.clear();
        // 重新计算本月周期时间
        fragment.periodDates.clear();
        fragment.ovulationDates.clear();
        // History rows are handled with the same window rules as in setupCalendar, and they refill
        // the fragment's periodDates and ovulationDates.
        List<HistogramBean> hiListSize = DataSupport.findAll(HistogramBean.class);
        if (hiListSize.size() != 0) {
            for (int a = 0; a < hiListSize.size(); a++) {
                HistogramBean histogramBean = hiListSize.get(a);
                List<String> periodList = new ArrayList<>(DateUtil.dateRange(histogramBean.getMonth(), DateUtil.addDays(histogramBean.getMonth(), histogramBean.getPeriod() - 1)));
                List<String> dapp = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(histogramBean.getMonth(), histogramBean.getPeriod() - 1), histogramBean.getOvulationFirstDay()));
                List<String> lst1 = new ArrayList<>();
                List<String> apt = new ArrayList<>();

                if (histogramBean.getOvulationFirstDay() != null && !"".equals(histogramBean.getOvulationFirstDay())) {
                    if (histogramBean.getCycleNum() == 4) {
                        apt = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(histogramBean.getOvulationFirstDay(), 9), DateUtil.addDays(histogramBean.getMonth(), histogramBean.getCycle() - 1)));
                        lst1 = new ArrayList<>(DateUtil.dateRange(histogramBean.getOvulationFirstDay(), DateUtil.addDays(histogramBean.getOvulationFirstDay(), 9)));
                    } else if (histogramBean.getCycleNum() == 3) {
                        apt = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(histogramBean.getOvulationFirstDay(), histogramBean.getCycle() - histogramBean.getPeriod() - 9 - 1), DateUtil.addDays(histogramBean.getMonth(), histogramBean.getCycle() - 1)));
                        lst1 = new ArrayList<>(DateUtil.dateRange(histogramBean.getOvulationFirstDay(), DateUtil.addDays(histogramBean.getOvulationFirstDay(), histogramBean.getCycle() - histogramBean.getPeriod() - 9 - 1)));
                    }
                }
                if (dapp.size() != 0) dapp.remove(dapp.size() - 1);
                if (dapp.size() != 0) {
                    dapp.remove(0);
                }
                if (apt.size() != 0) {
                    apt.remove(0);
                }
                String cycleInfo = histogramBean.getCycle() + "-" + periodList.size() + "-" + dapp.size() + "-" + lst1.size() + "-" + apt.size();
                Log.e("231312312", "initData: " + cycleInfo);
                if (periodList.size() != 0) {
                    for (int b = 0; b < periodList.size(); b++) {
                        AppData.nameValueMap.put(periodList.get(b), cycleInfo);
                    }
                }
                if (dapp.size() != 0) {
                    for (int b = 0; b < dapp.size(); b++) {
                        AppData.nameValueMap.put(dapp.get(b), cycleInfo);
                    }
                }
                if (lst1.size() != 0) {
                    for (int b = 0; b < lst1.size(); b++) {
                        AppData.nameValueMap.put(lst1.get(b), cycleInfo);
                    }
                }
                if (apt.size() != 0) {
                    for (int b = 0; b < apt.size(); b++) {
                        AppData.nameValueMap.put(apt.get(b), cycleInfo);
                    }
                }
                fragment.ovulationDates.addAll(lst1);
                fragment.periodDates.addAll(periodList);
            }
        }

        // A fresh map, so marks from the previous call are dropped when setSchemeDate runs below.
        HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (fragment.periodDates.size() != 0) {
            int b = 0;
            for (int i = 0; i < fragment.periodDates.size(); i++) {
                String[] split = fragment.periodDates.get(i).split("-");
                int year2 = Integer.parseInt(split[0]);
                int month2 = Integer.parseInt(split[1]);
                int day2 = Integer.parseInt(split[2]);
                String orDefault = AppData.nameValueMap.get(fragment.periodDates.get(i));
                if (orDefault == null) {
                    return;
                }
                String[] cycleParts = orDefault.split("-");
                if (cycleParts == null) {
                    return;
                }
                int periodLen = Integer.parseInt(cycleParts[1]);
                if (b == 0) {
                    map.put(DateUtil.build(year2, month2, day2, -177550, "0-0", false).toString(), DateUtil.build(year2, month2, day2, -177550, "0-0", false));
                } else if (b == periodLen - 1) {
                    map.put(DateUtil.build(year2, month2, day2, -177550, "0-2", false).toString(), DateUtil.build(year2, month2, day2, -177550, "0-2", false));
                } else {
                    map.put(DateUtil.build(year2, month2, day2, -177550, "0-1", false).toString(), DateUtil.build(year2, month2, day2, -177550, "0-1", false));
                }
                b++;
                if (b == periodLen) {
                    b = 0;
                }
            }
        }
        if (fragment.ovulationDates.size() != 0) {
            int c = 0;
            for (int i = 0; i < fragment.ovulationDates.size(); i++) {
                String[] split = fragment.ovulationDates.get(i).split("-");
                int year2 = Integer.parseInt(split[0]);
                int month2 = Integer.parseInt(split[1]);
                int day2 = Integer.parseInt(split[2]);
                String orDefault = AppData.nameValueMap.get(fragment.ovulationDates.get(i));
                if (orDefault == null) {
                    return;
                }
                String[] cycleParts = orDefault.split("-");
                if (cycleParts == null) {
                    return;
                }
                int windowLen = Integer.parseInt(cycleParts[3]);
                if (c == 0) {
                    map.put(DateUtil.build(year2, month2, day2, -16729754, "1-" + c, false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-" + c, false));
                } else if (c == windowLen - 1) {
                    map.put(DateUtil.build(year2, month2, day2, -16729754, "1-x-", false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-x-", false));
                } else if (c == windowLen / 2 || c == windowLen / 2 + 1 || c == windowLen / 2 + 2) {
                    if (c == windowLen / 2) {
                        map.put(DateUtil.build(year2, month2, day2, -16729754, "1-yy", false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-yy", false));
                    } else {
                        map.put(DateUtil.build(year2, month2, day2, -16729754, "1-y", false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-y", false));
                    }
                } else {
                    map.put(DateUtil.build(year2, month2, day2, -16729754, "1-" + c, false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-" + c, false));
                }
                c++;
                if (c == windowLen) {
                    c = 0;
                }
            }
        }
        String startOvulationTime = "";
        String endOvulationTime = "";
        List<String> dates = new ArrayList<>();
        List<String> datesOfOvulation = new ArrayList<>();
        Calendar.getInstance();
        // The number of cycles to project: the absolute day count from "lastDate" to day 31 of the
        // shown month plus 62 days, divided by cycleLength. For a target 90 days after "lastDate"
        // and cycle 28, that is 3 cycles. The month text is not padded, and day 31 is used for
        // every month.
        int a = Math.abs(DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month + "-31", 62)) / fragment.cycleLength);
        for (int i = 0; i < a; i++) {
            String startPeriodTime;
            String endPeriodTime;
            //根据月经时间计算排卵时间
            if (i == 0) {
                // The same first-cycle and later-cycle rules as the projection in setupCalendar,
                // reading cycleLength, periodLength and currentPeriodLength from the fragment.
                startPeriodTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * i);
                endPeriodTime = DateUtil.addDays(startPeriodTime, PrefsHelper.getInt("nowPeriodLength", 0) - 1);
                if (fragment.cycleLength - fragment.currentPeriodLength > 9 && fragment.cycleLength - fragment.currentPeriodLength <= 19) {
                    startOvulationTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * i + fragment.currentPeriodLength);
                    endOvulationTime = DateUtil.addDays(startOvulationTime, fragment.cycleLength - fragment.currentPeriodLength - 9 - 1);
                } else if (fragment.cycleLength - fragment.currentPeriodLength > 19) {
                    startOvulationTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * i + (fragment.cycleLength - fragment.periodLength - 19 + fragment.periodLength));
                    endOvulationTime = DateUtil.addDays(startOvulationTime, 9);
                }
            } else {
                if (fragment.cycleLength - fragment.periodLength > 9 && fragment.cycleLength - fragment.periodLength <= 19) {
                    startOvulationTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * i + fragment.periodLength);
                    endOvulationTime = DateUtil.addDays(startOvulationTime, fragment.cycleLength - fragment.periodLength - 9 - 1);
                } else if (fragment.cycleLength - fragment.periodLength > 19) {
                    startOvulationTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * i + (fragment.cycleLength - fragment.periodLength - 19 + fragment.periodLength));
                    endOvulationTime = DateUtil.addDays(startOvulationTime, 9);
                }
                startPeriodTime = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * i);
                endPeriodTime = DateUtil.addDays(startPeriodTime, PrefsHelper.getInt("periodLength", 0) - 1);
            }
            List<String> periodList = new ArrayList<>(DateUtil.dateRange(startPeriodTime, endPeriodTime));
            List<String> dapp = new ArrayList<>(DateUtil.dateRange(endPeriodTime, startOvulationTime));
            if (dapp.size() != 0) dapp.remove(dapp.size() - 1);
            if (dapp.size() != 0) {
                dapp.remove(0);
            }
            List<String> lst1 = new ArrayList<>(DateUtil.dateRange(startOvulationTime, endOvulationTime));
            List<String> apt = new ArrayList<>(DateUtil.dateRange(endOvulationTime, DateUtil.addDays(startPeriodTime, fragment.cycleLength - 1)));
            if (apt.size() != 0) {
                apt.remove(0);
            }
            String cycleInfo = fragment.cycleLength + "-" + periodList.size() + "-" + dapp.size() + "-" + lst1.size() + "-" + apt.size();
            Log.e("231312312", "initData: " + cycleInfo);
            if (periodList.size() != 0) {
                for (int j = 0; j < periodList.size(); j++) {
                    AppData.nameValueMap.put(periodList.get(j), cycleInfo);
                }
            }
            if (dapp.size() != 0) {
                for (int j = 0; j < dapp.size(); j++) {
                    AppData.nameValueMap.put(dapp.get(j), cycleInfo);
                }
            }
            if (lst1.size() != 0) {
                for (int j = 0; j < lst1.size(); j++) {
                    AppData.nameValueMap.put(lst1.get(j), cycleInfo);
                }
            }
            if (apt.size() != 0) {
                for (int j = 0; j < apt.size(); j++) {
                    AppData.nameValueMap.put(apt.get(j), cycleInfo);
                }
            }
            datesOfOvulation.addAll(lst1);
            dates.addAll(periodList);
        }
        // the period and ovulation passes share one position counter
        int b = 0;
        // b returns to 0 after each complete period run, so when every run is complete the
        // ovulation pass below starts at 0. Two 5-day periods take b through 0 to 4 twice and
        // leave it at 0.
        if (dates.size() != 0) {
            for (int i = 0; i < dates.size(); i++) {
                String[] split = dates.get(i).split("-");
                int year2 = Integer.parseInt(split[0]);
                int month2 = Integer.parseInt(split[1]);
                int day2 = Integer.parseInt(split[2]);
                Log.e("323123123", "initData: " + AppData.nameValueMap.size());
                String orDefault = AppData.nameValueMap.get(dates.get(i));
                if (orDefault == null) {
                    return;
                }
                String[] cycleParts = orDefault.split("-");
                if (cycleParts == null) {
                    return;
                }
                int periodLen = Integer.parseInt(cycleParts[1]);
                if (b == 0) {
                    map.put(DateUtil.build(year2, month2, day2, -177550, "0-0", false).toString(), DateUtil.build(year2, month2, day2, -177550, "0-0", false));
                } else if (b == periodLen - 1) {
                    map.put(DateUtil.build(year2, month2, day2, -177550, "0-2", false).toString(), DateUtil.build(year2, month2, day2, -177550, "0-2", false));
                } else {
                    map.put(DateUtil.build(year2, month2, day2, -177550, "0-1", false).toString(), DateUtil.build(year2, month2, day2, -177550, "0-1", false));
                }
                b++;
                if (b == periodLen) {
                    b = 0;
                }
            }
        }
        Log.e("1902", "datesLog: " + dates.size() + " ,datesOfOvulationLog: " + datesOfOvulation.size());
        if (datesOfOvulation.size() != 0) {
            for (int i = 0; i < datesOfOvulation.size(); i++) {
                String[] split = datesOfOvulation.get(i).split("-");
                int year2 = Integer.parseInt(split[0]);
                int month2 = Integer.parseInt(split[1]);
                int day2 = Integer.parseInt(split[2]);
                String orDefault = AppData.nameValueMap.get(datesOfOvulation.get(i));
                if (orDefault == null) {
                    return;
                }
                String[] cycleParts = orDefault.split("-");
                if (cycleParts == null) {
                    return;
                }
                int windowLen = Integer.parseInt(cycleParts[3]);
                // Uses the shared b, so window positions line up with the window's own days only
                // when b entered this pass at 0.
                if (b == 0) {
                    map.put(DateUtil.build(year2, month2, day2, -16729754, "1-" + b, false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-" + b, false));
                } else if (b == windowLen - 1) {
                    map.put(DateUtil.build(year2, month2, day2, -16729754, "1-x-", false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-x-", false));
                } else if (b == windowLen / 2 || b == windowLen / 2 + 1 || b == windowLen / 2 + 2) {
                    if (b == windowLen / 2) {
                        map.put(DateUtil.build(year2, month2, day2, -16729754, "1-yy", false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-yy", false));
                    } else {
                        map.put(DateUtil.build(year2, month2, day2, -16729754, "1-y", false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-y", false));
                    }
                } else {
                    map.put(DateUtil.build(year2, month2, day2, -16729754, "1-" + b, false).toString(), DateUtil.build(year2, month2, day2, -16729754, "1-" + b, false));
                }
                b++;
                if (b == windowLen) {
                    b = 0;
                }
            }
        }
        // Replaces every mark on the calendar with this map.
        fragment.calendarView.setSchemeDate(map);
    }

    // Returns the closest histogram month that starts on or before the selected date.
    public final String getHistogramMonth() {
        List<HistogramBean> hiListSize = DataSupport.findAll(HistogramBean.class);
        String first = "";
        if (hiListSize.size() != 0) {
            // Only rows that start fewer than 100 days before selectedDate qualify, and the
            // nearest one wins: rows starting 40 and 70 days before give the 40-day one. When no
            // row qualifies, an empty string is returned.
            int offset = 100;
            for (int i = 0; i < hiListSize.size(); i++) {
                if (DateUtil.daysBetween(hiListSize.get(i).getMonth(), selectedDate) >= 0) {
                    if (DateUtil.daysBetween(hiListSize.get(i).getMonth(), selectedDate) < offset) {
                        offset = DateUtil.daysBetween(hiListSize.get(i).getMonth(), selectedDate);
                        first = hiListSize.get(i).getMonth();
                    }
                }
            }
        }
        return first;
    }

    /**
     * Sets the product and starts payment. The seven-day plan uses the activity's seven-day key
     * and name, and the regular plan uses "fertile_vip". The price key is "money_seven_day" for
     * the seven-day plan; otherwise it is "money" when "saleEnd" is true and "money_limit" when it
     * is not, with "39" as the fallback. Success calls showVipDialog with the same flag.
     */
    public final void purchase(boolean currentClick) {
        String buyKey = AppData.vipKey;
        long currentTime = new Date().getTime();
        long lastTime = PrefsHelper.getLong("proEndTime", 0L);
        if (currentTime > lastTime) {
            buyKey = AppData.vipKey2;
        }
        if (currentClick) {
            buyKey = AppData.vipKeySeven;
        }

        Log.e("hhca", "buy: " + currentClick);
        BaseActivity mainActivity = (HomeTwoActivity) requireActivity();
        if (currentClick) {
            String sevenDayVipKey = mainActivity.getVipSevenDayKey();
            PayUtil.setGoodInfo(sevenDayVipKey, "PRO高级版7天");
        } else {
            PayUtil.setGoodInfo("fertile_vip", "PRO高级版");
        }

        Log.e("hhca", "buy: " + currentClick);
        if (PrefsHelper.getBoolean("saleEnd", false)) {
            PayUtil.pay((BaseActivity) requireActivity(), BFYConfig.getOtherParamsForKey(currentClick ? "money_seven_day" : "money", "39"), new PayListener.GetPayResult() {
                @Override
                public void onSuccess() {
                    showVipDialog(currentClick);
                }
            });
        } else {
            PayUtil.pay((BaseActivity) requireActivity(), BFYConfig.getOtherParamsForKey(currentClick ? "money_seven_day" : "money_limit", "39"), new PayListener.GetPayResult() {
                @Override
                public void onSuccess() {
                    showVipDialog(currentClick);
                }
            });
        }
    }

    /**
     * 恢复购买
     */
    public void restorePurchase() {
        // Sets the regular product before restoring. Success calls showVipDialog(true), which
        // stores the seven-day flags.
        PayUtil.setGoodInfo("fertile_vip", "PRO高级版");
        PayUtil.restorePay((BaseActivity) requireActivity(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showVipDialog(true);
            }
        });
    }

}
