package com.melnelin.qcf.mjhz.activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import app.adapter.MoodListAdapter;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.util.AppData;
import app.util.DateUtil;
import app.util.PrefsHelper;
import app.history.util.HistoryViewHelper;
import app.listener.CycleActionListener;
import app.manager.HomeManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * @Description: 主界面日历列表
 */
public class HomeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener, ServiceConnection {

    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;
    @BindView(R.id.btn_period_get)
    public Button btn_period_get;
    @BindView(R.id.btn_period_today)
    public Button btn_period_today;
    @BindView(R.id.rl_home_bg)
    public ImageView rl_home_bg;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;
    @BindView(R.id.tv_top_tip)
    public TextView tv_top_tip;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;
    @BindView(R.id.moodlist_recyclerview)
    public RecyclerView moodlist_recyclerview;
    @BindView(R.id.moodlist_second_recyclerview)
    public RecyclerView moodlist_second_recyclerview;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.rl_home_top_moodlist)
    public RelativeLayout rl_home_top_moodlist;
    @BindView(R.id.iv_add)
    public ImageView iv_add;
    @BindView(R.id.iv_add_not)
    public ImageView iv_add_not;
    public HomeManager homeManager;
    public CountDownTimer countDownTimer;
    public AnyLayer addSymptomsLayer;
    public AnyLayer vipDialog;
    public long lastBackPressTime;
    public ParticleSmasher particleSmasher;
    public MoodListAdapter moodAdapter;
    public MoodListAdapter secondMoodAdapter;
    /**
     * Holds dash-separated date parts and is split into three ints in several places. It is
     * compared with strings built from Calendar fields.
     */
    public String selectDate = "";
    public int index = 0;
    public List<String> histogramDate = new ArrayList<>();
    public List<String> histogramDate1 = new ArrayList<>();
    public String currenMonth = "";
    /**
     * Formats today's Date as yyyy-MM-dd with zero padding. This differs from the strings built
     * from Calendar fields elsewhere.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    public List<TypedItem> calendarBeans = new ArrayList<>();
    public List<TypedItem> calendarBeans2 = new ArrayList<>();
    /**
     * The select listeners read the last element as the boundary for appended days. The
     * mCalendarView listener returns early when this list is empty.
     */
    public List<Long> dateTimeStamp = new ArrayList<>();
    /**
     * The week and select listeners only append to this list.
     */
    public List<ItemGroup> histogramBeans2 = new ArrayList<>();
    /**
     * 周期长度
     */
    public int cycleLength;
    /**
     * 数据库最早月份
     */
    public String startDate;
    /**
     * 最近一次月经时间
     */
    public String lastDate;
    public int cycleCount;
    /**
     * 当前正在经期天数
     */
    public int nowPeriodLength;
    /**
     * 正常经期天数
     */
    public int periodLength;

    public boolean flage = false;
    public long lastPressTime;
    public String[] items;
    public Bitmap image;
    public int currentIndex;
    public boolean validating;
    public boolean isLoaded;
    public String firstText;
    public String secondText;
    public long lastSelectTime;

    // 读取周期数据，设置两个日历的监听并刷新标记日期
    public final void initCalendarData() {
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        String month;
        // startDate is the month of the first stored HistogramBean. When none are stored, it falls
        // back to lastDate.
        if (histogramBeans.size() != 0) {
            month = histogramBeans.get(0).getMonth();
        } else {
            month = lastDate;
        }
        startDate = month;
        AppData.currentText = month;
        AppData.index = cycleLength;
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // index buckets gap = cycleLength - nowPeriodLength: above 19 gives 4, 10 to 19 gives 3,
        // and 9 or less gives 2. The three tests cover every int, so index is always set. For
        // example, cycle 28 and period 5 give 23, so 4.
        if (cycleLength - nowPeriodLength > 19) {
            index = 4;
        } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
            index = 3;
        } else if (cycleLength - nowPeriodLength <= 9) {
            index = 2;
        }
        Calendar c = Calendar.getInstance();
        // Built from Calendar ints without zero padding, so month 3 appears as "3".
        // DateUtil.compareMonths compares against strings in this form.
        currenMonth = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setNotSelectDate(startDate);
        calendarView.setNotSelectDate(startDate);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // c was captured when initCalendarData ran, so "today" in every listener is fixed
                // at that moment. str has no zero padding and equals only a selectDate built the
                // same way.
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                tv_top_tip.setVisibility(selectDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<g.j.a.b> weekCalendars) {
                Log.e("1904", HistoryViewHelper.newBuilder("weekCalendars: ").append(weekCalendars.size()).toString());
                Log.e("1904", "selectDate: " + selectDate);
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                Log.e("1904", "today: " + str);
                tv_top_tip.setVisibility(selectDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
                final List<String> weekDaysDate = new ArrayList<>();
                for (int i = 0; i < weekCalendars.size(); i++) {
                    String day = weekCalendars.get(i).a_4 + "-" + weekCalendars.get(i).b + "-" +
                            weekCalendars.get(i).c;
                    weekDaysDate.add(day);
                    if (day.equals(str)) {
                        str.equals(selectDate);
                    }
                }
                // Guards the get(size - 1) calls below, which would throw on an empty week.
                if (weekDaysDate.size() == 0) {
                    return;
                }
                // Appends the seven days after the last week entry, so a seven-day week yields 14
                // dates.
                weekDaysDate.addAll(DateUtil.dateRange(DateUtil.addDays(weekDaysDate.get(weekDaysDate.size() - 1), 1), DateUtil.addDays(weekDaysDate.get(weekDaysDate.size() - 1), 7)));
                Log.e("1904", "weekDaysSize: " + weekDaysDate.size());
                for (int i = 0; i < weekDaysDate.size(); i++) {
                    // Only dates later than HistoryViewHelper.itemFromEnd(dateTimeStamp, 1) are
                    // appended. histogramBeans2 is added to here and never cleared in this method.
                    if (DateUtil.parseMillis(weekDaysDate.get(i)) > (Long) HistoryViewHelper.itemFromEnd(dateTimeStamp, 1)) {
                        histogramBeans2.add(getDayInfo(weekDaysDate.get(i)));
                    }
                }
                StringBuilder builder = HistoryViewHelper.newBuilder("dateTimeStampSize: ");
                HistoryViewHelper.logSize(dateTimeStamp, builder, "1904");
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(g.j.a.b calendar, boolean isClick) {
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                // The tip visibility uses selectDate before it is updated to the tapped day below.
                tv_top_tip.setVisibility(selectDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
                String day = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;
                // Days before startDate are ignored, and selectDate keeps its previous value.
                if (DateUtil.daysBetween(startDate, day) < 0) {
                    return;
                }
                selectDate = day;
                // "0" and "1" are the same tags that createDayItem receives for period and
                // ovulation days below. Any other value gets the normal theme.
                if ("0".equals(calendar.g_3)) {
                    csl_main.setBackgroundResource(R.drawable.bg_home_period);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                    iv_add.setImageResource(R.mipmap.icon_add_period);
                    rl_home_top_moodlist.setBackgroundResource(R.drawable.bg_home_record);
                } else if ("1".equals(calendar.g_3)) {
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
                // position stays 0 when no timestamp matches selectDate. If several match, the
                // last one wins.
                int position = 0;
                for (int i = 0; i < dateTimeStamp.size(); i++) {
                    if (DateUtil.parseMillis(selectDate) == dateTimeStamp.get(i).longValue()) {
                        position = i;
                    }
                }
                selectDayAt(position);
                // This pairs with HomeActivity.setLoaded(activity, true), which the mCalendarView
                // listener calls just before it calls calendarView.c. When the flag is set, this
                // listener clears it and does not call mCalendarView.c. That way a selection
                // pushed from one calendar is not pushed back to the other. Moving either side
                // breaks the pairing.
                if (isLoaded) {
                    isLoaded = false;
                } else {
                    // selectDate must split on "-" into three integer parts, or parseInt or the
                    // array index throws.
                    mCalendarView.c(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt
                            (selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
                }
                String afterLastDay = DateUtil.addDays(selectDate, 7);
                final List<String> list = new ArrayList<>();
                // The added range runs from the day after the last timestamp to selectDate plus 7.
                // Only dates after that timestamp are kept.
                String firstDay = DateUtil.addDays(DateUtil.formatMillis((Long) HistoryViewHelper.itemFromEnd(dateTimeStamp, 1)), 1);
                Log.e("1904", "day: " + firstDay);
                list.addAll(DateUtil.dateRange(firstDay, afterLastDay));
                for (int i = 0; i < list.size(); i++) {
                    if (DateUtil.parseMillis(list.get(i)) > (Long) HistoryViewHelper.itemFromEnd(dateTimeStamp, 1)) {
                        histogramBeans2.add(getDayInfo(list.get(i)));
                    }
                }
                StringBuilder builder = HistoryViewHelper.newBuilder("dateTimeStampSize: ");
                HistoryViewHelper.logSize(dateTimeStamp, builder, "1904");
            }

            @Override
            public void onCalendarOutOfRange(g.j.a.b calendar) {

            }
        });
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                tv_top_tip.setVisibility(selectDate.equals(str) ? View.VISIBLE : View.INVISIBLE);
                Log.e("1903", "year: " + year + " , month: " + month);
                String currentMonth = year + "-" + month;
                // compareMonths against currenMonth gives three outcomes. A result of 0 refreshes
                // marks, and also calls restoreCurrentMonth when today is selected. A result of 1
                // refreshes marks and then shows only the today button. A result of 2 shows only
                // the today button. Any other result returns with the buttons untouched.
                if (DateUtil.compareMonths(currentMonth, currenMonth) == 0) {
                    if (selectDate.equals(str)) {
                        restoreCurrentMonth();
                    }
                    HomeActivity.refreshCalendarMarks(HomeActivity.this, year, month);
                } else {
                    if (DateUtil.compareMonths(currentMonth, currenMonth) == 1) {
                        HomeActivity.refreshCalendarMarks(HomeActivity.this, year, month);
                    } else if (DateUtil.compareMonths(currentMonth, currenMonth) != 2) {
                        return;
                    }
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.GONE);
                    btn_period_today.setVisibility(View.VISIBLE);
                }
            }
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(g.j.a.b calendar, boolean isClick) {
                final HomeActivity activity = HomeActivity.this;
                String str = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                tv_top_tip.setVisibility(HomeActivity.getSelectDate(activity).equals(str) ? View.VISIBLE : View.INVISIBLE);
                // Returns before any state changes when tv_home_day is null.
                if (tv_home_day == null) {
                    return;
                }
                // dateTimeStamp must be non-empty, because its last element is read below to start
                // the range. An empty list would throw there.
                if (HomeActivity.getDateTimeStamp(activity).size() == 0) {
                    return;
                }
                Log.e("1904", HistoryViewHelper.newBuilder("text: ").append(calendar.d()).toString());
                Log.e("1904", "isSign: " + calendar.i());
                String day = calendar.e() + "-" + calendar.c() + "-" + calendar.b();
                // Days before getBaseDate are ignored entirely. Neither the selection nor the tap
                // time changes.
                if (DateUtil.daysBetween(HomeActivity.getBaseDate(activity), day) < 0) {
                    return;
                }
                long currentTapTime = System.currentTimeMillis();
                // A second tap opens the record path only when four conditions all hold. It must
                // hit the same day as the current selection, come less than 500 ms after the
                // previous tap, be a real click (isClick), and the day must not lie after today by
                // daysBetween(str, selectDate) <= 0. For example, taps 400 ms apart on the same
                // past day qualify, while taps 600 ms apart do not.
                if (HomeActivity.getSelectDate(activity).equals(day)
                        && Math.abs(currentTapTime - HomeActivity.getLastTapTime(activity)) < 500L && isClick
                        && DateUtil.daysBetween(str, HomeActivity.getSelectDate(activity)) <= 0) {
                    // If a SymptomBean already exists for the day, resetCycle runs instead of
                    // opening RecordActivity. It is skipped while vipDialog is showing.
                    List<SymptomBean> beans = DataSupport.where("date=?", HomeActivity.getSelectDate(activity)).find(SymptomBean.class);
                    if (beans != null && beans.size() != 0) {
                        if (HomeActivity.getVipDialog(activity) == null || !HomeActivity.getVipDialog(activity).isShow()) {
                            HomeActivity.resetCycle(activity);
                        }
                    } else {
                        // validating is set before startActivityForResult. While it stays true,
                        // further double taps return here and open no second RecordActivity.
                        if (HomeActivity.isValidating(activity)) {
                            return;
                        }
                        HomeActivity.setValidating(activity, true);
                        Intent intent = new Intent(activity, RecordActivity.class);
                        intent.putExtra("selectDate", HomeActivity.getSelectDate(activity));
                        PrefsHelper.putString("selectDate", HomeActivity.getSelectDate(activity));
                        // A day on or after lastDate counts as a period day when it falls fewer
                        // than nowPeriodLength days after lastDate. For example, lastDate plus 3
                        // with nowPeriodLength 5 gives 3 < 5, so true. This branch writes the flag
                        // to PrefsHelper, while the earlier-day branch below puts it on the Intent
                        // instead. A reader has to check both places.
                        if (DateUtil.daysBetween(HomeActivity.getLastDate(activity), HomeActivity.getSelectDate(activity)) >= 0) {
                            if (DateUtil.daysBetween(HomeActivity.getLastDate(activity), HomeActivity.getSelectDate(activity))
                                    < HomeActivity.getNowPeriodLength(activity)) {
                                PrefsHelper.putBoolean("isPeriod", true);
                            } else {
                                PrefsHelper.putBoolean("isPeriod", false);
                            }
                        } else {
                            // This expects at least one HistogramBean whose month equals
                            // getCycleInfo(activity). With no match, get(0) throws
                            // IndexOutOfBoundsException before the activity starts.
                            HistogramBean histogramBean = DataSupport.where("month=?", HomeActivity.getCycleInfo(activity)).find(HistogramBean.class).get(0);
                            if (DateUtil.daysBetween(histogramBean.getMonth(), HomeActivity.getSelectDate(activity)) < histogramBean.getPeriod()) {
                                intent.putExtra("isPeriod", true);
                            } else {
                                intent.putExtra("isPeriod", false);
                            }
                        }
                        activity.startActivityForResult(intent, 0);
                    }
                }
                // The tap time and the selection are stored only after the double-tap check, so
                // that check always compares against the previous tap. Both values update on every
                // event that gets this far, including ones that opened RecordActivity.
                HomeActivity.setLastTapTime(activity, System.currentTimeMillis());
                HomeActivity.setSelectDate(activity, day);
                tv_home_day.setText(DateUtil.replaceDashWithDot(HomeActivity.getSelectDate(activity)));
                String afterLastDay = DateUtil.addDays(HomeActivity.getSelectDate(activity), 7);
                final List<String> list = new ArrayList<>();
                String firstDay = DateUtil.addDays(DateUtil.formatMillis((Long) HomeActivity.getDateTimeStamp(activity)
                        .get(HomeActivity.getDateTimeStamp(activity).size() - 1)), 1);
                Log.e("1904", "afterLastDay: " + firstDay);
                list.addAll(DateUtil.dateRange(firstDay, afterLastDay));
                for (int i = 0; i < list.size(); i++) {
                    if (DateUtil.parseMillis(list.get(i)) > (Long) HomeActivity.getDateTimeStamp(activity)
                            .get(HomeActivity.getDateTimeStamp(activity).size() - 1)) {
                        HomeActivity.getHistogramBeans(activity).add(HomeActivity.queryDay(activity, list.get(i)));
                    }
                }
                // This must stay before calendarView.c, because the isLoaded check in the
                // calendarView select listener relies on it.
                HomeActivity.setLoaded(activity, true);
                calendarView.c(Integer.parseInt(HomeActivity.getSelectDate(activity).split("-")[0]), Integer.parseInt
                        (HomeActivity.getSelectDate(activity).split("-")[1]), Integer.parseInt(HomeActivity.getSelectDate(activity).split("-")[2]));
                // day3 is DateUtil.daysBetween from lastDate plus cycleLength to the tapped day,
                // and it picks one of three models. If day3 is non-negative, the branch uses the
                // stored cycle and getPeriodOffset. Otherwise, if daysBetween from lastDate to the
                // day is non-negative, it uses nowPeriodLength and getCycleInfoNum. Any other day
                // reads the HistogramBean stored under getCycleInfo. All three branches compute
                // the same shapes of arguments for setCalendarDate.
                int day3 = DateUtil.daysBetween(DateUtil.addDays(HomeActivity.getLastDate(activity), HomeActivity.getCycleLength(activity)), day);
                int type = 3;
                if (day3 >= 0) {
                    if ("0".equals(calendar.d())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                        // The position in the cycle is the offset modulo cycleLength, for example
                        // 33 % 28 = 5. cycleLength must be non-zero, or % throws
                        // ArithmeticException. Period days pass that position twice and use 0 as
                        // the last argument.
                        HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity),
                                HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), 0);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else if ("1".equals(calendar.d())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        if (HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity) > 19) {
                            if (!HomeActivity.isDateInRange(activity, HomeActivity.getCycleLength(activity), HomeActivity.getPeriodOffset(activity),
                                    HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                            - HomeActivity.getPeriodOffset(activity) - (HomeActivity.getCycleLength(activity)
                                            - HomeActivity.getPeriodOffset(activity) - 19))) {
                                // The first argument reduces to position - cycleLength + 19. For
                                // example, cycle 28 and position 16 give 7. The last argument is 1
                                // when isDateInRange is false and type (3) otherwise.
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getPeriodOffset(activity) - (HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity) - 19),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), 1);
                            } else {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getPeriodOffset(activity) - (HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity) - 19),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), type);
                            }
                        } else if (HomeActivity.getCycleLength(activity) - HomeActivity.getNowPeriodLength(activity) > 9
                                && HomeActivity.getCycleLength(activity) - HomeActivity.getNowPeriodLength(activity) <= 19) {
                            if (!HomeActivity.isDateInRange(activity, HomeActivity.getCycleLength(activity), HomeActivity.getPeriodOffset(activity),
                                    HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                            - HomeActivity.getPeriodOffset(activity))) {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getPeriodOffset(activity),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), 1);
                            } else {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getPeriodOffset(activity),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), type);
                            }
                        }
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                        if (HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity) > 19) {
                            // A cycle position of exactly 0 is handled apart from the others. The
                            // first argument simplifies to cycleLength - offset - (cycleLength -
                            // offset - 19) - 10 = 9 for any cycleLength and offset.
                            if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity) == 0) {
                                HomeActivity.setCalendarDate(activity, HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity)
                                                - (HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity) - 19) - 10,
                                        HomeActivity.getCycleLength(activity), 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            } else if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                    - HomeActivity.getPeriodOffset(activity) <= HomeActivity.getCycleLength(activity)
                                    - HomeActivity.getPeriodOffset(activity) - 19) {
                                type = 2;
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getPeriodOffset(activity),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), type);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                // After the window, the first argument reduces to position -
                                // cycleLength + 9. For example, cycle 28 and position 25 give 6.
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getPeriodOffset(activity) - (HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getPeriodOffset(activity) - 19) - 10,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        } else {
                            int first;
                            int second;
                            if (HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity) > 9
                                    && HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity) <= 19) {
                                int base;
                                if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity) == 0) {
                                    HomeActivity.getCycleLength(activity);
                                    HomeActivity.getPeriodOffset(activity);
                                    HomeActivity.getCycleLength(activity);
                                    HomeActivity.getPeriodOffset(activity);
                                    base = HomeActivity.getCycleLength(activity);
                                } else {
                                    base = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity);
                                }
                                // This reduces to base - cycleLength + 9. base is cycleLength when
                                // the position is 0, so that case gives 9. For example, cycle 20
                                // and position 15 give 4.
                                first = base - HomeActivity.getPeriodOffset(activity)
                                        - (HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity) - 9);
                                second = HomeActivity.getCycleLength(activity);
                            } else if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity) != 0) {
                                first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                        - HomeActivity.getPeriodOffset(activity);
                                second = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity);
                            } else {
                                // A position of 0 is treated as the cycle's full length, with the
                                // whole cycleLength as the second argument.
                                first = HomeActivity.getCycleLength(activity) - HomeActivity.getPeriodOffset(activity);
                                second = HomeActivity.getCycleLength(activity);
                            }
                            HomeActivity.setCalendarDate(activity, first, second, 2);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.VISIBLE);
                        }
                    }
                    btn_period_today.setVisibility(View.GONE);
                    // The record panel and iv_add appear only when DateUtil.daysSince(day) is
                    // non-negative. Otherwise iv_add_not is shown and both lists are hidden.
                    if (DateUtil.daysSince(day) >= 0) {
                        iv_add_not.setVisibility(View.GONE);
                        List<SymptomBean> beans = DataSupport.where("date=?", HomeActivity.getSelectDate(activity)).find(SymptomBean.class);
                        if (beans != null && beans.size() != 0) {
                            HistoryViewHelper.logSize(beans, HistoryViewHelper.newBuilder("size: "), "1904");
                            iv_add.setVisibility(View.GONE);
                            HomeActivity.applySymptom(activity, beans.get(0));
                            rl_home_top_moodlist.setVisibility(View.VISIBLE);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            moodlist_recyclerview.setLayoutManager(manager);
                            HomeActivity.setMoodAdapter(activity, new MoodListAdapter(activity, HomeActivity.getPeriodRecords(activity), new CycleActionListener() {
                                @Override
                                public void onAddClick() {
                                    if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                        return;
                                    }
                                    showAddSymptomsLayer();
                                }

                                @Override
                                public void onEditClick() {
                                }

                                @Override
                                public void onItemSelected(String selectedString) {
                                }
                            }));
                            moodlist_recyclerview.setAdapter(HomeActivity.getMoodAdapter(activity));
                            if (HomeActivity.getOvulationRecords(activity).size() != 0) {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                                LinearLayoutManager manager2 = new LinearLayoutManager(activity);
                                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_second_recyclerview.setLayoutManager(manager2);
                                HomeActivity.setSecondMoodAdapter(activity, new MoodListAdapter(activity, HomeActivity.getOvulationRecords(activity), new CycleActionListener() {
                                    @Override
                                    public void onAddClick() {
                                        if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                            return;
                                        }
                                        showAddSymptomsLayer();
                                    }

                                    @Override
                                    public void onEditClick() {
                                    }

                                    @Override
                                    public void onItemSelected(String selectedString) {
                                    }
                                }));
                                moodlist_second_recyclerview.setAdapter(HomeActivity.getSecondMoodAdapter(activity));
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
                    // This is the only place the listener calls refreshCalendar, and only when
                    // daysSince is exactly 0.
                    if (DateUtil.daysSince(day) == 0) {
                        HomeActivity.refreshCalendar(activity);
                    }
                    // The return keeps the button states set above for non-negative daysSince.
                    // Only other days fall through to the end, where remove and get are hidden and
                    // the today button shown.
                    if (DateUtil.daysSince(day) >= 0) {
                        return;
                    }
                } else if (DateUtil.daysBetween(HomeActivity.getLastDate(activity), day) >= 0) {
                    if ("0".equals(calendar.d())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                        HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity),
                                HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), 0);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else if ("1".equals(calendar.d())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        // Only cycle-info numbers 4 and 3 reach setCalendarDate here. Any other
                        // value still sets the logo and buttons, but makes no setCalendarDate
                        // call.
                        if (HomeActivity.getCycleInfoNum(activity) == 4) {
                            if (!HomeActivity.isDateInRange(activity, HomeActivity.getCycleLength(activity), HomeActivity.getNowPeriodLength(activity),
                                    HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                            - HomeActivity.getNowPeriodLength(activity) - (HomeActivity.getCycleLength(activity)
                                            - HomeActivity.getNowPeriodLength(activity) - 19))) {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getNowPeriodLength(activity) - (HomeActivity.getCycleLength(activity) - HomeActivity.getNowPeriodLength(activity) - 19),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), 1);
                            } else {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getNowPeriodLength(activity) - (HomeActivity.getCycleLength(activity) - HomeActivity.getNowPeriodLength(activity) - 19),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), type);
                            }
                        } else if (HomeActivity.getCycleInfoNum(activity) == 3) {
                            if (!HomeActivity.isDateInRange(activity, HomeActivity.getCycleLength(activity), HomeActivity.getNowPeriodLength(activity),
                                    HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                            - HomeActivity.getNowPeriodLength(activity))) {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getNowPeriodLength(activity),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), 1);
                            } else {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getNowPeriodLength(activity),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), type);
                            }
                        }
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                        if (HomeActivity.getCycleInfoNum(activity) == 4) {
                            if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity) == 0) {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) - HomeActivity.getNowPeriodLength(activity)
                                                - (HomeActivity.getCycleLength(activity) - HomeActivity.getNowPeriodLength(activity) - 19) - 10,
                                        HomeActivity.getCycleLength(activity), 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            } else if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                    - HomeActivity.getNowPeriodLength(activity) <= HomeActivity.getCycleLength(activity)
                                    - HomeActivity.getNowPeriodLength(activity) - 19) {
                                type = 2;
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getNowPeriodLength(activity),
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), type);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getNowPeriodLength(activity) - (HomeActivity.getCycleLength(activity)
                                                - HomeActivity.getNowPeriodLength(activity) - 19) - 10,
                                        HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity), 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        } else {
                            int first;
                            int second;
                            if (HomeActivity.getCycleInfoNum(activity) == 3) {
                                if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity) != 0) {
                                    first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                            - HomeActivity.getNowPeriodLength(activity)
                                            - (HomeActivity.getCycleLength(activity) - HomeActivity.getNowPeriodLength(activity) - 9);
                                    second = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity);
                                } else {
                                    first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) - HomeActivity.getNowPeriodLength(activity)
                                            - (HomeActivity.getCycleLength(activity) - HomeActivity.getNowPeriodLength(activity) - 9);
                                    second = HomeActivity.getCycleLength(activity);
                                }
                            } else if (HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity) != 0) {
                                first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity)
                                        - HomeActivity.getNowPeriodLength(activity);
                                second = HistoryViewHelper.lookupHomeOffset(activity, day, 1) % HomeActivity.getCycleLength(activity);
                            } else {
                                first = HistoryViewHelper.lookupHomeOffset(activity, day, 1) - HomeActivity.getNowPeriodLength(activity);
                                second = HomeActivity.getCycleLength(activity);
                            }
                            HomeActivity.setCalendarDate(activity, first, second, 2);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.VISIBLE);
                        }
                    }
                    btn_period_today.setVisibility(View.GONE);
                    if (DateUtil.daysSince(day) >= 0) {
                        iv_add_not.setVisibility(View.GONE);
                        HomeActivity.refreshSelection(activity);
                        List<SymptomBean> beans = DataSupport.where("date=?", HomeActivity.getSelectDate(activity)).find(SymptomBean.class);
                        if (beans != null && beans.size() != 0) {
                            HistoryViewHelper.logSize(beans, HistoryViewHelper.newBuilder("size: "), "1904");
                            iv_add.setVisibility(View.GONE);
                            HomeActivity.applySymptom(activity, beans.get(0));
                            rl_home_top_moodlist.setVisibility(View.VISIBLE);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            moodlist_recyclerview.setLayoutManager(manager);
                            HomeActivity.setMoodAdapter(activity, new MoodListAdapter(activity, HomeActivity.getPeriodRecords(activity), new CycleActionListener() {
                                @Override
                                public void onAddClick() {
                                    if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                        return;
                                    }
                                    showAddSymptomsLayer();
                                }

                                @Override
                                public void onEditClick() {
                                }

                                @Override
                                public void onItemSelected(String selectedString) {
                                }
                            }));
                            moodlist_recyclerview.setAdapter(HomeActivity.getMoodAdapter(activity));
                            if (HomeActivity.getOvulationRecords(activity).size() != 0) {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                                LinearLayoutManager manager2 = new LinearLayoutManager(activity);
                                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_second_recyclerview.setLayoutManager(manager2);
                                HomeActivity.setSecondMoodAdapter(activity, new MoodListAdapter(activity, HomeActivity.getOvulationRecords(activity), new CycleActionListener() {
                                    @Override
                                    public void onAddClick() {
                                        if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                            return;
                                        }
                                        showAddSymptomsLayer();
                                    }

                                    @Override
                                    public void onEditClick() {
                                    }

                                    @Override
                                    public void onItemSelected(String selectedString) {
                                    }
                                }));
                                moodlist_second_recyclerview.setAdapter(HomeActivity.getSecondMoodAdapter(activity));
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
                        HomeActivity.refreshCalendar(activity);
                    }
                    if (DateUtil.daysSince(day) >= 0) {
                        return;
                    }
                } else {
                    // This expects a HistogramBean for getCycleInfo(activity). An empty result
                    // makes get(0) throw before anything is drawn.
                    List<HistogramBean> histogramBeans = DataSupport.where("month=?", HomeActivity.getCycleInfo(activity)).find(HistogramBean.class);
                    HistogramBean histogramBean = histogramBeans.get(0);
                    Log.e("1904", HistoryViewHelper.newBuilder("----====: ").append(histogramBeans.size()).toString());
                    if ("0".equals(calendar.d())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                        HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle(),
                                HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle(), 0);
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else if ("1".equals(calendar.d())) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        if (histogramBean.getCycleNum() == 4) {
                            if (!HomeActivity.isDateInRange(activity, histogramBean.getCycle(), histogramBean.getPeriod(),
                                    HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod()
                                            - (histogramBean.getCycle() - histogramBean.getPeriod() - 19))) {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod() - HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 19),
                                        HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle(), 1);
                            } else {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod() - HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 19),
                                        HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle(), 3);
                            }
                        } else if (histogramBean.getCycleNum() == 3) {
                            if (!HomeActivity.isDateInRange(activity, histogramBean.getCycle(), histogramBean.getPeriod(),
                                    HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod())) {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod(),
                                        HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle(), 1);
                            } else {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod(),
                                        HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle(), 3);
                            }
                        }
                        btn_period_remove.setVisibility(View.VISIBLE);
                        btn_period_get.setVisibility(View.GONE);
                    } else {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                        // The order is reversed from the ovulation branch. Numbers other than 4
                        // are tested first, and 4 falls through to the position checks below.
                        if (histogramBean.getCycleNum() != 4) {
                            int first;
                            int second;
                            if (histogramBean.getCycleNum() == 3) {
                                if (HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle() != 0) {
                                    first = HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod()
                                            - HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 9);
                                    second = HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle();
                                } else {
                                    first = HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) - histogramBean.getPeriod()
                                            - HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 9);
                                    second = histogramBean.getCycle();
                                }
                            } else if (HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle() != 0) {
                                first = HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod();
                                second = HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle();
                            } else {
                                first = HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) - histogramBean.getPeriod();
                                second = histogramBean.getCycle();
                            }
                            HomeActivity.setCalendarDate(activity, first, second, 2);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.VISIBLE);
                        } else if (HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle() != 0) {
                            // The same window limit as the other branches, taken from periodOffset
                            // for this bean. Days at or below it keep the remove button.
                            if (HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle() - histogramBean.getPeriod()
                                    <= HistoryViewHelper.periodOffset(histogramBean, histogramBean.getCycle(), 19)) {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod(),
                                        HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle(), 2);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else {
                                HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle()
                                                - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10,
                                        HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) % histogramBean.getCycle(), 2);
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }
                        } else {
                            HomeActivity.setCalendarDate(activity, HistoryViewHelper.lookupBeanOffset(histogramBean, day, 1) - histogramBean.getPeriod()
                                            - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10,
                                    histogramBean.getCycle(), 2);
                            btn_period_remove.setVisibility(View.GONE);
                            btn_period_get.setVisibility(View.VISIBLE);
                        }
                    }
                    btn_period_today.setVisibility(View.GONE);
                    if (DateUtil.daysSince(day) >= 0) {
                        iv_add_not.setVisibility(View.GONE);
                        HomeActivity.refreshSelection(activity);
                        List<SymptomBean> beans = DataSupport.where("date=?", HomeActivity.getSelectDate(activity)).find(SymptomBean.class);
                        if (beans != null && beans.size() != 0) {
                            HistoryViewHelper.logSize(beans, HistoryViewHelper.newBuilder("size: "), "1904");
                            iv_add.setVisibility(View.GONE);
                            HomeActivity.applySymptom(activity, beans.get(0));
                            rl_home_top_moodlist.setVisibility(View.VISIBLE);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            moodlist_recyclerview.setLayoutManager(manager);
                            HomeActivity.setMoodAdapter(activity, new MoodListAdapter(activity, HomeActivity.getPeriodRecords(activity), new CycleActionListener() {
                                @Override
                                public void onAddClick() {
                                    if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                        return;
                                    }
                                    showAddSymptomsLayer();
                                }

                                @Override
                                public void onEditClick() {
                                }

                                @Override
                                public void onItemSelected(String selectedString) {
                                }
                            }));
                            moodlist_recyclerview.setAdapter(HomeActivity.getMoodAdapter(activity));
                            if (HomeActivity.getOvulationRecords(activity).size() != 0) {
                                moodlist_second_recyclerview.setVisibility(View.GONE);
                                LinearLayoutManager manager2 = new LinearLayoutManager(activity);
                                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                                moodlist_second_recyclerview.setLayoutManager(manager2);
                                HomeActivity.setSecondMoodAdapter(activity, new MoodListAdapter(activity, HomeActivity.getOvulationRecords(activity), new CycleActionListener() {
                                    @Override
                                    public void onAddClick() {
                                        if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                                            return;
                                        }
                                        showAddSymptomsLayer();
                                    }

                                    @Override
                                    public void onEditClick() {
                                    }

                                    @Override
                                    public void onItemSelected(String selectedString) {
                                    }
                                }));
                                moodlist_second_recyclerview.setAdapter(HomeActivity.getSecondMoodAdapter(activity));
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
                        HomeActivity.refreshCalendar(activity);
                    }
                    if (DateUtil.daysSince(day) >= 0) {
                        return;
                    }
                }
                // Only reached when daysSince(day) was negative in the chosen branch. It overrides
                // every button state the branch set.
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.GONE);
                btn_period_today.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCalendarOutOfRange(g.j.a.b calendar) {

            }
        });
        // Fills the record panel for selectDate as it stands when initCalendarData runs, using
        // calendarBeans and calendarBeans2.
        List<SymptomBean> beans = DataSupport.where("date=?", selectDate).find(SymptomBean.class);
        if (beans != null && beans.size() != 0) {
            HistoryViewHelper.logSize(beans, HistoryViewHelper.newBuilder("size: "), "1904");
            iv_add.setVisibility(View.GONE);
            showSymptom(beans.get(0));
            rl_home_top_moodlist.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moodlist_recyclerview.setLayoutManager(manager);
            moodAdapter = new MoodListAdapter(this, calendarBeans, new CycleActionListener() {
                @Override
                public void onItemSelected(String selectedString) {
                }

                @Override
                public void onAddClick() {
                    if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                        return;
                    }
                    showAddSymptomsLayer();
                }

                @Override
                public void onEditClick() {

                }
            });
            moodlist_recyclerview.setAdapter(moodAdapter);
            // The second list gets its adapter only when calendarBeans2 has entries. Otherwise it
            // is just hidden.
            if (calendarBeans2.size() != 0) {
                moodlist_second_recyclerview.setVisibility(View.GONE);
                LinearLayoutManager manager2 = new LinearLayoutManager(this);
                manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                moodlist_second_recyclerview.setLayoutManager(manager2);
                secondMoodAdapter = new MoodListAdapter(this, calendarBeans2, new CycleActionListener() {
                    @Override
                    public void onItemSelected(String selectedString) {
                    }

                    @Override
                    public void onAddClick() {
                        if (addSymptomsLayer != null && addSymptomsLayer.isShow()) {
                            return;
                        }
                        showAddSymptomsLayer();
                    }

                    @Override
                    public void onEditClick() {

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
        // Both lists are cleared before being rebuilt, so calling initCalendarData again replaces
        // the projection instead of adding to it.
        AppData.periodDates.clear();
        AppData.ovulationDates.clear();
        StringBuilder builder = new StringBuilder().append("dateSize: ");
        HistoryViewHelper.logSize(AppData.periodDates, builder, "1903");
        // The number of projected cycles is |daysSince(today + 124)| / cycleLength, using integer
        // division. If that magnitude is 124 and cycleLength is 28, four cycles (i = 0..3) are
        // projected. A cycleLength of 0 throws ArithmeticException, and a cycleLength above the
        // magnitude projects none.
        for (int i = 0; i < Math.abs(DateUtil.daysSince(DateUtil.addDays(sdf.format(new Date()), 124))) / cycleLength; i++) {
            // Cycle i starts at lastDate plus cycleLength * i.
            String currenDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i);
            // The first cycle uses the current nowPeriodLength and later ones use periodLength.
            // The end is start + length - 1, so a length of 5 ends at start + 4.
            String afterDate = DateUtil.addDays(currenDate, (i == 0 ? PrefsHelper.getInt("nowPeriodLength", 0) :
                    PrefsHelper.getInt("periodLength", 0)) - 1);
            AppData.periodDates.addAll(DateUtil.dateRange(currenDate, afterDate));
        }
        for (int i = 0; i < Math.abs(DateUtil.daysSince(DateUtil.addDays(sdf.format(new Date()), 124))) / cycleLength; i++) {
            String currenDate;
            int dayCount;
            // The ovulation window depends on gap = cycleLength minus the period length. A gap of
            // 10 to 19 spans gap - 10 days after its start. A gap of 9 or less adds nothing for
            // that cycle. A gap above 19 spans 9 days.
            if (i == 0) {
                if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                    currenDate = HistoryViewHelper.lookupScaledString(cycleLength, i, nowPeriodLength, PrefsHelper.getString("lastDate", null));
                    // For example, cycle 20 and nowPeriodLength 5 give gap 15, so dayCount is 5.
                    dayCount = cycleLength - nowPeriodLength - 9 - 1;
                } else if (cycleLength - nowPeriodLength <= 19) {
                    continue;
                } else {
                    // The third argument simplifies to cycleLength - 19, because periodLength
                    // cancels out. For example, cycle 28 gives 9.
                    currenDate = HistoryViewHelper.lookupScaledString(cycleLength, i, cycleLength - periodLength - 19 + periodLength, PrefsHelper.getString("lastDate", null));
                    dayCount = 9;
                }
            } else {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    currenDate = HistoryViewHelper.lookupScaledString(cycleLength, i, periodLength, PrefsHelper.getString("lastDate", null));
                    dayCount = cycleLength - periodLength - 9 - 1;
                } else if (cycleLength - periodLength <= 19) {
                    continue;
                } else {
                    currenDate = HistoryViewHelper.lookupScaledString(cycleLength, i, cycleLength - periodLength - 19 + periodLength, PrefsHelper.getString("lastDate", null));
                    dayCount = 9;
                }
            }
            String afterDate = DateUtil.addDays(currenDate, dayCount);
            AppData.ovulationDates.addAll(DateUtil.dateRange(currenDate, afterDate));
        }
        histogramDate.clear();
        histogramDate1.clear();
        Log.e("1904", "hiListSize: " + histogramBeans.size());
        if (histogramBeans.size() != 0) {
            for (int i = 0; i < histogramBeans.size(); i++) {
                // Each stored month marks period days from its month through month + period - 1.
                // For example, period 5 marks five dates when dateRange includes both ends.
                histogramDate.addAll(DateUtil.dateRange(histogramBeans.get(i).getMonth(), DateUtil.addDays(histogramBeans.get(i).getMonth(), histogramBeans.get(i).getPeriod() - 1)));
                // The ovulation days of a stored month are added only when ovulationFirstDay is
                // non-null and non-empty. cycleNum 4 spans 9 days after that day, and cycleNum 3
                // spans cycle - period - 10. Other numbers add none.
                if (histogramBeans.get(i).getOvulationFirstDay() != null && !("").equals(histogramBeans.get(i).getOvulationFirstDay())) {
                    if (histogramBeans.get(i).getCycleNum() == 4) {
                        histogramDate1.addAll(DateUtil.dateRange(histogramBeans.get(i).getOvulationFirstDay(), DateUtil.addDays(histogramBeans.get(i).getOvulationFirstDay(), 9)));
                    } else if (histogramBeans.get(i).getCycleNum() == 3) {
                        histogramDate1.addAll(DateUtil.dateRange(histogramBeans.get(i).getOvulationFirstDay(), DateUtil.addDays(histogramBeans.get(i).getOvulationFirstDay(), histogramBeans.get(i).getCycle() - histogramBeans.get(i).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        // The map is keyed by createDayItem(...).toString(). When two puts produce the same key,
        // the later one wins. The order below therefore sets priority: stored periods, stored
        // ovulation, projected periods, then projected ovulation.
        HashMap<String, g.j.a.b> schemeDatess = new HashMap<>();
        if (histogramDate.size() != 0) {
            for (int i = 0; i < histogramDate.size(); i++) {
                int year = Integer.parseInt(histogramDate.get(i).split("-")[0]);
                int month1 = Integer.parseInt(histogramDate.get(i).split("-")[1]);
                int day = Integer.parseInt(histogramDate.get(i).split("-")[2]);
                schemeDatess.put(createDayItem(year, month1, day, 0xFFFD4A72, "0", false).toString(),
                        createDayItem(year, month1, day, 0xFFFD4A72, "0", false));
            }
        }
        if (histogramDate1.size() != 0) {
            for (int i = 0; i < histogramDate1.size(); i++) {
                int year = Integer.parseInt(histogramDate1.get(i).split("-")[0]);
                int month1 = Integer.parseInt(histogramDate1.get(i).split("-")[1]);
                int day = Integer.parseInt(histogramDate1.get(i).split("-")[2]);
                schemeDatess.put(createDayItem(year, month1, day, 0xFF00B966, "1", false).toString(),
                        createDayItem(year, month1, day, 0xFF00B966, "1", false));
            }
        }
        // 填充月经
        if (AppData.periodDates.size() != 0) {
            for (int i = 0; i < AppData.periodDates.size(); i++) {
                int year = Integer.parseInt(AppData.periodDates.get(i).split("-")[0]);
                int month1 = Integer.parseInt(AppData.periodDates.get(i).split("-")[1]);
                int day = Integer.parseInt(AppData.periodDates.get(i).split("-")[2]);
                String key;
                if (c.get(Calendar.MONTH) + 1 == month1) {
                    key = createDayItem(year, month1, day, 0xFFFD4A72, "0", false).toString();
                } else {
                    key = createDayItem(year, month1, day, 0xFFFD4A72, "0", false).toString();
                }
                schemeDatess.put(key, createDayItem(year, month1, day, 0xFFFD4A72, "0", false));
            }
        }
        // 填充排卵期
        StringBuilder builder1 = HistoryViewHelper.newBuilder("datesOfOvulation: ").append(AppData.ovulationDates.size()).append(" ,dates: ");
        HistoryViewHelper.logSize(AppData.periodDates, builder1, "1902");
        if (AppData.ovulationDates.size() != 0) {
            for (int i = 0; i < AppData.ovulationDates.size(); i++) {
                int year = Integer.parseInt(AppData.ovulationDates.get(i).split("-")[0]);
                int month1 = Integer.parseInt(AppData.ovulationDates.get(i).split("-")[1]);
                int day = Integer.parseInt(AppData.ovulationDates.get(i).split("-")[2]);
                schemeDatess.put(createDayItem(year, month1, day, 0xFF00B966, "1", false).toString(),
                        createDayItem(year, month1, day, 0xFF00B966, "1", false));
            }
        }
        // Both calendars receive the same map, so their marks always agree after this call.
        mCalendarView.setSchemeDate(schemeDatess);
        calendarView.setSchemeDate(schemeDatess);
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        StringBuilder builder2 = HistoryViewHelper.newBuilder("AppConstant.symptomBeans: ");
        HistoryViewHelper.logSize(AppData.symptomBeans, builder2, "1904");

        // This removes SymptomBean rows that carry no data and fall outside a period day. A row on
        // or after lastDate is a period day when it lies within nowPeriodLength days. An earlier
        // row is checked against the period of the nearest stored month, and a row with no stored
        // month always counts as outside.
        List<SymptomBean> symptomBeans = AppData.symptomBeans;
        if (symptomBeans != null && symptomBeans.size() > 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppData.symptomBeans.get(i);
                boolean isRecord;
                if (DateUtil.daysBetween(lastDate, symptomBean.getDate()) >= 0) {
                    isRecord = DateUtil.daysBetween(lastDate, symptomBean.getDate()) < nowPeriodLength;
                } else {
                    List<HistogramBean> monthBeans = DataSupport.where("month=?", findNearestHistogramMonthFor(symptomBean.getDate())).find(HistogramBean.class);
                    if (monthBeans.size() == 0) {
                        isRecord = false;
                    } else {
                        HistogramBean histogramBean = monthBeans.get(0);
                        isRecord = DateUtil.daysBetween(findNearestHistogramMonthFor(symptomBean.getDate()), symptomBean.getDate()) < histogramBean.getPeriod();
                    }
                }
                // getLeucorrhea, getMood, getSex and getNotes must be non-null here, because
                // equals is called on them directly. Symptoms and medicines may be null.
                if (!isRecord && symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("") && symptomBean.getSex().equals("")
                        && symptomBean.getNotes().equals("")
                        && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0)
                        && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                    // Deletes every row with that date, not just this bean. Only the database
                    // changes, and the list being looped over is reloaded after the loop.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                }
            }
        }
        // Reloaded so AppData.symptomBeans no longer holds the rows deleted above.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        StringBuilder builder3 = HistoryViewHelper.newBuilder("AppConstant.symptomBeans: ");
        HistoryViewHelper.logSize(AppData.symptomBeans, builder3, "1904");
    }

    /**
     * Returns true for only one day index per gap band, where gap is cycle minus period. A gap
     * above 19 matches day 6 only. A gap of 10 to 19 gives offset = gap - 9, from 1 to 10. Offset
     * 1 matches any day, offsets 2 to 5 match day 1, offsets 6 to 9 match days 2 to 5, and offset
     * 10 matches day 6. A gap of 9 or less never matches. For example, cycle 28 and period 5 give
     * gap 23, so only day 6 passes. Cycle 20 and period 5 give gap 15 and offset 6, so only day 2
     * passes.
     */
    public final boolean isOvulationDay(int cycle, int period, int day) {
        int gap = cycle - period;
        boolean result = false;
        if (gap > 19) {
            if (day != 6) {
                return result;
            }
        } else {
            if (gap > 19 || gap <= 9) {
                return result;
            }
            int offset = gap - 9;
            // Since gap is 10 to 19 here, offset is always 1 to 10. The final "offset != 10 || day
            // != 6" term is reached only for offset 10.
            if (offset != 1 && (offset == 2 ? day != 1
                    : offset == 3 ? day != 1
                    : offset == 4 ? day != 1
                    : offset == 5 ? day != 1
                    : offset == 6 ? day != 2
                    : offset == 7 ? day != 3 : offset == 8 ? day != 4 : offset == 9 ? day != 5 : offset != 10 || day != 6)) {
                return result;
            }
        }
        return true;
    }

    /**
     * Routes the three purchase views by id. tv_open_now and tv_open_now1 both call
     * checkPurchaseState(false), and tv_open_now_seven calls it with true.
     */
    public void onPurchaseClick(View view) {
        int i = view.getId();

        if (i == R.id.tv_free_use) {
            // Stores the current time under "splash_time" before passing selectDate's three parts
            // to mCalendarView.c. selectDate must hold three dash-separated integers at this
            // point.
            PrefsHelper.putLong("splash_time", System.currentTimeMillis());
            mCalendarView.c(Integer.parseInt(selectDate.split("-")[0]), Integer.parseInt
                    (selectDate.split("-")[1]), Integer.parseInt(selectDate.split("-")[2]));
        } else if (i == R.id.tv_open_now || i == R.id.tv_open_now1) {
            checkPurchaseState(false);
        } else if (i == R.id.tv_open_now_seven) {
            checkPurchaseState(true);
        }
    }
}
