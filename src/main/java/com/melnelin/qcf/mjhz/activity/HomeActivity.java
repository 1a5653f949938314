package com.melnelin.qcf.mjhz.activity;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import app.adapter.MoodListAdapter;
import app.adapter.SymptomListAdapter;
import app.dialog.LoadingDialog;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.util.DateUtil;
import app.history.util.HistoryViewHelper;
import common.prefs.PrefsHelper;
import calendar.model.ReminderConfig;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2,
        CalendarView.a, ServiceConnection {
    /**
     * nowPeriodLength applies to the cycle starting at lastDate. periodLength applies to projected
     * cycles after it.
     */
    public int cycleLength, periodLength, nowPeriodLength;
    /**
     * Date strings in this class are yyyy-MM-dd and are split on "-" into year, month and day.
     */
    public SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    public String startDate;
    public String lastDate;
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
    public MoodListAdapter moodAdapter;
    public MoodListAdapter secondMoodAdapter;
    @BindView(R.id.moodlist_recyclerview)
    public RecyclerView moodlist_recyclerview;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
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
    public SymptomListAdapter histogramAdapter;
    public boolean addInProgress = false;
    public List<String> periodDates = new ArrayList<>();
    public List<String> ovulationDates = new ArrayList<>();
    public String currentYearMonth = "";
    public List<TypedItem> calendarDays = new ArrayList<>();
    public List<TypedItem> monthItems = new ArrayList<>();
    public List<TypedItem> extraDays = new ArrayList<>();
    public List<Long> cycleTimestamps = new ArrayList<>();
    /**
     * cachedHistograms and cycleTimestamps are read with the same index in updatePregnancyChance.
     */
    public List<ItemGroup> cachedHistograms = new ArrayList<>();
    public ParticleSmasher particleSmasher;

    /**
     * Rebuilds the scheme map for both calendar views from two sources: stored HistogramBean
     * records and cycles projected forward from the saved lastDate. year and month only set how
     * far the projection reaches. periodDates and ovulationDates are cleared first so repeated
     * calls do not pile up.
     */
    public static void refreshCalendarMarks(HomeActivity a, int year, int month) {
        a.periodDates.clear();
        a.ovulationDates.clear();
        List<HistogramBean> allHistograms = DataSupport.findAll(HistogramBean.class);
        if (allHistograms.size() != 0) {
            for (int i = 0; i < allHistograms.size(); i++) {
                // A stored period covers getMonth() through getMonth() + period - 1, so a 5-day
                // period ends 4 days after its start.
                a.periodDates.addAll(DateUtil.getDatesBetween(allHistograms.get(i).getMonth(), DateUtil.addDays(allHistograms.get(i).getMonth(), allHistograms.get(i).getPeriod() - 1)));
                if (allHistograms.get(i).getOvulationFirstDay() != null && !"".equals(allHistograms.get(i).getOvulationFirstDay())) {
                    // Records with a null or empty first day add no ovulation dates. cycleNum 4
                    // gets a fixed window of the first day plus 9. cycleNum 3 ends at cycle -
                    // period - 9 - 1 days after the first day: cycle 24 and period 8 give 6. Other
                    // cycleNum values add nothing.
                    if (allHistograms.get(i).getCycleNum() == 4) {
                        a.ovulationDates.addAll(DateUtil.getDatesBetween(allHistograms.get(i).getOvulationFirstDay(), DateUtil.addDays(allHistograms.get(i).getOvulationFirstDay(), 9)));
                    } else if (allHistograms.get(i).getCycleNum() == 3) {
                        a.ovulationDates.addAll(DateUtil.getDatesBetween(allHistograms.get(i).getOvulationFirstDay(), DateUtil.addDays(allHistograms.get(i).getOvulationFirstDay(), allHistograms.get(i).getCycle() - allHistograms.get(i).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        // Keys are the item's toString(). When two items give the same key the later put wins.
        // Ovulation marks therefore replace period marks, and projected marks replace stored ones.
        HashMap<String, ReminderConfig> map = new HashMap<>();
        if (a.periodDates.size() != 0) {
            for (int i = 0; i < a.periodDates.size(); i++) {
                String[] date = a.periodDates.get(i).split("-");
                int year1 = Integer.parseInt(date[0]);//解析字符串得到年月日，并转换成要display的
                int month1 = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);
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
        // Number of whole cycles from lastDate to 62 days past the "31st" of the given month.
        // cycleLength must be non-zero for this division. Math.abs keeps the count positive when
        // that target lies before lastDate. For example, 120 days at 28 per cycle gives 4, and the
        // remainder is dropped.
        int quotient = DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month + "-31", 62)) / a.cycleLength;
        int cycle = Math.abs(quotient);
        for (int i = 0; i < cycle; i++) {
            String DateStart = DateUtil.addDays(PrefsHelper.getString("lastDate", null), a.cycleLength * i);
            // The first projected cycle uses nowPeriodLength and later ones use periodLength. A
            // missing preference reads as 0.
            String DateEnd = DateUtil.addDays(DateStart, PrefsHelper.getInt(i == 0 ? "nowPeriodLength" : "periodLength", 0) - 1);
            List<String> cycleDateSeq = DateUtil.getDatesBetween(DateStart, DateEnd);
            datesLog.addAll(cycleDateSeq);
        }
        Calendar calendar = Calendar.getInstance();
        int quotient1 = DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month + "-31", 62));
        int quotient1Abs = Math.abs(quotient1);
        int cycle1 = quotient1Abs / a.cycleLength;
        for (int i = 0; i < cycle1; i++) {
            Log.e("1904", "gap: " + (a.cycleLength - a.nowPeriodLength));
            if (i == 0) {
                // The gap is measured after the period: nowPeriodLength for the first cycle,
                // periodLength afterwards. A gap of 10 to 19 gives a window ending gap - 9 - 1
                // days after its start. A gap over 19 gives the first day plus 9. A gap of 9 or
                // less gives none.
                if (a.cycleLength - a.nowPeriodLength > 9 && a.cycleLength - a.nowPeriodLength <= 19) {
                    datesOfOvulationLog.addAll(DateUtil.getDatesBetween(HistoryViewHelper.offsetDate(a.cycleLength, i, a.nowPeriodLength, PrefsHelper.getString("lastDate", null)), DateUtil.addDays(HistoryViewHelper.offsetDate(a.cycleLength, i, a.nowPeriodLength, PrefsHelper.getString("lastDate", null)), a.cycleLength - a.nowPeriodLength - 9 - 1)));
                } else if (a.cycleLength - a.nowPeriodLength > 19) {
                    datesOfOvulationLog.addAll(DateUtil.getDatesBetween(HistoryViewHelper.offsetDate(a.cycleLength, i, HistoryViewHelper.ovulationOffset(a.cycleLength, a.periodLength, 19, a.periodLength), PrefsHelper.getString("lastDate", null)), DateUtil.addDays(HistoryViewHelper.offsetDate(a.cycleLength, i, HistoryViewHelper.ovulationOffset(a.cycleLength, a.periodLength, 19, a.periodLength), PrefsHelper.getString("lastDate", null)), 9)));
                }
            } else {
                if (a.cycleLength - a.periodLength > 9 && a.cycleLength - a.periodLength <= 19) {
                    datesOfOvulationLog.addAll(DateUtil.getDatesBetween(HistoryViewHelper.offsetDate(a.cycleLength, i, a.periodLength, PrefsHelper.getString("lastDate", null)), DateUtil.addDays(HistoryViewHelper.offsetDate(a.cycleLength, i, a.periodLength, PrefsHelper.getString("lastDate", null)), a.cycleLength - a.periodLength - 9 - 1)));
                } else if (a.cycleLength - a.periodLength > 19) {
                    // The offset simplifies to cycleLength - 19, which is 9 for a 28-day cycle.
                    datesOfOvulationLog.addAll(DateUtil.getDatesBetween(HistoryViewHelper.offsetDate(a.cycleLength, i, a.cycleLength - a.periodLength - 19 + a.periodLength, PrefsHelper.getString("lastDate", null)), DateUtil.addDays(HistoryViewHelper.offsetDate(a.cycleLength, i, a.cycleLength - a.periodLength - 19 + a.periodLength, PrefsHelper.getString("lastDate", null)), 9)));
                }
            }
        }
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
        // Both calendars receive the same map, so their marks always agree.
        a.mCalendarView.setSchemeDate(map);
        a.calendarView.setSchemeDate(map);
    }

    public AnyLayer addSymptomsLayer, adLayer;
    public String cachedKey, cachedText;
    public long pendingTime;
    public String[] permissions;
    public Bitmap shareBitmap;
    public int cycleCount, cycleNum;
    public boolean isLoaded, isAdShown;
    public long lastTapTime;
    public long startTime;
    public CountDownTimer countDownTimer2;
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
        // cycleTimestamps is read at cycleIndex. The guards above check only the cachedHistograms
        // bounds and that cycleTimestamps is non-empty, so callers keep an entry at that index.
        selectedDate = dateStr;

        // 日志打印最后一个时间戳的后一天
        Long timestamp = (Long) HistoryViewHelper.fromEnd(cycleTimestamps, 1);
        String dateStr1 = DateUtil.formatDate(timestamp);
        Log.e("1904", "day: " + DateUtil.addDays(dateStr1, 1));

        // Dates at or after lastDate plus one cycle fall in projected cycles, so the day is taken
        // modulo cycleLength and the regular periodLength applies. With a 28-day cycle, a date 30
        // days after lastDate gives rawDay 31 and day 3. A rawDay that is an exact multiple of 28
        // gives day 0, which lands in the period branch.
        if (DateUtil.daysBetween(DateUtil.addDays(lastDate, cycleLength), selectedDate) >= 0) {
            int rawDay = DateUtil.daysBetween(lastDate, dateStr) + 1;
            // 计算周期内天数
            int day = rawDay % cycleLength;

            // The phase layout depends on the gap cycleLength - periodLength. For a gap over 19
            // (cycle 28, period 5): days 1-5 are period, 6-9 are code 2, 10-19 are the fertile
            // window, and 20-28 are code 2. For a gap of 10 to 19, the window starts right after
            // the period and ends 9 days before the cycle ends. For a gap of 9 or less there is no
            // window.
            if ((cycleLength - periodLength) <= 19) {
                if ((cycleLength - periodLength) > 9
                        && (cycleLength - periodLength) <= 19) {
                    // 处于月经期
                    if ((periodLength - day) >= 0) {
                        // The third argument is the phase code used in every branch: 0 for period,
                        // 1 for the fertile window, 3 for the ovulation day inside the window, and
                        // 2 for any other day.
                        updateTopPanel(day, day, 0);
                    } else if ((day - periodLength) <= (cycleLength - periodLength - 9)) {
                        // 排卵日判定
                        if (isOvulationDay(cycleLength, periodLength, day - periodLength)) {
                            updateTopPanel(day - periodLength, day, 3);
                        } else {
                            updateTopPanel(day - periodLength, day, 1);
                        }
                    } else {
                        // 黄体期
                        int diff = HistoryViewHelper.lutealDay(cycleLength, periodLength, 9, day - periodLength);
                        updateTopPanel(diff, day, 2);
                    }
                } else if ((cycleLength - periodLength) <= 9) {
                    if (periodLength - day >= 0) {
                        updateTopPanel(day, day, 0);
                    } else {
                        int num = day - periodLength;
                        updateTopPanel(num, day, 2);
                    }
                }

            } else {
                if (periodLength - day >= 0) {
                    updateTopPanel((DateUtil.daysBetween(lastDate, dateStr) + 1) % cycleLength, (DateUtil.daysBetween(lastDate, dateStr) + 1) % cycleLength, 0);
                } else if (day - periodLength <= cycleLength - periodLength - 19) {
                    int num = day - periodLength;
                    updateTopPanel(num, day, 2);
                } else if (day - periodLength <= cycleLength - periodLength - 9) {
                    // Subtracting the gap - 19 pre-window days makes the position passed to
                    // isOvulationDay count from the window's first day. With cycle 28 and period
                    // 5, day 10 gives 10 - 5 - 4 = 1.
                    if (isOvulationDay(cycleLength, periodLength, day - periodLength - (cycleLength - periodLength - 19))) {
                        updateTopPanel(day - periodLength - (cycleLength - periodLength - 19), day, 3);
                    } else {
                        updateTopPanel(day - periodLength - (cycleLength - periodLength - 19), day, 1);
                    }
                } else {
                    // Counts days after the window, starting at 1. With cycle 28 and period 5, day
                    // 20 gives 20 - 5 - 4 - 9 - 1 = 1.
                    updateTopPanel((day - periodLength - (cycleLength - periodLength - 19) - 9 - 1), day, 2);
                }
            }
        } else if (DateUtil.daysBetween(lastDate, dateStr) < 0) {
            // 按所选日期对应的历史周期记录计算
            List<HistogramBean> l = DataSupport.where("month=?", findNearestHistogramMonth()).find(HistogramBean.class);
            // With no matching record the panel is left as it was, although the percentage and
            // selectedDate have already been updated above.
            if (l.size() == 0) {
                return;
            }
            // Position within the recorded cycle, then the same phase layout as the projected
            // case, using the record's values.
            int dayOfPresentPeriod = HistoryViewHelper.dayInRecord(l.get(0), dateStr, 1) % l.get(0).getCycle();
            if ((l.get(0).getCycle() - l.get(0).getPeriod()) > 19) {
                if (l.get(0).getPeriod() - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else if ((dayOfPresentPeriod - l.get(0).getPeriod()) <= HistoryViewHelper.phaseLimit(l.get(0), l.get(0).getCycle(), 19)) {
                    updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod(), dayOfPresentPeriod, 2);
                }
                else if ((dayOfPresentPeriod - l.get(0).getPeriod()) <= HistoryViewHelper.phaseLimit(l.get(0), l.get(0).getCycle(), 9)) {
                    if (isOvulationDay(l.get(0).getCycle(), l.get(0).getPeriod(), dayOfPresentPeriod - l.get(0).getPeriod() - (l.get(0).getCycle() - l.get(0).getPeriod() - 19))) {
                        updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod() - (l.get(0).getCycle() - l.get(0).getPeriod() - 19), dayOfPresentPeriod, 3);
                    } else {
                        updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod() - (l.get(0).getCycle() - l.get(0).getPeriod() - 19), dayOfPresentPeriod, 1);
                    }
                } else {
                    int dayOfDisplay = HistoryViewHelper.lutealDayOf(l.get(0), l.get(0).getCycle(), 19, (dayOfPresentPeriod - l.get(0).getPeriod())) - 10;
                    updateTopPanel(dayOfDisplay, dayOfPresentPeriod, 2);
                }

            } else if ((l.get(0).getCycle() - l.get(0).getPeriod()) > 9 && (l.get(0).getCycle() - l.get(0).getPeriod()) <= 19) {
                if (l.get(0).getPeriod() - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else if ((dayOfPresentPeriod - l.get(0).getPeriod()) <= HistoryViewHelper.phaseLimit(l.get(0), l.get(0).getCycle(), 9)) {
                    if (isOvulationDay(l.get(0).getCycle(), l.get(0).getPeriod(), dayOfPresentPeriod - l.get(0).getPeriod())) {
                        updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod(), dayOfPresentPeriod, 3);
                    } else {
                        updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod(), dayOfPresentPeriod, 1);
                    }
                } else {
                    updateTopPanel(HistoryViewHelper.lutealDayOf(l.get(0), l.get(0).getCycle(), 9, (dayOfPresentPeriod - l.get(0).getPeriod())), dayOfPresentPeriod, 2);
                }
            } else {
                if (l.get(0).getPeriod() - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else {
                    updateTopPanel(dayOfPresentPeriod - l.get(0).getPeriod(), dayOfPresentPeriod, 2);
                }
            }
        } else {
            // 所选日期位于当前周期内
            int dayOfPresentPeriod = DateUtil.daysBetween(lastDate, dateStr) + 1;
            // Dates inside the current cycle use nowPeriodLength and the plain day count with no
            // modulo. This matches the first-cycle rule in refreshCalendarMarks.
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
                    updateTopPanel(HistoryViewHelper.lutealDay(cycleLength, nowPeriodLength, 19, (dayOfPresentPeriod - nowPeriodLength)) - 10, dayOfPresentPeriod, 2);
                }
            }
            else if ((cycleLength - nowPeriodLength) > 9 && (cycleLength - nowPeriodLength) <= 19) {
                if (nowPeriodLength - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else if ((dayOfPresentPeriod - nowPeriodLength) <= (cycleLength - nowPeriodLength - 9)) {
                    if (isOvulationDay(cycleLength, nowPeriodLength, dayOfPresentPeriod - nowPeriodLength)) {
                        updateTopPanel(dayOfPresentPeriod - nowPeriodLength, dayOfPresentPeriod, 3);
                    } else {
                        updateTopPanel(dayOfPresentPeriod - nowPeriodLength, dayOfPresentPeriod, 1);
                    }
                } else {
                    updateTopPanel(HistoryViewHelper.lutealDay(cycleLength, nowPeriodLength, 9, dayOfPresentPeriod - nowPeriodLength), dayOfPresentPeriod, 2);
                }
            } else if ((cycleLength - nowPeriodLength) <= 9) {
                if (nowPeriodLength - dayOfPresentPeriod >= 0) {
                    updateTopPanel(dayOfPresentPeriod, dayOfPresentPeriod, 0);
                } else {
                    updateTopPanel(dayOfPresentPeriod - nowPeriodLength, dayOfPresentPeriod, 2);
                }
            }
        }

    }

}
