package com.melnelin.qcf.mjhz.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MoodListAdapter;
import app.adapter.SymptomListAdapter;
import app.dialog.LoadingDialog;
import app.core.base.common.layer.SymptomLayerBinder;
import app.display.metrics.ActivityStack;
import app.display.metrics.AppInfo;
import app.history.util.HistoryViewHelper;
import app.layer.binder.HomeTwoAdCallback;
import app.layer.binder.HomeTwoLayerBinder;
import app.layer.binder.HomeTwoLayerClickListener;
import app.layer.binder.HomeTwoRefreshRunnable;
import app.layer.binder.HomeTwoRefreshRunnable2;
import app.layer.binder.HomeTwoRefreshRunnable3;
import app.layer.binder.HomeTwoRewardListener;
import app.layer.binder.HomeTwoRewardListener2;
import app.listener.CycleActionListener;
import app.listener.ProDialogClickListener;
import app.listener.RewardListener;
import app.model.ActionEvent;
import app.model.ItemGroup;
import app.model.TypedItem;
import ui.dialog.BaseMvpFragment;
import app.util.AppData;
import app.util.DateUtil;
import app.util.FileConstants;
import app.util.ResultCallback;
import app.util.RewardVideoLoader;
import app.prefs.PrefsHelper;

import butterknife.BindView;
import butterknife.OnClick;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.fadai.particlesmasher.ParticleSmasher;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.activity.SettingActivity;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.view.CalendarBottomView;
import com.melnelin.qcf.mjhz.view.CalendarConceiveView;
import com.melnelin.qcf.mjhz.view.HomePeriodView;
import com.melnelin.qcf.mjhz.view.HomeStatusView;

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

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Fragment that shows the calendar with recorded and predicted cycles. It fills periodDates,
 * datesOfOvulation and the shared FileConstants.dateTypes map when refreshSchemeDates runs.
 * <p>
 * Home calendar fragment. Cycle values come from PrefsHelper and are reread on every call of
 * calculateToday and refreshEstimatedDate. Dates are yyyy-MM-dd strings.
 * <p>
 * Home fragment that turns calendar dates into ItemGroup rows, using the cycle fields below and
 * the stored SymptomBean and HistogramBean rows.
 * <p>
 * Calendar fragment that derives a per-day state (phase, day of phase, chance) from the stored
 * cycle settings and lays out the symptom icons recorded for a day.
 * <p>
 * Home calendar screen. It rebuilds the period and ovulation markers from stored settings and
 * history, and it updates the cycle bar and backgrounds when a day is selected.
 * <p>
 * The home fragment shows the cycle state for the selected date and builds a shareable image card.
 */
public class HomeTwoFragment extends BaseMvpFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener, ServiceConnection {


    /**
     * Receives top padding from applyStatusBarHeight in initData.
     */
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    /**
     * Shows selectedDate after DateUtil.replaceDashWithDot; it is set in initData and again on
     * each accepted calendar selection.
     */
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    /**
     * Stays hidden until the iv_line handle is tapped, which shows it together with the underlined
     * tv_calendar link.
     */
    @BindView(R.id.csl_tips)
    public ConstraintLayout csl_tips;
    @BindView(R.id.rl_home_bg)
    public ImageView rl_home_bg;

    /**
     * refreshCycleView writes the phase name here in Chinese or English. onRequestResult later
     * reads this text back: a label containing 经期 or equal to Period treats the selected day as a
     * period day when result 101 arrives.
     */
    @BindView(R.id.tv_top_day_one)
    public TextView tv_top_day_one;

    /**
     * The calendar whose markers come from setSchemeDate in loadCalendarData and
     * refreshSchemeDates. Its week, month and select listeners are installed in loadCalendarData.
     */
    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    /**
     * Shrunk in initData and expanded only by the iv_line click.
     */
    @BindView(R.id.calendarLayout)
    public CalendarLayout calendarLayout;

    @BindView(R.id.ccv_conceive)
    public CalendarConceiveView ccv_conceive;

    /**
     * Receives the peak chance of the first ovulation run and its date from calculateToday, the
     * due date from refreshEstimatedDate and the phase color from refreshCycleView. Its own click
     * starts a reward ad.
     */
    @BindView(R.id.cbv_estimated)
    public CalendarBottomView cbv_estimated;
    @BindView(R.id.csl_pop_bottom)
    public ConstraintLayout csl_pop_bottom;

    /**
     * Shown in place of csl_pop_bottom once the user is premium. onVipStatusEvent action 1,
     * showGoProDialog, lockedServe, reset and the premium branch of initData switch the two views
     * together.
     */
    @BindView(R.id.csl_pop_bottom_vip)
    public ConstraintLayout csl_pop_bottom_vip;
    /**
     * Expand handle for the calendar. After one tap it becomes INVISIBLE, and further taps return
     * at the visibility check.
     */
    @BindView(R.id.iv_line)
    public ImageView iv_line;
    /**
     * Its LinearLayout height is set to 650 or 580 dp by the iv_line click and to 620 dp by
     * adjustCalendarHeight.
     */
    @BindView(R.id.csl_calendar)
    public ConstraintLayout csl_calendar;
    @BindView(R.id.tv_calendar)
    public TextView tv_calendar;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;

    /**
     * Shows the phase type for selectedDate (callers pass 1 for the period look and 0 otherwise)
     * and the symptoms recorded for that day. Its click opens RecordActivity through
     * openRecordActivity.
     */
    @BindView(R.id.hsv_status)
    public HomeStatusView hsv_status;
    /**
     * Cycle bar. onCalendarSelect moves its view_circle along the bar and weights view_1 to view_4
     * by the segment sizes stored in AppData.nameValueMap.
     */
    @BindView(R.id.hpv_position)
    public HomePeriodView hpv_position;
    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;
    @BindView(R.id.tv_top_tip)
    public TextView tv_top_tip;

    /**
     * Filled by refreshCycleView with the start and end of the ovulation run; non-premium users
     * see "?" in place of the day numbers.
     */
    @BindView(R.id.tv_conceive)
    public TextView tv_conceive;

    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;

    @BindView(R.id.tv_get_pro)
    public TextView tv_get_pro;

    /**
     * Set to a low or high label by refreshCycleView. When DateUtil.canShowRate allows it,
     * preloadPregnancy then overwrites it with the day's pageSize followed by " %".
     */
    @BindView(R.id.tv_frequency_of_pregnancy)
    public TextView tv_frequency_of_pregnancy;

    @BindView(R.id.tv_frequency_of_pregnancy_two)
    public TextView tv_frequency_of_pregnancy_two;

    /**
     * Holds the add-symptoms layer opened by showAddSymptomsLayer. The icon rows check it so they
     * do not open a second layer while one is showing, and onRequestResult dismisses it when
     * result 103 finds no record for the day.
     */
    public AnyLayer dialogLayer;

    /**
     * Static entry that opens the add-symptoms layer over the activity and keeps it in the
     * fragment's dialogLayer. Touches outside are ignored, so only the iv_add_symptoms_close view
     * dismisses it, and SymptomLayerBinder receives the fragment to bind the layer's content.
     */
    public static void showAddSymptomsLayer(HomeTwoFragment fragment) {
        fragment.dialogLayer = AnyLayer.with(fragment.requireActivity());
        fragment.dialogLayer
                .contentView(R.layout.layout_add_symptoms)
                .backgroundColorInt(ContextCompat.getColor(fragment.requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new SymptomLayerBinder(fragment))
                .show();
    }

    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public String beforeDate = "";

    public String currentMonth = "";
    public List<TypedItem> currentMonthData = new ArrayList<>();
    public List<TypedItem> preMonthData = new ArrayList<>();
    public List<TypedItem> nextMonthData = new ArrayList<>();
    public List<Long> allTimesTamps = new ArrayList<>();

    public boolean initSucc = false;

    public List<ItemGroup> data = new ArrayList<>();

    /**
     * Stored by showPaymentLayer. The dismiss handler of the premium dialog in showGoProDialog
     * reopens the share layer when it is 1 or 11. The share layer's upgrade button passes 1
     * through handleIndexChange, so a purchase started there ends back in the share layer.
     */
    public int dayCount;

    public Bitmap bitmap;

    public int count = 0 ;//保存截图的方式 1.保存 2.分享

    public boolean ifAddPro;

    /**
     * cycleLength and periodLength drive dates from the next projected start onward;
     * nowPeriodLength replaces periodLength for dates inside the current cycle. cycleLength must
     * be non-zero, because addDate takes a remainder by it.
     * Used as a modulo divisor, so it must not be zero or buildDayState throws ArithmeticException.
     * Period length applied only to dates inside the current cycle; later cycles use periodLength.
     */
    public int periodLength, cycleLength, nowPeriodLength;

    /**
     * periodStartDate and periodEndDate mark the first ovulation run found by calculateToday or
     * showShareLayer. refreshCycleView splits both on "-", so each must hold a yyyy-MM-dd value
     * before it runs. baseMonth is the month of the first stored HistogramBean, or else lastDate,
     * and is the first date in dayInfos.
     */
    public String periodStartDate, periodEndDate, baseMonth, targetMonth;

    public SymptomListAdapter presenter2;

    /**
     * Shown by initData and dismissed inside refreshEstimatedDate once dayInfos has been rebuilt.
     */
    public LoadingDialog loadingDialog;

    /**
     * Rebuilds the calendar markers when the month listener in loadCalendarData fires. Recorded
     * cycles from every HistogramBean row come first, then cycles projected forward from lastDate.
     * Each date's segment sizes go into the shared FileConstants.dateTypes map, and the tags built
     * from those sizes go to setSchemeDate at the end. The year and month only decide how far the
     * projection reaches.
     */
    public static void refreshSchemeDates(HomeTwoFragment fragment, int year, int month) {
        // Month changes can arrive after the fragment is detached. Without this guard, the view
        // and database work below would run for a fragment that has no host.
        if (!fragment.isAdded()) {
            return;
        }
        // The three collections are emptied first because the loops below only add to them.
        // Without the clears, markers from an earlier month change would remain.
        FileConstants.dateTypes.clear();
        fragment.periodDates.clear();
        fragment.datesOfOvulation.clear();
        List<HistogramBean> isVips = DataSupport.findAll(HistogramBean.class);
        int size = isVips.size();
        if (size != 0) {
            for (int i = 0; i < isVips.size(); i++) {
                // Period days of one recorded cycle run from the stored start through period - 1
                // days later. With a period of 5, the end is getMonth() plus 4 days.
                List<String> dates = new ArrayList<>(DateUtil.dateRange(isVips.get(i).getMonth(), DateUtil.addDays(isVips.get(i).getMonth(), isVips.get(i).getPeriod() - 1)));

                // Days from the last period day to the first ovulation day. Both end days are
                // removed below, which leaves only the days strictly between them.
                List<String> date3 = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(isVips.get(i).getMonth(), isVips.get(i).getPeriod() - 1), isVips.get(i).getOvulationFirstDay()));

                List<String> datesOfOvulation = new ArrayList<>();

                List<String> datesOfFertility = new ArrayList<>();
                // Without an ovulationFirstDay, the ovulation and fertility lists stay empty, so
                // the cycle adds only its period days and in-between days to dateTypes.
                if (!(isVips.get(i).getOvulationFirstDay() == null || "".equals(isVips.get(i).getOvulationFirstDay()))) {
                    // A cycleNum of 4 gives a fixed ovulation run from ovulationFirstDay to nine
                    // days later, and a fertility run from that ninth day to the cycle's last day,
                    // getMonth() plus cycle - 1. Any cycleNum other than 3 or 4 leaves both runs
                    // empty.
                    if (isVips.get(i).getCycleNum() == 4) {
                        datesOfFertility = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(isVips.get(i).getOvulationFirstDay(), 9), DateUtil.addDays(isVips.get(i).getMonth(), isVips.get(i).getCycle() - 1)));
                        datesOfOvulation = new ArrayList<>(DateUtil.dateRange(isVips.get(i).getOvulationFirstDay(), DateUtil.addDays(isVips.get(i).getOvulationFirstDay(), 9)));
                    } else if (isVips.get(i).getCycleNum() == 3) {
                        datesOfFertility = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(isVips.get(i).getOvulationFirstDay(), isVips.get(i).getCycle() - isVips.get(i).getPeriod() - 9 - 1), DateUtil.addDays(isVips.get(i).getMonth(), isVips.get(i).getCycle() - 1)));
                        datesOfOvulation = new ArrayList<>(DateUtil.dateRange(isVips.get(i).getOvulationFirstDay(), DateUtil.addDays(isVips.get(i).getOvulationFirstDay(), isVips.get(i).getCycle() - isVips.get(i).getPeriod() - 9 - 1)));
                    }
                }
                // Both ends are dropped because they are the last period day and the first
                // ovulation day, which belong to their own segments.
                if (date3.size() != 0) date3.remove(date3.size() - 1);
                if (date3.size() != 0) {
                    date3.remove(0);
                }
                // The first fertility day is also the last ovulation day, since both ranges share
                // that endpoint. Dropping it here leaves that day in the ovulation run only.
                if (datesOfFertility.size() != 0) {
                    datesOfFertility.remove(0);
                }
                Log.e("231312312", "initData: " + isVips.get(i).getCycleNum() + "-" + dates.size() + "-" + date3.size() + "-" + datesOfOvulation.size() + "-" + datesOfFertility.size());
                // Each day maps to the segment sizes of its cycle, joined by "-"
                if (dates.size() != 0) {
                    // The value holds cycleNum, then the sizes of the period, in-between,
                    // ovulation and fertility runs. Field 1 is therefore the period length and
                    // field 3 the ovulation length, which the tagging loops below read back. A
                    // cycle with cycleNum 4 and runs of 5, 8, 10 and 5 days stores "4-5-8-10-5"
                    // for each of its days.
                    for (int j = 0; j < dates.size(); j++) {
                        FileConstants.dateTypes.put(dates.get(j), isVips.get(i).getCycleNum() + "-" + dates.size() + "-" + date3.size() + "-" + datesOfOvulation.size() + "-" + datesOfFertility.size());
                    }
                }
                if (date3.size() != 0) {
                    for (int j = 0; j < date3.size(); j++) {
                        FileConstants.dateTypes.put(date3.get(j), isVips.get(i).getCycleNum() + "-" + dates.size() + "-" + date3.size() + "-" + datesOfOvulation.size() + "-" + datesOfFertility.size());
                    }
                }
                if (datesOfOvulation.size() != 0) {
                    for (int j = 0; j < datesOfOvulation.size(); j++) {
                        FileConstants.dateTypes.put(datesOfOvulation.get(j), isVips.get(i).getCycleNum() + "-" + dates.size() + "-" + date3.size() + "-" + datesOfOvulation.size() + "-" + datesOfFertility.size());
                    }
                }

                if (datesOfFertility.size() != 0) {
                    for (int j = 0; j < datesOfFertility.size(); j++) {
                        FileConstants.dateTypes.put(datesOfFertility.get(j), isVips.get(i).getCycleNum() + "-" + dates.size() + "-" + date3.size() + "-" + datesOfOvulation.size() + "-" + datesOfFertility.size());
                    }
                }

                // Cycles are appended whole and in row order, so the days of one cycle form one
                // contiguous run in these lists. The run counters below depend on that.
                fragment.datesOfOvulation.addAll(datesOfOvulation);
                fragment.periodDates.addAll(dates);
            }
        }
        // Keyed by the Calendar's string form, so a later put for the same day replaces an earlier
        // one. Projected markers, added after the recorded ones, win wherever the two overlap.
        HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (fragment.periodDates.size() != 0) {
            // init is the position inside the current run of period days. It wraps to 0 when it
            // reaches the run's length, so the next cycle's first day starts at 0 again. A run of
            // 5 gets the tags 0-0, 0-1, 0-1, 0-1, 0-2; a run of 1 gets only 0-0, because the first
            // test wins.
            int init = 0;
            for (int i = 0; i < fragment.periodDates.size(); i++) {
                String date = fragment.periodDates.get(i);
                String[] split = date.split("-");
                // sole is the fixed int passed to DateUtil.build for every period marker; the
                // ovulation loops pass core instead.
                int sole = -177550;
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                int c = Integer.parseInt(split[2]);
                String type = FileConstants.dateTypes.get(fragment.periodDates.get(i));
                // A date without a dateTypes entry returns from the whole method before
                // setSchemeDate, so the calendar keeps the markers it already had.
                if (type == null) {
                    return;
                }
                String[] split1 = type.split("-");
                if (split1 == null) {
                    return;
                }
                // Field 1 of the value is the size of this date's period run, which decides where
                // the run ends.
                int days = Integer.parseInt(split1[1]);
                String key;
                if (init == 0) {
                    key = "0-0";
                } else {
                    if (init == days - 1) {
                        key = "0-2";
                    } else {
                        key = "0-1";
                    }
                }
                // The same arguments build both the key's Calendar and the stored Calendar, so
                // each map key is the string form of its own value.
                map.put(DateUtil.build(a, b, c, sole, key, false).toString(), DateUtil.build(a, b, c, sole, key, false));
                init = init + 1;
                if (init == days) {
                    init = 0;
                }
            }
        }

        // Ovulation days are tagged with the same run counting, but field 3 gives the run length.
        // For a run of 7, days / 2 is 3, so the tags are 1-0, 1-1, 1-2, 1-yy, 1-y, 1-y, 1-x-.
        if (fragment.datesOfOvulation.size() != 0) {
            int init = 0;
            for (int i = 0; i < fragment.datesOfOvulation.size(); i++) {
                String date = fragment.datesOfOvulation.get(i);
                String[] split = date.split("-");
                int core = -16729754;
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                int c = Integer.parseInt(split[2]);
                String type = FileConstants.dateTypes.get(fragment.datesOfOvulation.get(i));
                if (type == null) {
                    return;
                }
                String[] split1 = type.split("-");
                if (split1 == null) {
                    return;
                }
                // Field 3 is the size of the ovulation run of the cycle this date belongs to.
                int days = Integer.parseInt(split1[3]);
                String key;
                if (init == 0) {
                    key = "1-" + init;
                } else {
                    if (init == days - 1) {
                        key = "1-x-";
                    } else {
                        if (init == (days / 2) || init == (days / 2) + 1 || init == (days / 2) + 2) {
                            if (init == (days / 2)) {
                                key = "1-yy";
                            } else {
                                key = "1-y";
                            }
                        } else {
                            key = "1-" + init;
                        }
                    }
                }
                map.put(DateUtil.build(a, b, c, core, key, false).toString(), DateUtil.build(a, b, c, core, key, false));
                init = init + 1;
                if (init == days) {
                    init = 0;
                }
            }
        }

        //再次推算
        List<String> predictedPeriodDays = new ArrayList<>();
        // Projects cycles forward from lastDate, each starting cycleLength days after the one
        // before. Cycle 0 uses nowPeriodLength for its period and later cycles use periodLength.
        // Each cycle's segments are written to dateTypes with cycleLength as the first field,
        // unlike the cycleNum used for the recorded cycles above.
        List<String> predictedOvulationDays = new ArrayList<>();
        Calendar.getInstance();
        // The number of cycles to project is the day distance from lastDate to 62 days past day 31
        // of the shown month, divided by cycleLength and truncated. A distance of 150 days with a
        // 28-day cycle gives 5. A cycleLength of zero throws ArithmeticException here.
        int length = Math.abs(DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month + "-31", 62)) / fragment.cycleLength);
        String ovulation_start_date = "";
        String ovulation_end_date = "";
        for (int j = 0; j < length; j++) {
            String end, start_date;
            if (j == 0) {
                start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), (fragment.cycleLength) * j);
                end = DateUtil.addDays(start_date, PrefsHelper.getInt("nowPeriodLength", 0) - 1);
                // i1 is the gap after the current period. A gap of 10 to 19 starts ovulation right
                // after the period and ends it i1 - 10 days later: a cycle of 24 with a period of
                // 6 starts at offset 6 and ends 8 days on. A gap above 19 gives a fixed ten-day
                // run starting at offset cycleLength - 19, because the periodLength terms cancel;
                // a cycle of 28 gives offsets 9 to 18. A gap of 9 or less sets neither date, so
                // both keep the previous cycle's values or their initial empty strings.
                int i1 = fragment.cycleLength - fragment.nowPeriodLength;
                if (i1 > 9 && i1 <= 19) {
                    ovulation_start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * j + fragment.nowPeriodLength);
                    ovulation_end_date = DateUtil.addDays(ovulation_start_date, fragment.cycleLength - fragment.nowPeriodLength - 9 - 1);
                } else if (fragment.cycleLength - fragment.nowPeriodLength > 19) {
                    ovulation_start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * j + (fragment.cycleLength - fragment.periodLength - 19 + fragment.periodLength));
                    ovulation_end_date = DateUtil.addDays(ovulation_start_date, 9);
                }
            } else {
                // Later cycles apply the same rule with periodLength, shifted by cycleLength times
                // j from lastDate.
                int i1 = fragment.cycleLength - fragment.periodLength;
                if (i1 > 9 && i1 <= 19) {
                    ovulation_start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * j + fragment.periodLength);
                    ovulation_end_date = DateUtil.addDays(ovulation_start_date, fragment.cycleLength - fragment.periodLength - 9 - 1);
                } else if (fragment.cycleLength - fragment.periodLength > 19) {
                    ovulation_start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), fragment.cycleLength * j + (fragment.cycleLength - fragment.periodLength - 19 + fragment.periodLength));
                    ovulation_end_date = DateUtil.addDays(ovulation_start_date, 9);
                }

                start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), (fragment.cycleLength) * j);
                // Later projected periods read periodLength straight from PrefsHelper;
                // loadCalendarData and calculateToday copy the same key into the field.
                end = DateUtil.addDays(start_date, PrefsHelper.getInt("periodLength", 0) - 1);
            }
            List<String> dates = new ArrayList<>(DateUtil.dateRange(start_date, end));

            // Days from the period end to the ovulation start; both ends are trimmed just below.
            List<String> date0 = new ArrayList<>(DateUtil.dateRange(end, ovulation_start_date));
            // Both ends are removed because they are the period's last day and ovulation's first
            // day.
            if (date0.size() != 0) date0.remove(date0.size() - 1);
            if (date0.size() != 0) {
                date0.remove(0);
            }

            List<String> datesOfOvulation = new ArrayList<>(DateUtil.dateRange(ovulation_start_date, ovulation_end_date));

            // Days from the ovulation end to the cycle's last day, start_date plus cycleLength -
            // 1. The first entry repeats the ovulation end and is removed.
            List<String> datesOfOvulationEnd = new ArrayList<>(DateUtil.dateRange(ovulation_end_date, DateUtil.addDays(start_date, fragment.cycleLength - 1)));
            if (datesOfOvulationEnd.size() != 0) {
                datesOfOvulationEnd.remove(0);
            }

            Log.e("231312312", "initData: " + fragment.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
            if (dates.size() != 0) {
                for (int i = 0; i < dates.size(); i++) {
                    FileConstants.dateTypes.put(dates.get(i), fragment.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
                }
            }
            if (date0.size() != 0) {
                for (int i = 0; i < date0.size(); i++) {
                    FileConstants.dateTypes.put(date0.get(i), fragment.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
                }
            }

            if (datesOfOvulation.size() != 0) {
                for (int i = 0; i < datesOfOvulation.size(); i++) {
                    FileConstants.dateTypes.put(datesOfOvulation.get(i), fragment.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
                }
            }
            if (datesOfOvulationEnd.size() != 0) {
                for (int i = 0; i < datesOfOvulationEnd.size(); i++) {
                    FileConstants.dateTypes.put(datesOfOvulationEnd.get(i), fragment.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
                }
            }

            // Only period and ovulation days go on to be tagged. The in-between and trailing days
            // exist only as dateTypes entries.
            predictedOvulationDays.addAll(datesOfOvulation);
            predictedPeriodDays.addAll(dates);

        }

        // init is shared by both projected loops, so the ovulation loop starts from the position
        // where the period loop stopped. When every period run is complete, that position is 0
        // again.
        int init = 0;
        if (predictedPeriodDays.size() != 0) {
            for (int i = 0; i < predictedPeriodDays.size(); i++) {
                String date = predictedPeriodDays.get(i);
                String[] split = date.split("-");
                int sole = -177550;
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                int c = Integer.parseInt(split[2]);
                Log.e("323123123", "initData: " + FileConstants.dateTypes.size());
                // A projected date that a later projected cycle also covers reads that cycle's
                // sizes, since the map keeps the last put.
                String type = FileConstants.dateTypes.get(predictedPeriodDays.get(i));
                if (type == null) {
                    return;
                }
                String[] split1 = type.split("-");
                if (split1 == null) {
                    return;
                }
                int days = Integer.parseInt(split1[1]);
                String key;
                if (init == 0) {
                    key = "0-0";
                } else {
                    if (init == days - 1) {
                        key = "0-2";
                    } else {
                        key = "0-1";
                    }
                }
                map.put(DateUtil.build(a, b, c, sole, key, false).toString(), DateUtil.build(a, b, c, sole, key, false));
                init = init + 1;
                if (init == days) {
                    init = 0;
                }
            }
        }

        Log.e("1902", "datesLog: " + predictedPeriodDays.size() + " ,datesOfOvulationLog: " + predictedOvulationDays.size());
        if (predictedOvulationDays.size() != 0) {
            for (int i = 0; i < predictedOvulationDays.size(); i++) {
                String date = predictedOvulationDays.get(i);
                String[] split = date.split("-");
                int core = -16729754;
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                int c = Integer.parseInt(split[2]);
                String type = FileConstants.dateTypes.get(predictedOvulationDays.get(i));
                if (type == null) {
                    return;
                }
                String[] split1 = type.split("-");
                if (split1 == null) {
                    return;
                }
                // Same ovulation tagging as for recorded cycles, driven by field 3 of the
                // projected value.
                int days = Integer.parseInt(split1[3]);
                String key;
                if (init == 0) {
                    key = "1-" + init;
                } else {
                    if (init == days - 1) {
                        key = "1-x-";
                    } else {
                        if (init == (days / 2) || init == (days / 2) + 1 || init == (days / 2) + 2) {
                            if (init == (days / 2)) {
                                key = "1-yy";
                            } else {
                                key = "1-y";
                            }
                        } else {
                            key = "1-" + init;
                        }
                    }
                }
                map.put(DateUtil.build(a, b, c, core, key, false).toString(), DateUtil.build(a, b, c, core, key, false));
                init = init + 1;
                if (init == days) {
                    init = 0;
                }
            }
        }
        // Replaces the calendar's markers with the map built above.
        fragment.calendarView.setSchemeDate(map);
    }

    /**
     * Recorded period days from HistogramBean rows, filled by loadCalendarData and
     * refreshSchemeDates. buildDayState works out states for dates before currentPeriodStart only
     * while this list is non-empty.
     */
    public List<String> periodDates = new ArrayList<>();
    /**
     * Recorded ovulation days collected by refreshSchemeDates; loadCalendarData keeps its own copy
     * in dateList.
     */
    public List<String> datesOfOvulation = new ArrayList<>();

    public boolean isUnbind;
    public String lastDate;
    public List<TypedItem> dataList = new ArrayList<>();
    public List<TypedItem> calendarList = new ArrayList<>();
    public boolean isLoad = false;
    public boolean nextbool;
    /**
     * Set when the iv_line handle expands the calendar; adjustCalendarHeight resizes only after
     * that.
     */
    public boolean isLineExpanded;

    /**
     * Works out today's state for the top of the screen. It builds states with buildDayState for a
     * window from ten days back to cycleLength days ahead and shows the peak chance of the first
     * ovulation run in that window on cbv_estimated. It then picks the phase of today's cycle day
     * from the stored lengths, sets the matching backgrounds and calls refreshCycleView with a
     * type: 0 for period, 1 or 3 for ovulation, 2 otherwise.
     */
    public final void calculateToday() {
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        // buildDayState below counts from currentPeriodStart, which the first call finds unset.
        currentPeriodStart = lastDate = PrefsHelper.getString("lastDate", null);
        // The first row in findAll order supplies baseMonth.
        List<HistogramBean> histogramBeanList = DataSupport.findAll(HistogramBean.class);
        if (histogramBeanList.size() != 0) {
            baseMonth = histogramBeanList.get(0).getMonth();
        } else {
            // With no HistogramBean rows, baseMonth and the day list start at the current cycle.
            baseMonth = lastDate;
        }
        // The start is ten days back, computed in milliseconds as 1000 * 60 * 60 * 24 * 10 and
        // then formatted. The end is today plus cycleLength days, so a 28-day cycle spans about 38
        // days.
        List<String> moonNow = DateUtil.dateRange(DateUtil.formatMillis(new Date().getTime() - 1000L * 60 * 60 * 24 * 10),
                DateUtil.addDays(DateUtil.formatMillis(new Date().getTime()), cycleLength));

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
                // Finds the first run of pageIndex 1 days. startTime ends as the day with the
                // highest probability in that run, keeping the earliest on ties, and status holds
                // that probability. The loop breaks on the first day after the run and sets
                // periodEndDate to the run's last day. A run that reaches the end of the window
                // leaves periodEndDate as it was.
                if (bean.pageIndex == 1) {
                    if (!isStart) {
                        status = bean.pageSize;
                        startTime = bean.title;
                        isStart = true;
                        periodStartDate = startTime;
                    }
                }
                if (isStart) {
                    if (bean.pageIndex == 1) {
                        if (bean.pageSize > status) {
                            status = bean.pageSize;
                            startTime = bean.title;
                        }
                    } else {
                        if (isStart) {
                            periodEndDate = endTime;
                            break;
                        }
                    }
                }
                endTime = bean.title;
            }
        }
        // Skipped when no pageIndex 1 day is in the window: startTime is then still empty and has
        // no month part to split.
        if (!TextUtils.isEmpty(startTime)) {
            Log.e("23132131", "calculateToday:1 " + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(startTime.split("-")[1]))) + "." + startTime.split("-")[2]);
            // The month goes through Integer.parseInt first, so "03" reaches toChineseMonth as
            // "3". The day part keeps its leading zero before "日".
            cbv_estimated.updateDisplay(status + " %",
                    DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(startTime.split("-")[1]))) + "" + startTime.split("-")[2] + "日", "");
        }
        // The lengths are reloaded here for the phase checks below. The state window above was
        // built with whatever values these fields held before this point.
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // Today's 1-based day in the cycle, wrapping every cycleLength days: if daysSince gives 30
        // for a 28-day cycle, the result is 30 % 28 + 1 = 3. A cycleLength of zero throws
        // ArithmeticException.
        int dayIndex = DateUtil.daysSince(lastDate) % cycleLength + 1;
        // The gap cycleLength - nowPeriodLength picks the layout. With a gap of 10 to 19, the days
        // after the period up to gap - 9 count as ovulation: a cycle of 24 with a period of 6
        // gives ovulation on days 7 to 15, and days 16 to 24 fall through to the normal look at
        // the end.
        if (cycleLength - nowPeriodLength <= 19) {
            if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                if (nowPeriodLength - dayIndex < 0) {
                    hsv_status.showTypeForDate(0, selectedDate);
                    if (dayIndex - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                        csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);
                        rl_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                        // The first day after the period is passed as 1, so isOvulationDay sees
                        // the position inside the ovulation run. A true result picks type 3.
                        if (PrefsHelper.isOvulationDay(cycleLength, nowPeriodLength,
                                dayIndex - nowPeriodLength)) {
                            refreshCycleView(dayIndex, 3);
                        } else {
                            refreshCycleView(dayIndex, 1);
                        }
                        return;
                    }
                } else {
                    // Period days in the 10-to-19 layout get status 1, the period backgrounds and
                    // type 0.
                    hsv_status.showTypeForDate(1, selectedDate);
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
                // A gap of 9 or less has no ovulation run. Period days get type 0; later days set
                // status 0 and fall through to the normal look.
                if (nowPeriodLength - dayIndex < 0) {
                    hsv_status.showTypeForDate(0, selectedDate);
                } else {
                    hsv_status.showTypeForDate(1, selectedDate);
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                    csl_main.setBackgroundResource(R.drawable.bg_home_period);
                    rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                    refreshCycleView(dayIndex, 0);
                    return;
                }
            }
        } else {
            // A gap above 19 places a ten-day ovulation run where dayIndex - nowPeriodLength is
            // above gap - 19 and at most gap - 9. A cycle of 28 with a period of 5 has a gap of
            // 23, so days 10 to 19 are ovulation, and day 10 reaches isOvulationDay as 10 - 5 - 4
            // = 1.
            if (nowPeriodLength - dayIndex >= 0) {
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                csl_main.setBackgroundResource(R.drawable.bg_home_period);
                rl_home_bg.setImageResource(R.mipmap.bg_home_period);
                hsv_status.showTypeForDate(1, selectedDate);
                refreshCycleView(dayIndex, 0);
                return;
            } else {
                hsv_status.showTypeForDate(0, selectedDate);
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
        // Reached by any day outside both the period and the ovulation run: normal backgrounds and
        // type 2.
        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
        csl_main.setBackgroundResource(R.drawable.bg_home_normal);
        rl_home_bg.setImageResource(R.mipmap.bg_home_normal);
        refreshCycleView(dayIndex, 2);
    }

    /**
     * Rebuilds dayInfos from baseMonth to a week past selectedDate, updates the rate for
     * selectedDate and shows the estimated due date.
     */
    public final void refreshEstimatedDate() {
        Log.e("1912", "==== start ====");
        // The lengths, lastDate and baseMonth are reloaded from storage here. currentPeriodStart,
        // which addDate reads, is not set here; it comes from loadCalendarData, which must run
        // first.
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
        // Only timestamps is cleared here. dayInfos is appended to, so callers clear it first,
        // as onRequestResult does, or every index shifts.
        timestamps.clear();

        // The list ends a week past selectedDate, so the days after it have entries too.
        String selectMonth = DateUtil.addDays(selectedDate, 7);

        // Each date from baseMonth to a week past selectedDate goes through addDate, which appends
        // its timestamp. Appending the returned state to dayInfos keeps the two lists the same
        // length and in the same order.
        List<String> moons = DateUtil.dateRange(baseMonth, selectMonth);

        for (int i = 0; i < moons.size(); i++) {
            dayInfos.add(addDate(moons.get(i)));
        }

        // Only timestamps is sorted, not dayInfos, so the indices stay matched only while
        // dateRange returns dates in ascending order.
        Collections.sort(timestamps);

        try {
            // Dismisses the dialog shown in initData. On later calls the dialog is no longer
            // showing, and nothing happens.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // s is the day offset of selectedDate from baseMonth, which matches its index in
            // dayInfos, since that list starts at baseMonth. A selectedDate 10 days after
            // baseMonth gives s = 10. The try keeps a failure here from stopping the due-date
            // update below.
            preloadPregnancy(Math.abs(DateUtil.daysBetween(baseMonth, selectedDate)));
        } catch (Exception e) {
            // A failure inside the rate update is logged, and the due-date search below still
            // runs.
            e.printStackTrace();
        }

        List<ItemGroup> stateBeans = new ArrayList<>();
        stateBeans.addAll(dayInfos);
        // newest date first
        Collections.sort(stateBeans, new Comparator<ItemGroup>() {
            @Override
            public int compare(ItemGroup c1, ItemGroup c2) {
                // Removing the dashes turns zero-padded yyyy-MM-dd titles into yyyyMMdd numbers
                // whose order matches date order. Comparing c2 against c1 gives descending order,
                // and a title that cannot be parsed compares as equal.
                int result = 0;
                try {
                    result = Double.valueOf(Double.parseDouble(c2.title.replace("-", "")))
                            .compareTo(Double.valueOf(Double.parseDouble(c1.title.replace("-", ""))));
                } catch (NumberFormatException e) {
                    result = 0;
                }

                return result;
            }
        });

        for (int i = 0; i < stateBeans.size(); i++) {
            ItemGroup bean = stateBeans.get(i);
            if (bean.pageIndex == 0 && bean.pageCount == 2) {
                // The newest day with pageIndex 0 and pageCount 2 sets the due date 280
                // days later. Only the third display field is passed.
                String nextDate = DateUtil.addDays(bean.title, 280);
                // The first two display fields are passed as null, so only the due date changes.
                cbv_estimated.updateDisplay(null, null, DateUtil.formatDisplayDate(nextDate));
                break;
            }
        }
    }

    /**
     * 显示预估受孕率
     */
    public final void preloadPregnancy(int s) {
        // s indexes dayInfos here and in the rate text below. An out-of-range s or an empty
        // timestamps leaves the views unchanged.
        if (dayInfos.size() <= s) {
            return;
        }
        if (timestamps.size() == 0) {
            return;
        }

        // moon is the date stored at index s, which callers pick to match selectedDate. The
        // branches below work on moon, while the first test uses selectedDate itself.
        String moon = DateUtil.formatMillis(timestamps.get(s));
        Log.e("23123213", "preloadPregnancy: " + selectedDate);

        String d = DateUtil.addDays(DateUtil.formatMillis((Long) HistoryViewHelper.getFromEnd(timestamps, 1)), 1);
        Log.e("1904", "day: " + d);
        // Three cases. If selectedDate is on or after lastDate + cycleLength, later cycles are
        // projected with periodLength and a modulo. If the day is before lastDate, the
        // HistogramBean of findNearestMonth() is used. Otherwise the current cycle uses
        // nowPeriodLength with no modulo.
        if (DateUtil.daysBetween(DateUtil.addDays(lastDate, cycleLength), selectedDate) >= 0) {
            int day = DateUtil.daysBetween(lastDate, moon) + 1;
            // The projected day runs from 1 to cycleLength: 29 days after lastDate with cycle 28
            // gives 29 % 28 + 1 = 2.
            day = (day - 1) % cycleLength + 1;
            // Projected cycle with a gap above 19: period days, then a ten-day run where day -
            // periodLength is above gap - 19 and at most gap - 9, then normal days. A cycle of 28
            // with a period of 5 makes days 10 to 19 the run. On period days, the day shown is
            // recomputed from the raw offset plus one, modulo cycleLength.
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
                return;
            }
            HistogramBean bean = histogramBeanList.get(0);
            // The offset from lookupMonthOffset is wrapped into 1 to getCycle() in the same way as
            // for projected cycles.
            int day = (HistoryViewHelper.lookupMonthOffset(bean, moon, 1));
            day = (day - 1) % bean.getCycle() + 1;
            // Recorded cycle with a gap above 19: period, then normal up to the periodOffset bound
            // for 19, ovulation up to the bound for 9, and normal afterwards. The position passed
            // to isOvulationDay counts from the start of the run.
            if (bean.getCycle() - bean.getPeriod() > 19) {
                if (bean.getPeriod() - day >= 0) {
                    refreshCycleView(day, 0);
                } else if (day - bean.getPeriod() <= HistoryViewHelper.periodOffset(bean, bean.getCycle(), 19)) {
                    refreshCycleView(day, 2);
                } else if (day - bean.getPeriod() <= HistoryViewHelper.periodOffset(bean, bean.getCycle(), 9)) {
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
            } else if (day - bean.getPeriod() <= HistoryViewHelper.periodOffset(bean, bean.getCycle(), 9)) {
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
            // The current cycle counts days without wrapping, because moon lies before the next
            // projected start; lastDate itself is day 1.
            int day = DateUtil.daysBetween(lastDate, moon) + 1;
            // Same split as the projected case, computed with nowPeriodLength.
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
        // The percentage shown is the pageSize that addDate stored at index s.
        if (DateUtil.canShowRate()) {
            tv_frequency_of_pregnancy.setText(dayInfos.get(s).pageSize + " %");
        }
    }

    /**
     * Receives ActionEvent messages through the messageListener set in initData. Action 1 switches
     * the screen to its premium look, schedules HomeTwoRefreshRunnable after 200 ms and shows the
     * premium dialog. Action 2 only hides the upgrade entry points, refreshes the estimate view
     * and schedules HomeTwoRefreshRunnable2. Any other action does nothing.
     */
    public void onVipStatusEvent(ActionEvent event) {
        if (!isAdded()) {
            return;
        }
        if (event.action == 1) {
            if (!isAdded()) {
                return;
            }
            // The two custom views refresh their own premium state through refreshState.
            cbv_estimated.refreshState();
            ccv_conceive.refreshState();
            iv_open_pro.setVisibility(View.GONE);
            tv_get_pro.setVisibility(View.GONE);
            csl_pop_bottom_vip.setVisibility(View.VISIBLE);
            csl_pop_bottom.setVisibility(View.GONE);
            adjustCalendarHeight();
            tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
            // A Handler built without a Looper argument binds to the calling thread's Looper, so
            // the runnable runs on that thread after the delay.
            new Handler().postDelayed(new HomeTwoRefreshRunnable(this), 200L);

            // The dialog's dismiss goes through HomeTwoLayerClickListener and its content through
            // HomeTwoLayerBinder; both receive this fragment.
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
        // Restores against the same goods id that launchPay uses for the full purchase. A
        // successful restore calls handlePaySuccess with true, so showGoProDialog records it under
        // isSevenPro and stamps startSevenProDate.
        PayUtil.setGoodInfo("fertile_vip", "PRO高级版");
        PayUtil.restorePay((BaseActivity) requireActivity(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                handlePaySuccess(HomeTwoFragment.this, true);
            }
        });
    }

    /**
     * Switches the host activity to tab 1 and updates its tab state, the same steps as the
     * tv_calendar click. It serves as the tv_view_two click of ccv_conceive.
     */
    public void showHomeTab() {
        HomeTwoActivity activity = (HomeTwoActivity) requireActivity();
        activity.switchFragment(1);
        activity.updateTabState(false, true, false, false);
        activity.currentTab = 1;
    }


    /**
     * Handles results passed on by the host activity. Code 101 cleans the selected day's record,
     * rebuilds the data and resets the calendar range; 102 and 103 rebuild and refresh the symptom
     * views; 1001 runs reset; 1002 only scrolls back to selectedDate. Codes 101, 102 and 103 clear
     * dayInfos before rebuilding, because refreshEstimatedDate only appends.
     */
    public void onRequestResult(int requestCode) {
        // Returns when calendarView is not bound, since the branches below use the views.
        if (calendarView == null) {
            return;
        }

        if (requestCode == 101) {
            Log.e("1904", "=====onActivityResult=====");
            dayInfos.clear();
            // When the top label does not name the period (经期, or Period in English), the day's
            // record is rebuilt with flow cleared. It is saved again only if some other field
            // still has content.
            if (tv_top_day_one != null && !tv_top_day_one.getText().toString().contains("经期") && !tv_top_day_one.getText().toString().equals("Period")) { // 添加非经期数据
                // Only the first row for selectedDate is copied. The copy keeps every field except
                // flow, which is set to empty.
                List<SymptomBean> lists = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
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
                    // All rows for selectedDate are deleted first, so at most one row remains for
                    // that date.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", selectedDate);
                    if (!bean2.getLeucorrhea().equals("") || !bean2.getMood().equals("") || !bean2.getSex().equals(
                            "") || !bean2.getNotes().equals("") || (bean2.getSymptoms() != null && bean2.getSymptoms().size() != 0) || (bean2.getMedicines()
                            != null && bean2.getMedicines().size() != 0)) { // 插入数据
                        bean2.save();
                    }
                }
            }
            // After the edit, every stored row is checked, and each non-period row whose other
            // fields are all empty is deleted. Flow is not part of the test, so a non-period row
            // that holds only a flow is deleted too. The table is then read again so
            // AppData.symptomBeans matches it.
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
            AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
            // dayInfos was cleared at the top of this branch, so refreshEstimatedDate
            // rebuilds it from baseMonth.
            loadCalendarData();
            // loadCalendarData has just reset currentPeriodStart and the lengths, so this call
            // rebuilds dayInfos from baseMonth with current values.
            refreshEstimatedDate();
            // selectedDate must be yyyy-MM-dd; its year, month and day are passed as ints.
            calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split(
                    "-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));

            // The selectable range is set as in initData, except that the fallback is lastDate
            // instead of currentPeriodStart; both hold the same preference value after
            // loadCalendarData.
            List<HistogramBean> histogramBeanList = DataSupport.findAll(HistogramBean.class);
            if (histogramBeanList.size() != 0) {
                // The range starts on day 1 of the month of the first stored HistogramBean.
                String histogram = histogramBeanList.get(0).getMonth();
                String[] date = histogram.split("-");
                calendarView.setRange(Integer.parseInt(date[0]),
                        Integer.parseInt(
                                date[1]), 1, 2099, 12,
                        31);
            } else if (!TextUtils.isEmpty(lastDate)) {
                String[] date = lastDate.split("-");
                calendarView.setRange(Integer.parseInt(date[0]),
                        Integer.parseInt(
                                date[1]), 1, 2099, 12,
                        31);
            }
        }
        // Rebuilds the day data and refreshes the symptoms shown for selectedDate.
        if (requestCode == 102) {
            dayInfos.clear();
            loadCalendarData();
            refreshEstimatedDate();
            hsv_status.showSymptomForDate(selectedDate);
        }
        // Also refreshes the symptom list for selectedDate, or dismisses dialogLayer when that day
        // has no record.
        if (requestCode == 103) {

            // The record's items refill cachedDayItems for the open symptom list; symptomAdapter
            // is notified only when it exists.
            hsv_status.showSymptomForDate(selectedDate);
            dayInfos.clear();
            List<SymptomBean> lists = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
            if (lists != null && lists.size() != 0) {
                SymptomBean bean = lists.get(0);
                fillSymptomItems(bean);
                if (symptomAdapter != null) symptomAdapter.notifyDataSetChanged();
            } else {//症状没有数据 关闭弹窗
                if (dialogLayer != null) {
                    dialogLayer.dismiss();
                }
            }
            loadCalendarData();
            refreshEstimatedDate();
        } else if (requestCode == 1001) {
            // reset checks isAdded itself, then shows the premium views and rebuilds the data.
            reset();
        } else if (requestCode == 1002) {
            // Scrolls only; result 1002 rebuilds no data.
            calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split(
                    "-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
        }
    }
    /**
     * Start of the current cycle. It must be set before addDate runs, since every branch measures
     * from it.
     * Anchor day of the current cycle; every offset in buildDayState is counted from it.
     */
    public String currentPeriodStart;
    /**
     * Adapter for the symptom list that is refreshed after result 103.
     */
    public SymptomListAdapter symptomAdapter;
    /**
     * initData builds this date without zero padding, while onCalendarSelect pads month and day.
     * Database lookups with date=? compare the string as given, so a record is found only under
     * the same form.
     */
    public String selectedDate = "";//当前选中的日期
    /**
     * Recorded ovulation days that loadCalendarData rebuilds from HistogramBean rows.
     */
    public List<String> dateList = new ArrayList<>();
    /**
     * Items built by fillSymptomItems for the symptom list.
     */
    public List<TypedItem> cachedDayItems = new ArrayList<>();
    public boolean hasLoaded = false;
    /**
     * One state per date from baseMonth onward, in date order, matched by index to timestamps.
     * refreshEstimatedDate and the week and select listeners append addDate results here.
     */
    public List<ItemGroup> dayInfos = new ArrayList<>();
    public int currentPage;
    public boolean isRefreshing;
    public String selectedMonth;
    public String lastSelectedDate;

    /**
     * Runs after a purchase or restore succeeds. It closes the activity's dialogs, hides the
     * upgrade entry points (including the one in CalendarFragment), shows the premium dialog,
     * stores the premium flag and posts ActionEvent 3, then rebuilds the data 200 ms later.
     */
    public final void showGoProDialog(boolean isSeven) {
        if (!isAdded()) return;
        Log.e("312131312", "showGoPro: 1");
        ((HomeTwoActivity) requireActivity()).releaseDialogs();

        // The CalendarFragment may be missing or detached, so its icon is hidden only when it is
        // attached.
        CalendarFragment calendarFragment = ((HomeTwoActivity) requireActivity()).calendarFragment;
        if (calendarFragment != null && calendarFragment.isAdded()) {
            calendarFragment.iv_open_pro_calendar.setVisibility(View.GONE);
        }
        iv_open_pro.setVisibility(View.GONE);
        tv_get_pro.setVisibility(View.GONE);
        csl_pop_bottom_vip.setVisibility(View.VISIBLE);
        csl_pop_bottom.setVisibility(View.GONE);
        adjustCalendarHeight();
        tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);

        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.ivDismiss, (AnyLayer anyLayer, View v) -> {
                    // dayCount comes from showPaymentLayer. With 1 or 11, dismissing this dialog
                    // opens the share layer again; the share layer's upgrade button passes 1.
                    if (dayCount == 1 || dayCount == 11) {
                        showShareLayer();
                    }
                })
                .bindData((AnyLayer anyLayer) -> {

                }).show();
        // With isSeven, the flag goes under isSevenPro and startSevenProDate gets today's
        // yyyy-MM-dd; otherwise isPro is set.
        String key = isSeven ? "isSevenPro" : "isPro";
        if (isSeven) {
            PrefsHelper.putString("startSevenProDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        PrefsHelper.putBoolean(key, true);
        postActionEvent(3, null);
        // The delayed rebuild checks isAdded again, because the fragment can detach during the 200
        // ms. It clears dayInfos and then calls loadCalendarData before refreshEstimatedDate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                dayInfos.clear();
                loadCalendarData();
                refreshEstimatedDate();
                iv_open_pro.setVisibility(View.GONE);
                cbv_estimated.refreshState();
                csl_pop_bottom_vip.setVisibility(View.VISIBLE);
                csl_pop_bottom.setVisibility(View.GONE);
                adjustCalendarHeight();
                tv_get_pro.setVisibility(View.GONE);
                tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /** Shows the pro purchase dialog of the activity and handles its buttons. */
    public final void showPaymentLayer(int dayCount) {
        // Kept for showGoProDialog, which reads it when the premium dialog is dismissed.
        this.dayCount = dayCount;
        BaseActivity activity = (HomeTwoActivity) requireActivity();
        ProDialogClickListener listener = v -> {
            switch (v.getId()) {
                // tv_free_use only stores the current time under splash_time. tv_recover restores
                // a purchase, tv_open_now_seven starts the seven-day purchase, and both
                // tv_open_now ids start the full one.
                case R.id.tv_free_use:
                    PrefsHelper.putLong("splash_time", System.currentTimeMillis());
                    break;
                case R.id.tv_recover:
                    restorePay();
                    break;
                case R.id.tv_open_now_seven:
                    launchPay(true);
                    break;
                case R.id.tv_open_now:
                case R.id.tv_open_now1:
                    launchPay(false);
                    break;
            }
        };
        // The activity owns the dialog; each click is routed through
        // HomeTwoActivity.handleProDialogClick to the listener above.
        activity.showProDialog(view -> HomeTwoActivity.handleProDialogClick(listener, view));
    }

    /**
     * Sets up the screen in this order: status-bar padding, event registration, calculateToday for
     * the header, today's selectedDate, loadCalendarData before refreshEstimatedDate, the calendar
     * range, then the premium look or payment prompt and the click wiring.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        applyStatusBarHeight(ll_top);

        new ParticleSmasher(requireActivity());

        // The listener is stored only when this call registers the fragment, so a fragment that is
        // already registered keeps its current messageListener.
        BaseMvpFragment.OnMessageListener listener = this::onVipStatusEvent;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            messageListener = listener;
        }

        // The calendar starts collapsed; only the iv_line click expands it.
        calendarLayout.shrink();
        calculateToday();

        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, so it is shifted by one. Parts are not zero-padded, so March
        // gives "3", not "03", and the split below depends on exactly three dash-separated parts.
        selectedDate = "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        // refreshEstimatedDate, two calls later, dismisses this dialog.
        loadingDialog = PrefsHelper.showLoading(requireActivity(), "loading...");
        loadCalendarData();
        refreshEstimatedDate();

        // Scrolls the calendar to today, using the parts of the unpadded selectedDate built above.
        calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
        tv_home_day.setText(DateUtil.replaceDashWithDot(selectedDate));

        List<HistogramBean> rangeAll = DataSupport.findAll(HistogramBean.class);

        // The selectable range starts on day 1 of the month of the first stored HistogramBean, or
        // else of currentPeriodStart, and ends on the last day of 2099. If both are absent, the
        // range is left unchanged.
        if (rangeAll.size() != 0) {
            String dateAll = rangeAll.get(0).getMonth();
            String[] dateAllDivide = dateAll.split("-");
            calendarView.setRange(Integer.parseInt(dateAllDivide[0]), Integer.parseInt(dateAllDivide[1]), 1, 2099, 12, 31);
        } else if (!TextUtils.isEmpty(currentPeriodStart)) {
            String[] startParts = currentPeriodStart.split("-");
            calendarView.setRange(Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]), 1, 2099, 12, 31);
        }

        // Premium users get the premium bottom at once. For others, the payment layer opens only
        // when isShowPro was already stored by an earlier launch and App reports a first launch
        // for this process; on the very first run the flag is only stored.
        if (DateUtil.isPremium()) {
            iv_open_pro.setVisibility(View.GONE);
            tv_get_pro.setVisibility(View.GONE);
            csl_pop_bottom_vip.setVisibility(View.VISIBLE);
            csl_pop_bottom.setVisibility(View.GONE);
            tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
        } else {
            if (PrefsHelper.getBoolean("isShowPro", false) && App.getInstance().firstLaunch) {
                showPaymentLayer(0);
            } else {
                PrefsHelper.putBoolean("isShowPro", true);
            }
        }

        boolean firstLaunch = App.getInstance().firstLaunch;
        // Cleared after the check above, so later code in this process reads firstLaunch as false.
        App.getInstance().firstLaunch = false;

        // Both the unlock view of ccv_conceive and the bottom estimate view start a reward ad,
        // each with its own listener from the binder package.
        CalendarConceiveView.ClickListener unlockClick = () -> showRewardAd(new HomeTwoRewardListener(this));
        CalendarConceiveView.ClickListener viewTwoClick = this::showHomeTab;
        ccv_conceive.rtl_unlock.setOnClickListener(view -> CalendarConceiveView.onUnlockClick(unlockClick, view));
        ccv_conceive.tv_view_two.setOnClickListener(view -> CalendarConceiveView.onViewTwoClick(viewTwoClick, view));

        cbv_estimated.setClick(() -> showRewardAd(new HomeTwoRewardListener2(this)));

        // Tapping the status view goes through openRecordActivity, which checks the date before
        // starting RecordActivity.
        hsv_status.setClick(this::openRecordActivity);
    }

    /**
     * Returns early when BaseMvpFragment.isRapidClick reports a repeated click, so no branch runs
     * twice for a double tap.
     */
    @OnClick({2131362697, 2131362199, 2131362232, 2131362722, 2131362129, 2131362189, 2131362204, 2131362188})
    public void onViewClicked(View view) {
        if (BaseMvpFragment.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_home_share:
                showShareLayer();
                break;
            case R.id.iv_home_slide: {
                Intent intent = new Intent(requireActivity(), SettingActivity.class);
                // Settings opens with request code 0.
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.hsv_status: {
                Log.e("2312313", "onViewClicked:1 ");
                // A RecordActivity already on top of ActivityStack stops the branch, so a second
                // one is not opened.
                if (ActivityStack.getTopActivity() instanceof RecordActivity) break;
                Log.e("2312313", "onViewClicked:2 ");
                // A negative daysSince means selectedDate lies in the future, and future days
                // cannot be recorded.
                if (DateUtil.daysSince(selectedDate) < 0) {
                    Toast.makeText(requireActivity(), "未来的时间是不可记录的！", Toast.LENGTH_SHORT).show();
                    break;
                }
                Log.e("2312313", "onViewClicked:3 ");
                Intent intent = new Intent(requireActivity(), RecordActivity.class);
                intent.putExtra("selectDate", selectedDate);
                PrefsHelper.putString("selectDate", selectedDate);

                // For a date on or after currentPeriodStart, the period flag goes into preferences
                // and is true for offsets 0 to nowPeriodLength - 1. With a length of 5, offsets 0
                // to 4 are period days and offset 5 is not.
                if (DateUtil.daysBetween(currentPeriodStart, selectedDate) >= 0) {
                    if (DateUtil.daysBetween(currentPeriodStart, selectedDate) < nowPeriodLength) {
                        PrefsHelper.putBoolean("isPeriod", true);

                    } else {
                        PrefsHelper.putBoolean("isPeriod", false);
                    }
                } else {
                    // Earlier dates use the nearest HistogramBean on or before selectedDate. There
                    // the isPeriod flag goes into the intent, not into preferences.
                    List<HistogramBean> histogramBeanList = DataSupport.where("month=?", findNearestMonth()).find(HistogramBean.class);
                    HistogramBean histogramBean = histogramBeanList.get(0);
                    if (DateUtil.daysBetween(histogramBean.getMonth(), selectedDate) < histogramBean.getPeriod()) {
                        intent.putExtra("isPeriod", true);

                    } else {
                        intent.putExtra("isPeriod", false);

                    }
                }

                startActivityForResult(intent, 0);
                break;
            }
            case R.id.iv_line:
                if (iv_line.getVisibility() == View.INVISIBLE) return;
                // Expands the calendar layout, sets mCalendarShowMode to 2 and gives the container
                // 650 dp for premium users or 580 dp otherwise. The handle then hides itself, so a
                // second tap returns at the visibility check.
                isLineExpanded = true;
                calendarLayout.expand();
                calendarLayout.mCalendarShowMode = 2;
                calendarLayout.requestLayout();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) csl_calendar.getLayoutParams();
                layoutParams.height = AppInfo.dp2px(DateUtil.isPremium() ? 650f : 580f);
                csl_calendar.setLayoutParams(layoutParams);
                iv_line.setVisibility(View.INVISIBLE);
                // setFlags replaces the paint's flags with UNDERLINE_TEXT_FLAG alone, clearing any
                // other flags it had.
                tv_calendar.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_calendar.setVisibility(View.VISIBLE);
                csl_tips.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_pro:
            case R.id.iv_open_pro:
                // Passes a dayCount of 0, so dismissing the premium dialog after a purchase from
                // here does not reopen the share layer.
                showPaymentLayer(0);
                break;
            case R.id.tv_calendar: {
                HomeTwoActivity activity = (HomeTwoActivity) requireActivity();
                activity.switchFragment(1);
                activity.updateTabState(false, true, false, false);
                activity.currentTab = 1;
                break;
            }
        }
    }

    /**
     * Builds cachedDayItems from one record in a fixed order: flow, sex, mood, leucorrhea, every
     * symptom, every medicine, then notes. Notes get type 2 and the rest type 1, and order holds
     * the icon resource. The list is cleared first, so each call reflects only the given record.
     */
    public final void fillSymptomItems(SymptomBean symptom) {
        this.cachedDayItems.clear();

        TypedItem item;

        if (!"".equals(symptom.getFlow())) {
            item = new TypedItem();
            item.type = 1;
            item.label = symptom.getFlow();


            if (symptom.getFlow().equals("Light")) {
                item.order = R.mipmap.icon_flow_light;
            } else if (symptom.getFlow().equals("Medium")) {
                item.order = R.mipmap.icon_flow_medium;
            } else {
                item.order = R.mipmap.icon_flow_heavy;
            }


            // The extra "ad" item is inserted only right after the first item, because later
            // checks see a size of 2 or more. A record with only mood and notes gives mood, ad,
            // notes.
            this.cachedDayItems.add(item);

            // An "ad" slot always follows the first item.
            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
        if (!"".equals(symptom.getSex())) {
            item = new TypedItem();
            item.type = 1;
            item.label = symptom.getSex();


            if (symptom.getSex().equals("Once")) {
                item.order = R.mipmap.icon_sex_no_sex;
            } else if (symptom.getSex().equals("Twice")) {
                item.order = R.mipmap.icon_sex_protected;
            } else if (symptom.getSex().equals("Thrice")) {
                item.order = R.mipmap.icon_sex_unprotected;
            } else if (symptom.getSex().equals("Quartic")) {
                item.order = R.mipmap.icon_sex_masturbation;
            } else if (symptom.getSex().equals("Quintic")) {
                item.order = R.mipmap.icon_sex_quintic;
            }


            this.cachedDayItems.add(item);

            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
        if (!"".equals(symptom.getMood())) {
            item = new TypedItem();
            item.type = 1;
            item.label = symptom.getMood();


            if (symptom.getMood().equals("I'm   OK")) {
                item.order = R.mipmap.icon_mood_ok;
            } else if (symptom.getMood().equals("Happy")) {
                item.order = R.mipmap.icon_mood_happy;
            } else if (symptom.getMood().equals("Angry")) {
                item.order = R.mipmap.icon_mood_angry;
            } else if (symptom.getMood().equals("Sad")) {
                item.order = R.mipmap.icon_mood_sad;
            } else {
                item.order = R.mipmap.icon_mood_worried;
            }


            this.cachedDayItems.add(item);

            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
        if (!"".equals(symptom.getLeucorrhea())) {
            item = new TypedItem();
            item.type = 1;
            item.label = symptom.getLeucorrhea();


            if (symptom.getLeucorrhea().equals("Dry")) {
                item.order = R.mipmap.icon_dry;
            } else if (symptom.getLeucorrhea().equals("Sticky")) {
                item.order = R.mipmap.icon_sticky;
            } else if (symptom.getLeucorrhea().equals("Emulsion")) {
                item.order = R.mipmap.icon_emulsion;
            } else if (symptom.getLeucorrhea().equals("Water")) {
                item.order = R.mipmap.icon_water;
            } else {
                item.order = R.mipmap.icon_albumen;
            }


            this.cachedDayItems.add(item);

            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
        // Unlike buildIconList and fillIconLists, this method gives every symptom and every
        // medicine its own item.
        if (symptom.getSymptoms() != null && symptom.getSymptoms().size() > 0) {
            for (int i = 0; i < symptom.getSymptoms().size(); i++) {
                String s = symptom.getSymptoms().get(i);

                item = new TypedItem();
                item.type = 1;
                item.label = symptom.getSymptoms().get(i);

                if (s.equals("Fine")) {
                    item.order = R.mipmap.icon_symptom_fine;
                } else if (s.equals("Cramps")) {
                    item.order = R.mipmap.icon_symptom_cramps;
                } else if (s.equals("Tender   Breasts")) {
                    item.order = R.mipmap.icon_symptom_tender_breasts;
                } else if (s.equals("Headache")) {
                    item.order = R.mipmap.icon_symptom_headache;
                } else if (s.equals("Acne")) {
                    item.order = R.mipmap.icon_symptom_acne;
                } else if (s.equals("Fatigue")) {
                    item.order = R.mipmap.icon_symptom_fatigue;
                } else if (s.equals("Diarrhea")) {
                    item.order = R.mipmap.icon_symptom_diarrhea;
                } else if (s.equals("BackAche")) {
                    item.order = R.mipmap.icon_symptom_backache;
                } else if (s.equals("Constipation")) {
                    item.order = R.mipmap.icon_symptom_constipation;
                } else if (s.equals("Insomnia")) {
                    item.order = R.mipmap.icon_symptom_insomnia;
                } else if (s.equals("Bloating")) {
                    item.order = R.mipmap.icon_symptom_bloating;
                } else {
                    item.order = R.mipmap.icon_symptom_nausea;
                }

                this.cachedDayItems.add(item);

                if (cachedDayItems.size() == 1) {
                    TypedItem n = new TypedItem();
                    n.label = "ad";
                    n.type = 1;
                    cachedDayItems.add(n);
                }
            }
        }
        if (symptom.getMedicines() != null && symptom.getMedicines().size() > 0) {
            for (int i = 0; i < symptom.getMedicines().size(); i++) {
                String s = symptom.getMedicines().get(i);

                item = new TypedItem();
                item.type = 1;
                item.label = symptom.getMedicines().get(i);

                if (s.equals("Folic   acid")) {
                    item.order = R.mipmap.icon_folic_acid;
                } else {
                    item.order = R.mipmap.icon_multidimensional;
                }

                this.cachedDayItems.add(item);

                if (cachedDayItems.size() == 1) {
                    TypedItem n = new TypedItem();
                    n.label = "ad";
                    n.type = 1;
                    cachedDayItems.add(n);
                }
            }
        }
        if (!"".equals(symptom.getNotes())) {
            item = new TypedItem();
            item.type = 2;
            item.label = symptom.getNotes();
            item.order = R.mipmap.icon_notes_edit;
            this.cachedDayItems.add(item);

            if (cachedDayItems.size() == 1) {
                TypedItem n = new TypedItem();
                n.label = "ad";
                n.type = 1;
                cachedDayItems.add(n);
            }
        }
    }
    public List<ItemGroup> home_list = new ArrayList<>();
    public Bitmap blurBitmap;



    /**
     * 将对应的日期添加到集合中，并计算该日期所处的周期信息
     */
    public final ItemGroup addDate(String date) {

        // Returns the state of one date and appends the date's timestamp to timestamps, so the
        // caller must append the result to dayInfos to keep the two lists aligned. Phase 0 is a
        // period day with pageSize 1. Phase 1 is an ovulation day whose pageSize comes from
        // fillDayConfig or from a percentage ladder through adjustForWeekday. Phase 2 gets
        // pageSize from weekdayIndex at the end. pageCount holds the day number within the phase.
        timestamps.add(DateUtil.parseMillis(date));
        // The database is queried with the normalized date, while the title keeps the string as
        // given.
        String end = DateUtil.normalizeDate(date);
        ItemGroup diaryEntity = new ItemGroup();
        diaryEntity.title = date;
        List<SymptomBean> badBeans = DataSupport.where("date=?", end).find(SymptomBean.class);
        if (badBeans.size() != 0)
            diaryEntity.items = buildIconList(badBeans.get(0));

        // First day of the next cycle: currentPeriodStart plus cycleLength days. Dates on or after
        // it use the projected cycle with periodLength. Dates before currentPeriodStart use that
        // month's HistogramBean. Dates in between use nowPeriodLength.
        String startNextdate = DateUtil.addDays(currentPeriodStart, cycleLength);
        // Day of the cycle, 1-based, with the last day wrapping to 0: for a 28-day cycle, offsets
        // 0, 27 and 28 give 1, 0 and 1. Java's % keeps the sign, so dates before
        // currentPeriodStart would give zero or negative values; that branch uses hisDays instead.
        int nextDaysTime = (DateUtil.daysBetween(currentPeriodStart, date) + 1) % cycleLength;
        if (DateUtil.daysBetween(startNextdate, date) >= 0) {
            // A gap of 10 to 19 after the period: period days, then phase 1 up to the offsetInt
            // bound for 9, then phase 2.
            if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                if (nextDaysTime > 0 && nextDaysTime <= periodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                }
                // Days after the period, up to the bound from offsetInt, go to page 1, counted
                // from the end of the period. With period 5, cycle day 8 is stored as 3. Only this
                // 9-to-19 layout persists the day through fillDayConfig.
                if (nextDaysTime > periodLength && nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 9, periodLength)) {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.pageCount = nextDaysTime - periodLength;
                    PrefsHelper.fillDayConfig(date, diaryEntity, cycleLength, periodLength, nextDaysTime - periodLength);
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    // The cycle's last day wraps to 0, so it is counted as cycleLength -
                    // periodLength days after the period instead of a negative number.
                    if (nextDaysTime == 0) {
                        diaryEntity.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, cycleLength - periodLength);
                    } else {
                        diaryEntity.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, nextDaysTime - periodLength);
                    }
                }
            } else if (cycleLength - periodLength > 19) {
                if (nextDaysTime > 0 && nextDaysTime <= periodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else if (nextDaysTime > periodLength && nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)) {
                    diaryEntity.pageIndex = 2;
                    diaryEntity.pageCount = nextDaysTime - periodLength;
                } else if (nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength) || nextDaysTime > cycleLength - periodLength - 19 + periodLength + 10) {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, cycleLength - periodLength) - 10;
                        diaryEntity.pageCount = nextDaysTime;
                    } else {
                        int n = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength) - 10;
                        diaryEntity.pageCount = n;
                    }
                } else {
                    // The ovulation run. pageCount is the remainderOffset for 19, and pageSize
                    // takes the first rung that matches: a remainderOffset of 6 gives 85,
                    // computeOffset results 1 to 4 give 75, 60, 45 and 30, and remainderOffset 5
                    // down to 1 give 75, 63, 52, 41 and 30. Each value passes through
                    // adjustForWeekday with the date.
                    diaryEntity.pageIndex = 1;
                    diaryEntity.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength);
                    if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength) == 6) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 85);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength, 6) == 1) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 75);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength, 6) == 2) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 60);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength, 6) == 3) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 45);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength, 6) == 4) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 30);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength) == 5) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 75);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength) == 4) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 63);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength) == 3) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 52);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength) == 2) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 41);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength) == 1) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 30);
                        return diaryEntity;
                    }

                    // No check matched, so pageSize is left as ItemGroup starts it and weekdayIndex is
                    // not applied.
                    return diaryEntity;
                }
            } else {
                if (cycleLength - periodLength > 9) {
                    return diaryEntity;
                }
                // A gap of 9 or less has no ovulation run: period days, then phase 2 counted from
                // the end of the period.
                if (nextDaysTime > 0 && nextDaysTime <= periodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        // The wrapped last day counts as cycleLength - periodLength days after the
                        // period; a cycle of 15 with a period of 7 gives 8.
                        diaryEntity.pageCount = cycleLength - periodLength;
                    } else {
                        diaryEntity.pageCount = nextDaysTime - periodLength;
                    }
                }
            }
        } else if (DateUtil.daysBetween(currentPeriodStart, date) < 0) {
            // Dates before the current cycle read the HistogramBean stored for monthOf(date).
            // hisDays counts from that start and wraps by the recorded cycle length, like
            // nextDaysTime.
            HistogramBean histogramBean = DataSupport.where("month=?", PrefsHelper.monthOf(date)).find(HistogramBean.class).get(0);
            int hisDays = (DateUtil.daysBetween(PrefsHelper.monthOf(date), date) + 1) % histogramBean.getCycle();
            // Recorded gap above 19: period, phase 2 up to periodOffsetPlus for 19, phase 1 up to
            // the recorded cycle minus 9, then phase 2 counted with reversePeriodOffset for 9.
            if (histogramBean.getCycle() - histogramBean.getPeriod() > 19) {
                if (hisDays > 0 && hisDays <= histogramBean.getPeriod()) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = hisDays;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else if (hisDays > histogramBean.getPeriod() && hisDays <= HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 19, histogramBean.getPeriod())) {
                    diaryEntity.pageIndex = 2;
                    diaryEntity.pageCount = hisDays - histogramBean.getPeriod();
                } else if (hisDays > HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 19, histogramBean.getPeriod()) && hisDays <= histogramBean.getCycle() - histogramBean.getPeriod() - 19 + histogramBean.getPeriod() + 10) {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod());
                    // The order matches the branch for future dates: the check on 6 comes first,
                    // then reversePeriodOffsetMinus 1 to 4, then reversePeriodOffset 5 down to 1.
                    // The first match wins.
                    if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 6) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 85);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod(), 6) == 1) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 75);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod(), 6) == 2) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 60);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod(), 6) == 3) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 45);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod(), 6) == 4) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 30);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 5) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 75);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 4) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 63);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 3) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 52);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 2) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 41);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 1) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 30);
                        return diaryEntity;
                    }

                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (hisDays == 0) {
                        diaryEntity.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 9, histogramBean.getCycle() - histogramBean.getPeriod());
                    } else {
                        diaryEntity.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 9, hisDays - histogramBean.getPeriod());
                    }
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() > 9 && histogramBean.getCycle() - histogramBean.getPeriod() <= 19) {
                if (hisDays > 0 && hisDays <= histogramBean.getPeriod()) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = hisDays;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else if (hisDays > histogramBean.getPeriod() && hisDays <= HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 9, histogramBean.getPeriod())) {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.pageCount = hisDays - histogramBean.getPeriod();
                    PrefsHelper.fillDayConfig(date, diaryEntity, histogramBean.getCycle(), histogramBean.getPeriod(), hisDays - histogramBean.getPeriod());
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (hisDays == 0) {
                        diaryEntity.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 9, histogramBean.getCycle() - histogramBean.getPeriod());
                    } else {
                        diaryEntity.pageCount = HistoryViewHelper.reversePeriodOffset(histogramBean, histogramBean.getCycle(), 9, hisDays - histogramBean.getPeriod());
                    }
                }
            } else {
                // Recorded gap of 9 or less: period, then phase 2 counted from the end of the
                // period.
                if (histogramBean.getCycle() - histogramBean.getPeriod() > 9) {
                    return diaryEntity;
                }
                if (hisDays > 0 && hisDays <= histogramBean.getPeriod()) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = hisDays;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (hisDays == 0) {
                        diaryEntity.pageCount = histogramBean.getCycle() - histogramBean.getPeriod();
                    } else {
                        diaryEntity.pageCount = hisDays - histogramBean.getPeriod();
                    }
                }
            }
        } else {
            // The current cycle uses nowPeriodLength, with the same three layouts as the projected
            // cycles above.
            if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                if (nextDaysTime > 0 && nextDaysTime <= nowPeriodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                }
                if (nextDaysTime > nowPeriodLength && nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 9, nowPeriodLength)) {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.pageCount = nextDaysTime - nowPeriodLength;
                    PrefsHelper.fillDayConfig(date, diaryEntity, cycleLength, nowPeriodLength, nextDaysTime - nowPeriodLength);
                    Log.e("1904", "------");
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        diaryEntity.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, cycleLength - nowPeriodLength);
                    } else {
                        diaryEntity.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, nextDaysTime - nowPeriodLength);
                    }
                }
            } else if (cycleLength - nowPeriodLength > 19) {
                if (nextDaysTime > 0 && nextDaysTime <= nowPeriodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else if (nextDaysTime > nowPeriodLength && nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)) {
                    diaryEntity.pageIndex = 2;
                    diaryEntity.pageCount = nextDaysTime - nowPeriodLength;
                } else if (nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength) || nextDaysTime > cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10) {
                    // As for projected dates, the wrapped last day and the days after cycleLength
                    // - 9 land here, with pageCount reduced by 10.
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, cycleLength - nowPeriodLength) - 10;
                        diaryEntity.pageCount = nextDaysTime;
                    } else {
                        int n = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength) - 10;
                        diaryEntity.pageCount = n;
                    }
                } else {
                    // Same ladder as for projected dates, computed with nowPeriodLength.
                    diaryEntity.pageIndex = 1;
                    diaryEntity.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength);
                    if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength) == 6) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 85);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength, 6) == 1) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 75);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength, 6) == 2) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 60);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength, 6) == 3) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 45);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength, 6) == 4) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 30);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength) == 5) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 75);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength) == 4) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 63);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength) == 3) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 52);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength) == 2) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 41);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength) == 1) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 30);
                        return diaryEntity;
                    }

                    return diaryEntity;
                }
            } else {
                if (cycleLength - nowPeriodLength > 9) {
                    return diaryEntity;
                }
                if (nextDaysTime > 0 && nextDaysTime <= nowPeriodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.pageCount = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        diaryEntity.pageCount = cycleLength - nowPeriodLength;
                    } else {
                        diaryEntity.pageCount = nextDaysTime - nowPeriodLength;
                    }
                }
            }
        }
        // 其余日期统一使用该日期的基础值
        diaryEntity.pageSize = DateUtil.weekdayIndex(date);
        // Phase 2 branches that do not return early reach this point with pageSize taken from
        // weekdayIndex.
        return diaryEntity;
    }
  public HistoryViewHelper viewHelper;
  /**
   * Icon rows for the selected day's record, filled by fillIconLists. The first row takes up to
   * four record icons plus the add icon, and the second row takes the overflow.
   */
  public List<TypedItem> firstRowIcons = new ArrayList<>();
  public List<TypedItem> secondRowIcons = new ArrayList<>();
  public List<TypedItem> dayIcons = new ArrayList<>();
  public int currentIndex;

  /**
   * Builds the state of one day. Phase 0 marks period days with chance 1, phase 2 gets chance from
   * weekdayIndex, and phase 1 gets its chance from a percentage ladder or from fillDayConfig.
   * Dates before the anchor read their month's HistogramBean instead of the fields. Paths that
   * match no band return the group with only title and items set.
   */
  public final ItemGroup buildDayState(String date) {
    // Works like addDate but appends nothing to timestamps. calculateToday and showShareLayer can
    // therefore build states for any window without shifting the indices shared by dayInfos and
    // timestamps.
    String dateKey = DateUtil.normalizeDate(date);
    ItemGroup group = new ItemGroup();
    group.title = date;
    List<SymptomBean> al = DataSupport.where("date=?", dateKey).find(SymptomBean.class);
    if (al.size() != 0)
      group.items = buildIconList(al.get(0));
    String date2 = DateUtil.addDays(currentPeriodStart, cycleLength);
    // Same 1-based, wrapping cycle day as in addDate: a 28-day cycle maps offsets 0, 27 and 28 to
    // 1, 0 and 1.
    int i = ((DateUtil.daysBetween(currentPeriodStart, date) + 1) % cycleLength);
    if (DateUtil.daysBetween(date2, date) >= 0) {
      // For gaps of 19 or less, non-period days return inside this branch, while period days (1 to
      // periodLength) fall through to the phase 0 block after it.
      if (cycleLength - periodLength <= 19) {
        if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
          if (i <= 0 || i > periodLength) {
            // Gap of 10 to 19: the days after the period up to the offsetInt bound for 9 are phase
            // 1. pageCount counts from the end of the period, and pageSize comes from
            // fillDayConfig.
            if (i > periodLength && i <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 9, periodLength)) {
              group.pageIndex = 1;
              group.pageCount = i - periodLength;
              PrefsHelper.fillDayConfig(date, group, cycleLength, periodLength, i - periodLength);
              return group;
            }
            group.pageIndex = 2;
            // The wrapped last day is treated as cycleLength - periodLength days after the period.
            if (i == 0) {
              group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, (cycleLength - periodLength));
            } else {
              group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, (i - periodLength));
            }
            group.pageSize = DateUtil.weekdayIndex(date);
            return group;
          }
        } else {
          if (cycleLength - periodLength > 9) {
            return group;
          }
          // Gap of 9 or less: there is no ovulation run, so every non-period day is phase 2,
          // counted from the end of the period.
          if (i <= 0 || i > periodLength) {
            group.pageIndex = 2;
            if (i == 0) {
              group.pageCount = cycleLength - periodLength;
            } else {
              group.pageCount = i - periodLength;
            }
            group.pageSize = DateUtil.weekdayIndex(date);
            return group;
          }
        }
        group.pageIndex = 0;
        group.pageCount = i;
        group.pageSize = 1;
        return group;
      }
      // Gap above 19: same layout as in addDate, with the run computed from the 19 offsets.
      if (i > 0 && i <= periodLength) {
        group.pageIndex = 0;
        group.pageCount = i;
        group.pageSize = 1;
        return group;
      }
      if (i > periodLength && i <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)) {
        group.pageIndex = 2;
        group.pageCount = i - periodLength;
        group.pageSize = DateUtil.weekdayIndex(date);
        return group;
      }
      // The wrapped last day and the days after cycleLength - 9 are phase 2, with pageCount
      // reduced by 10; a cycle of 28 sends days 20 to 27 and 0 here.
      if (i <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)
          || i > cycleLength - periodLength - 19 + periodLength + 10) {
        group.pageIndex = 2;
        if (i == 0)
          group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (cycleLength - periodLength)) - 10;
        else
          group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) - 10;
        group.pageSize = DateUtil.weekdayIndex(date);
        return group;
      }
      // The ladder matches the one in addDate. When no rung matches, pageIndex and pageCount are
      // set, but pageSize keeps the value ItemGroup starts with.
      group.pageIndex = 1;
      group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength));
      if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 6) {
        group.pageSize = DateUtil.adjustForWeekday(date, 85);
      } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, (i - periodLength), 6) == 1) {
        group.pageSize = DateUtil.adjustForWeekday(date, 75);
      } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, (i - periodLength), 6) == 2) {
        group.pageSize = DateUtil.adjustForWeekday(date, 60);
      } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, (i - periodLength), 6) == 3) {
        group.pageSize = DateUtil.adjustForWeekday(date, 45);
      } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, (i - periodLength), 6) == 4) {
        group.pageSize = DateUtil.adjustForWeekday(date, 30);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 5) {
        group.pageSize = DateUtil.adjustForWeekday(date, 75);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 4) {
        group.pageSize = DateUtil.adjustForWeekday(date, 63);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 3) {
        group.pageSize = DateUtil.adjustForWeekday(date, 52);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 2) {
        group.pageSize = DateUtil.adjustForWeekday(date, 41);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, (i - periodLength)) == 1) {
        group.pageSize = DateUtil.adjustForWeekday(date, 30);
      } else {
        return group;
      }
      return group;
    } else if (DateUtil.daysBetween(currentPeriodStart, date) < 0) {
      // dates before the current cycle use the stored histogram of their month
      List<HistogramBean> histogram = DataSupport.where("month=?", PrefsHelper.monthOf(date)).find(HistogramBean.class);
      // Runs only while periodDates holds recorded period days; otherwise the group keeps only its
      // title and items.
      if (periodDates.size() > 0) {
        HistogramBean h = histogram.get(0);

        // Offset counted from the start date returned by monthOf and wrapped by the recorded cycle
        // length, so the last day of a recorded cycle becomes 0.
        int currentCycleOffset = (DateUtil.daysBetween(PrefsHelper.monthOf(date), date) + 1) % h.getCycle();

        // Recorded gap above 19: period, phase 2 up to periodOffsetPlus for 19, a phase 1 run up
        // to the cycle minus 9 with the reversePeriodOffset ladder, then phase 2.
        if (h.getCycle() - h.getPeriod() > 19) {
          if (currentCycleOffset > 0 && currentCycleOffset <= h.getPeriod()) {
            group.pageIndex = 0;
            group.pageCount = currentCycleOffset;
            group.pageSize = 1;
            return group;
          }
          if (currentCycleOffset > h.getPeriod() && currentCycleOffset <= HistoryViewHelper.periodOffsetPlus(h, h.getCycle(), 19, h.getPeriod())) {
            group.pageIndex = 2;
            group.pageCount = currentCycleOffset - h.getPeriod();
            group.pageSize = DateUtil.weekdayIndex(date);
            return group;
          }
          if (currentCycleOffset > HistoryViewHelper.periodOffsetPlus(h, h.getCycle(), 19, h.getPeriod())
              && currentCycleOffset <= h.getCycle() - h.getPeriod() - 19 + h.getPeriod() + 10) {
            group.pageIndex = 1;
            group.pageCount = HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()));
            if (HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 6) {
              group.pageSize = DateUtil.adjustForWeekday(date, 85);
            } else if (HistoryViewHelper.reversePeriodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()), 6) == 1) {
              group.pageSize = DateUtil.adjustForWeekday(date, 75);
            } else if (HistoryViewHelper.reversePeriodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()), 6) == 2) {
              group.pageSize = DateUtil.adjustForWeekday(date, 60);
            } else if (HistoryViewHelper.reversePeriodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()), 6) == 3) {
              group.pageSize = DateUtil.adjustForWeekday(date, 45);
            } else if (HistoryViewHelper.reversePeriodOffsetMinus(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod()), 6) == 4) {
              group.pageSize = DateUtil.adjustForWeekday(date, 30);
            } else if (HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 5) {
              group.pageSize = DateUtil.adjustForWeekday(date, 75);
            } else if (HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 4) {
              group.pageSize = DateUtil.adjustForWeekday(date, 63);
            } else if (HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 3) {
              group.pageSize = DateUtil.adjustForWeekday(date, 52);
            } else if (HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 2) {
              group.pageSize = DateUtil.adjustForWeekday(date, 41);
            } else if (HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 19, (currentCycleOffset - h.getPeriod())) == 1) {
              group.pageSize = DateUtil.adjustForWeekday(date, 30);
            } else {
              return group;
            }
            return group;
          }
          group.pageIndex = 2;

          if (currentCycleOffset == 0)
            group.pageCount = HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 9, (h.getCycle() - h.getPeriod()));
          else
            group.pageCount = HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 9, (currentCycleOffset - h.getPeriod()));

          group.pageSize = DateUtil.weekdayIndex(date);
          return group;
        }
        // Only gaps of 9 or less reach this test, because every path for gaps above 19 returned in
        // the branch before. Non-period days become phase 2, and period days fall through to phase
        // 0.
        if (h.getCycle() - h.getPeriod() <= 9 || h.getCycle() - h.getPeriod() > 19) {
          if (h.getCycle() - h.getPeriod() > 9) {
            return group;
          }
          if (currentCycleOffset <= 0 || currentCycleOffset > h.getPeriod()) {
            group.pageIndex = 2;
            if (currentCycleOffset == 0)
              group.pageCount = h.getCycle() - h.getPeriod();
            else
              group.pageCount = currentCycleOffset - h.getPeriod();
            group.pageSize = DateUtil.weekdayIndex(date);
            return group;
          }
        } else if (currentCycleOffset <= 0 || currentCycleOffset > h.getPeriod()) {
          if (currentCycleOffset > h.getPeriod()
              && currentCycleOffset <= HistoryViewHelper.periodOffsetPlus(h, h.getCycle(), 9, h.getPeriod())) {
            group.pageIndex = 1;
            group.pageCount = currentCycleOffset - h.getPeriod();
            PrefsHelper.fillDayConfig(date, group, h.getCycle(), h.getPeriod(), currentCycleOffset - h.getPeriod());
            return group;
          }
          group.pageIndex = 2;
          if (currentCycleOffset == 0)
            group.pageCount = HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 9, (h.getCycle() - h.getPeriod()));
          else
            group.pageCount = HistoryViewHelper.reversePeriodOffset(h, h.getCycle(), 9, (currentCycleOffset - h.getPeriod()));
          group.pageSize = DateUtil.weekdayIndex(date);
          return group;
        }
        // Period days of a recorded cycle, reached from both the gap-of-9-or-less and the 10-to-19
        // layouts.
        group.pageIndex = 0;
        group.pageCount = currentCycleOffset;
        group.pageSize = 1;
        return group;
      }
      return group;
    } else {
      // The current cycle, from currentPeriodStart up to the next projected start, uses
      // nowPeriodLength with the same layouts.
      if (cycleLength - nowPeriodLength <= 19) {
        if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
          if (i <= 0 || i > nowPeriodLength) {
            if (i > nowPeriodLength && i <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 9, nowPeriodLength)) {
              group.pageIndex = 1;
              group.pageCount = i - nowPeriodLength;
              PrefsHelper.fillDayConfig(date, group, cycleLength, nowPeriodLength, i - nowPeriodLength);
              Log.e("1904", "------");
              return group;
            }
            group.pageIndex = 2;
            if (i == 0) {
              group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, (cycleLength - nowPeriodLength));
            } else {
              group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, (i - nowPeriodLength));
            }
            group.pageSize = DateUtil.weekdayIndex(date);
            return group;
          }
        } else {
          if (cycleLength - nowPeriodLength > 9) {
            return group;
          }
          if (i <= 0 || i > nowPeriodLength) {
            group.pageIndex = 2;
            if (i == 0) {
              group.pageCount = cycleLength - nowPeriodLength;
            } else {
              group.pageCount = i - nowPeriodLength;
            }
            group.pageSize = DateUtil.weekdayIndex(date);
            return group;
          }
        }
        group.pageIndex = 0;
        group.pageCount = i;
        group.pageSize = 1;
        return group;
      }

      if (i > 0 && i <= nowPeriodLength) {
        group.pageIndex = 0;
        group.pageCount = i;
        group.pageSize = 1;
        return group;
      }
      if (i > nowPeriodLength && i <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)) {
        group.pageIndex = 2;
        group.pageCount = i - nowPeriodLength;
        group.pageSize = DateUtil.weekdayIndex(date);
        return group;
      }
      if (i <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)
          || i > cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10) {
        group.pageIndex = 2;
        if (i == 0)
          group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (cycleLength - nowPeriodLength)) - 10;
        else
          group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) - 10;
        group.pageSize = DateUtil.weekdayIndex(date);
        return group;
      }
      group.pageIndex = 1;
      group.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength));
      if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 6) {
        group.pageSize = DateUtil.adjustForWeekday(date, 85);
      } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength), 6) == 1) {
        group.pageSize = DateUtil.adjustForWeekday(date, 75);
      } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength), 6) == 2) {
        group.pageSize = DateUtil.adjustForWeekday(date, 60);
      } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength), 6) == 3) {
        group.pageSize = DateUtil.adjustForWeekday(date, 45);
      } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength), 6) == 4) {
        group.pageSize = DateUtil.adjustForWeekday(date, 30);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 5) {
        group.pageSize = DateUtil.adjustForWeekday(date, 75);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 4) {
        group.pageSize = DateUtil.adjustForWeekday(date, 63);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 3) {
        group.pageSize = DateUtil.adjustForWeekday(date, 52);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 2) {
        group.pageSize = DateUtil.adjustForWeekday(date, 41);
      } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, (i - nowPeriodLength)) == 1) {
        group.pageSize = DateUtil.adjustForWeekday(date, 30);
      } else {
        return group;
      }
      return group;
    }

  }


  /**
   * Splits one record into two icon rows. Flow, sex, mood and leucorrhea are always placed in the
   * first row, so it holds at most four of them. The first symptom, the first medicine and notes
   * go to the second row once the first row has four. The add icon is appended to the first row
   * last, so a record with all seven kinds gives flow, sex, mood, leucorrhea and add in the first
   * row and symptom, medicine and notes in the second.
   */
  public final void fillIconLists(SymptomBean xb) {
    firstRowIcons.clear();
    secondRowIcons.clear();
    if (!"".equals(xb.getFlow())) {
      TypedItem t = new TypedItem();
      // Any flow other than Light or Medium gets the heavy icon.
      t.order = xb.getFlow().equals("Light") ? R.mipmap.icon_flow_light :
          xb.getFlow().equals("Medium") ? R.mipmap.icon_flow_medium : R.mipmap.icon_flow_heavy;
      firstRowIcons.add(t);
    }
    // An unmatched value still adds an item, but no order is assigned to it.
    if (!"".equals(xb.getSex())) {
      TypedItem t = new TypedItem();
      if (xb.getSex().equals("Once")) {
        t.order = R.mipmap.icon_sex_no_sex;
      } else if (xb.getSex().equals("Twice")) {
        t.order = R.mipmap.icon_sex_protected;
      } else if (xb.getSex().equals("Thrice")) {
        t.order = R.mipmap.icon_sex_unprotected;
      } else if (xb.getSex().equals("Quartic")) {
        t.order = R.mipmap.icon_sex_masturbation;
      } else if (xb.getSex().equals("Quintic")) {
        t.order = R.mipmap.icon_sex_quintic;
      }
      firstRowIcons.add(t);
    }
    if (!"".equals(xb.getMood())) {
      // An unmatched mood falls back to the worried icon.
      TypedItem t = new TypedItem();
      t.order = xb.getMood().equals("I'm   OK") ? R.mipmap.icon_mood_ok :
          xb.getMood().equals("Happy") ? R.mipmap.icon_mood_happy : xb.getMood().equals("Angry") ? R.mipmap.icon_mood_angry : xb.getMood().equals("Sad") ? R.mipmap.icon_mood_sad : R.mipmap.icon_mood_worried;
      firstRowIcons.add(t);
    }
    if (!"".equals(xb.getLeucorrhea())) {
      TypedItem t = new TypedItem();
      t.order = xb.getLeucorrhea().equals("Dry") ? R.mipmap.icon_dry : xb.getLeucorrhea().equals("Sticky") ? R.mipmap.icon_sticky :
          xb.getLeucorrhea().equals("Emulsion") ? R.mipmap.icon_emulsion : xb.getLeucorrhea().equals("Water") ? R.mipmap.icon_water : R.mipmap.icon_albumen;
      firstRowIcons.add(t);
    }
    if (xb.getSymptoms() != null && xb.getSymptoms().size() > 0) {
      // Only the first symptom is shown; the list element is cast to String.
      String symptom = (String) xb.getSymptoms().get(0);
      TypedItem t = new TypedItem();
      t.order = symptom.equals("Fine") ? R.mipmap.icon_symptom_fine :
          symptom.equals("Cramps") ? R.mipmap.icon_symptom_cramps : symptom.equals("Tender   Breasts") ? R.mipmap.icon_symptom_tender_breasts :
              symptom.equals("Headache") ? R.mipmap.icon_symptom_headache : symptom.equals("Acne") ? R.mipmap.icon_symptom_acne :
                  symptom.equals("Fatigue") ? R.mipmap.icon_symptom_fatigue : symptom.equals("Diarrhea") ? R.mipmap.icon_symptom_diarrhea :
                      symptom.equals("BackAche") ? R.mipmap.icon_symptom_backache : symptom.equals("Constipation") ? R.mipmap.icon_symptom_constipation :
                          symptom.equals("Insomnia") ? R.mipmap.icon_symptom_insomnia : symptom.equals("Bloating") ? R.mipmap.icon_symptom_bloating : R.mipmap.icon_symptom_nausea;
      // The limit counts only record icons, because the add icon is appended after every check.
      if (firstRowIcons.size() >= 4) {
        secondRowIcons.add(t);
      } else {
        firstRowIcons.add(t);
      }
    }
    if (xb.getMedicines() != null && xb.getMedicines().size() > 0) {
      String medicine = (String) xb.getMedicines().get(0);
      TypedItem t = new TypedItem();
      // An unmatched medicine still adds an item with no order assigned.
      if (medicine.equals("Folic   acid")) {
        t.order = R.mipmap.icon_folic_acid;
      } else if (medicine.equals("Multidimensional")) {
        t.order = R.mipmap.icon_multidimensional;
      }
      if (firstRowIcons.size() >= 4) {
        secondRowIcons.add(t);
      } else {
        firstRowIcons.add(t);
      }
    }

    if (!"".equals(xb.getNotes())) {
      TypedItem t = new TypedItem();
      t.order = R.mipmap.icon_notes_edit;
      if (firstRowIcons.size() >= 4) {
        secondRowIcons.add(t);
      } else {
        firstRowIcons.add(t);
      }
    }
    TypedItem t = new TypedItem();
    t.order = R.mipmap.icon_add_right;
    firstRowIcons.add(t);
  }

    /**
     * Set by the share layer's capture and read by the permission callbacks, which save it to a
     * file.
     */
    public Bitmap background;//保存截图

    // Builds the icon list shown for a day's record, at most three icons
    public final List<TypedItem> buildIconList(SymptomBean symptomBean) {
        // The three-icon cap applies only from leucorrhea on. Flow, sex and mood are added without
        // a size check, which still keeps the list at three or fewer, since there are only three
        // of them.
        List<TypedItem> list = new ArrayList<>();
        if (!"".equals(symptomBean.getFlow())) {
            TypedItem typedItem = new TypedItem();
            if (symptomBean.getFlow().equals("Light")) {
                typedItem.order = R.mipmap.icon_flow_light;
            } else if (symptomBean.getFlow().equals("Medium")) {
                typedItem.order = R.mipmap.icon_flow_medium;
            } else {
                typedItem.order = R.mipmap.icon_flow_heavy;
            }
            list.add(typedItem);
        }
        if (!"".equals(symptomBean.getSex())) {
            TypedItem typedItem = new TypedItem();
            // A sex value outside the five listed leaves order unset, yet the item is still
            // added to the list.
            if (symptomBean.getSex().equals("Once")) {
                typedItem.order = R.mipmap.icon_sex_no_sex;
            } else if (symptomBean.getSex().equals("Twice")) {
                typedItem.order = R.mipmap.icon_sex_protected;
            } else if (symptomBean.getSex().equals("Thrice")) {
                typedItem.order = R.mipmap.icon_sex_unprotected;
            } else if (symptomBean.getSex().equals("Quartic")) {
                typedItem.order = R.mipmap.icon_sex_masturbation;
            } else if (symptomBean.getSex().equals("Quintic")) {
                typedItem.order = R.mipmap.icon_sex_quintic;
            }
            list.add(typedItem);
        }
        if (!"".equals(symptomBean.getMood())) {
            TypedItem typedItem = new TypedItem();
            if (symptomBean.getMood().equals("I'm   OK")) {
                typedItem.order = R.mipmap.icon_mood_ok;
            } else if (symptomBean.getMood().equals("Happy")) {
                typedItem.order = R.mipmap.icon_mood_happy;
            } else if (symptomBean.getMood().equals("Angry")) {
                typedItem.order = R.mipmap.icon_mood_angry;
            } else if (symptomBean.getMood().equals("Sad")) {
                typedItem.order = R.mipmap.icon_mood_sad;
            } else {
                typedItem.order = R.mipmap.icon_mood_worried;
            }
            list.add(typedItem);
        }
        if (!"".equals(symptomBean.getLeucorrhea())) {
            TypedItem typedItem = new TypedItem();
            if (symptomBean.getLeucorrhea().equals("Dry")) {
                typedItem.order = R.mipmap.icon_dry;
            } else if (symptomBean.getLeucorrhea().equals("Sticky")) {
                typedItem.order = R.mipmap.icon_sticky;
            } else if (symptomBean.getLeucorrhea().equals("Emulsion")) {
                typedItem.order = R.mipmap.icon_emulsion;
            } else if (symptomBean.getLeucorrhea().equals("Water")) {
                typedItem.order = R.mipmap.icon_water;
            } else {
                typedItem.order = R.mipmap.icon_albumen;
            }
            // Leucorrhea is dropped when flow, sex and mood have already filled three places. A
            // record with flow, mood and symptoms gives flow, mood and the first symptom.
            if (list.size() < 3) list.add(typedItem);
        }
        if (symptomBean.getSymptoms() != null && symptomBean.getSymptoms().size() > 0) {
            TypedItem typedItem = new TypedItem();
            // Only the first recorded symptom is mapped; an unknown name gets the nausea icon.
            String s = symptomBean.getSymptoms().get(0);
            if (s.equals("Fine")) {
                typedItem.order = R.mipmap.icon_symptom_fine;
            } else if (s.equals("Cramps")) {
                typedItem.order = R.mipmap.icon_symptom_cramps;
            } else if (s.equals("Tender   Breasts")) {
                typedItem.order = R.mipmap.icon_symptom_tender_breasts;
            } else if (s.equals("Headache")) {
                typedItem.order = R.mipmap.icon_symptom_headache;
            } else if (s.equals("Acne")) {
                typedItem.order = R.mipmap.icon_symptom_acne;
            } else if (s.equals("Fatigue")) {
                typedItem.order = R.mipmap.icon_symptom_fatigue;
            } else if (s.equals("Diarrhea")) {
                typedItem.order = R.mipmap.icon_symptom_diarrhea;
            } else if (s.equals("BackAche")) {
                typedItem.order = R.mipmap.icon_symptom_backache;
            } else if (s.equals("Constipation")) {
                typedItem.order = R.mipmap.icon_symptom_constipation;
            } else if (s.equals("Insomnia")) {
                typedItem.order = R.mipmap.icon_symptom_insomnia;
            } else if (s.equals("Bloating")) {
                typedItem.order = R.mipmap.icon_symptom_bloating;
            }else {
                typedItem.order = R.mipmap.icon_symptom_nausea;
            }
            if (list.size() < 3) list.add(typedItem);
        }
        if (symptomBean.getMedicines() != null && symptomBean.getMedicines().size() > 0) {
            TypedItem typedItem = new TypedItem();
            // Only the first medicine is shown. A name matching neither case leaves order at its
            // default, but the item is still added.
            String medicine = symptomBean.getMedicines().get(0);
            if (medicine.equals("Folic   acid")) {
                typedItem.order = R.mipmap.icon_folic_acid;
            } else if (medicine.equals("Multidimensional")) {
                typedItem.order = R.mipmap.icon_multidimensional;
            }
            if (list.size() < 3) list.add(typedItem);
        }
        if (!"".equals(symptomBean.getNotes())) {
            TypedItem typedItem = new TypedItem();
            typedItem.order = R.mipmap.icon_notes_edit;
            // Notes show only when fewer than three icons came before them.
            if (list.size() < 3) list.add(typedItem);
        }
        return list;
    }

    public boolean hasShownPro;
    public String fileName;
    public String imagePath;
    public boolean isLoaded;

    /**
     * Starts a purchase through PayUtil. The goods id is the activity's seven-day key when isSeven
     * is true and "fertile_vip" otherwise. The price comes from BFYConfig with "39" as the
     * default: "money_seven_day" for seven days, otherwise "money" once saleEnd is set and
     * "money_limit" before that. A success on either path calls handlePaySuccess with isSeven.
     */
    public final void launchPay(boolean isSeven) {
        String vipKey = AppData.vipKey;
        if (new Date().getTime() > PrefsHelper.getLong("proEndTime", 0L)){
            vipKey = AppData.vipKey2;
        }
        if (isSeven){
            vipKey = AppData.vipKeySeven;
        }
        Log.e("hhca", "buy: "+ isSeven );
        if (isSeven){
            HomeTwoActivity mainActivity = (HomeTwoActivity) requireActivity();
            String str = mainActivity.getVipSevenDayKey();
            HomeTwoActivity mainActivity2 = (HomeTwoActivity) requireActivity();
            if (mainActivity2 == null) throw null;
            PayUtil.setGoodInfo(str, "PRO高级版7天");

        }else {
            HomeTwoActivity mainActivity = (HomeTwoActivity) requireActivity();
            if (mainActivity == null) throw null;
            HomeTwoActivity mainActivity2 = (HomeTwoActivity) requireActivity();
            if (mainActivity2 == null) throw null;
            PayUtil.setGoodInfo("fertile_vip", "PRO高级版");
        }
        Log.e("hhca", "buy: "+ isSeven );
        // The price key depends on whether the sale has ended
        if(PrefsHelper.getBoolean("saleEnd",false)){
            PayUtil.pay((BaseActivity) requireActivity(), BFYConfig.getOtherParamsForKey(isSeven ?"money_seven_day":"money", "39"), new PayListener.GetPayResult() {
                @Override
                public void onSuccess() {
                    handlePaySuccess(HomeTwoFragment.this ,  isSeven);
                }
            });
        } else {
            PayUtil.pay((BaseActivity) requireActivity(), BFYConfig.getOtherParamsForKey(isSeven ?"money_seven_day":"money_limit", "39"), new PayListener.GetPayResult() {

                @Override
                public void onSuccess() {
                    handlePaySuccess(HomeTwoFragment.this ,   isSeven);
                }
            });
        }
    }

    /**
     * Restates the defaults of the share and premium state fields.
     */
    public HomeTwoFragment() {
        new ArrayList<>();
        new ArrayList<>();
        dayCount = 0;
        background = null;
        count = 0;
        hasShownPro = false;
        fileName = "";
        imagePath = "";
        isLoaded = false;
    }

    /**
     * Static bridge that the pay callbacks use to reach showGoProDialog.
     */
    public static void handlePaySuccess(HomeTwoFragment fragment, boolean z) {
        fragment.showGoProDialog(z);
    }

    /**
     * Static bridge from the share layer's upgrade button, which passes 1 so that a purchase
     * reopens the share layer.
     */
    public static void handleIndexChange(HomeTwoFragment fragment, int i2) {
        fragment.showPaymentLayer(i2);
    }

    // Finds the recorded month nearest to the selected date
    public final String findNearestMonth() {
        // Only months on or before selectedDate and fewer than 100 days back are candidates. The
        // closest one wins, and on a tie the earlier row in findAll order stays, because the test
        // is strict. Months 40 and 12 days back give the 12-day one; a month 120 days back is
        // never picked. With no candidate the result stays the empty string.
        String nearestMonth = "";
        List<HistogramBean> histogramBeans = DataSupport.findAll(HistogramBean.class);
        if (histogramBeans.size() != 0) {
            int less = 100;

            for (int m = 0; m < histogramBeans.size(); m++) {
                if (DateUtil.daysBetween(histogramBeans.get(m).getMonth(), selectedDate) >= 0) {
                    if (DateUtil.daysBetween(histogramBeans.get(m).getMonth(), selectedDate) < less) {
                        less = DateUtil.daysBetween(histogramBeans.get(m).getMonth(), selectedDate);
                        nearestMonth = histogramBeans.get(m).getMonth();
                    }
                }
            }
        }
        return nearestMonth;
    }

    /**
     * Formats today for the projection span in loadCalendarData.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Timestamps appended by addDate, one per date, aligned with dayInfos.
     */
    public List<Long> timestamps = new ArrayList<>();
    public int pagePosition;
    public int displayState;
    public String pendingText;

    /**
     * Reloads the cycle settings, sets currentPeriodStart and baseMonth, and copies baseMonth and
     * cycleLength into AppData. It then installs the calendar's week, month and select listeners,
     * builds AppData.nameValueMap and the projected lists, tags recorded and projected days for
     * setSchemeDate, and prunes empty symptom rows. refreshEstimatedDate depends on the fields set
     * here, so this method runs first.
     */
    public final void loadCalendarData() {
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        currentPeriodStart = PrefsHelper.getString("lastDate", null);

        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        baseMonth = hiList.size() != 0 ? hiList.get(0).getMonth() : currentPeriodStart;
        AppData.currentText = baseMonth;
        AppData.index = cycleLength;
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);

        if (cycleLength - nowPeriodLength <= 19 && cycleLength - nowPeriodLength > 9) {

        }

        Calendar calendar = Calendar.getInstance();
        // Year and month without padding; the month listener compares them through compareMonths.
        currentMonth = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        calendarView.setNotSelectDate(baseMonth);
        calendarView.setNestedScrollingEnabled(false);
        // The listeners capture this method's Calendar instance, so "today" inside them is the day
        // on which loadCalendarData last ran.
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                Log.e("1904", "weekCalendars: " + weekCalendars.size());
                Log.e("1904", "selectDate: " + selectedDate);
                // Today and the week's day strings are both built from Calendar getters without
                // padding, so they compare in the same form.
                String today = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                Log.e("1904", "today: " + today);
                List<String> weekDays = new ArrayList<>();
                for (int i = 0; i < weekCalendars.size(); i++) {
                    String str = weekCalendars.get(i).getYear() + "-" + weekCalendars.get(i).getMonth() + "-" + weekCalendars.get(i).getDay();
                    weekDays.add(str);
                    if (str.equals(today)) {
                        if (today.equals(selectedDate)) {
                        }
                    }
                }
                // A week change extends dayInfos forward. The week's days plus the seven after
                // them are checked, and only dates after the last timestamp go through addDate, so
                // existing indices do not move.
                if (weekDays.size() == 0) {
                    return;
                }
                // Adds the seven days that follow the week's last day.
                weekDays.addAll(DateUtil.dateRange(DateUtil.addDays(weekDays.get(weekDays.size() - 1), 1), DateUtil.addDays(weekDays.get(weekDays.size() - 1), 7)));

                Log.e("1904", "weekDaysSize: " + weekDays.size());
                for (int i = 0; i < weekDays.size(); i++) {
                    if (DateUtil.parseMillis(weekDays.get(i)) > timestamps.get(timestamps.size() - 1)) {
                        dayInfos.add(addDate(weekDays.get(i)));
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

                // A compareMonths result of 0 means the shown month is the current month, and the
                // header is recomputed only when today is selected. A result of 1 goes straight to
                // refreshSchemeDates; any other result returns without repainting.
                String s = year + "-" + month;
                if (DateUtil.compareMonths(s, currentMonth) == 0) {
                    if (selectedDate.equals(today)) {
                        calculateToday();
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
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar selectedCalendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar selectedCalendar, boolean isClick) {
                calendar.get(Calendar.YEAR);
                calendar.get(Calendar.MONTH);
                calendar.get(Calendar.DAY_OF_MONTH);
                // Month and day are zero-padded here, unlike the selectedDate built in initData.
                String s = selectedCalendar.getYear() + "-" + DateUtil.padTwoDigits(selectedCalendar.getMonth()) + "-" + DateUtil.padTwoDigits(selectedCalendar.getDay());
                // period is the offset from baseMonth. Dates before it have no data, so the
                // selection is refused and selectedDate keeps its previous value.
                int period = DateUtil.daysBetween(baseMonth, s);
                if (period < 0) {
                    Toast.makeText(requireActivity(), "No records started!", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedDate = s;
                Log.e("23123213", "preloadPregnancy:1 " + selectedDate);
                tv_home_day.setText(DateUtil.replaceDashWithDot(selectedDate));
                // The stored value holds the cycle length, then the sizes of the period,
                // pre-ovulation, ovulation and post-ovulation runs. A date outside the built
                // cycles has no entry and leaves the bar as it was.
                String s1 = AppData.nameValueMap.get(s);
                if (s1 != null) {
                    String[] sss = s1.split("-");
                    int cycles = Integer.parseInt(sss[0]);
                    int before = Integer.parseInt(sss[1]);
                    int during = Integer.parseInt(sss[2]);
                    int after = Integer.parseInt(sss[3]);
                    int ost = Integer.parseInt(sss[4]);
                    // dayInCycle wraps the offset from baseMonth by the cycle length; 30 days with
                    // a 28-day cycle gives 2.
                    int dayInCycle = period % cycles;
                    View viewCircle = hpv_position.view_circle;
                    if (viewCircle != null) {
                        // place the marker along the cycle bar and size its four segments
                        ConstraintLayout.LayoutParams circleParams = (ConstraintLayout.LayoutParams) viewCircle.getLayoutParams();
                        // The bias runs from 0 at day 0 to 1 at day cycles - 1; day 2 of 28 gives
                        // 2 / 27, about 0.074.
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
                if (selectedCalendar.getScheme() != null) {
                    // A scheme whose first part is "0" gets the period look and one starting with
                    // "1" the ovulation look. Any other scheme, or one without a dash, gets the
                    // normal look. A date without a scheme keeps the current look.
                    String[] ss = selectedCalendar.getScheme().split("-");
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

                // The last index whose timestamp equals selectedDate is used. With no match it
                // stays 0, and the first state's rate is shown.
                int selectedIndex = 0;
                for (int i = 0; i < timestamps.size(); i++) {
                    if (DateUtil.parseMillis(selectedDate) == timestamps.get(i)) {
                        selectedIndex = i;
                    }
                }
                preloadPregnancy(selectedIndex);


                if (hasShownPro) {
                    hasShownPro = false;
                }

                // Extends dayInfos from the day after the last timestamp through a week past
                // selectedDate, so later lookups find those dates.
                String startDay = selectedDate;
                String endDay = DateUtil.addDays(startDay, 7);
                List<String> boxDatas = new ArrayList<>();
                String day = DateUtil.addDays(DateUtil.formatMillis(timestamps.get(timestamps.size() - 1)), 1);
                Log.e("1904", "day: " + day);
                boxDatas.addAll(DateUtil.dateRange(day, endDay));
                for (int i = 0; i < boxDatas.size(); i++) {
                    if (DateUtil.parseMillis(boxDatas.get(i)) > timestamps.get(timestamps.size() - 1)) {
                        dayInfos.add(addDate(boxDatas.get(i)));
                    }
                }

                StringBuilder dateTimeStampSize = new StringBuilder();
                dateTimeStampSize.append("dateTimeStampSize: ");
                dateTimeStampSize.append(timestamps.size());
                Log.e("1904", dateTimeStampSize.toString());
            }
        });
        // When selectedDate has a record, its icons are split into two rows and an adapter is
        // created for each non-empty row. The record click in either row opens the add-symptoms
        // layer unless one is already showing.
        List<SymptomBean> dbData = DataSupport.where("date=?", selectedDate).find(SymptomBean.class);
        if (dbData == null || dbData.size() == 0) {
        } else {
            Log.e("1904", "size: " + dbData.size());
            fillIconLists(dbData.get(0));
            LinearLayoutManager iconRecycler = new LinearLayoutManager(requireActivity());
            iconRecycler.setOrientation(LinearLayoutManager.HORIZONTAL);
            MoodListAdapter iconAdapter = new MoodListAdapter(requireActivity(),
                    firstRowIcons,
                    new CycleActionListener() {
                        @Override public void onLockClick(String action) {}
                        @Override public void onRecordClick() {
                            if (dialogLayer != null && dialogLayer.isShow()) {
                                return;
                            }
                            showAddSymptomsLayer(HomeTwoFragment.this);
                        }

                        @Override public void onAddClick() {}
                    });

            if (secondRowIcons.size() != 0) {
                LinearLayoutManager iconRecycler1 = new LinearLayoutManager(requireActivity());
                iconRecycler1.setOrientation(LinearLayoutManager.HORIZONTAL);
                MoodListAdapter iconAdapter1 = new MoodListAdapter(requireActivity(),
                        secondRowIcons,
                        new CycleActionListener() {
                            @Override public void onLockClick(String action) {}
                            @Override public void onRecordClick() {
                                if (dialogLayer != null && dialogLayer.isShow()) {
                                    return;
                                }
                                showAddSymptomsLayer(HomeTwoFragment.this);
                            }

                            @Override public void onAddClick() {}
                        });
            }
        }
        // These AppData collections are static and are rebuilt from scratch here, so readers see
        // only this call's projection.
        AppData.projectedPeriodDates.clear();
        AppData.projectedOvulationDates.clear();
        AppData.nameValueMap.clear();
        Log.e("1903", "dateSize: " + AppData.projectedPeriodDates.size());
        String dayBeforeStart2 = "";
        String periodEndDate2 = "";
        // daysSince of a date 124 days ahead is negative, and its absolute value sets the span:
        // 124 days with a 28-day cycle gives 124 / 28 = 4 projected cycles. The cycles start at
        // lastDate, not at today.
        int daysDiff = DateUtil.daysSince(DateUtil.addDays(dateFormat.format(new Date()), 124));
        int cycleDays = Math.abs(daysDiff);
        int monthLength = cycleDays / cycleLength;
        for (int cyc = 0; cyc < monthLength; cyc++) {
            String cycleStartDate;
            String periodEndDate;
            // Same projection as in refreshSchemeDates: cycle 0 uses nowPeriodLength and later
            // cycles use periodLength. A gap of 9 or less leaves the ovulation dates from the
            // previous cycle, or their initial empty strings.
            if (cyc == 0) {
                cycleStartDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cyc * cycleLength);
                periodEndDate = DateUtil.addDays(cycleStartDate, PrefsHelper.getInt("nowPeriodLength", 0) - 1);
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
            // Period days of one projected cycle, from its start through the period end.
            List<String> dateList1 = new ArrayList<>(DateUtil.dateRange(cycleStartDate, periodEndDate));
            // Days after the period end and before the ovulation start; the two lines below trim
            // both ends.
            List<String> preOvulation = new ArrayList<>(DateUtil.dateRange(periodEndDate, dayBeforeStart2));
            if (preOvulation.size() != 0) preOvulation.remove(preOvulation.size() - 1);
            if (preOvulation.size() != 0) {
                preOvulation.remove(0);
            }
            List<String> ovulationDates = new ArrayList<>(DateUtil.dateRange(dayBeforeStart2, periodEndDate2));
            // From the ovulation end to the cycle's last day; the shared first day is removed.
            List<String> postOvulation = new ArrayList<>(DateUtil.dateRange(periodEndDate2,
                    DateUtil.addDays(cycleStartDate, cycleLength - 1)));
            if (postOvulation.size() != 0) {
                postOvulation.remove(0);
            }
            // The first field is the cycle length, which onCalendarSelect divides by to place the
            // bar marker.
            int daysInCycle = cycleLength;

            Log.e("231312312", "initData: " + daysInCycle + "-" + dateList1.size() + "-" + preOvulation.size() + "-" + ovulationDates.size() + "-" + postOvulation.size());
            if (dateList1.size() != 0) {
                for (int ii = 0; ii < dateList1.size(); ii++) {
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
            AppData.projectedOvulationDates.addAll(ovulationDates);
            AppData.projectedPeriodDates.addAll(dateList1);
        }
        Log.e("323123123", "initData: " + AppData.nameValueMap.size());
        Log.e("323123123", "initData: " + AppData.nameValueMap.toString());

        // Recorded cycles are rebuilt as in refreshSchemeDates, but their values start with
        // getCycle instead of cycleNum and go to AppData.nameValueMap.
        periodDates.clear();
        dateList.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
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
                // A cycle without an ovulationFirstDay adds only its period days and in-between
                // days.
                if (hiList.get(cyc).getOvulationFirstDay() != null && !"".equals(hiList.get(cyc).getOvulationFirstDay())) {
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
                if (preOvulation.size() != 0) preOvulation.remove(preOvulation.size() - 1);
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
        HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (periodDates.size() != 0) {
            // Recorded period days are tagged 0-0, 0-1 and 0-2 by their position in the run, with
            // field 1 of the value as the run length.
            int count = 0;
            for (int i = 0; i < periodDates.size(); i++) {
                String[] sss = periodDates.get(i).split("-");
                int cycleYear = Integer.parseInt(sss[0]);
                int cycleMonth = Integer.parseInt(sss[1]);
                int cycleDay = Integer.parseInt(sss[2]);
                String s = AppData.nameValueMap.get(periodDates.get(i));
                // A date missing from nameValueMap returns from loadCalendarData entirely, so
                // setSchemeDate and the pruning of empty symptom rows below do not run on that
                // call.
                if (s == null) {
                    return;
                }
                String[] cycleInfo = s.split("-");
                if (cycleInfo == null) {
                    return;
                }
                int perLen = Integer.parseInt(cycleInfo[1]);
                if (count == 0) {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-0", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-0", false));
                } else if (count == perLen - 1) {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-2", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-2", false));
                } else {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-1", false);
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
                String[] cycleInfo = s.split("-");
                if (cycleInfo == null) {
                    return;
                }
                int windowLen = Integer.parseInt(cycleInfo[3]);
                // Ovulation tags inside a run: the first day is "1-0", the last is "1-x-", the day
                // at windowLen/2 is "1-yy" and the next two are "1-y". The rest carry their own
                // index. For windowLen 10 this gives 1-0, 1-1 to 1-4, 1-yy, 1-y, 1-y, 1-8, 1-x-. The
                // last-day test comes first, so it wins over the middle tags on short runs.
                if (count == 0) {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + count, false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + count, false));
                } else if (count == windowLen - 1) {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "x-", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + "x-", false));
                } else if (count == windowLen / 2 || count == windowLen / 2 + 1 || count == windowLen / 2 + 2) {
                    if (count == windowLen / 2) {
                        com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "yy", false);
                        map.put(build.toString(), DateUtil.build(cycleYear,
                                cycleMonth, cycleDay, -16729754, "1-" + "yy", false));
                    } else {
                        com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "y", false);
                        map.put(build.toString(), DateUtil.build(cycleYear,
                                cycleMonth, cycleDay, -16729754, "1-" + "y", false));
                    }
                } else {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + count, false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + count, false));
                }
                count++;
                if (count == windowLen) {
                    count = 0;
                }
            }
        }

        if (AppData.projectedPeriodDates.size() != 0) {
            // Each marker loop here starts its own counter at 0, unlike refreshSchemeDates, whose
            // two projected loops share one counter.
            int count = 0;
            for (int i = 0; i < AppData.projectedPeriodDates.size(); i++) {
                String[] sss = AppData.projectedPeriodDates.get(i).split("-");
                int cycleYear = Integer.parseInt(sss[0]);
                int cycleMonth = Integer.parseInt(sss[1]);
                int cycleDay = Integer.parseInt(sss[2]);
                Log.e("323123123", "initData: " + AppData.nameValueMap.size());
                String s = AppData.nameValueMap.get(AppData.projectedPeriodDates.get(i));
                if (s == null) {
                    return;
                }
                String[] cycleInfo = s.split("-");
                if (cycleInfo == null) {
                    return;
                }
                int perLen = Integer.parseInt(cycleInfo[1]);
                if (count == 0) {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-0", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-0", false));
                } else if (count == perLen - 1) {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-2", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -177550, "0-2", false));
                } else {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -177550, "0-1", false);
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
        Log.e("1902", "datesOfOvulation: " + AppData.projectedOvulationDates.size() + " ,dates: " + AppData.projectedPeriodDates.size());
        if (AppData.projectedOvulationDates.size() != 0) {
            int count = 0;
            for (int i = 0; i < AppData.projectedOvulationDates.size(); i++) {
                String[] sss = AppData.projectedOvulationDates.get(i).split("-");
                int cycleYear = Integer.parseInt(sss[0]);
                int cycleMonth = Integer.parseInt(sss[1]);
                int cycleDay = Integer.parseInt(sss[2]);
                String s = AppData.nameValueMap.get(AppData.projectedOvulationDates.get(i));
                if (s == null) {
                    return;
                }
                String[] cycleInfo = s.split("-");
                if (cycleInfo == null) {
                    return;
                }
                // Field 3 is the size of the ovulation run of the projected cycle.
                int windowLen = Integer.parseInt(cycleInfo[3]);
                if (count == 0) {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + count, false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + count, false));
                } else if (count == windowLen - 1) {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "x-", false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + "x-", false));
                } else if (count == windowLen / 2 || count == windowLen / 2 + 1 || count == windowLen / 2 + 2) {
                    if (count == windowLen / 2) {
                        com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "yy", false);
                        map.put(build.toString(), DateUtil.build(cycleYear,
                                cycleMonth, cycleDay, -16729754, "1-" + "yy", false));
                    } else {
                        com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + "y", false);
                        map.put(build.toString(), DateUtil.build(cycleYear,
                                cycleMonth, cycleDay, -16729754, "1-" + "y", false));
                    }
                } else {
                    com.haibin.calendarview.Calendar build = DateUtil.build(cycleYear, cycleMonth, cycleDay, -16729754, "1-" + count, false);
                    map.put(build.toString(), DateUtil.build(cycleYear,
                            cycleMonth, cycleDay, -16729754, "1-" + count, false));
                }
                count++;
                if (count == windowLen) {
                    count = 0;
                }
            }
        }
        Log.e("2313123", "addLogList: " + map.size());
        // Replaces the calendar markers with everything tagged above; projected days, put last,
        // win where they overlap recorded ones.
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
                // the start date returned by monthOf. A record before lastDate with no matching
                // history counts as outside.
                if (DateUtil.daysBetween(currentPeriodStart, symptomBean.getDate()) >= 0) {
                    if (DateUtil.daysBetween(currentPeriodStart, symptomBean.getDate()) >= nowPeriodLength) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                } else {
                    month = PrefsHelper.monthOf(symptomBean.getDate());

                    List<HistogramBean> hiList1 = DataSupport.where("month=?", month).find(HistogramBean.class);
                    if (hiList1.size() == 0) {
                        flag = false;
                    } else {
                        HistogramBean histogramBean = hiList1.get(0);
                        if (DateUtil.daysBetween(PrefsHelper.monthOf(symptomBean.getDate()), symptomBean.getDate()) >= histogramBean.getPeriod()) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    }
                }

                // Only rows outside the period are deleted, and only when every field except flow
                // is empty. Period rows stay even when they are empty.
                if (!flag) {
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
        // Read again so AppData.symptomBeans no longer holds the deleted rows.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
    }

    /**
     * 日历框高度
     */
    public final void adjustCalendarHeight() {
        // Applies only after the iv_line handle has expanded the calendar. The height then becomes
        // 620 dp regardless of premium state, replacing the 650 or 580 dp set by the click.
        if (!isLineExpanded) {
            return;
        }
        ViewGroup.LayoutParams params1 = csl_calendar.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params1;
        params2.height = AppInfo.dp2px(620.0F);
        csl_calendar.setLayoutParams(params2);
    }

    /**
     * Updates the phase texts. itemType 0 shows the period labels; 1 and 3 show the ovulation
     * labels with a high chance; 2 shows the normal labels with a low chance. cyclePredicted
     * appears as the cycle day. ccv_conceive and tv_conceive show the run from periodStartDate to
     * periodEndDate, so both must be yyyy-MM-dd strings before this runs.
     */
    public final void refreshCycleView(int cyclePredicted, int itemType) {
        if (!isAdded()) {
            return;
        }
        // setEstimatedColor takes the same itemType as the switch below.
        cbv_estimated.setEstimatedColor(itemType);
        // The month part goes through Integer.parseInt before toChineseMonth, so "03" passes as
        // "3", while the day part keeps its leading zero.
        ccv_conceive.update(
                true, DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodStartDate.split("-")[1]))) + periodStartDate.split("-")[2] + "日" + "-" +
                        DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodEndDate.split("-")[1]))) + periodEndDate.split("-")[2] + "日");

        if (DateUtil.isPremium()) {
            tv_conceive.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodStartDate.split("-")[1]))) + "" + periodStartDate.split("-")[2] + "日" +
                    "-" + DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodEndDate.split("-")[1]))) + "" + periodEndDate.split("-")[2] + "日"
            );

        } else {
            // Non-premium users see only the months, with "?" in place of both day numbers.
            tv_conceive.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodStartDate.split("-")[1]))) + "?日" + "-" +
                    DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodEndDate.split("-")[1]))) + "?日");
        }

        switch (itemType) {
            case 1://排卵期
                tv_frequency_of_pregnancy.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_high));
                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                // Chinese text is used only when getLocaleLanguage returns "zh"; any other
                // language gets English.
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                    tv_top_day_one.setText("排卵期");
                } else {
                    tv_top_content.setText("Cycle: day " + cyclePredicted);
                    tv_top_day_one.setText("Ovulation");
                }
                break;
            case 2://安全期
                tv_frequency_of_pregnancy.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_low));
                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_normal));
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                    tv_top_day_one.setText("安全期");
                } else {
                    tv_top_content.setText("Cycle: day " + cyclePredicted);
                    tv_top_day_one.setText("Normal");
                }
                break;
            case 0://经期
                tv_frequency_of_pregnancy.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.low));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_low));
                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_red));
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                    tv_top_day_one.setText("经期");
                } else {
                    tv_top_content.setText("Cycle: day " + cyclePredicted);
                    tv_top_day_one.setText("Period");
                }
                break;
            // Type 3 marks the day picked by isOvulationDay. For non-premium users, the lockDay
            // preference is checked against the padded selectedDate before the labels are set.
            case 3:
                tv_frequency_of_pregnancy.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setText(getString(R.string.highly));
                tv_frequency_of_pregnancy_two.setBackground(requireActivity().getDrawable(R.drawable.bg_frequency_high));
                tv_top_day_one.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                if (!DateUtil.isPremium()) {
                    Log.e("1912", "lockDay: " + PrefsHelper.getString("lockDay", ""));
                    Log.e("1912", "selectDate: " + selectedDate);
                    if (PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(selectedDate))) {
                        if ("zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                            tv_top_day_one.setText("排卵期");
                        } else {
                            tv_top_content.setText("Cycle: day " + cyclePredicted);
                            tv_top_day_one.setText("Ovulation");
                        }
                    } else {
                        if ("zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                            tv_top_day_one.setText("排卵期");
                        } else {
                            tv_top_content.setText("Cycle: day " + cyclePredicted);
                            tv_top_day_one.setText("Ovulation");
                        }
                    }
                } else {
                    if ("zh".equals(DateUtil.getLocaleLanguage())) {
                        tv_top_content.setText("周期: 第" + cyclePredicted + "天");
                        tv_top_day_one.setText("排卵期");
                    } else {
                        tv_top_content.setText("Cycle: day " + cyclePredicted);
                        tv_top_day_one.setText("Ovulation");
                    }
                }
                break;
        }
    }

    /**
     * Shows a reward video with a "loading..." text. HomeTwoAdCallback receives the fragment and
     * the listener, which each caller supplies to act on the reward.
     */
    public final void showRewardAd(RewardListener simpleExcessAdjustCallback) {
            RewardVideoLoader.showRewardAd(
                    requireActivity(), "loading...", false, new HomeTwoAdCallback(this, simpleExcessAdjustCallback));

    }

    /**
     * Opens the share card. The card's look and its day text come from the selected day's state in
     * dayInfos. The next ovulation date and its peak chance come from buildDayState over a window
     * from ten days back to cycleLength days ahead. The album and share buttons render
     * csl_share_image into a bitmap, ask for storage permission and save the image; sharing then
     * sends it through a chooser.
     */
    public final void showShareLayer() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.layout_logs_share)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.csl_share)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ConstraintLayout csl_share = anyLayer.getView(R.id.csl_share);
                        ConstraintLayout csl_share_image = anyLayer.getView(R.id.csl_share_image);
                        ImageView iv_close = anyLayer.getView(R.id.iv_close);
                        ImageView iv_home_bg = anyLayer.getView(R.id.iv_home_bg);
                        ImageView iv_logs_bottom_logo = anyLayer.getView(R.id.iv_logs_bottom_logo);
                        RelativeLayout rl_more_shares = anyLayer.getView(R.id.rl_more_shares);
                        RelativeLayout rl_album = anyLayer.getView(R.id.rl_album);
                        TextView tv_todays_pregnancy = anyLayer.getView(R.id.tv_todays_pregnancy);
                        TextView tv_next_ovulation_period = anyLayer.getView(R.id.tv_next_ovulation_period);
                        TextView tv_pregnancy_up_to = anyLayer.getView(R.id.tv_pregnancy_up_to);
                        int selectIndex = 0;//当前选中
                        // Same index search as in onCalendarSelect. With no match, index 0 is
                        // used, so dayInfos must not be empty when the get below runs.
                        for (int i = 0; i < timestamps.size(); i++) {
                            if (DateUtil.parseMillis(selectedDate) == timestamps.get(i)) {
                                selectIndex = i;
                            }
                        }
                        ConstraintLayout finalShareImage = csl_share_image;
                        int finalSelectIndex = selectIndex;
                        ItemGroup itemGroup = dayInfos.get(selectIndex);
                        TextView tv_adapter_title_day = anyLayer.getView(R.id.tv_adapter_title_day);
                        TextView tv_vip_share = anyLayer.getView(R.id.tv_vip_share);
                        List<ItemGroup> dates = new ArrayList<>();
                        String data2 = DateUtil.formatMillis(new Date().getTime() - 864000000L);//前10天的日期(864000000L=86400000 * 10) 86400000 = 1000 * 60 * 60 * 24
                        String data3 = DateUtil.formatMillis(new Date().getTime());
                        data3 = DateUtil.addDays(data3, cycleLength);
                        List<String> dateList = DateUtil.dateRange(data2, data3);

                        // buildDayState leaves timestamps and dayInfos untouched, so this scan
                        // does not shift the indices used above.
                        for (String s : dateList) {
                            ItemGroup itemGroup1 = buildDayState(s);
                            dates.add(itemGroup1);
                        }
                        //找出排卵期的起止日期和受孕率最高的日期
                        String periodDate = "";
                        String previousDate = "";
                        int maxCount = 0;
                        // The first phase 1 day opens the run and sets periodStartDate. The run's
                        // highest pageSize and its date are kept, the earliest on ties. The first
                        // later day outside phase 1 sets periodEndDate to the day before it and
                        // stops the scan.
                        if (dates.size() > 0) {
                            boolean isStartPregnancy = false;
                            for (ItemGroup date : dates) {
                                if (date.pageIndex == 1 && !isStartPregnancy) {
                                    maxCount = date.pageSize;
                                    periodDate = date.title;
                                    periodStartDate = date.title;
                                    isStartPregnancy = true;
                                }

                                if (isStartPregnancy && date.pageIndex == 1 && date.pageSize > maxCount) {
                                    maxCount = date.pageSize;
                                    periodDate = date.title;
                                }

                                if (isStartPregnancy && date.pageIndex != 1) {
                                    periodEndDate = previousDate;
                                    break;
                                }
                                previousDate = date.title;
                            }
                        }
                        // maxCount stays 0 when the window has no ovulation run.
                        tv_pregnancy_up_to.setText(maxCount + " %");
                        // Premium users see the peak day's month and day; others see "?".
                        tv_next_ovulation_period.setText(DateUtil.isPremium() ? DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(periodDate.split("-")[1]))) + ""
                                + periodDate.split("-")[2] + "日" : "?");

                        // The card takes the period, ovulation or normal look from the selected
                        // day's pageIndex and shows the day within that phase from pageCount.
                        if (itemGroup.pageIndex == 0) {
                            csl_share.setBackgroundResource(R.drawable.bg_share_period);
                            iv_home_bg.setImageResource(R.mipmap.bg_home_period);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                                tv_adapter_title_day.setText(new StringBuilder("姨妈期第").append(itemGroup.pageCount).append("天").toString());
                            } else {
                                tv_adapter_title_day.setText(new StringBuilder("Period    day ").append(itemGroup.pageCount).toString());
                            }
                            // Non-premium users see a fixed low or high word instead of the
                            // percentage.
                            if (!DateUtil.isPremium()) tv_todays_pregnancy.setText("低");
                            else
                                tv_todays_pregnancy.setText(new StringBuilder().append(dayInfos.get(finalSelectIndex).pageSize).append(" %").toString());
                        } else if (itemGroup.pageIndex == 1) {
                            csl_share.setBackgroundResource(R.drawable.bg_share_ovulation);
                            iv_home_bg.setImageResource(R.mipmap.bg_home_ovulation);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);
                            // A pageSize from 83 to 87 replaces the ovulation day count with the
                            // adapter_ovulation_date string.
                            if (itemGroup.pageSize >= 83 && itemGroup.pageSize <= 87) {
                                tv_adapter_title_day.setText(getResources().getString(R.string.adapter_ovulation_date));
                            } else {
                                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                                    tv_adapter_title_day.setText(new StringBuilder("排卵期第").append(itemGroup.pageCount).append("天").toString());
                                } else {
                                    tv_adapter_title_day.setText(new StringBuilder("Ovulation    day ").append(itemGroup.pageCount).toString());
                                }
                            }
                            if (!DateUtil.isPremium()) tv_todays_pregnancy.setText("高");
                            else
                                tv_todays_pregnancy.setText(new StringBuilder().append(dayInfos.get(finalSelectIndex).pageSize).append(" %").toString());
                        } else {
                            csl_share.setBackgroundResource(R.drawable.bg_share_normal);
                            iv_home_bg.setImageResource(R.mipmap.bg_home_normal);
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                                tv_adapter_title_day.setText(new StringBuilder("安全期第").append(itemGroup.pageCount).append("天").toString());
                            } else {
                                tv_adapter_title_day.setText(new StringBuilder("Normal    day ").append(itemGroup.pageCount).toString());
                            }
                            if (!DateUtil.isPremium()) tv_todays_pregnancy.setText("低");
                            else
                                tv_todays_pregnancy.setText(new StringBuilder().append(dayInfos.get(finalSelectIndex).pageSize).append(" %").toString());
                        }

                        // Premium users get both buttons. Non-premium users get only the share
                        // button and the upgrade link, unless the padded selectedDate appears in
                        // the lockDay preference, in which case both buttons show.
                        if (DateUtil.isPremium()) {//高级版直接显示相册和分享按钮
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.VISIBLE);
                            tv_vip_share.setVisibility(View.GONE);
                        } else if (!PrefsHelper.getString("lockDay", "").contains(DateUtil.padDate(selectedDate))) {
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.GONE);
                            tv_vip_share.setVisibility(View.VISIBLE);
                        } else {//是已解锁的日期
                            rl_more_shares.setVisibility(View.VISIBLE);
                            rl_album.setVisibility(View.VISIBLE);
                            tv_vip_share.setVisibility(View.GONE);
                        }
                        rl_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//相册
                                // Before the capture, the close button is hidden and the card and
                                // its container take the home backgrounds, so the bitmap holds the
                                // card on a full background. Right after the capture the share
                                // backgrounds return and the card's own background is cleared, so
                                // the visible layer looks as it did.
                                count = 1;
                                iv_close.setVisibility(View.INVISIBLE);
                                if (itemGroup.pageIndex == 0) {
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_period);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_period);
                                }
                                else if (itemGroup.pageIndex == 1) {
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_ovulation);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_ovulation);
                                }
                                else{
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_normal);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_normal);
                                }
                                // captureView renders csl_share_image at the moment of the call,
                                // while the home backgrounds are in place.
                                background = DateUtil.captureView(csl_share_image);
                                if (itemGroup.pageIndex == 0)
                                    csl_share.setBackgroundResource(R.drawable.bg_share_period);
                                else if (itemGroup.pageIndex == 1)
                                    csl_share.setBackgroundResource(R.drawable.bg_share_ovulation);
                                else
                                    csl_share.setBackgroundResource(R.drawable.bg_share_normal);
                                finalShareImage.setBackground(null);
                                iv_close.setVisibility(View.VISIBLE);
                                // Storage permission is requested with request code 1035. The
                                // image is saved only when the result is granted, and a failed
                                // write shows the save-failed toast.
                                PrefsHelper.requestPermission(requireContext(), "storage", 1035, "存储权限:申请存储权限保存图片"
                                        , new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new ResultCallback() {
                                            @Override
                                            public void onResult(boolean events) {
                                                if (events) {
                                                    try {
                                                        // Files are named by the current time in
                                                        // milliseconds, so each save gets a new name unless
                                                        // two happen in the same millisecond.
                                                        String imgPath = System.currentTimeMillis() + ".png";
                                                        DateUtil.saveBitmap(background, imgPath,
                                                                requireActivity());

                                                        Toast.makeText(requireActivity(), requireActivity().getResources()
                                                                .getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                        DateUtil.showToast(requireContext(), "保存失败");
                                                    }
                                                } else {
                                                    DateUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                                }

                                            }
                                        });
                            }
                        });
                        tv_vip_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closes the share card and opens the payment layer with dayCount
                                // 1, so a purchase made there reopens the share card.
                                anyLayer.dismiss();
                                HomeTwoFragment.handleIndexChange(HomeTwoFragment.this, 1);
                            }
                        });
                        rl_more_shares.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//分享
                               // Same capture steps as the album button, but the result is shared
                               // after it is saved.
                               count =2 ;
                                iv_close.setVisibility(View.INVISIBLE);
                                if (itemGroup.pageIndex == 0) {
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_period);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_period);
                                }
                                else if (itemGroup.pageIndex == 1) {
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_ovulation);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_ovulation);
                                }
                                else{
                                    finalShareImage.setBackgroundResource(R.drawable.bg_home_normal);
                                    csl_share.setBackgroundResource(R.drawable.bg_home_normal);
                                }

                                background = DateUtil.captureView(csl_share_image);

                                finalShareImage.setBackground(null);

                                if (itemGroup.pageIndex == 0)
                                    csl_share.setBackgroundResource(R.drawable.bg_share_period);
                                else if (itemGroup.pageIndex == 1)
                                    csl_share.setBackgroundResource(R.drawable.bg_share_ovulation);
                                else
                                    csl_share.setBackgroundResource(R.drawable.bg_share_normal);

                                iv_close.setVisibility(View.VISIBLE);
                                // Sharing uses request code 1033. A failed write here is only
                                // logged, with no toast.
                                PrefsHelper.requestPermission(requireContext(), "storage", 1033, "存储权限:申请存储权限保存及分享图片"
                                        , new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new ResultCallback() {
                                            @Override
                                            public void onResult(boolean events) {
                                                if (events) {
                                                    try {
                                                        String imgPath = System.currentTimeMillis() + ".png";
                                                        Log.e("23123213", "onClick:1 " );
                                                        DateUtil.saveBitmap(background, imgPath,
                                                                requireActivity());
                                                        Log.e("23123213", "onClick:2 " );
                                                        // The file is looked up under
                                                        // getExternalStoragePath() + "/Pictures/" with the
                                                        // same name passed to saveBitmap, and
                                                        // AppInfo.getUriForFile turns it into the Uri
                                                        // attached as EXTRA_STREAM.
                                                        File file = new File(DateUtil.getExternalStoragePath() +
                                                                "/Pictures/" + imgPath);
                                                        Log.e("23123213", "onClick:3 "+DateUtil.getExternalStoragePath() +
                                                                "/Pictures/" + imgPath );
                                                        Uri uri = AppInfo.getUriForFile(file);
                                                        Log.e("23123213", "onClick:4 "+file.exists() );
                                                        //分享图片
                                                        Intent intent = new Intent();
                                                        intent.setAction(Intent.ACTION_SEND);//设置分享行为
                                                        intent.setType("image/*");//设置分享内容的类型
                                                        intent.putExtra(Intent.EXTRA_STREAM, uri);//添加分享内容
                                                        startActivity(Intent.createChooser(intent, "分享到"));
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    DateUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                                }
                                            }
                                        });
                            }
                        });

                    }
                })
                .onClickToDismiss(R.id.iv_close)
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }

    /**
     * Switches the screen to its premium look, posts ActionEvent 3 and schedules
     * HomeTwoRefreshRunnable3 after 200 ms, then notifies the activity through onUnlockSuccess
     * with an empty callback.
     */
    public void lockedServe() {
        if (!isAdded()) {
            return;
        }
        cbv_estimated.refreshState();
        postActionEvent(3, null);
        iv_open_pro.setVisibility(View.GONE);
        tv_get_pro.setVisibility(View.GONE);
        csl_pop_bottom_vip.setVisibility(View.VISIBLE);
        csl_pop_bottom.setVisibility(View.GONE);
        adjustCalendarHeight();
        tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new HomeTwoRefreshRunnable3(this), 200);
        HomeTwoActivity activity = (HomeTwoActivity) this.requireActivity();
        activity.onUnlockSuccess(() -> {
        });
    }

    /**
     * Mirrors the hsv_status branch of onViewClicked, but checks ActivityStack.currentActivity
     * instead of getTopActivity. The date goes both into the intent and into preferences under
     * selectDate.
     */
    public final void openRecordActivity() {
        Log.e("2312313", "onViewClicked:1 ");

        if (ActivityStack.currentActivity() instanceof RecordActivity) {
            return;
        }
        Log.e("2312313", "onViewClicked:2 ");

        int days = DateUtil.daysSince(selectedDate);
        if (days < 0) {
            //未来的时间是不可记录的
            Toast.makeText(requireActivity(), "未来的时间是不可记录的！", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e("2312313", "onViewClicked:3 ");
        Intent intent = new Intent(requireActivity(), RecordActivity.class);
        intent.putExtra("selectDate", selectedDate);
        PrefsHelper.putString( "selectDate", selectedDate);
        if (DateUtil.daysBetween(currentPeriodStart, selectedDate) >= 0) {//大于等于当前这一段例假的开始日期
            // With nowPeriodLength 5, offsets 0 to 4 from currentPeriodStart count as in the period
            // and offset 5 does not.
            if (DateUtil.daysBetween(currentPeriodStart, selectedDate) < nowPeriodLength) {
                //表示在这一段例假中
                PrefsHelper.putBoolean( "isPeriod", true);
            } else {
                PrefsHelper.putBoolean( "isPeriod", false);
            }

        } else {
            //时间小于当前的例假时间，那么就在HistogramBean中进行查找
            List<HistogramBean> list_ts = DataSupport.where("month=?", findNearestMonth()).find(HistogramBean.class);
            // Earlier dates use the nearest HistogramBean at or before selectedDate. A date fewer
            // than getPeriod() days after that start counts as a period day, sent as an intent
            // extra.
            HistogramBean bean_ = list_ts.get(0);
            if (DateUtil.daysBetween(bean_.getMonth(), selectedDate) < bean_.getPeriod()) {
                intent.putExtra("isPeriod", true);

            } else {
                intent.putExtra("isPeriod", false);
            }
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Handles result 1001: shows the premium bottom, hides the upgrade entry points and rebuilds
     * dayInfos by calling loadCalendarData before refreshEstimatedDate.
     */
    public void reset() {
        if (!isAdded()) {
            return;
        }
        dayInfos.clear();
        csl_pop_bottom_vip.setVisibility(View.VISIBLE);
        csl_pop_bottom.setVisibility(View.GONE);
        iv_open_pro.setVisibility(View.GONE);
        cbv_estimated.refreshState();
        tv_get_pro.setVisibility(View.GONE);
        tv_frequency_of_pregnancy_two.setVisibility(View.VISIBLE);

        loadCalendarData();
        refreshEstimatedDate();
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar remindData) {
        return false;
    }

    @Override
    public void onYearChange(int i) {

    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar remindData) {

    }

    /**
     * The fragment's own select callback stays empty; loadCalendarData registers a separate
     * anonymous listener that handles selections.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar remindData, boolean forDelete) {

    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar remindData, boolean forDelete) {

    }

    /**
     * Both ServiceConnection callbacks are empty.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
