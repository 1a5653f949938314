package com.melnelin.qcf.mjhz.fragment;

import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.adapter.SymptomListAdapter;
import app.core.base.common.dialog.LoadingDialog;
import app.core.base.common.layer.SymptomLayerBinder;
import app.model.ItemGroup;
import app.model.TypedItem;
import ui.dialog.BaseMvpFragment;
import app.util.DateUtil;
import app.core.base.common.util.FileConstants;
import app.storage.prefs.PrefsHelper;

import butterknife.BindView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.view.CalendarBottomView;
import com.melnelin.qcf.mjhz.view.CalendarConceiveView;
import com.melnelin.qcf.mjhz.view.HomePeriodView;
import com.melnelin.qcf.mjhz.view.HomeStatusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * Fragment that shows the calendar with recorded and predicted cycles. It fills periodDates,
 * datesOfOvulation and the shared FileConstants.dateTypes map when refreshSchemeDates runs.
 */
public class HomeTwoFragment extends BaseMvpFragment implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.iv_open_pro)
    public ImageView iv_open_pro;
    @BindView(R.id.csl_tips)
    public ConstraintLayout csl_tips;
    @BindView(R.id.rl_home_bg)
    public ImageView rl_home_bg;

    @BindView(R.id.tv_top_day_one)
    public TextView tv_top_day_one;

    @BindView(R.id.calendarView)
    public CalendarView calendarView;

    @BindView(R.id.calendarLayout)
    public CalendarLayout calendarLayout;

    @BindView(R.id.ccv_conceive)
    public CalendarConceiveView ccv_conceive;

    @BindView(R.id.cbv_estimated)
    public CalendarBottomView cbv_estimated;
    @BindView(R.id.csl_pop_bottom)
    public ConstraintLayout csl_pop_bottom;

    @BindView(R.id.csl_pop_bottom_vip)
    public ConstraintLayout csl_pop_bottom_vip;
    @BindView(R.id.iv_line)
    public ImageView iv_line;
    @BindView(R.id.csl_calendar)
    public ConstraintLayout csl_calendar;
    @BindView(R.id.tv_calendar)
    public TextView tv_calendar;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;

    @BindView(R.id.hsv_status)
    public HomeStatusView hsv_status;
    @BindView(R.id.hpv_position)
    public HomePeriodView hpv_position;
    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;
    @BindView(R.id.tv_top_tip)
    public TextView tv_top_tip;

    @BindView(R.id.tv_conceive)
    public TextView tv_conceive;

    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;

    @BindView(R.id.tv_get_pro)
    public TextView tv_get_pro;

    @BindView(R.id.tv_frequency_of_pregnancy)
    public TextView tv_frequency_of_pregnancy;

    @BindView(R.id.tv_frequency_of_pregnancy_two)
    public TextView tv_frequency_of_pregnancy_two;

    public AnyLayer dialogLayer;

    /**
     * Replaces any earlier dialogLayer. Touching outside does not close the layer; only
     * iv_add_symptoms_close does. requireActivity throws if the fragment is not attached.
     */
    public static void showAddSymptomsLayer(HomeTwoFragment presenter) {
        presenter.dialogLayer = AnyLayer.with(presenter.requireActivity());
        presenter.dialogLayer
                .contentView(R.layout.layout_add_symptoms)
                .backgroundColorInt(ContextCompat.getColor(presenter.requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new SymptomLayerBinder(presenter))
                .show();
    }

    /**
     * SimpleDateFormat is not thread-safe, so use this instance from one thread only.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public String beforeDate = "";

    public String currentMonth = "";
    public List<TypedItem> currentMonthData = new ArrayList<>();
    public List<TypedItem> preMonthData = new ArrayList<>();
    public List<TypedItem> nextMonthData = new ArrayList<>();
    public List<Long> allTimesTamps = new ArrayList<>();

    public boolean initSucc = false;

    public List<ItemGroup> data = new ArrayList<>();

    public int dayCount;

    public Bitmap bitmap;

    public int count;

    public boolean ifAddPro;

    public int periodLength, cycleLength, nowPeriodLength;

    public String periodStartDate, periodEndDate, baseMonth, targetMonth;

    public SymptomListAdapter presenter2;

    public LoadingDialog loadingDialog;

    /**
     * Rebuilds every calendar scheme in two passes: first from stored HistogramBean records, then
     * from cycles predicted forward from the "lastDate" preference. Any early return below leaves
     * dateTypes cleared or half-filled, and setSchemeDate is never called.
     */
    public static void refreshSchemeDates(HomeTwoFragment presenter, int year, int month) {
        // When the fragment is not added, nothing is cleared, so the shared state from the last
        // refresh remains.
        if (!presenter.isAdded()) {
            return;
        }
        FileConstants.dateTypes.clear();
        presenter.periodDates.clear();
        presenter.datesOfOvulation.clear();
        List<HistogramBean> isVips = DataSupport.findAll(HistogramBean.class);
        int size = isVips.size();
        if (size != 0) {
            for (int i = 0; i < isVips.size(); i++) {
                // Period days run from the record's month day through month + period - 1. With
                // period 5 that is day offsets 0 to 4.
                List<String> dates = new ArrayList<>(DateUtil.dateRange(isVips.get(i).getMonth(), DateUtil.addDays(isVips.get(i).getMonth(), isVips.get(i).getPeriod() - 1)));

                List<String> date3 = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(isVips.get(i).getMonth(), isVips.get(i).getPeriod() - 1), isVips.get(i).getOvulationFirstDay()));

                List<String> datesOfOvulation = new ArrayList<>();

                List<String> datesOfFertility = new ArrayList<>();
                // Ovulation and fertility stay empty when the ovulation first day is null or
                // empty, or when cycleNum is neither 3 nor 4.
                if (!(isVips.get(i).getOvulationFirstDay() == null || "".equals(isVips.get(i).getOvulationFirstDay()))) {
                    if (isVips.get(i).getCycleNum() == 4) {
                        // With cycleNum 4 the ovulation run is 10 days, first day through first +
                        // 9. Fertility then runs to the cycle's last day (month + cycle - 1).
                        datesOfFertility = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(isVips.get(i).getOvulationFirstDay(), 9), DateUtil.addDays(isVips.get(i).getMonth(), isVips.get(i).getCycle() - 1)));
                        datesOfOvulation = new ArrayList<>(DateUtil.dateRange(isVips.get(i).getOvulationFirstDay(), DateUtil.addDays(isVips.get(i).getOvulationFirstDay(), 9)));
                    } else if (isVips.get(i).getCycleNum() == 3) {
                        // With cycleNum 3 the ovulation run is cycle - period - 9 days. For
                        // example, cycle 25 and period 5 give 11 days.
                        datesOfFertility = new ArrayList<>(DateUtil.dateRange(DateUtil.addDays(isVips.get(i).getOvulationFirstDay(), isVips.get(i).getCycle() - isVips.get(i).getPeriod() - 9 - 1), DateUtil.addDays(isVips.get(i).getMonth(), isVips.get(i).getCycle() - 1)));
                        datesOfOvulation = new ArrayList<>(DateUtil.dateRange(isVips.get(i).getOvulationFirstDay(), DateUtil.addDays(isVips.get(i).getOvulationFirstDay(), isVips.get(i).getCycle() - isVips.get(i).getPeriod() - 9 - 1)));
                    }
                }
                // Both ends are dropped because they are the last period day and the first
                // ovulation day, which belong to their own segments. remove(size - 1) needs
                // dateRange to return at least one day.
                date3.remove(date3.size() - 1);
                if (date3.size() != 0) {
                    date3.remove(0);
                }
                // The first fertility day is the last ovulation day, so it is dropped to keep each
                // day in one segment.
                if (datesOfFertility.size() != 0) {
                    datesOfFertility.remove(0);
                }
                Log.e("231312312", "initData: " + isVips.get(i).getCycleNum() + "-" + dates.size() + "-" + date3.size() + "-" + datesOfOvulation.size() + "-" + datesOfFertility.size());
                // Each day maps to the segment sizes of its cycle, joined by "-"
                if (dates.size() != 0) {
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

                presenter.datesOfOvulation.addAll(datesOfOvulation);
                presenter.periodDates.addAll(dates);
            }
        }
        HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (presenter.periodDates.size() != 0) {
            int init = 0;
            for (int i = 0; i < presenter.periodDates.size(); i++) {
                String date = presenter.periodDates.get(i);
                String[] split = date.split("-");
                int sole = -177550;
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                int c = Integer.parseInt(split[2]);
                // A day missing from dateTypes aborts the whole refresh, not just this day.
                String type = FileConstants.dateTypes.get(presenter.periodDates.get(i));
                if (type == null) {
                    return;
                }
                String[] split1 = type.split("-");
                if (split1 == null) {
                    return;
                }
                // Field 1 is the length of this day's period run. The counter below gives the
                // first day "0-0", the last "0-2" and the rest "0-1". Period 5 gives 0-0, 0-1,
                // 0-1, 0-1, 0-2.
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
                // Later puts with the same key replace earlier ones. The predicted pass runs after
                // this one, so its entries win on matching keys.
                map.put(DateUtil.build(a, b, c, sole, key, false).toString(), DateUtil.build(a, b, c, sole, key, false));
                init = init + 1;
                // Resetting at the run length lets the next cycle start at "0-0". This relies on
                // the list holding each cycle's days together and in order.
                if (init == days) {
                    init = 0;
                }
            }
        }

        if (presenter.datesOfOvulation.size() != 0) {
            int init = 0;
            for (int i = 0; i < presenter.datesOfOvulation.size(); i++) {
                String date = presenter.datesOfOvulation.get(i);
                String[] split = date.split("-");
                int core = -16729754;
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                int c = Integer.parseInt(split[2]);
                String type = FileConstants.dateTypes.get(presenter.datesOfOvulation.get(i));
                if (type == null) {
                    return;
                }
                String[] split1 = type.split("-");
                if (split1 == null) {
                    return;
                }
                // Field 3 is the ovulation run length. For 10 days the keys are 1-0, 1-1 to 1-4,
                // 1-yy at 5, 1-y at 6 and 7, 1-8, then 1-x- at 9. The last-day check comes before
                // the middle check.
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
        List<String> fa = new ArrayList<>();
        List<String> fa2 = new ArrayList<>();
        Calendar.getInstance();
        // The number of predicted cycles is the day distance from lastDate to 62 days past day 31
        // of the given month, divided by cycleLength with integer division. A distance of 100 days
        // with cycle 28 gives 3 cycles. A cycleLength of 0 throws ArithmeticException.
        int length = Math.abs(DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month + "-31", 62)) / presenter.cycleLength);
        String ovulation_start_date = "";
        String ovulation_end_date = "";
        for (int j = 0; j < length; j++) {
            String end, start_date;
            // Only the first predicted cycle uses the current period length; later cycles use
            // periodLength. Period ends are read from preferences but ovulation offsets from the
            // fields, so the two must hold the same values for the segments to meet.
            if (j == 0) {
                start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), (presenter.cycleLength) * j);
                end = DateUtil.addDays(start_date, PrefsHelper.getInt("nowPeriodLength", 0) - 1);
                int i1 = presenter.cycleLength - presenter.nowPeriodLength;
                // When the post-period gap is 10 to 19 days, ovulation starts the day after the
                // period. With cycle 25 and period 5 it covers offsets 5 to 15, leaving offsets 16
                // to 24, which is 9 days.
                if (i1 > 9 && i1 <= 19) {
                    ovulation_start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), presenter.cycleLength * j + presenter.nowPeriodLength);
                    ovulation_end_date = DateUtil.addDays(ovulation_start_date, presenter.cycleLength - presenter.nowPeriodLength - 9 - 1);
                } else if (presenter.cycleLength - presenter.nowPeriodLength > 19) {
                    ovulation_start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), presenter.cycleLength * j + (presenter.cycleLength - presenter.periodLength - 19 + presenter.periodLength));
                    ovulation_end_date = DateUtil.addDays(ovulation_start_date, 9);
                }
            } else {
                int i1 = presenter.cycleLength - presenter.periodLength;
                if (i1 > 9 && i1 <= 19) {
                    ovulation_start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), presenter.cycleLength * j + presenter.periodLength);
                    ovulation_end_date = DateUtil.addDays(ovulation_start_date, presenter.cycleLength - presenter.periodLength - 9 - 1);
                } else if (presenter.cycleLength - presenter.periodLength > 19) {
                    ovulation_start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), presenter.cycleLength * j + (presenter.cycleLength - presenter.periodLength - 19 + presenter.periodLength));
                    ovulation_end_date = DateUtil.addDays(ovulation_start_date, 9);
                }

                start_date = DateUtil.addDays(PrefsHelper.getString("lastDate", null), (presenter.cycleLength) * j);
                end = DateUtil.addDays(start_date, PrefsHelper.getInt("periodLength", 0) - 1);
            }
            List<String> dates = new ArrayList<>(DateUtil.dateRange(start_date, end));

            List<String> date0 = new ArrayList<>(DateUtil.dateRange(end, ovulation_start_date));
            // Both ends are removed because they are the period's last day and ovulation's first
            // day. remove(size - 1) needs a non-empty range.
            date0.remove(date0.size() - 1);
            if (date0.size() != 0) {
                date0.remove(0);
            }

            List<String> datesOfOvulation = new ArrayList<>(DateUtil.dateRange(ovulation_start_date, ovulation_end_date));

            // The final segment ends on the cycle's last day, start + cycleLength - 1. Its first
            // day is the ovulation end, so that day is removed.
            List<String> datesOfOvulationEnd = new ArrayList<>(DateUtil.dateRange(ovulation_end_date, DateUtil.addDays(start_date, presenter.cycleLength - 1)));
            if (datesOfOvulationEnd.size() != 0) {
                datesOfOvulationEnd.remove(0);
            }

            Log.e("231312312", "initData: " + presenter.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
            if (dates.size() != 0) {
                for (int i = 0; i < dates.size(); i++) {
                    FileConstants.dateTypes.put(dates.get(i), presenter.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
                }
            }
            if (date0.size() != 0) {
                for (int i = 0; i < date0.size(); i++) {
                    FileConstants.dateTypes.put(date0.get(i), presenter.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
                }
            }

            if (datesOfOvulation.size() != 0) {
                for (int i = 0; i < datesOfOvulation.size(); i++) {
                    FileConstants.dateTypes.put(datesOfOvulation.get(i), presenter.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
                }
            }
            if (datesOfOvulationEnd.size() != 0) {
                for (int i = 0; i < datesOfOvulationEnd.size(); i++) {
                    FileConstants.dateTypes.put(datesOfOvulationEnd.get(i), presenter.cycleLength + "-" + dates.size() + "-" + date0.size() + "-" + datesOfOvulation.size() + "-" + datesOfOvulationEnd.size());
                }
            }

            fa2.addAll(datesOfOvulation);
            fa.addAll(dates);

        }

        // init is shared by the next two loops and is not reset between them. The ovulation loop
        // starts at 0 only if the last period run ended exactly on its length.
        int init = 0;
        if (fa.size() != 0) {
            for (int i = 0; i < fa.size(); i++) {
                String date = fa.get(i);
                String[] split = date.split("-");
                int sole = -177550;
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                int c = Integer.parseInt(split[2]);
                Log.e("323123123", "initData: " + FileConstants.dateTypes.size());
                String type = FileConstants.dateTypes.get(fa.get(i));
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

        Log.e("1902", "datesLog: " + fa.size() + " ,datesOfOvulationLog: " + fa2.size());
        if (fa2.size() != 0) {
            for (int i = 0; i < fa2.size(); i++) {
                String date = fa2.get(i);
                String[] split = date.split("-");
                int core = -16729754;
                int a = Integer.parseInt(split[0]);
                int b = Integer.parseInt(split[1]);
                int c = Integer.parseInt(split[2]);
                String type = FileConstants.dateTypes.get(fa2.get(i));
                if (type == null) {
                    return;
                }
                String[] split1 = type.split("-");
                if (split1 == null) {
                    return;
                }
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
        presenter.calendarView.setSchemeDate(map);
    }

    /**
     * Recorded period days, in record order. They are cleared and refilled on each refresh, and
     * the marking counter depends on that order.
     */
    public List<String> periodDates = new ArrayList<>();
    public List<String> datesOfOvulation = new ArrayList<>();

    public boolean isUnbind;
}
