package com.melnelin.qcf.mjhz.fragment;

import android.content.ServiceConnection;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.view.CalendarBottomView;
import com.melnelin.qcf.mjhz.view.CalendarConceiveView;
import com.melnelin.qcf.mjhz.view.HomeStatusView;

import app.history.util.HistoryViewHelper;
import app.adapter.SymptomListAdapter;
import ui.dialog.BaseMvpFragment;
import app.fertile.core.main.dialog.LoadingDialog;
import app.model.ActionEvent;
import app.model.ItemGroup;
import app.model.TypedItem;
import app.layer.binder.HomeTwoRefreshRunnable;
import app.layer.binder.HomeTwoLayerBinder;
import app.layer.binder.HomeTwoRefreshRunnable2;
import app.layer.binder.HomeTwoLayerClickListener;
import app.util.AppData;
import app.util.DateUtil;
import app.storage.prefs.PrefsHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * Home calendar fragment. Cycle values come from PrefsHelper and are reread on every call of
 * calculateToday and refreshEstimatedDate. Dates are yyyy-MM-dd strings.
 */
public class HomeTwoFragment extends BaseMvpFragment implements
        CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {
    public AnyLayer dialogLayer;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    public String lastDate;
    public List<TypedItem> dataList = new ArrayList<>();
    public List<TypedItem> calendarList = new ArrayList<>();
    public List<Long> stateDay = new ArrayList<>();
    public boolean isLoad = false;
    /**
     * One entry per day from baseMonth onward, so an index equals the day offset from baseMonth.
     */
    public List<ItemGroup> stateBeanMoons = new ArrayList<>();
    public String baseMonth;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;
    @BindView(R.id.rl_home_bg)
    public ImageView rl_home_bg;
    /**
     * The selected day as yyyy-MM-dd. It starts empty and must be set before any method that
     * splits or shifts it runs.
     */
    public String clickDate = "";
    @BindView(R.id.cbv_estimated)
    public CalendarBottomView cbv_estimated;
    @BindView(R.id.hsv_status)
    public HomeStatusView hsv_status;
    @BindView(R.id.ccv_conceive)
    public CalendarConceiveView ccv_conceive;
    @BindView(R.id.csl_pop_bottom)
    public ConstraintLayout csl_pop_bottom;
    @BindView(R.id.csl_pop_bottom_vip)
    public ConstraintLayout csl_pop_bottom_vip;
    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    @BindView(R.id.tv_get_pro)
    public TextView tv_get_pro;
    @BindView(R.id.tv_frequency_of_pregnancy)
    public TextView tv_frequency_of_pregnancy;
    @BindView(R.id.tv_frequency_of_pregnancy_two)
    public TextView tv_frequency_of_pregnancy_two;
    @BindView(R.id.tv_top_day_one)
    public TextView tv_top_day_one;
    public int cycleLength;
    public int periodLength;
    public int nowPeriodLength;
    public SymptomListAdapter presenter2;
    public LoadingDialog loadingDialog;
    public boolean nextbool;
    public String periodStartDate;
    public String periodEndDate;
    public boolean isLineExpanded;

    /**
     * Styles the header for today and fills the estimated next-period box from a window around
     * today.
     */
    public final void calculateToday() {
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);
        List<HistogramBean> histogramBeanList = DataSupport.findAll(HistogramBean.class);
        if (histogramBeanList.size() != 0) {
            baseMonth = histogramBeanList.get(0).getMonth();
        } else {
            baseMonth = lastDate;
        }
        // The window runs from 10 days before today to cycleLength days after it. 1000L forces
        // long arithmetic: 10 days is 864,000,000 ms.
        List<String> moonNow = DateUtil.getDatesBetween(DateUtil.formatDate(new Date().getTime() - 1000L * 60 * 60 * 24 * 10),
                DateUtil.addDays(DateUtil.formatDate(new Date().getTime()), cycleLength));

        List<ItemGroup> stateBeans = new ArrayList<>();
        for (int i = 0; i < moonNow.size(); i++) {
            ItemGroup bean = buildDayState(moonNow.get(i));
            stateBeans.add(bean);
        }

        int status = 0;
        boolean isStart = false;
        String startTime = "";
        String endTime = "";
        if (stateBeans.size() > 0) {
            for (int i = 0; i < stateBeans.size(); i++) {
                ItemGroup bean = stateBeans.get(i);
                // Finds the first run of periodState 1 days. startTime ends as the day with the
                // highest probability in that run, keeping the earliest on ties, and status holds
                // that probability. The loop breaks on the first day after the run and sets
                // periodEndDate to the run's last day. A run that reaches the end of the window
                // leaves periodEndDate as it was.
                if (bean.periodState == 1) {
                    if (!isStart) {
                        status = bean.probability;
                        startTime = bean.date;
                        isStart = true;
                        periodStartDate = startTime;
                    }
                }
                if (isStart) {
                    if (bean.periodState == 1) {
                        if (bean.probability > status) {
                            status = bean.probability;
                            startTime = bean.date;
                        }
                    } else {
                        if (isStart) {
                            periodEndDate = endTime;
                            break;
                        }
                    }
                }
                endTime = bean.date;
            }
        }
        // Needs at least one periodState 1 day in the window, otherwise startTime is still empty
        // and has no month part to split.
        Log.e("23132131", "calculateToday:1 " + DateUtil.formatMonth(String.valueOf(Integer.parseInt(startTime.split("-")[1]))) + "." + startTime.split("-")[2]);
        // The month goes through Integer.parseInt first, so "03" reaches formatMonth as "3". The
        // day part keeps its leading zero before "日".
        cbv_estimated.updateDisplay(status + " %",
                DateUtil.formatMonth(String.valueOf(Integer.parseInt(startTime.split("-")[1]))) + "" + startTime.split("-")[2] + "日", "");
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // Day of the current cycle, counted from 1: 30 days since lastDate with cycleLength 28
        // gives 30 % 28 + 1 = 3. Needs cycleLength above zero, because the 0 default from
        // PrefsHelper makes the modulo throw ArithmeticException.
        int dayIndex = DateUtil.daysSince(lastDate) % cycleLength + 1;
        // Branches on g = cycleLength - nowPeriodLength, the number of days after the period. If g
        // is above 19, the fertile window is post-period days (g-19, g-9]. If g is 10 to 19, it is
        // the first g-9 post-period days. If g is 9 or less, there is none. Example: cycle 28 and
        // period 5 give g = 23, so dayIndex 10 to 19 is fertile and isOvulationDay gets offsets 1
        // to 10.
        if (cycleLength - nowPeriodLength <= 19) {
            if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                if (nowPeriodLength - dayIndex < 0) {
                    hsv_status.setStatus(0, clickDate);
                    if (dayIndex - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);
                        rl_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                        if (PrefsHelper.isOvulationDay(cycleLength, nowPeriodLength,
                                dayIndex - nowPeriodLength)) {
                            refreshCycleView(dayIndex, 3);
                        } else {
                            refreshCycleView(dayIndex, 1);
                        }
                        // Each styled branch returns, so the normal styling at the end never
                        // overwrites it. Only unmatched days fall through to mode 2.
                        return;
                    }
                } else {
                    hsv_status.setStatus(1, clickDate);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                    csl_main.setBackgroundResource(R.drawable.bg_home_period);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                    refreshCycleView(dayIndex, 0);
                    return;
                }
            } else {
                if (cycleLength - nowPeriodLength > 9) {
                    return;
                }
                if (nowPeriodLength - dayIndex < 0) {
                    // With 9 or fewer post-period days, a day after the period keeps status 0 and
                    // falls through to the normal styling below.
                    hsv_status.setStatus(0, clickDate);
                } else {
                    hsv_status.setStatus(1, clickDate);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                    csl_main.setBackgroundResource(R.drawable.bg_home_period);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                    refreshCycleView(dayIndex, 0);
                    return;
                }
            }
        } else {
            if (nowPeriodLength - dayIndex >= 0) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                csl_main.setBackgroundResource(R.drawable.bg_home_period);
                rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                hsv_status.setStatus(1, clickDate);
                refreshCycleView(dayIndex, 0);
                return;
            } else {
                hsv_status.setStatus(0, clickDate);
                if (dayIndex - nowPeriodLength > cycleLength - nowPeriodLength - 19 && dayIndex - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                    csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_ovulation);

                    if (PrefsHelper.isOvulationDay(cycleLength, nowPeriodLength,
                            dayIndex - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                        refreshCycleView(dayIndex, 3);
                    } else {
                        refreshCycleView(dayIndex, 1);
                    }
                    return;
                }
            }
        }
        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
        csl_main.setBackgroundResource(R.drawable.bg_home_normal);
        rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
        refreshCycleView(dayIndex, 2);
    }

    /**
     * Rebuilds stateBeanMoons from baseMonth to a week past clickDate, updates the rate for
     * clickDate and shows the estimated due date.
     */
    public final void refreshEstimatedDate() {
        Log.e("1912", "==== start ====");
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);
        List<HistogramBean> histogramBeanList = DataSupport.findAll(HistogramBean.class);
        if (histogramBeanList.size() != 0) {
            baseMonth = histogramBeanList.get(0).getMonth();
        } else {
            baseMonth = lastDate;
        }
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // Only stateDay is cleared here. stateBeanMoons is appended to, so callers clear it first,
        // as onRequestResult does, or every index shifts.
        stateDay.clear();

        // The list ends a week past clickDate, so the days after it have entries too.
        String selectMonth = DateUtil.addDays(clickDate, 7);

        List<String> moons = DateUtil.getDatesBetween(baseMonth, selectMonth);

        for (int i = 0; i < moons.size(); i++) {
            stateBeanMoons.add(buildDayInfo(moons.get(i)));
        }

        // Sorted ascending, because preloadPregnancy indexes it by the day offset s.
        Collections.sort(stateDay);

        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // s is the day offset of clickDate from baseMonth, which matches its index in
            // stateBeanMoons, since that list starts at baseMonth. A clickDate 10 days after
            // baseMonth gives s = 10. The try keeps a failure here from stopping the due-date
            // update below.
            preloadPregnancy(Math.abs(DateUtil.daysBetween(baseMonth, clickDate)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ItemGroup> stateBeans = new ArrayList<>();
        stateBeans.addAll(stateBeanMoons);
        // newest date first
        Collections.sort(stateBeans, new Comparator<ItemGroup>() {
            @Override
            public int compare(ItemGroup c1, ItemGroup c2) {
                int result = 0;
                try {
                    // Dashes are stripped so yyyyMMdd compares as a number. A date that fails to
                    // parse compares equal to everything.
                    result = Double.valueOf(Double.parseDouble(c2.date.replace("-", "")))
                            .compareTo(Double.valueOf(Double.parseDouble(c1.date.replace("-", ""))));
                } catch (NumberFormatException e) {
                    result = 0;
                }

                return result;
            }
        });

        for (int i = 0; i < stateBeans.size(); i++) {
            ItemGroup bean = stateBeans.get(i);
            if (bean.periodState == 0 && bean.pregnancyState == 2) {
                // The newest day with periodState 0 and pregnancyState 2 sets the due date 280
                // days later. Only the third display field is passed.
                String nextDate = DateUtil.addDays(bean.date, 280);
                cbv_estimated.updateDisplay(null, null, DateUtil.formatDisplayDate(nextDate));
                break;
            }
        }
    }

    /**
     * 显示预估受孕率
     */
    public final void preloadPregnancy(int s) {
        // s indexes stateBeanMoons here and in the rate text below. An out-of-range s or an empty
        // stateDay leaves the views unchanged.
        if (stateBeanMoons.size() <= s) {
            return;
        }
        if (stateDay.size() == 0) {
            return;
        }

        String moon = DateUtil.formatDate(stateDay.get(s));
        Log.e("23123213", "preloadPregnancy: " + clickDate);

        String d = DateUtil.addDays(DateUtil.formatDate((Long) HistoryViewHelper.getFromEnd(stateDay, 1)), 1);
        Log.e("1904", "day: " + d);
        // Three cases. If clickDate is on or after lastDate + cycleLength, later cycles are
        // projected with periodLength and a modulo. If the day is before lastDate, the
        // HistogramBean of findNearestMonth() is used. Otherwise the current cycle uses
        // nowPeriodLength with no modulo.
        if (DateUtil.daysBetween(DateUtil.addDays(lastDate, cycleLength), clickDate) >= 0) {
            int day = DateUtil.daysBetween(lastDate, moon) + 1;
            // The projected day runs from 0 to cycleLength - 1: 29 days after lastDate with cycle
            // 28 gives (29 + 1) % 28 = 2.
            day = day % cycleLength;
            if (cycleLength - periodLength > 19) {
                if (periodLength - day >= 0) {
                    day = (DateUtil.daysBetween(lastDate, moon) + 1) % cycleLength;
                    refreshCycleView(day, 0);
                } else if (day - periodLength > cycleLength - periodLength - 19 && day - periodLength <= cycleLength - periodLength - 9) {
                    if (PrefsHelper.isOvulationDay(cycleLength, periodLength,
                            day - periodLength - (cycleLength - periodLength - 19))) {
                        refreshCycleView(day, 3);
                    } else {
                        refreshCycleView(day, 1);
                    }
                } else {
                    refreshCycleView(day, 2);
                }
            } else if (cycleLength - periodLength <= 9 || cycleLength - periodLength > 19) {
                if (periodLength - day < 0) {
                    refreshCycleView(day, 2);
                } else {
                    refreshCycleView(day, 0);
                }
            } else if (periodLength - day >= 0) {
                refreshCycleView(day, 0);
            } else if (day - periodLength <= cycleLength - periodLength - 9) {
                if (PrefsHelper.isOvulationDay(cycleLength, periodLength,
                        day - periodLength)) {
                    refreshCycleView(day, 3);
                } else {
                    refreshCycleView(day, 1);
                }
            } else {
                refreshCycleView(day, 2);
            }
        } else if (DateUtil.daysBetween(lastDate, moon) < 0) {
            List<HistogramBean> histogramBeanList = DataSupport.where("month=?", findNearestMonth()).find(HistogramBean.class);
            if (histogramBeanList.size() == 0) {
                // With no history record for that month, this returns before the rate text is set.
                return;
            }
            HistogramBean bean = histogramBeanList.get(0);
            int day = (HistoryViewHelper.dayInCycle(bean, moon, 1));
            // Wraps with the cycle recorded for that month, not the current cycleLength.
            day = day % bean.getCycle();
            if (bean.getCycle() - bean.getPeriod() > 19) {
                if (bean.getPeriod() - day >= 0) {
                    refreshCycleView(day, 0);
                } else if (day - bean.getPeriod() <= HistoryViewHelper.fertileOffset(bean, bean.getCycle(), 19)) {
                    refreshCycleView(day, 2);
                } else if (day - bean.getPeriod() <= HistoryViewHelper.fertileOffset(bean, bean.getCycle(), 9)) {
                    if (PrefsHelper.isOvulationDay(bean.getCycle(), bean.getPeriod(),
                            day - bean.getPeriod() - (bean.getCycle() - bean.getPeriod() - 19))) {
                        refreshCycleView(day, 3);
                    } else {
                        refreshCycleView(day, 1);
                    }
                } else {
                    refreshCycleView(day, 2);
                }
            } else if (bean.getCycle() - bean.getPeriod() <= 9 || bean.getCycle() - bean.getPeriod() > 19) {
                if (bean.getPeriod() - day >= 0) {
                    refreshCycleView(day, 0);
                } else {
                    refreshCycleView(day, 2);
                }
            } else if (bean.getPeriod() - day >= 0) {
                refreshCycleView(day, 0);
            } else if (day - bean.getPeriod() <= HistoryViewHelper.fertileOffset(bean, bean.getCycle(), 9)) {
                if (PrefsHelper.isOvulationDay(bean.getCycle(), bean.getPeriod(),
                        day - bean.getPeriod())) {
                    refreshCycleView(day, 3);
                } else {
                    refreshCycleView(day, 1);
                }
            } else {
                refreshCycleView(day, 2);
            }
        } else {
            int day = DateUtil.daysBetween(lastDate, moon) + 1;
            if (cycleLength - nowPeriodLength > 19) {
                if (nowPeriodLength - day >= 0) {
                    refreshCycleView(day, 0);
                } else if (day - nowPeriodLength > cycleLength - nowPeriodLength - 19 && day - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                    if (PrefsHelper.isOvulationDay(cycleLength, nowPeriodLength,
                            day - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                        refreshCycleView(day, 3);
                    } else {
                        refreshCycleView(day, 1);
                    }
                } else {
                    refreshCycleView(day, 2);
                }
            } else if (cycleLength - nowPeriodLength <= 9 || cycleLength - nowPeriodLength > 19) {
                if (cycleLength - nowPeriodLength <= 9) {
                    if (nowPeriodLength - day < 0) {
                        refreshCycleView(day, 2);
                    } else {
                        refreshCycleView(day, 0);
                    }
                }
            } else if (nowPeriodLength - day >= 0) {
                refreshCycleView(day, 0);
            } else if (day - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                if (PrefsHelper.isOvulationDay(cycleLength, nowPeriodLength,
                        day - nowPeriodLength)) {
                    refreshCycleView(day, 3);
                } else {
                    refreshCycleView(day, 1);
                }
            } else {
                refreshCycleView(day, 2);
            }
        }
        // The rate text is set only when canShowRate allows it, in every branch that did not
        // return.
        if (DateUtil.canShowRate()) {
            tv_frequency_of_pregnancy.setText(stateBeanMoons.get(s).probability + " %");
        }
    }

    public void onVipStatusEvent(ActionEvent event) {
        // requireActivity throws IllegalStateException once the fragment is detached, so events
        // that arrive after that are dropped.
        if (!isAdded()) {
            return;
        }
        // Action 1 also swaps in the VIP bottom panel, resizes the calendar and shows the
        // dialog_vip_pro layer. Action 2 only reveals the rate views and schedules its own
        // refresh.
        if (event.action == 1) {
            if (!isAdded()) {
                return;
            }
            cbv_estimated.refreshState();
            ccv_conceive.refreshState();
            iv_open_pro.setVisibility(View.GONE);
            tv_get_pro.setVisibility(View.GONE);
            csl_pop_bottom_vip.setVisibility(View.VISIBLE);
            csl_pop_bottom.setVisibility(View.GONE);
            adjustCalendarHeight();
            tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
            // new Handler() uses the calling thread's looper, so this event has to arrive on a
            // looper thread. The refresh runs 200 ms later.
            new Handler().postDelayed(new HomeTwoRefreshRunnable(this), 200L);

            // Touching outside does not close the layer; only ivDismiss does.
            AnyLayer.with(requireActivity()).contentView(R.layout.dialog_vip_pro)
                    .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                    .cancelableOnTouchOutside(false)
                    .onClickToDismiss(R.id.ivDismiss, new HomeTwoLayerClickListener(this))
                    .bindData(new HomeTwoLayerBinder(this))
                    .show();
        } else if (event.action == 2) {
            iv_open_pro.setVisibility(View.GONE);
            tv_get_pro.setVisibility(View.GONE);
            cbv_estimated.refreshState();
            tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HomeTwoRefreshRunnable2(this), 200L);
        }
    }

    // 恢复购买
    public void restorePay() {
        // Goods info is set before restorePay so the restore targets the "fertile_vip" item. The
        // cast requires the host to be a BaseActivity.
        PayUtil.setGoodInfo("fertile_vip", "PRO高级版");
        PayUtil.restorePay((BaseActivity) requireActivity(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                handlePaySuccess(HomeTwoFragment.this, true);
            }
        });
    }

    public void showHomeTab() {
        // Throws ClassCastException unless hosted by HomeTwoActivity. The fragment index, the tab
        // flags and currentTab are all set to the second tab together.
        HomeTwoActivity activity = (HomeTwoActivity) requireActivity();
        activity.switchFragment(1);
        activity.updateTabState(false, true, false, false);
        activity.currentTab = 1;
    }


    public void onRequestResult(int requestCode) {
        // Before views are bound there is nothing to refresh.
        if (calendarView == null) {
            return;
        }

        if (requestCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            stateBeanMoons.clear();
            // When the top label does not mention the period (经期), the day's record is rebuilt
            // with flow cleared. It is saved again only if some other field still has content.
            if (tv_top_day_one != null && !tv_top_day_one.getText().toString().contains("经期")) { // 添加非经期数据
                List<SymptomBean> lists = DataSupport.where("date=?", clickDate).find(SymptomBean.class);
                if (lists != null && lists.size() != 0) {// 有此天数据
                    SymptomBean bean = lists.get(0);
                    SymptomBean bean2 = new SymptomBean();
                    bean2.setFlow("");
                    bean2.setPeriod(bean.isPeriod());
                    bean2.setMedicines(bean.getMedicines());
                    bean2.setLeucorrhea(bean.getLeucorrhea());
                    bean2.setDate(bean.getDate());
                    bean2.setMood(bean.getMood());
                    bean2.setNotes(bean.getNotes());
                    bean2.setSex(bean.getSex());
                    bean2.setSymptoms(bean.getSymptoms());
                    // All rows for clickDate are deleted first, so at most one row remains for
                    // that date.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", clickDate);
                    // Assumes these string fields are never null, since equals is called on them.
                    if (!bean2.getLeucorrhea().equals("") || !bean2.getMood().equals("") || !bean2.getSex().equals(
                            "") || !bean2.getNotes().equals("") || (bean2.getSymptoms() != null && bean2.getSymptoms().size() != 0) || (bean2.getMedicines()
                            != null && bean2.getMedicines().size() != 0)) { // 插入数据
                        bean2.save();
                    }
                }
            }
            // Sweeps all dates and deletes any non-period record that has no content.
            AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
            if (AppData.symptomBeans != null && AppData.symptomBeans.size() > 0) {
                for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                    SymptomBean bean = AppData.symptomBeans.get(i);
                    if (!bean.isPeriod() && bean.getLeucorrhea()
                                                .equals("") && bean.getMood()
                                                                           .equals("") && bean.getSex()
                                                                                               .equals(
                                                                                                       "") && bean.getNotes()
                                                                                                                   .equals(
                                                                                                                           "") && (bean.getSymptoms()
                                                                                                                                           == null || bean.getSymptoms()
                                                                                                                                                          .size()
                                                                                                                                                              == 0) && (bean.getMedicines()
                                                                                                                                                                                    == null || bean.getMedicines()
                                                                                                                                                                                                   .size()
                                                                                                                                                                                                       == 0)) {
                        DataSupport.deleteAll(SymptomBean.class, "date=?", bean.getDate());
                    }
                }
            }
            // Reloaded because the sweep above may have deleted rows.
            AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
            // stateBeanMoons was cleared at the top of this branch, so refreshEstimatedDate
            // rebuilds it from baseMonth.
            loadCalendarData();
            refreshEstimatedDate();
            // clickDate must be yyyy-MM-dd; its year, month and day are passed as ints.
            calendarView.c(Integer.parseInt(clickDate.split(
                    "-")[0]), Integer.parseInt(clickDate.split("-")[1]), Integer.parseInt(clickDate.split("-")[2]));

            List<HistogramBean> histogramBeanList = DataSupport.findAll(HistogramBean.class);
            // The first HistogramBean's month takes precedence over lastDate, with day 1 and the
            // fixed values 2099, 12, 31. With neither available, the call is skipped.
            if (histogramBeanList.size() != 0) {
                String histogram = histogramBeanList.get(0).getMonth();
                String[] date = histogram.split("-");
                calendarView.e(Integer.parseInt(date[0]),
                        Integer.parseInt(
                                date[1]), 1, 2099, 12,
                        31);
            } else if (!TextUtils.isEmpty(lastDate)) {
                String[] date = lastDate.split("-");
                calendarView.e(Integer.parseInt(date[0]),
                        Integer.parseInt(
                                date[1]), 1, 2099, 12,
                        31);
            }
        }
        if (requestCode == 102) {
            stateBeanMoons.clear();
            loadCalendarData();
            refreshEstimatedDate();
            hsv_status.refreshDate(clickDate);
        }
        // Also refreshes the symptom list for clickDate, or dismisses dialogLayer when that day
        // has no record.
        if (requestCode == 103) {

            hsv_status.refreshDate(clickDate);
            stateBeanMoons.clear();
            List<SymptomBean> lists = DataSupport.where("date=?", clickDate).find(SymptomBean.class);
            if (lists != null && lists.size() != 0) {
                SymptomBean bean = lists.get(0);
                fillSymptomItems(bean);
                if (presenter2 != null) presenter2.notifyDataSetChanged();
            } else {//症状没有数据 关闭弹窗
                if (dialogLayer != null) {
                    dialogLayer.dismiss();
                }
            }
            loadCalendarData();
            refreshEstimatedDate();
        } else if (requestCode == 1001) {
            resetViews();
        } else if (requestCode == 1002) {
            calendarView.c(Integer.parseInt(clickDate.split(
                    "-")[0]), Integer.parseInt(clickDate.split("-")[1]), Integer.parseInt(clickDate.split("-")[2]));
        }
    }
}
