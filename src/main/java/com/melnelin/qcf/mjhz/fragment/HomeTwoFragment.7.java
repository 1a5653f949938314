package com.melnelin.qcf.mjhz.fragment;

import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.view.HomePeriodView;
import com.melnelin.qcf.mjhz.view.HomeStatusView;

import app.adapter.MoodListAdapter;
import ui.dialog.BaseMvpFragment;
import app.dialog.LoadingDialog;
import app.listener.CycleActionListener;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.util.AppData;
import app.util.DateUtil;
import prefs.PrefsHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * Home calendar screen. It rebuilds the period and ovulation markers from stored settings and
 * history, and it updates the cycle bar and backgrounds when a day is selected.
 */
public class HomeTwoFragment extends BaseMvpFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.a, ServiceConnection {

    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    @BindView(R.id.hpv_position)
    public HomePeriodView hpv_position;

    @BindView(R.id.hsv_status)
    public HomeStatusView hsv_status;

    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;

    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;

    @BindView(R.id.rl_home_bg)
    public ImageView rl_home_bg;

    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;
    public AnyLayer dialogLayer;
    public String periodStartDate2;

    public int cycleLength;

    public int periodLength;

    public int nowPeriodLength;

    public String baseMonth;

    public LoadingDialog loadingDialog;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public String selectedDate = "";
    public List<String> periodDates = new ArrayList<>();
    public List<String> dateList = new ArrayList<>();
    public String currentMonth = "";
    public List<TypedItem> calendarItems = new ArrayList<>();
    public List<TypedItem> bottomItems = new ArrayList<>();
    public List<Long> timestamps = new ArrayList<>();
    public List<ItemGroup> dayInfos = new ArrayList<>();
    public int pagePosition;
    public int displayState;
    public boolean hasShownPro;
    public String pendingText;

    /**
     * Rebuilds all calendar markers. Predicted cycles come first, from lastDate, cycleLength and
     * the period lengths. Recorded cycles from HistogramBean follow. Both feed
     * AppData.nameValueMap and the scheme map. Afterwards it deletes empty symptom records that
     * fall outside a period.
     */
    public final void loadCalendarData() {
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        periodStartDate2 = PrefsHelper.getString("lastDate", null);

        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        // With no recorded cycles, lastDate becomes the earliest selectable day and the origin for
        // day-in-cycle positions.
        baseMonth = hiList.size() != 0 ? hiList.get(0).getMonth() : periodStartDate2;
        AppData.currentText = baseMonth;
        AppData.index = cycleLength;
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);

        if (cycleLength - nowPeriodLength <= 19 && cycleLength - nowPeriodLength > 9) {

        }

        Calendar calendar = Calendar.getInstance();
        // The month is 1-based and unpadded, for example "2024-3", the same form built from year
        // and month in onMonthChange.
        currentMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        calendarView.setNotSelectDate(baseMonth);
        calendarView.setNestedScrollingEnabled(false);
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<g.j.a.b> weekCalendars) {
                Log.e("1904", "weekCalendars: " + weekCalendars.size());
                Log.e("1904", "selectDate: " + selectedDate);
                String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                Log.e("1904", "today: " + today);
                List<String> weekDays = new ArrayList<>();
                for (int i = 0; i < weekCalendars.size(); i++) {
                    String str = weekCalendars.get(i).a_4 + "-" + weekCalendars.get(i).b + "-" + weekCalendars.get(i).c;
                    weekDays.add(str);
                    if (str.equals(today)) {
                        if (today.equals(selectedDate)) {
                        }
                    }
                }
                if (weekDays.size() == 0) {
                    return;
                }
                // Adds the 7 days after the last shown day. This step is skipped when the week
                // list is empty.
                weekDays.addAll(DateUtil.dateRange(DateUtil.addDays(weekDays.get(weekDays.size() - 1), 1), DateUtil.addDays(weekDays.get(weekDays.size() - 1), 7)));

                Log.e("1904", "weekDaysSize: " + weekDays.size());
                for (int i = 0; i < weekDays.size(); i++) {
                    // This needs timestamps to be non-empty. Only days later than its last entry
                    // get a day info.
                    if (DateUtil.parseMillis(weekDays.get(i)) > timestamps.get(timestamps.size() - 1)) {
                        dayInfos.add(buildDayInfo(weekDays.get(i)));
                    }
                }
                StringBuilder dateTimeStampSize = new StringBuilder();
                dateTimeStampSize.append("dateTimeStampSize: ");
                dateTimeStampSize.append(timestamps.size());
                Log.e("1904", dateTimeStampSize.toString());
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {

            @Override
            public void onMonthChange(int year, int month) {
                String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                Log.e("1903", "year: " + year + " , month: " + month);

                String s = year + "-" + month;
                // Both month strings are unpadded year-month. The current month refreshes today's
                // status first. A month comparing as 1 goes straight to the refresh. Any other
                // result returns without refreshing scheme dates.
                if (DateUtil.compareMonths(s, currentMonth) == 0) {
                    if (selectedDate.equals(today)) {
                        refreshTodayStatus();
                    }
                } else if (DateUtil.compareMonths(s, currentMonth) != 1) {
                    DateUtil.compareMonths(s, currentMonth);
                    return;
                }
                refreshSchemeDates(HomeTwoFragment.this, year, month);
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(g.j.a.b selectedCalendar) {

            }

            @Override
            public void onCalendarSelect(g.j.a.b selectedCalendar, boolean isClick) {
                // Only selections with isClick false are handled here. A click selection returns
                // at once.
                if (isClick) {
                    return;
                }
                calendar.get(Calendar.YEAR);
                calendar.get(Calendar.MONTH);
                calendar.get(Calendar.DAY_OF_MONTH);
                // This string is both the nameValueMap key and the daysBetween input, so its
                // format must match what DateUtil.dateRange produces.
                String s = selectedCalendar.a_4 + "-" + DateUtil.padTwoDigits(selectedCalendar.b) + "-" + DateUtil.padTwoDigits(selectedCalendar.c);
                // Negative means the day is before baseMonth. selectedDate and the views then stay
                // unchanged.
                int period = DateUtil.daysBetween(baseMonth, s);
                if (period < 0) {
                    Toast.makeText(requireActivity(), "No records started!", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedDate = s;
                Log.e("23123213", "preloadPregnancy:1 " + selectedDate);
                tv_home_day.setText(DateUtil.replaceDashWithDot(selectedDate));
                String s1 = AppData.nameValueMap.get(s);
                if (s1 != null) {
                    String[] sss = s1.split("-");
                    int cycles = Integer.parseInt(sss[0]);
                    int before = Integer.parseInt(sss[1]);
                    int during = Integer.parseInt(sss[2]);
                    int after = Integer.parseInt(sss[3]);
                    int ost = Integer.parseInt(sss[4]);
                    // Days since baseMonth wrapped to the cycle length. This assumes every cycle
                    // since baseMonth had this length.
                    int dayInCycle = period % cycles;
                    View viewCircle = hpv_position.view_circle;
                    if (viewCircle != null) {
                        // place the marker along the cycle bar and size its four segments
                        ConstraintLayout.LayoutParams circleParams = (ConstraintLayout.LayoutParams) viewCircle.getLayoutParams();
                        // The cast keeps the division in float. The bias runs from 0 on the
                        // cycle's first day to 1 on its last. Example: cycles 28, period 58 gives
                        // dayInCycle 2 and a bias of 2/27, about 0.074.
                        circleParams.horizontalBias = (float) dayInCycle / (cycles - 1);
                        hpv_position.view_circle.setLayoutParams(circleParams);
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) hpv_position.view_1.getLayoutParams();
                        params1.weight = before;
                        hpv_position.view_1.setLayoutParams(params1);
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) hpv_position.view_2.getLayoutParams();
                        params2.weight = during;
                        hpv_position.view_2.setLayoutParams(params2);
                        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) hpv_position.view_3.getLayoutParams();
                        params3.weight = after;
                        hpv_position.view_3.setLayoutParams(params3);
                        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) hpv_position.view_4.getLayoutParams();
                        params4.weight = ost;
                        hpv_position.view_4.setLayoutParams(params4);
                    }
                }
                // 更新状态
                if (selectedCalendar.g_3 != null) {
                    String[] ss = selectedCalendar.g_3.split("-");
                    if (ss.length > 1) {
                        if ("0".equals(ss[0])) {
                            hsv_status.showTypeForDate(1, selectedDate);
                            csl_main.setBackgroundResource(R.drawable.bg_home_period);
                            rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                        } else if ("1".equals(ss[0])) {
                            hsv_status.showTypeForDate(0, selectedDate);
                            csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);
                            rl_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        } else {
                            hsv_status.showTypeForDate(0, selectedDate);
                            csl_main.setBackgroundResource(R.drawable.bg_home_normal);
                            rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                        }
                    } else {
                        hsv_status.showTypeForDate(0, selectedDate);
                        csl_main.setBackgroundResource(R.drawable.bg_home_normal);
                        rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                    }
                }

                int selectedIndex = 0;
                // Keeps the last matching index. The result stays 0 when selectedDate matches no
                // timestamp.
                for (int i = 0; i < timestamps.size(); i++) {
                    if (DateUtil.parseMillis(selectedDate) == timestamps.get(i)) {
                        selectedIndex = i;
                    }
                }
                preloadPregnancy(selectedIndex);


                if (hasShownPro) {
                    hasShownPro = false;
                }

                String startDay = selectedDate;
                String endDay = DateUtil.addDays(startDay, 7);
                List<String> boxDatas = new ArrayList<>();
                // This needs timestamps to be non-empty. New day infos start the day after the
                // last timestamp and reach selectedDate + 7.
                String day = DateUtil.addDays(DateUtil.formatMillis(timestamps.get(timestamps.size() - 1)), 1);
                Log.e("1904", "day: " + day);
                boxDatas.addAll(DateUtil.dateRange(day, endDay));
                for (int i = 0; i < boxDatas.size(); i++) {
                    if (DateUtil.parseMillis(boxDatas.get(i)) > timestamps.get(timestamps.size() - 1)) {
                        dayInfos.add(buildDayInfo(boxDatas.get(i)));
                    }
                }

                StringBuilder dateTimeStampSize = new StringBuilder();
                dateTimeStampSize.append("dateTimeStampSize: ");
                dateTimeStampSize.append(timestamps.size());
                Log.e("1904", dateTimeStampSize.toString());
            }
        });
        List<SymptomBean> dbData = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
        if (dbData == null || dbData.size() == 0) {
        } else {
            Log.e("1904", "size: " + dbData.size());
            fillIconLists(dbData.get(0));
            LinearLayoutManager iconRecycler = new LinearLayoutManager(requireActivity());
            iconRecycler.setOrientation(LinearLayoutManager.HORIZONTAL);
            MoodListAdapter iconAdapter = new MoodListAdapter(requireActivity(),
                    calendarItems,
                    new CycleActionListener() {
                        @Override public void onSelected(String action) {}
                        @Override public void onAddClicked() {
                            // Ignores the add tap while a layer is already showing, so a second
                            // one isn't stacked.
                            if (dialogLayer != null && dialogLayer.isShow()) {
                                return;
                            }
                            showAddSymptomsLayer(HomeTwoFragment.this);
                        }

                        @Override public void onCancelClicked() {}
                    });

            if (bottomItems.size() != 0) {
                LinearLayoutManager iconRecycler1 = new LinearLayoutManager(requireActivity());
                iconRecycler1.setOrientation(LinearLayoutManager.HORIZONTAL);
                MoodListAdapter iconAdapter1 = new MoodListAdapter(requireActivity(),
                        bottomItems,
                        new CycleActionListener() {
                            @Override public void onSelected(String action) {}
                            @Override public void onAddClicked() {
                                if (dialogLayer != null && dialogLayer.isShow()) {
                                    return;
                                }
                                showAddSymptomsLayer(HomeTwoFragment.this);
                            }

                            @Override public void onCancelClicked() {}
                        });
            }
        }
        // These are cleared before the rebuild so cycles from an earlier call don't linger. The
        // select listener reads nameValueMap.
        AppData.list1.clear();
        AppData.list2.clear();
        AppData.nameValueMap.clear();
        Log.e("1903", "dateSize: " + AppData.list1.size());
        String dayBeforeStart2 = "";
        String periodEndDate2 = "";
        int daysDiff = DateUtil.daysSince(DateUtil.addDays(dateFormat.format(new Date()), 124));
        int cycleDays = Math.abs(daysDiff);
        // Integer division gives the number of whole predicted cycles. Example: 130 days with
        // cycleLength 28 gives 4. cycleLength must be non-zero, because its default of 0 would
        // throw here.
        int monthLength = cycleDays / cycleLength;
        for (int cyc = 0; cyc < monthLength; cyc++) {
            String cycleStartDate;
            String periodEndDate;
            // The first cycle uses nowPeriodLength, the current period. Later cycles use the usual
            // periodLength.
            if (cyc == 0) {
                cycleStartDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cyc * cycleLength);
                periodEndDate = DateUtil.addDays(cycleStartDate, PrefsHelper.getInt("nowPeriodLength", 0) - 1);
                // The window depends on the gap between cycle length and period length. For a gap
                // of 10 to 19, ovulation starts the day after the period and ends 9 days before
                // the cycle ends. Example: cycle 28, period 10 gives ovulation at offsets 10 to
                // 18, then 9 post-ovulation days, 28 in all.
                if (cycleLength - nowPeriodLength <= 19 && cycleLength - nowPeriodLength > 9) {
                    dayBeforeStart2 = DateUtil.addDays(PrefsHelper.getString("lastDate", null),
                            cyc * cycleLength
                                    + nowPeriodLength);
                    int i = cycleLength - nowPeriodLength - 9 - 1;
                    periodEndDate2 = DateUtil.addDays(dayBeforeStart2, i);
                } else if (cycleLength - nowPeriodLength > 19) {
                    dayBeforeStart2 = DateUtil.addDays(PrefsHelper.getString("lastDate", null),
                            cyc * cycleLength
                                    + cycleLength - periodLength - 19 + periodLength);
                    periodEndDate2 = DateUtil.addDays(dayBeforeStart2, 9);
                }
            } else {
                cycleStartDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cyc * cycleLength);
                periodEndDate = DateUtil.addDays(cycleStartDate, PrefsHelper.getInt("periodLength", 0) - 1);
                if (cycleLength - periodLength <= 19 && cycleLength - periodLength > 9) {
                    dayBeforeStart2 = DateUtil.addDays(PrefsHelper.getString("lastDate", null),
                            cyc * cycleLength
                                    + periodLength);
                    periodEndDate2 = DateUtil.addDays(dayBeforeStart2, cycleLength - periodLength - 9 - 1);
                } else if (cycleLength - periodLength > 19) {
                    dayBeforeStart2 = DateUtil.addDays(PrefsHelper.getString("lastDate", null),
                            cyc * cycleLength
                                    + cycleLength - periodLength - 19 + periodLength);
                    periodEndDate2 = DateUtil.addDays(dayBeforeStart2, 9);
                }
            }
            List<String> dateList1 = new ArrayList<>(DateUtil.dateRange(cycleStartDate, periodEndDate));
            List<String> preOvulation = new ArrayList<>(DateUtil.dateRange(periodEndDate, dayBeforeStart2));
            // dateRange includes both ends here. The first date is periodEndDate, already in
            // dateList1, and the last is dayBeforeStart2, the first ovulation date. Both are
            // dropped so each date lands in one list.
            preOvulation.remove(preOvulation.size() - 1);
            if (preOvulation.size() != 0) {
                preOvulation.remove(0);
            }
            List<String> ovulationDates = new ArrayList<>(DateUtil.dateRange(dayBeforeStart2, periodEndDate2));
            // Runs to the cycle's last day, start + cycleLength - 1. Its first date is
            // periodEndDate2, already counted as ovulation, so it is removed below.
            List<String> postOvulation = new ArrayList<>(DateUtil.dateRange(periodEndDate2,
                    DateUtil.addDays(cycleStartDate, cycleLength - 1)));
            if (postOvulation.size() != 0) {
                postOvulation.remove(0);
            }
            int daysInCycle = cycleLength;

            Log.e("231312312", "initData: " + daysInCycle + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
            if (dateList1.size() != 0) {
                for (int ii = 0; ii < dateList1.size(); ii++) {
                    // Every date of a cycle maps to the same five dash-separated numbers: cycle
                    // length, period days, pre-ovulation days, ovulation days and post-ovulation
                    // days. The select listener parses them in this order, and the marker loops
                    // read fields 1 and 3. Changing the order breaks all three.
                    AppData.nameValueMap.put(dateList1.get(ii), daysInCycle + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                }
            }
            if (preOvulation.size() != 0) {
                for (int ii = 0; ii < preOvulation.size(); ii++) {
                    AppData.nameValueMap.put(preOvulation.get(ii), daysInCycle + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                }
            }
            if (ovulationDates.size() != 0) {
                for (int ii = 0; ii < ovulationDates.size(); ii++) {
                    AppData.nameValueMap.put(ovulationDates.get(ii), daysInCycle + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                }
            }
            if (postOvulation.size() != 0) {
                for (int ii = 0; ii < postOvulation.size(); ii++) {
                    AppData.nameValueMap.put(postOvulation.get(ii), daysInCycle + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                }
            }
            AppData.list2.addAll(ovulationDates);
            AppData.list1.addAll(dateList1);
        }
        Log.e("323123123", "initData: " + AppData.nameValueMap.size());
        Log.e("323123123", "initData: " + AppData.nameValueMap.toString());

        periodDates.clear();
        dateList.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
        // Recorded cycles are written to nameValueMap after the predicted ones. A date covered by
        // both keeps the recorded cycle's numbers.
        if (hiList.size() != 0) {
            for (int cyc = 0; cyc < hiList.size(); cyc++) {
                List<String> dateList1 = new ArrayList<>(DateUtil.dateRange(hiList.get(cyc).getMonth(),
                        DateUtil.addDays(hiList.get(cyc).getMonth(),
                                hiList.get(cyc).getPeriod() - 1)));
                List<String> preOvulation = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(hiList.get(cyc).getMonth(),
                        hiList.get(cyc).getPeriod() - 1),
                        hiList.get(cyc).getOvulationFirstDay()));
                List<String> ovulationDates = new ArrayList<>();
                List<String> postOvulation = new ArrayList<>();
                if (hiList.get(cyc).getOvulationFirstDay() != null && !"".equals(hiList.get(cyc).getOvulationFirstDay())) {
                    // cycleNum 4 gives a ten-day ovulation window, from the first day to the first
                    // day plus 9. cycleNum 3 ends the window at the first day plus cycle - period
                    // - 10. Any other value, or a missing first day, leaves the ovulation and
                    // post-ovulation lists empty.
                    if (hiList.get(cyc).getCycleNum() == 4) {
                        postOvulation = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(hiList.get(cyc).getOvulationFirstDay(), 9),
                                DateUtil.addDays(hiList.get(cyc).getMonth(),
                                        hiList.get(cyc).getCycle() - 1)));
                        ovulationDates = new ArrayList<>(DateUtil.dateRange(hiList.get(cyc).getOvulationFirstDay(),
                                DateUtil.addDays(hiList.get(cyc).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(cyc).getCycleNum() == 3) {
                        postOvulation = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(hiList.get(cyc).getOvulationFirstDay(),
                                hiList.get(cyc).getCycle() - hiList.get(cyc).getPeriod() - 9 - 1),
                                DateUtil.addDays(hiList.get(cyc).getMonth(),
                                        hiList.get(cyc).getCycle() - 1)));
                        ovulationDates = new ArrayList<>(DateUtil.dateRange(hiList.get(cyc).getOvulationFirstDay(),
                                DateUtil.addDays(hiList.get(cyc).getOvulationFirstDay(), hiList.get(cyc).getCycle() - hiList.get(cyc).getPeriod() - 9 - 1)));

                    }
                }
                preOvulation.remove(preOvulation.size() - 1);
                if (preOvulation.size() != 0) {
                    preOvulation.remove(0);
                }
                if (postOvulation.size() != 0) {
                    postOvulation.remove(0);
                }

                Log.e("231312312", "initData: " + hiList.get(cyc).getCycle() + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                if (dateList1.size() != 0) {
                    for (int ii = 0; ii < dateList1.size(); ii++) {
                        AppData.nameValueMap.put(dateList1.get(ii), hiList.get(cyc).getCycle() + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                    }
                }
                if (preOvulation.size() != 0) {
                    for (int ii = 0; ii < preOvulation.size(); ii++) {
                        AppData.nameValueMap.put(preOvulation.get(ii), hiList.get(cyc).getCycle() + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                    }
                }
                if (ovulationDates.size() != 0) {
                    for (int ii = 0; ii < ovulationDates.size(); ii++) {
                        AppData.nameValueMap.put(ovulationDates.get(ii), hiList.get(cyc).getCycle() + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                    }
                }
                if (postOvulation.size() != 0) {
                    for (int ii = 0; ii < postOvulation.size(); ii++) {
                        AppData.nameValueMap.put(postOvulation.get(ii), hiList.get(cyc).getCycle() + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
                    }
                }
                dateList.addAll(ovulationDates);
                periodDates.addAll(dateList1);
            }
        }
        // Keyed by build.toString(), so a later loop replaces an earlier tag for the same day. The
        // loops run in this order: history periods, history ovulation, predicted periods,
        // predicted ovulation. Predicted tags therefore win where they overlap history.
        HashMap<String, g.j.a.b> map = new HashMap<>();
        if (periodDates.size() != 0) {
            int count = 0;
            // count walks through each run of perLen consecutive dates and resets after perLen.
            // This works only if each cycle's period dates sit together, in order, and the run is
            // exactly perLen long. For perLen 5 the tags are 0-0, 0-1, 0-1, 0-1, 0-2.
            for (int i = 0; i < periodDates.size(); i++) {
                String[] sss = periodDates.get(i).split("-");
                int cycleYear = Integer.parseInt(sss[0]);
                int cycleMonth = Integer.parseInt(sss[1]);
                int cycleDay = Integer.parseInt(sss[2]);
                String s = AppData.nameValueMap.get(periodDates.get(i));
                if (s == null) {
                    // A date with no nameValueMap entry returns from the whole method.
                    // setSchemeDate and the symptom cleanup below then never run.
                    return;
                }
                String[] sss1 = s.split("-");
                if (sss1 == null) {
                    return;
                }
                int perLen = Integer.parseInt(sss1[1]);
                if (count == 0) {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-0", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-0", false));
                } else if (count == perLen - 1) {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-2", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-2", false));
                } else {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-1", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-1", false));
                }
                count++;
                if (count == perLen) {
                    count = 0;
                }
            }
        }

        if (dateList.size() != 0) {
            int count = 0;
            for (int i = 0; i < dateList.size(); i++) {
                String[] sss = dateList.get(i).split("-");
                int cycleYear = Integer.parseInt(sss[0]);
                int cycleMonth = Integer.parseInt(sss[1]);
                int cycleDay = Integer.parseInt(sss[2]);
                String s = AppData.nameValueMap.get(dateList.get(i));
                if (s == null) {
                    return;
                }
                String[] sss1 = s.split("-");
                if (sss1 == null) {
                    return;
                }
                int perLen = Integer.parseInt(sss1[3]);
                // Ovulation tags inside a run: the first day is "1-0", the last is "1-x-", the day
                // at perLen/2 is "1-yy" and the next two are "1-y". The rest carry their own
                // index. For perLen 10 this gives 1-0, 1-1 to 1-4, 1-yy, 1-y, 1-y, 1-8, 1-x-. The
                // last-day test comes first, so it wins over the middle tags on short runs.
                if (count == 0) {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + count, false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + count, false));
                } else if (count == perLen - 1) {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "x-", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + "x-", false));
                } else if (count == perLen / 2 || count == perLen / 2 + 1 || count == perLen / 2 + 2) {
                    if (count == perLen / 2) {
                        g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "yy", false);
                        map.put(build.toString(), DateUtil.build(cycleYear,
                                cycleMonth, cycleDay, -16729754, "1-" + "yy", false));
                    } else {
                        g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "y", false);
                        map.put(build.toString(), DateUtil.build(cycleYear,
                                cycleMonth, cycleDay, -16729754, "1-" + "y", false));
                    }
                } else {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + count, false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + count, false));
                }
                count++;
                if (count == perLen) {
                    count = 0;
                }
            }
        }

        if (AppData.list1.size() != 0) {
            int count = 0;
            for (int i = 0; i < AppData.list1.size(); i++) {
                String[] sss = AppData.list1.get(i).split("-");
                int cycleYear = Integer.parseInt(sss[0]);
                int cycleMonth = Integer.parseInt(sss[1]);
                int cycleDay = Integer.parseInt(sss[2]);
                Log.e("323123123", "initData: " + AppData.nameValueMap.size());
                String s = AppData.nameValueMap.get(AppData.list1.get(i));
                if (s == null) {
                    return;
                }
                String[] sss1 = s.split("-");
                if (sss1 == null) {
                    return;
                }
                int perLen = Integer.parseInt(sss1[1]);
                if (count == 0) {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-0", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-0", false));
                } else if (count == perLen - 1) {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-2", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-2", false));
                } else {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-1", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-1", false));
                }
                count++;
                if (count == perLen) {
                    count = 0;
                }
            }
        }

        // 排卵期
        Log.e("1902", "datesOfOvulation: " + AppData.list2.size() + " ,dates: " + AppData.list1.size());
        if (AppData.list2.size() != 0) {
            int count = 0;
            for (int i = 0; i < AppData.list2.size(); i++) {
                String[] sss = AppData.list2.get(i).split("-");
                int cycleYear = Integer.parseInt(sss[0]);
                int cycleMonth = Integer.parseInt(sss[1]);
                int cycleDay = Integer.parseInt(sss[2]);
                String s = AppData.nameValueMap.get(AppData.list2.get(i));
                if (s == null) {
                    return;
                }
                String[] sss1 = s.split("-");
                if (sss1 == null) {
                    return;
                }
                int perLen = Integer.parseInt(sss1[3]);
                if (count == 0) {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + count, false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + count, false));
                } else if (count == perLen - 1) {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "x-", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + "x-", false));
                } else if (count == perLen / 2 || count == perLen / 2 + 1 || count == perLen / 2 + 2) {
                    if (count == perLen / 2) {
                        g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "yy", false);
                        map.put(build.toString(), DateUtil.build(cycleYear,
                                cycleMonth, cycleDay, -16729754, "1-" + "yy", false));
                    } else {
                        g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "y", false);
                        map.put(build.toString(), DateUtil.build(cycleYear,
                                cycleMonth, cycleDay, -16729754, "1-" + "y", false));
                    }
                } else {
                    g.j.a.b build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + count, false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + count, false));
                }
                count++;
                if (count == perLen) {
                    count = 0;
                }
            }
        }
        Log.e("2313123", "addLogList: " + map.size());
        calendarView.setSchemeDate(map);
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
        if (AppData.symptomBeans == null || AppData.symptomBeans.size() <= 0) {
        } else {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                SymptomBean symptomBean = AppData.symptomBeans.get(i);
                boolean flag = false;
                String month = "";
                // A record counts as in-period when it falls within nowPeriodLength days from
                // lastDate. For earlier dates, it must fall within the recorded period length from
                // the start date returned by getMonthOf. A record before lastDate with no matching
                // history counts as outside.
                if (DateUtil.daysBetween(periodStartDate2, symptomBean.getDate()) >= 0) {
                    if (DateUtil.daysBetween(periodStartDate2, symptomBean.getDate()) >= nowPeriodLength) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                } else {
                    month = PrefsHelper.getMonthOf(symptomBean.getDate());

                    List<HistogramBean> hiList1 = DataSupport.where("month=?", month).find(HistogramBean.class);
                    if (hiList1.size() == 0) {
                        flag = false;
                    } else {
                        HistogramBean histogramBean = hiList1.get(0);
                        if (DateUtil.daysBetween(PrefsHelper.getMonthOf(symptomBean.getDate()), symptomBean.getDate()) >= histogramBean.getPeriod()) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    }
                }

                if (!flag) {
                    // Only records outside a period with every field empty are deleted. In-period
                    // records are kept even when empty.
                    if (symptomBean.getLeucorrhea().equals("") &&
                            symptomBean.getMood().equals("") &&
                            symptomBean.getSex().equals("") &&
                            symptomBean.getNotes().equals("") &&
                            (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0) &&
                            (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                        DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                    }
                }
            }
        }
        // Reloaded so AppData.symptomBeans matches the table after the deletes.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
    }

    public Bitmap background;


}
