/*
 * Shows a period calendar in which stored cycle rows (HistogramBean) and preference values mark
 * recorded and projected period and ovulation days, while the header text and two buttons describe
 * the selected day. initData first moves the stored cycle start past any whole cycles that have
 * elapsed, saving a row for each skipped cycle on later opens. It then calls refreshData and
 * bounds the calendar range. refreshData reloads the preference values into fields, registers the
 * calendar listeners, rebuilds the mark map and removes symptom rows that hold nothing and fall
 * outside a period. The select listener reads those fields to pick the phase text through
 * setTopInfo, and the button handlers rewrite rows or preferences from selectedDate and call
 * refreshData again so marks and fields stay in step.
 */
package com.melnelin.qcf.mjhz.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.prefs.PrefsHelper;
import ui.dialog.BaseMvpFragment;
import app.dialog.NoticeDialog;
import app.util.AppData;
import app.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnyLayer;

/**
 * The fragment registers itself as the year, intercept and select listener, but those bodies are
 * empty; the date selection logic lives in the anonymous listener that refreshData installs.
 */
public class LogShowFragment extends BaseMvpFragment
        implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.tv_top_day)
    public TextView tv_top_day;
    @BindView(R.id.tv_top_content)
    public TextView tv_top_content;
    @BindView(R.id.tv_home_day)
    public TextView tv_home_day;
    @BindView(R.id.tv_home_future_record)
    public TextView tv_home_future_record;
    @BindView(R.id.btn_period_get)
    public Button btn_period_get;
    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;
    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;
    @BindView(R.id.tv_log_title)
    public TextView tv_log_title;
    @BindView(R.id.tv_log_today)
    public TextView tv_log_today;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;

    /**
     * Date the header and the buttons act on, split on '-' into year, month and day by the button
     * handlers. initData sets it to today, and the select listener sets it to a tapped date only
     * when that date is not before lastMonth.
     */
    public String selectedDate = "";
    /**
     * Every day covered by a recorded period, rebuilt from all HistogramBean rows by refreshData
     * and rebuildSchemeDates before the mark map is filled.
     */
    public List<String> listDate = new ArrayList<>();
    /**
     * Every day inside a recorded ovulation window, rebuilt alongside listDate from each row's
     * ovulationFirstDay and cycle type.
     */
    public List<String> ovulationDays = new ArrayList<>();
    /**
     * Layer of the remove-date dialog, kept so that a second click while it is showing does not
     * open another one.
     */
    public AnyLayer layer;

    /**
     * Today's year and month as year-month without zero padding, compared with the shown month in
     * the month-change listener.
     */
    public String currentMonth = "";
    /**
     * Formats today before the projection horizon is counted in refreshData.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Mirrored from the cycleLength preference by refreshData and refreshToday. Day counts are
     * divided by it and taken modulo it, so a stored 0 makes those operations throw
     * ArithmeticException.
     */
    public int cycleLength;
    /**
     * Start of the current cycle, read from the lastDate preference; the current cycle and every
     * projected cycle are counted from it.
     */
    public String lastDate;
    /**
     * Start of the last HistogramBean row in findAll order, or lastDate when there are no rows.
     * The select listener ignores any date before it.
     */
    public String lastMonth;
    /**
     * periodLength is the default period length used for projected cycles. nowPeriodLength is the
     * length of the current period: the remove button changes it, and recording a new period
     * resets it to periodLength.
     */
    public int periodLength;
    public int nowPeriodLength;
    //周期类型 2-4，3和4有排卵期
    public int cycleType = 0;

    /**
     * True while a notice dialog from the remove button is open. Its dismiss listener clears it,
     * so repeated clicks show only one dialog.
     */
    public boolean isShow = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_log_show;
    }


    /**
     * Runs once when the view is ready. It advances the lastDate preference, saves catch-up rows
     * on later opens, sets selectedDate to today, calls refreshData, scrolls to today and bounds
     * the calendar.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // Local copies read before any update. This local lastDate keeps the old start, which the
        // catch-up rows are counted from. The field this.lastDate is loaded later by refreshData,
        // after the preference has moved.
        String lastDate = PrefsHelper.getString("lastDate", null);
        int dateLength = PrefsHelper.getInt("cycleLength", 0);
        int periodLength = PrefsHelper.getInt("periodLength", 0);
        //首次打开页面时只把最近一次经期日期推进到当前周期
        if (!PrefsHelper.getBoolean("isNotFirstInto", false)) {
            // Whole cycles elapsed since lastDate. Example: with cycle 28 and 70 days elapsed, 70
            // / 28 = 2, so lastDate moves forward 56 days and ends 14 days back. With 30 days
            // elapsed only the one-cycle branch applies and it moves 28 days; fewer than 28 leaves
            // it unchanged.
            int period = 0;
            if (DateUtil.daysSince(lastDate) >= PrefsHelper.getInt("cycleLength", 0) * 2) {
                period = DateUtil.daysSince(lastDate) / PrefsHelper.getInt("cycleLength", 0);

                int time = PrefsHelper.getInt("cycleLength", 0) * period;
                PrefsHelper.putString("lastDate", DateUtil.addDays(lastDate, time));

            } else if (DateUtil.daysSince(lastDate) >= PrefsHelper.getInt("cycleLength", 0)) {
                PrefsHelper.putString("lastDate", DateUtil.addDays(lastDate, PrefsHelper.getInt("cycleLength", 0)));

            }

            // The current period starts at the default length. The flag makes every later open
            // take the catch-up branch that also saves rows.
            PrefsHelper.putInt("nowPeriodLength", periodLength);
            PrefsHelper.putBoolean("isNotFirstInto", true);

        } else {
            //补全已经过去的周期记录

            if (DateUtil.daysSince(lastDate) >= PrefsHelper.getInt("cycleLength", 0) * 2) {
                // The same whole-cycle advance as on the first open, but here followed by saved
                // rows. Each row starts cycle × i days after the old lastDate and copies the
                // stored cycle and period lengths.
                int periods = DateUtil.daysSince(lastDate) / PrefsHelper.getInt("cycleLength", 0);

                PrefsHelper.putString("lastDate", DateUtil.addDays(lastDate, PrefsHelper.getInt("cycleLength", 0) * periods));
                //自动计算数据并存储
                for (int i = 0; i < periods; i++) {
                    // Row i starts i whole cycles after the old start. Example: with cycle 28 and
                    // periods 2, rows start at the old lastDate and 28 days after it, while the
                    // preference now points 56 days after it.
                    String month = DateUtil.addDays(lastDate, PrefsHelper.getInt("cycleLength", 0) * i);

                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(month);
                    histogramBean.setCycle(dateLength);
                    histogramBean.setPeriod(periodLength);
                    String firstDay = "";
                    // The free days after the period decide the type. More than 19 gives type 4,
                    // with ovulation starting gap − 19 days after the period. 10 to 19 gives type
                    // 3, starting right after the period. 9 or fewer gives type 2 with no first
                    // day. Example: cycle 28 and period 5 give gap 23, type 4, first ovulation day
                    // month + 9.
                    int gapDay = dateLength - periodLength;
                    if (gapDay > 19) {
                        histogramBean.setCycleNum(4);
                        firstDay = DateUtil.addDays(month, periodLength + (gapDay - 19));
                        histogramBean.setOvulationFirstDay(firstDay);
                    } else if (gapDay <= 19 && gapDay > 9) {
                        histogramBean.setCycleNum(3);
                        // Example: cycle 22 and period 5 give gap 17, so the window starts on
                        // month + 5, the day after the period's last day, month + 4.
                        firstDay = DateUtil.addDays(month, periodLength);
                        histogramBean.setOvulationFirstDay(firstDay);
                    } else if (gapDay <= 9) {
                        histogramBean.setCycleNum(2);
                    }

                    // save() inserts a new row, so each pass of the loop adds one cycle record.
                    histogramBean.save();
                }
            } else if (DateUtil.daysSince(lastDate) >= PrefsHelper.getInt("cycleLength", 0)) {
                // Exactly one cycle has elapsed. The start advances by one cycle and the finished
                // cycle is saved under the old start date, using the same type rules as the loop
                // above.
                PrefsHelper.putString("lastDate", DateUtil.addDays(lastDate, PrefsHelper.getInt("cycleLength", 0)));

                HistogramBean histogramBean = new HistogramBean();
                histogramBean.setMonth(lastDate);
                histogramBean.setCycle(dateLength);
                histogramBean.setPeriod(periodLength);
                String firstDay = "";
                int gapDay = dateLength - periodLength;
                if (gapDay > 19) {
                    histogramBean.setCycleNum(4);
                    firstDay = DateUtil.addDays(lastDate, periodLength + (gapDay - 19));
                    histogramBean.setOvulationFirstDay(firstDay);
                } else if (gapDay <= 19 && gapDay > 9) {
                    histogramBean.setCycleNum(3);
                    firstDay = DateUtil.addDays(lastDate, periodLength);
                    histogramBean.setOvulationFirstDay(firstDay);
                } else if (gapDay <= 9) {
                    histogramBean.setCycleNum(2);
                }

                histogramBean.save();
            }
        }


        //初始化时间
        Calendar localCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1. The string is built without padding and
        // then passed through DateUtil.padDate before use.
        selectedDate = localCalendar.get(Calendar.YEAR) + "-" + (localCalendar.get(Calendar.MONTH) + 1)
                + "-" + localCalendar.get(Calendar.DAY_OF_MONTH);

        selectedDate = DateUtil.padDate(selectedDate);


        // refreshData must run before the range is set below, because it loads the field
        // this.lastDate, which is used when no rows exist.
        refreshData();


        tv_home_day.setText(DateUtil.toDotSeparated(selectedDate));

        // Splits selectedDate into year, month and day; parseInt reads the parts whether or not
        // they are zero-padded.
        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0])
                ,Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));


        mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0])
                ,Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));

        // The earliest selectable month is the start month of the first row in findAll order, from
        // its day 1, up to the end of 2099. With no rows it is lastDate's month. With no lastDate
        // either, the range is left as it was.
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            String[] currentDate = hiList.get(0).getMonth().split("-");
            mCalendarView.setRange(Integer.parseInt(currentDate[0]), Integer.parseInt(currentDate[1]), 1, 2099, 12, 31);
        } else {
            if (TextUtils.isEmpty(this.lastDate)) return;
            String[] currentDate = this.lastDate.split("-");
            mCalendarView.setRange(Integer.parseInt(currentDate[0]), Integer.parseInt(currentDate[1]), 1, 2099, 12, 31);
        }

    }

    /**
     * Handles the four clickable views. Both period buttons act on selectedDate and finish by
     * scrolling the calendar back to it.
     */
    @OnClick({R.id.tv_log_today, R.id.iv_about, R.id.btn_period_get, R.id.btn_period_remove})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_log_today) {
            Calendar c = Calendar.getInstance();
            // Resets currentMonth to today's unpadded year-month before scrolling to today.
            currentMonth = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
            mCalendarView.scrollToCalendar(c.get(Calendar.YEAR),
                    (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH));

        } else if (viewId == R.id.iv_about) {
            // Shows the calendar legend layer. A tap outside does not close it; only a tap on
            // rl_calendar does.
            AnyLayer.with(requireActivity())
                    .contentView(R.layout.dialog_calendar_illustration)
                    .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                    .cancelableOnTouchOutside(false)
                    .onClickToDismiss(R.id.rl_calendar)
                    .show();

        } else if (viewId == R.id.btn_period_get) {

            // A new period on or after the current start. Fewer than 18 days after lastDate only
            // shows a notice. Otherwise the current cycle is closed and saved as a row.
            if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                if (DateUtil.daysBetween(lastDate, selectedDate) < 18) {
                    NoticeDialog dialog = new NoticeDialog(requireActivity());
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {

                    String firstDay = "";
                    HistogramBean histogramBean = new HistogramBean();
                    histogramBean.setMonth(lastDate);
                    // The closed cycle runs from lastDate to the day before selectedDate. Example:
                    // selecting 30 days after lastDate with nowPeriodLength 5 gives cycle 30, gap
                    // 25, type 4 and first ovulation day lastDate + 5 + 6 = lastDate + 11.
                    histogramBean.setCycle(DateUtil.daysBetween(lastDate, selectedDate));
                    if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength > 19) {
                        histogramBean.setCycleNum(4);
                        firstDay = DateUtil.addDays(lastDate, nowPeriodLength + (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength - 19));
                        histogramBean.setOvulationFirstDay(firstDay);
                    } else if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength <= 19 && DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength > 9) {
                        histogramBean.setCycleNum(3);
                        firstDay = DateUtil.addDays(lastDate, nowPeriodLength);
                        histogramBean.setOvulationFirstDay(firstDay);
                    } else if (DateUtil.daysBetween(lastDate, selectedDate) - nowPeriodLength <= 9) {
                        histogramBean.setCycleNum(2);
                    }
                    histogramBean.setPeriod(nowPeriodLength);
                    histogramBean.save();
                    // After the save, the new current period starts at the default length and
                    // selectedDate becomes the new cycle start. refreshData loads both back into
                    // the fields and redraws the marks.
                    PrefsHelper.putInt("nowPeriodLength", periodLength);
                    PrefsHelper.putString("lastDate", selectedDate);
                    refreshData();

                }


            } else {
                // selectedDate lies before the current cycle, so an earlier recorded cycle is
                // edited instead of a new row being saved.
                List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
                if (hiList.size() != 0) {
                    //在所有数据中找到该条数据的上一条数据
                    int gapDay_all = 100;
                    String lastMonth = "";
                    String firstDay = "";
                    HistogramBean histogramBean_last = null;
                    // Picks the row with the latest start on or before selectedDate. The best gap
                    // starts at 100, so only rows fewer than 100 days back can match; ties keep
                    // the first in list order. With no match, lastMonth stays an empty string.
                    for (int i = 0; i < hiList.size(); i++) {
                        if (DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate) >= 0) {
                            if (DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate) < gapDay_all) {

                                gapDay_all = DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate);
                                lastMonth = hiList.get(i).getMonth();
                                histogramBean_last = hiList.get(i);
                            }
                        }
                    }

                    // When the matched row is the last one in list order, its cycle is rewritten
                    // to end at selectedDate and lastDate also moves to selectedDate.
                    if (lastMonth.equals(hiList.get(hiList.size() - 1).getMonth())) {
                        // At least 18 days from the row's start are required. Example: a row with
                        // period 5 and selectedDate 26 days after its start gives cycle 26, gap
                        // 21, type 4 and first ovulation day lastMonth + 5 + 2.
                        if (DateUtil.daysBetween(lastMonth, selectedDate) >= 18) {
                            PrefsHelper.putString("lastDate", selectedDate);
                            HistogramBean histogramBean = new HistogramBean();
                            histogramBean.setMonth(lastMonth);
                            histogramBean.setCycle(DateUtil.daysBetween(lastMonth, selectedDate));

                            if (DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() > 19) {
                                histogramBean.setCycleNum(4);
                                firstDay = DateUtil.addDays(lastMonth, histogramBean_last.getPeriod() + (DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() - 19));
                                histogramBean.setOvulationFirstDay(firstDay);
                            } else if (DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() <= 19 && DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() > 9) {
                                histogramBean.setCycleNum(3);
                                firstDay = DateUtil.addDays(lastMonth, histogramBean_last.getPeriod());
                                histogramBean.setOvulationFirstDay(firstDay);
                            } else if (DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() <= 9) {
                                histogramBean.setCycleNum(2);
                            }
                            histogramBean.setPeriod(histogramBean_last.getPeriod());

                            // updateAll with a condition changes the existing rows whose month
                            // matches rather than inserting a new one.
                            histogramBean.updateAll("month=?", lastMonth);

                            refreshData();


                        } else {
                            NoticeDialog dialog = new NoticeDialog(requireActivity());
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }

                    } else {

                        // The same 18-day rule applies. The cycle before selectedDate is resized
                        // to end there, and the following row is then moved to start at
                        // selectedDate.
                        if (DateUtil.daysBetween(lastMonth, selectedDate) >= 18) {

                            //1.修改上一条数据的周期天数 和周期类型
                            HistogramBean histogramBean = new HistogramBean();
                            histogramBean.setMonth(lastMonth);
                            histogramBean.setCycle(DateUtil.daysBetween(lastMonth, selectedDate));

                            if (DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() > 19) {
                                histogramBean.setCycleNum(4);
                                firstDay = DateUtil.addDays(lastMonth, histogramBean_last.getPeriod() + (DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() - 19));
                                histogramBean.setOvulationFirstDay(firstDay);
                            } else if (DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() <= 19 && DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() > 9) {
                                histogramBean.setCycleNum(3);
                                firstDay = DateUtil.addDays(lastMonth, histogramBean_last.getPeriod());
                                histogramBean.setOvulationFirstDay(firstDay);
                            } else if (DateUtil.daysBetween(lastMonth, selectedDate) - histogramBean_last.getPeriod() <= 9) {
                                histogramBean.setCycleNum(2);
                            }
                            histogramBean.setPeriod(histogramBean_last.getPeriod());
                            histogramBean.updateAll("month=?", lastMonth);
                            //找到所选日期之后最近的一条数据
                            int gapDay = Integer.MIN_VALUE;
                            String nextMonth = "";
                            String nextFirstDay = "";
                            HistogramBean histogramBean_next = null;
                            for (int i = 0; i < hiList.size(); i++) {
                                if (DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate) < 0) {
                                    if (DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate) > gapDay) {

                                        gapDay = DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate);
                                        nextMonth = hiList.get(i).getMonth();
                                        histogramBean_next = hiList.get(i);
                                    }
                                }
                            }
                            HistogramBean histogramBean_n = new HistogramBean();
                            histogramBean_n.setMonth(selectedDate);
                            // The moved row absorbs the days between selectedDate and its old
                            // start. Example: an old start 5 days after selectedDate with cycle 28
                            // gives a 33-day cycle starting at selectedDate, keeping the old
                            // period length.
                            histogramBean_n.setCycle(DateUtil.daysBetween(selectedDate, histogramBean_next.getMonth()) + histogramBean_next.getCycle());
                            histogramBean_n.setPeriod(histogramBean_next.getPeriod());
                            //2.修改新增数据的 周期类型  和排卵日期
                            if (DateUtil.daysBetween(selectedDate, histogramBean_next.getMonth()) + histogramBean_next.getCycle() - histogramBean_next.getPeriod() > 19) {
                                histogramBean_n.setCycleNum(4);

                                // The type follows from the new cycle minus the kept period, while
                                // the ovulation start is offset from nextMonth, the row's old
                                // start.
                                nextFirstDay = DateUtil.addDays(nextMonth, histogramBean_next.getPeriod() + (DateUtil.daysBetween(selectedDate, histogramBean_next.getMonth()) + histogramBean_next.getCycle() - histogramBean_next.getPeriod() - 19));
                                histogramBean_n.setOvulationFirstDay(nextFirstDay);
                            } else if (DateUtil.daysBetween(selectedDate, histogramBean_next.getMonth()) + histogramBean_next.getCycle() - histogramBean_next.getPeriod() <= 19 && DateUtil.daysBetween(selectedDate, histogramBean_next.getMonth()) + histogramBean_next.getCycle() - histogramBean_next.getPeriod() > 9) {
                                histogramBean_n.setCycleNum(3);

                                nextFirstDay = DateUtil.addDays(nextMonth, histogramBean_next.getPeriod());
                                histogramBean_n.setOvulationFirstDay(nextFirstDay);
                            } else if (DateUtil.daysBetween(selectedDate, histogramBean_next.getMonth()) + histogramBean_next.getCycle() - histogramBean_next.getPeriod() <= 9) {
                                histogramBean_n.setCycleNum(2);
                            }

                            // Rewrites the row that started on nextMonth, so its month becomes
                            // selectedDate and its length and type change together.
                            histogramBean_n.updateAll("month=?", nextMonth);
                            refreshData();

                        } else {
                            NoticeDialog dialog = new NoticeDialog(requireActivity());
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                    }
                }
            }
            mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0])
                    ,Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
        } else if (viewId == R.id.btn_period_remove) {
            mCalendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0])
                    ,Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));


            // End of the current period. On the start day itself, or more than 15 days after it,
            // only a notice appears, guarded by isShow.
            if (DateUtil.daysBetween(lastDate, selectedDate) >= 0) {
                if (DateUtil.daysBetween(lastDate, selectedDate) > 15) {

                    if (!isShow) {
                        NoticeDialog dialog = new NoticeDialog(requireActivity());
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                isShow = false;
                            }
                        });
                        dialog.show();
                        isShow = true;
                    }
                } else if (DateUtil.daysBetween(lastDate, selectedDate) == 0) {

                    if (!isShow) {
                        NoticeDialog dialog = new NoticeDialog(requireActivity());
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                isShow = false;
                            }
                        });
                        dialog.show();
                        isShow = true;
                    }
                } else {
                    // selectedDate equal to lastDate + nowPeriodLength is the day right after the
                    // recorded period. That case opens the remove-date layer and changes nothing.
                    Log.e("1904", "getDateAfter: " + DateUtil.addDays(lastDate, nowPeriodLength));
                    if (DateUtil.daysBetween(DateUtil.addDays(lastDate, nowPeriodLength), selectedDate) == 0) {
                        if (layer == null || !layer.isShow()) {
                            (layer = AnyLayer.with(requireActivity()))
                                    .contentView(R.layout.dialog_date_of_remove)
                                    .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.black_33))
                                    .cancelableOnTouchOutside(false)
                                    .onClickToDismiss(R.id.rl_confirm)
                                    .show();
                        }
                    } else {
                        //缩短上次月经时长
                        PrefsHelper.putInt("nowPeriodLength", DateUtil.daysBetween(lastDate, selectedDate));

                        // The period now covers lastDate up to the day before selectedDate.
                        // Example: nowPeriodLength 6 and a selection 3 days after lastDate store
                        // 3, so lastDate to lastDate + 2 stay marked. A selection past the current
                        // end lengthens it instead, up to 15 days. The reload recomputes cycleType
                        // and the marks.
                        refreshData();
                    }
                }
            } else {
                // For a day before the current cycle, the matched earlier row's period is set to
                // end the day before selectedDate. The same limits apply: a gap of 0 or more than
                // 15 only shows a notice.
                List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
                if (hiList.size() != 0) {
                    //在所有数据中找到该条数据的上一条数据
                    int gapDay_all = 100;
                    String lastMonth = "";
                    String firstDay = "";
                    HistogramBean histogramBean_last = null;
                    for (int i = 0; i < hiList.size(); i++) {
                        if (DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate) >= 0) {
                            if (DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate) < gapDay_all) {

                                gapDay_all = DateUtil.daysBetween(hiList.get(i).getMonth(), selectedDate);
                                lastMonth = hiList.get(i).getMonth();
                                histogramBean_last = hiList.get(i);
                            }
                        }
                    }


                    if (DateUtil.daysBetween(lastMonth, selectedDate) > 15) {
                        NoticeDialog dialog = new NoticeDialog(requireActivity());
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    } else if (DateUtil.daysBetween(lastMonth, selectedDate) == 0) {
                        NoticeDialog dialog = new NoticeDialog(requireActivity());
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    } else {
                        //1.修改上一条数据的周期天数 和周期类型
                        HistogramBean histogramBean = new HistogramBean();
                        histogramBean.setMonth(lastMonth);
                        // The cycle length stays and the period becomes the gap. Example: cycle 28
                        // and selectedDate 4 days after the row's start give period 4, gap 24,
                        // type 4 and first day lastMonth + 4 + (28 − 19 − 4) = lastMonth + 9. In
                        // this branch that is always cycle − 19 days after the start.
                        histogramBean.setCycle(histogramBean_last.getCycle());
                        histogramBean.setPeriod(DateUtil.daysBetween(lastMonth, selectedDate));

                        if (histogramBean_last.getCycle() - DateUtil.daysBetween(lastMonth, selectedDate) > 19) {
                            histogramBean.setCycleNum(4);
                            firstDay = DateUtil.addDays(lastMonth, DateUtil.daysBetween(lastMonth, selectedDate) + (histogramBean_last.getCycle() - 19 - DateUtil.daysBetween(lastMonth, selectedDate)));
                            histogramBean.setOvulationFirstDay(firstDay);
                        } else if (histogramBean_last.getCycle() - DateUtil.daysBetween(lastMonth, selectedDate) <= 19 && histogramBean_last.getCycle() - DateUtil.daysBetween(lastMonth, selectedDate) > 9) {
                            histogramBean.setCycleNum(3);
                            firstDay = DateUtil.addDays(lastMonth, DateUtil.daysBetween(lastMonth, selectedDate));
                            histogramBean.setOvulationFirstDay(firstDay);
                        } else if (histogramBean_last.getCycle() - DateUtil.daysBetween(lastMonth, selectedDate) <= 9) {
                            histogramBean.setCycleNum(2);
                        }

                        histogramBean.updateAll("month=?", lastMonth);
                        refreshData();

                    }
                }
            }
        }
    }

    /**
     * Reloads preference values and rows into the fields and AppData, sets the cycle type,
     * registers the listeners, rebuilds every calendar mark and removes empty symptom rows outside
     * a period. Each edit calls it again so marks and fields agree.
     */
    public final void refreshData() {

        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);

        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            // The last row in findAll order is taken as the newest recorded cycle.
            lastMonth = hiList.get(hiList.size() - 1).getMonth();
        } else {
            lastMonth = lastDate;
        }
        // Publishes the last start and the cycle length in AppData's static fields.
        AppData.currentText = lastMonth;
        AppData.index = cycleLength;
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // Type of the current cycle from the days left after the current period: over 19 is 4, 10
        // to 19 is 3, and 9 or less is 2. Example: 28 − 5 = 23 gives type 4.
        if (cycleLength - nowPeriodLength > 19) {
            cycleType = 4;
        } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
            cycleType = 3;
        } else if (cycleLength - nowPeriodLength <= 9) {
            cycleType = 2;
        }
        Calendar c = Calendar.getInstance();
        // No padding is added, so the third month gives year-3.
        currentMonth = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);


        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setNotSelectDate(lastMonth);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);

        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903", "year: " + year + " , month: " + month);
                String str = year + "-" + month;
                // The title is built from the unpadded year-month string.
                tv_log_title.setText(DateUtil.formatYearMonth(str));
                String currentDate = c.get(Calendar.YEAR) + "-"
                        + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                // compareMonths against currentMonth decides the rebuild. A result of 0 falls
                // through to rebuildSchemeDates, 1 also rebuilds, and any other result returns
                // first.
                if (DateUtil.compareMonths(str, currentMonth) == 0) {
                    if (selectedDate.equals(currentDate)) {
                    }
                } else if (DateUtil.compareMonths(str, currentMonth) != 1) {
                    //早于当前月时不重新加载周期数据
                    DateUtil.compareMonths(str, currentMonth);
                    return;
                }
                rebuildSchemeDates(year, month);
            }
        });

        // This anonymous listener carries the selection logic; the fragment's own onCalendarSelect
        // has an empty body.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {


            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

                // Built from the library's fields without padding, so every comparison goes
                // through DateUtil rather than string equality.
                String date_result = calendar.getYear() + "-" + calendar.getMonth()
                        + "-" + calendar.getDay();

                tv_home_day.setText(DateUtil.toDotSeparated(date_result));

                if (DateUtil.daysSince(date_result) == 0) {
                    tv_log_today.setVisibility(View.GONE);
                } else {
                    tv_log_today.setVisibility(View.VISIBLE);
                }

                // Dates before lastMonth, the start of the last recorded row, are ignored. Only
                // the date text and the today shortcut change; selectedDate, the header and the
                // buttons keep their previous state.
                if (DateUtil.daysBetween(lastMonth, date_result) >= 0) {
                    selectedDate = date_result;

                    // Three cases by date. Before lastDate + cycleLength and on or after lastDate
                    // is the current cycle. Before lastDate is a recorded cycle. From lastDate +
                    // cycleLength on is a projected cycle using the default period length.
                    if (DateUtil.daysBetween(DateUtil.addDays(lastDate, cycleLength),
                            date_result) < 0) {
                        if (DateUtil.daysBetween(lastDate, date_result) >= 0) {
                            //当前周期
                            int dayCount = DateUtil.daysBetween(lastDate, date_result) + 1;
                            // dayCount is 1-based and never exceeds cycleLength in this branch, so
                            // dayCount % cycleLength is 0 only on the cycle's last day, which the
                            // separate else branches handle. Scheme '0' marks a period day and '1'
                            // an ovulation day, as refreshData sets them.
                            if ("0".equals(calendar.getScheme())) {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                setTopInfo(dayCount % cycleLength, dayCount % cycleLength, 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                                if (cycleType == 4) {
                                    // The type 4 window index subtracts the period and the gap −
                                    // 19 safe days. Example: cycle 28, period 5 and dayCount 12
                                    // give 12 − 5 − 4 = 3, window day 3. isOvulationDay is true at
                                    // index 6, which is dayCount 15.
                                    if (isOvulationDay(cycleLength, nowPeriodLength,
                                            dayCount % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19))) {
                                        setTopInfo(dayCount % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19),
                                                dayCount % cycleLength, 3);
                                    } else {
                                        setTopInfo(dayCount % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19),
                                                dayCount % cycleLength, 1);
                                    }
                                } else if (cycleType == 3) {
                                    // Type 3 windows start right after the period, so the index is
                                    // the day in the cycle minus the period.
                                    if (isOvulationDay(cycleLength, nowPeriodLength,
                                            dayCount % cycleLength - nowPeriodLength)) {
                                        setTopInfo(dayCount % cycleLength - nowPeriodLength, dayCount % cycleLength, 3);
                                    } else {
                                        setTopInfo(dayCount % cycleLength - nowPeriodLength, dayCount % cycleLength, 1);
                                    }
                                }
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);

                            } else {
                                // Any other scheme is a normal day, counted from the end of the
                                // period or from the end of the window.
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                                if (cycleType == 4) {
                                    if (dayCount % cycleLength != 0) {
                                        // Days between the period and the window keep the remove
                                        // button; days after the window show the get button
                                        // instead. Example: cycle 28 and period 5 give safe days 6
                                        // to 9. dayCount 22 falls after the window and shows 22 −
                                        // 5 − 4 − 10 = 3.
                                        if (dayCount % cycleLength - nowPeriodLength <= cycleLength - nowPeriodLength - 19) {
                                            setTopInfo(dayCount % cycleLength - nowPeriodLength, dayCount % cycleLength, 2);
                                            btn_period_remove.setVisibility(View.VISIBLE);
                                            btn_period_get.setVisibility(View.GONE);
                                        } else {
                                            setTopInfo(dayCount % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10,
                                                    dayCount % cycleLength, 2);
                                            btn_period_remove.setVisibility(View.GONE);
                                            btn_period_get.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // On the last day dayCount equals cycleLength, so this
                                        // formula always gives 9, the last of the nine days after
                                        // a type 4 window.
                                        setTopInfo(dayCount - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10,
                                                cycleLength, 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (cycleType == 3) {
                                        if (dayCount % cycleLength != 0) {
                                            // After a type 3 window of gap − 9 days the count
                                            // restarts. Example: cycle 22, period 5 and dayCount
                                            // 16 give 16 − 5 − 8 = 3.
                                            setTopInfo(dayCount % cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 9),
                                                    dayCount % cycleLength, 2);
                                        } else {
                                            setTopInfo(dayCount - nowPeriodLength - (cycleLength - nowPeriodLength - 9),
                                                    cycleLength, 2);
                                        }
                                    } else if (dayCount % cycleLength != 0) {
                                        // Type 2 has no window, so normal days count straight on
                                        // from the end of the period.
                                        setTopInfo(dayCount % cycleLength - nowPeriodLength, dayCount % cycleLength, 2);
                                    } else {
                                        setTopInfo(dayCount - nowPeriodLength, cycleLength, 2);
                                    }
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            //历史周期
                            List<HistogramBean> hiList = DataSupport.where("month=?",
                                    findNearestMonth(date_result)).find(HistogramBean.class);
                            // Recorded cycle: the row with the latest start on or before the date,
                            // found by findNearestMonth. dayCount is counted from that start, and
                            // the same phase formulas run with the row's cycle, period and type
                            // instead of the current fields.
                            HistogramBean histogramBean = hiList.get(0);
                            Log.e("1904", "----====: " + hiList.size());
                            int dayCount = DateUtil.daysBetween(histogramBean.getMonth(), date_result) + 1;
                            if ("0".equals(calendar.getScheme())) {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                                setTopInfo(dayCount % histogramBean.getCycle(),
                                        dayCount % histogramBean.getCycle(), 0);
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);
                            } else if ("1".equals(calendar.getScheme())) {
                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                                if (histogramBean.getCycleNum() == 4) {
                                    if (isOvulationDay(histogramBean.getCycle(), histogramBean.getPeriod(),
                                            dayCount % histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19))) {
                                        setTopInfo(dayCount % histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19),
                                                dayCount % histogramBean.getCycle(), 3);
                                    } else {
                                        setTopInfo(dayCount % histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 19),
                                                dayCount % histogramBean.getCycle(), 1);
                                    }


                                } else if (histogramBean.getCycleNum() == 3) {
                                    if (isOvulationDay(histogramBean.getCycle(), histogramBean.getPeriod(),
                                            dayCount % histogramBean.getCycle() - histogramBean.getPeriod())) {
                                        setTopInfo(dayCount % histogramBean.getCycle() - histogramBean.getPeriod(),
                                                dayCount % histogramBean.getCycle(), 3);

                                    } else {
                                        setTopInfo(dayCount % histogramBean.getCycle() - histogramBean.getPeriod(),
                                                dayCount % histogramBean.getCycle(), 1);

                                    }
                                }
                                btn_period_remove.setVisibility(View.VISIBLE);
                                btn_period_get.setVisibility(View.GONE);


                            } else {

                                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                                if (histogramBean.getCycleNum() == 4) {

                                    if (dayCount % histogramBean.getCycle() != 0) {
                                        if (dayCount % histogramBean.getCycle() - histogramBean.getPeriod()
                                                <= histogramBean.getCycle() - histogramBean.getPeriod() - 19) {
                                            setTopInfo(dayCount % histogramBean.getCycle() - histogramBean.getPeriod(),
                                                    dayCount % histogramBean.getCycle(), 2);
                                            btn_period_remove.setVisibility(View.VISIBLE);
                                            btn_period_get.setVisibility(View.GONE);
                                        } else {
                                            setTopInfo(dayCount % histogramBean.getCycle() - histogramBean.getPeriod()
                                                            - (histogramBean.getCycle() - histogramBean.getPeriod() - 19) - 10,
                                                    dayCount % histogramBean.getCycle(), 2);

                                            btn_period_remove.setVisibility(View.GONE);
                                            btn_period_get.setVisibility(View.VISIBLE);
                                        }

                                    } else {

                                        setTopInfo(dayCount - histogramBean.getPeriod() - (histogramBean.getCycle()
                                                        - histogramBean.getPeriod() - 19) - 10,
                                                histogramBean.getCycle(), 2);
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }
                                } else if (histogramBean.getCycleNum() == 3) {


                                    if (dayCount % histogramBean.getCycle() != 0) {
                                        setTopInfo(dayCount % histogramBean.getCycle() - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9),
                                                dayCount % histogramBean.getCycle(), 2);
                                    } else {
                                        setTopInfo(dayCount - histogramBean.getPeriod() - (histogramBean.getCycle() - histogramBean.getPeriod() - 9),
                                                histogramBean.getCycle(), 2);
                                    }

                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);

                                } else {
                                    if (dayCount % histogramBean.getCycle() != 0) {
                                        setTopInfo(dayCount % histogramBean.getCycle() - histogramBean.getPeriod(),
                                                dayCount % histogramBean.getCycle(), 2);
                                    } else {
                                        setTopInfo(dayCount - histogramBean.getPeriod(),
                                                histogramBean.getCycle(), 2);
                                    }

                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);

                                }

                            }
                        }

                    } else {
                        //未来月份代生理期计算
                        int dayCount = DateUtil.daysBetween(lastDate, date_result) + 1;
                        // dayCount can exceed cycleLength here, so % cycleLength gives the day
                        // within whichever projected cycle holds the date. Example: cycle 28 and
                        // dayCount 61 give day 5. Phases use periodLength, matching the projected
                        // marks for cycles after the first.
                        if ("0".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);

                            setTopInfo(dayCount % cycleLength, dayCount % cycleLength, 0);
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);
                        } else if ("1".equals(calendar.getScheme())) {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                            // The cycle type is decided inline from cycleLength − periodLength,
                            // using the same 19 and 9 limits.
                            if (cycleLength - periodLength > 19) {
                                if (isOvulationDay(cycleLength, periodLength, dayCount % cycleLength - periodLength - (cycleLength - periodLength - 19))) {
                                    setTopInfo(dayCount % cycleLength - periodLength - (cycleLength - periodLength - 19), dayCount % cycleLength, 3);
                                } else {
                                    setTopInfo(dayCount % cycleLength - periodLength - (cycleLength - periodLength - 19), dayCount % cycleLength, 1);
                                }

                            } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                                if (isOvulationDay(cycleLength, periodLength, dayCount % cycleLength - periodLength)) {
                                    setTopInfo(dayCount % cycleLength - periodLength, dayCount % cycleLength, 3);
                                } else {
                                    setTopInfo(dayCount % cycleLength - periodLength, dayCount % cycleLength, 1);
                                }


                            }
                            btn_period_remove.setVisibility(View.VISIBLE);
                            btn_period_get.setVisibility(View.GONE);

                        } else {
                            iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);
                            if (cycleLength - periodLength > 19) {
                                if (dayCount % cycleLength != 0) {

                                    if (dayCount % cycleLength - periodLength <= cycleLength - periodLength - 19) {
                                        setTopInfo(dayCount % cycleLength - periodLength, dayCount % cycleLength, 2);
                                        btn_period_remove.setVisibility(View.VISIBLE);
                                        btn_period_get.setVisibility(View.GONE);
                                    } else {
                                        setTopInfo(dayCount % cycleLength - periodLength - (cycleLength - periodLength - 19) - 10, dayCount % cycleLength, 2);
                                        //隐藏
                                        btn_period_remove.setVisibility(View.GONE);
                                        btn_period_get.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // On the last projected day this reduces to 9 for any gap over
                                    // 19.
                                    setTopInfo(cycleLength - periodLength - (cycleLength - periodLength - 19) - 10, cycleLength, 2);
                                    //隐藏
                                    btn_period_remove.setVisibility(View.GONE);
                                    btn_period_get.setVisibility(View.VISIBLE);
                                }


                            } else {
                                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                                    if (dayCount % cycleLength == 0) {
                                        // On the last projected day of a type 3 cycle this reduces
                                        // to 9, the full count of days after the window.
                                        setTopInfo(cycleLength - periodLength - (cycleLength - periodLength - 9), cycleLength, 2);
                                    } else {
                                        setTopInfo(dayCount % cycleLength - periodLength - (cycleLength - periodLength - 9), dayCount % cycleLength, 2);
                                    }
                                } else if (dayCount % cycleLength != 0) {
                                    setTopInfo(dayCount % cycleLength - periodLength, dayCount % cycleLength, 2);
                                } else {
                                    setTopInfo(cycleLength - periodLength, cycleLength, 2);
                                }
                                //隐藏
                                btn_period_remove.setVisibility(View.GONE);
                                btn_period_get.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    //未来日期显示提示
                    if (DateUtil.daysSince(date_result) >= 0) {
                        tv_home_future_record.setVisibility(View.GONE);
                    } else {
                        tv_home_future_record.setVisibility(View.VISIBLE);
                    }
                    Log.e("1904", "selectGapDay: " + DateUtil.daysSince(date_result));

                    // For today the header is recomputed by refreshToday from the current fields,
                    // replacing the text set above.
                    if (DateUtil.daysSince(date_result) == 0) {
                        refreshToday();
                    }


                    // From tomorrow on both buttons are hidden, so no period can be recorded for a
                    // future date.
                    if (DateUtil.daysSince(date_result) >= 0) {
                        return;
                    }
                    //未来日期不能记录
                    btn_period_remove.setVisibility(View.GONE);
                    btn_period_get.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });

        if (!TextUtils.isEmpty(selectedDate)) {
            // The title takes selectedDate's year and month parts as they stand, followed by the
            // year and month characters.
            tv_log_title.setText(selectedDate.split("-")[0] + "年"
                    + selectedDate.split("-")[1] + "月");
        } else {
            tv_log_title.setText(DateUtil.formatYearMonth(mCalendarView.getCurYear()
                    + "-" + mCalendarView.getCurMonth()));
        }
        // The projection lists in AppData are cleared and refilled on every call.
        AppData.projectedPeriodDates.clear();
        AppData.projectedOvulationDates.clear();
        Log.e("1903", "dateSize: " + AppData.projectedPeriodDates.size());
        // Number of projected cycles: the absolute day gap to 124 days after today, divided by
        // cycleLength. Example: cycle 28 gives 124 / 28 = 4 cycles from lastDate, at offsets 0,
        // 28, 56 and 84 days.
        for (int i = 0; i < Math.abs(DateUtil.daysSince(DateUtil.addDays(dateFormat.format(new Date()), 124))) / cycleLength; i++) {
            String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i);
            String endDate = "";
            // The first projected cycle is the current one, so it uses nowPeriodLength; later ones
            // use periodLength. Each range runs from the start through start + length − 1.
            if (i == 0) {
                endDate = DateUtil.addDays(startDate, PrefsHelper.getInt("nowPeriodLength", 0) - 1);
            } else {
                endDate = DateUtil.addDays(startDate, PrefsHelper.getInt("periodLength", 0) - 1);
            }
            List<String> daysList = DateUtil.dateRange(startDate, endDate);
            AppData.projectedPeriodDates.addAll(daysList);
        }
        for (int i = 0; i < Math.abs(DateUtil.daysSince(DateUtil.addDays(dateFormat.format(new Date()), 124))) / cycleLength; i++) {
            // Ovulation windows follow the row rules. Type 3 runs gap − 9 days from the day after
            // the period. Type 4 runs 10 days, start through start + 9, after gap − 19 safe days.
            // Example: cycle 28, period 5 and offset 0 give lastDate + 9 to lastDate + 18.
            if (i == 0) {
                if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                    String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + nowPeriodLength);
                    // Example: cycle 22 and period 5 give a start at lastDate + 5 and an end 7
                    // days later, eight window days.
                    String endDate = DateUtil.addDays(startDate, cycleLength - nowPeriodLength - 9 - 1);
                    List<String> daysList = DateUtil.dateRange(startDate, endDate);
                    AppData.projectedOvulationDates.addAll(daysList);
                } else if (cycleLength - nowPeriodLength > 19) {
                    String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + nowPeriodLength +
                            (cycleLength - nowPeriodLength - 19));
                    String endDate = DateUtil.addDays(startDate, 9);
                    List<String> daysList = DateUtil.dateRange(startDate, endDate);
                    AppData.projectedOvulationDates.addAll(daysList);
                }
            } else {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + periodLength);
                    String endDate = DateUtil.addDays(startDate, cycleLength - periodLength - 9 - 1);
                    List<String> daysList = DateUtil.dateRange(startDate, endDate);
                    AppData.projectedOvulationDates.addAll(daysList);
                } else if (cycleLength - periodLength > 19) {
                    String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + periodLength +
                            (cycleLength - periodLength - 19));
                    String endDate = DateUtil.addDays(startDate, 9);
                    List<String> daysList = DateUtil.dateRange(startDate, endDate);
                    AppData.projectedOvulationDates.addAll(daysList);
                }
            }


        }


        // From the recorded rows, each period spans month through month + period − 1. Each
        // ovulation window starts at ovulationFirstDay and lasts 10 days for type 4, or cycle −
        // period − 9 days for type 3. Rows without a first day add no window.
        listDate.clear();
        ovulationDays.clear();
        Log.e("1904", "hiListSize: " + hiList.size());
        if (hiList.size() != 0) {
            for (int m = 0; m < hiList.size(); m++) {
                listDate.addAll(DateUtil.dateRange(hiList.get(m).getMonth(),
                        DateUtil.addDays(hiList.get(m).getMonth(), hiList.get(m).getPeriod() - 1)));
                if (hiList.get(m).getOvulationFirstDay() != null && !"".equals(hiList.get(m).getOvulationFirstDay())) {
                    if (hiList.get(m).getCycleNum() == 4) {
                        ovulationDays.addAll(DateUtil.dateRange(hiList.get(m).getOvulationFirstDay(),
                                DateUtil.addDays(hiList.get(m).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(m).getCycleNum() == 3) {
                        ovulationDays.addAll(DateUtil.dateRange(hiList.get(m).getOvulationFirstDay(),
                                DateUtil.addDays(hiList.get(m).getOvulationFirstDay(), hiList.get(m).getCycle() -
                                        hiList.get(m).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        // Keys come from the calendar's toString, which this library builds from the date alone,
        // so a later put for the same day replaces an earlier one. The fill order makes projected
        // ovulation win over projected period, which wins over recorded ovulation and then
        // recorded period.
        HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (listDate.size() != 0) {
            for (int i = 0; i < listDate.size(); i++) {
                String day = listDate.get(i);
                String[] split = day.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day1 = Integer.parseInt(split[2]);

                // Scheme text '0' with the red color marks a period day; the select listener reads
                // the text back through getScheme.
                map.put(createSchemeCalendar(year, month
                                , day1, 0xFFFF388B, "0", false).toString(),
                        createSchemeCalendar(year, month,
                                day1, 0xFFFF388B, "0", false));
            }
        }
        if (ovulationDays.size() != 0) {
            for (int i = 0; i < ovulationDays.size(); i++) {
                String day = ovulationDays.get(i);
                String[] split = day.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day1 = Integer.parseInt(split[2]);

                // Scheme text '1' with the green color marks an ovulation day.
                map.put(createSchemeCalendar(year, month
                                , day1, 0xFF25DD8A, "1", false).toString(),
                        createSchemeCalendar(year, month,
                                day1, 0xFF25DD8A, "1", false));
            }

        }

        if (AppData.projectedPeriodDates.size() != 0) {
            for (int i = 0; i < AppData.projectedPeriodDates.size(); i++) {
                String day = AppData.projectedPeriodDates.get(i);
                String[] split = day.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day1 = Integer.parseInt(split[2]);
                if (c.get(Calendar.MONTH) + 1 == month) {
                    map.put(createSchemeCalendar(year, month
                                    , day1, 0xFFFF388B, "0", false).toString(),
                            createSchemeCalendar(year, month,
                                    day1, 0xFFFF388B, "0", false));
                } else {
                    map.put(createSchemeCalendar(year, month
                                    , day1, 0xFFFF388B, "0", false).toString(),
                            createSchemeCalendar(year, month,
                                    day1, 0xFFFF388B, "0", false));
                }
            }
        }
        Log.e("1902", "datesOfOvulation: " + AppData.projectedOvulationDates.size() + " ,dates: " + AppData.projectedPeriodDates.size());
        if (AppData.projectedOvulationDates.size() != 0) {
            for (int i = 0; i < AppData.projectedOvulationDates.size(); i++) {
                String day = AppData.projectedOvulationDates.get(i);
                String[] split = day.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day1 = Integer.parseInt(split[2]);

                map.put(createSchemeCalendar(year, month
                                , day1, 0xFF25DD8A, "1", false).toString(),
                        createSchemeCalendar(year, month,
                                day1, 0xFF25DD8A, "1", false));

            }

        }

        // Replaces the calendar's marks with the merged map.
        mCalendarView.setSchemeDate(map);

        // A symptom row counts as a period day when its date falls within nowPeriodLength days
        // from lastDate. For earlier dates it counts when it falls within the period of the row
        // found by findNearestMonth. Rows outside a period with every text field empty and no
        // symptoms or medicines are deleted by date.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);

        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
        if (AppData.symptomBeans != null && AppData.symptomBeans.size() > 0) {
            for (int i = 0; i < AppData.symptomBeans.size(); i++) {
                boolean isPeriod = false;
                SymptomBean symptomBean = AppData.symptomBeans.get(i);
                if (DateUtil.daysBetween(lastDate, symptomBean.getDate()) >= 0) {
                    if (DateUtil.daysBetween(lastDate, symptomBean.getDate()) < nowPeriodLength) {
                        isPeriod = true;
                    } else {
                        isPeriod = false;
                    }
                } else {
                    // For dates before lastDate the nearest earlier cycle row decides. If no row
                    // starts within 100 days before, the date is not a period day.
                    List<HistogramBean> hiList_current = DataSupport.where("month=?",
                            findNearestMonth(symptomBean.getDate())).find(HistogramBean.class);
                    if (hiList_current.size() == 0) {
                        isPeriod = false;
                    } else {

                        HistogramBean histogramBean = hiList_current.get(0);

                        if (DateUtil.daysBetween(findNearestMonth(symptomBean.getDate()), symptomBean.getDate()) < histogramBean.getPeriod()) {
                            isPeriod = true;
                        } else {
                            isPeriod = false;
                        }

                    }

                }

                if (!isPeriod) {
                    if (symptomBean.getLeucorrhea().equals("") && symptomBean.getMood().equals("")
                            && symptomBean.getSex().equals("") && symptomBean.getNotes().equals("")
                            && (symptomBean.getSymptoms() == null || symptomBean.getSymptoms().size() == 0)
                            && (symptomBean.getMedicines() == null || symptomBean.getMedicines().size() == 0)) {
                        DataSupport.deleteAll(SymptomBean.class, "date=?", symptomBean.getDate());
                    }
                }
            }
        }
        // Reloaded so AppData no longer lists the deleted rows.
        AppData.symptomBeans = DataSupport.findAll(SymptomBean.class);
        Log.e("1904", "AppConstant.symptomBeans: " + AppData.symptomBeans.size());
    }

    /**
     * Builds one calendar mark. text becomes the scheme that the select listener reads back, and
     * ps becomes the sign flag.
     */
    public final com.haibin.calendarview.Calendar createSchemeCalendar(int year, int month, int day, int color,
                                              String text, boolean ps) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.setSign(ps);
        return calendar;
    }

    /**
     * Rebuilds the marks when the shown month changes, as refreshData does but with other colors
     * and a horizon tied to that month: from lastDate up to 62 days after day 31 of the shown
     * month. Recorded and projected lists fill one map in the same order, so later puts win.
     */
    public final void rebuildSchemeDates(int year, int month_select) {
        listDate.clear();
        ovulationDays.clear();
        String day = "";
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            for (int m = 0; m < hiList.size(); m++) {
                // This is the same recorded-row expansion as in refreshData. It is repeated
                // because listDate and ovulationDays are shared fields that it clears.
                listDate.addAll(DateUtil.dateRange(hiList.get(m).getMonth(),
                        DateUtil.addDays(hiList.get(m).getMonth(), hiList.get(m).getPeriod() - 1)));
                if (hiList.get(m).getOvulationFirstDay() != null && !"".equals(hiList.get(m).getOvulationFirstDay())) {
                    if (hiList.get(m).getCycleNum() == 4) {
                        ovulationDays.addAll(DateUtil.dateRange(hiList.get(m).getOvulationFirstDay(),
                                DateUtil.addDays(hiList.get(m).getOvulationFirstDay(), 9)));
                    } else if (hiList.get(m).getCycleNum() == 3) {
                        ovulationDays.addAll(DateUtil.dateRange(hiList.get(m).getOvulationFirstDay(),
                                DateUtil.addDays(hiList.get(m).getOvulationFirstDay(), hiList.get(m).getCycle() -
                                        hiList.get(m).getPeriod() - 9 - 1)));
                    }
                }
            }
        }
        HashMap<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (listDate.size() != 0) {
            for (int i = 0; i < listDate.size(); i++) {
                day = listDate.get(i);
                String[] split = day.split("-");
                int year_select = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day1 = Integer.parseInt(split[2]);

                // Only the colors differ from refreshData; the scheme texts stay '0' and '1', so
                // the select listener treats both sets alike.
                map.put(createSchemeCalendar(year_select, month
                                , day1, 0xFFFF7B7C, "0", false).toString(),
                        createSchemeCalendar(year_select, month,
                                day1, 0xFFFF7B7C, "0", false));
            }
        }
        if (ovulationDays.size() != 0) {
            for (int i = 0; i < ovulationDays.size(); i++) {
                String day1 = ovulationDays.get(i);
                String[] split = day1.split("-");
                int year_select = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day_1 = Integer.parseInt(split[2]);

                map.put(createSchemeCalendar(year_select, month
                                , day_1, 0xFF43D888, "1", false).toString(),
                        createSchemeCalendar(year_select, month,
                                day_1, 0xFF43D888, "1", false));
            }

        }
        // Local projection lists; AppData's projected lists keep what refreshData built.
        ArrayList<String> datesLog = new ArrayList<>();
        ArrayList<String> datesOfOvulationLog = new ArrayList<>();
        datesLog.clear();
        datesOfOvulationLog.clear();
        // Cycle count is the day gap from lastDate to the horizon divided by cycleLength. Example:
        // a horizon 150 days after lastDate with cycle 28 gives 5 cycles.
        for (int i = 0; i < Math.abs(DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month_select + "-31", 62)) / cycleLength); i++) {
            String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i);
            String endDate = "";
            if (i == 0) {
                endDate = DateUtil.addDays(startDate, PrefsHelper.getInt("nowPeriodLength", 0) - 1);
            } else {
                endDate = DateUtil.addDays(startDate, PrefsHelper.getInt("periodLength", 0) - 1);
            }
            List<String> daysList = DateUtil.dateRange(startDate, endDate);
            datesLog.addAll(daysList);
        }
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < Math.abs(DateUtil.daysBetween(PrefsHelper.getString("lastDate", null), DateUtil.addDays(year + "-" + month_select + "-31", 62))) / cycleLength; i++) {
            Log.e("1904", "gap: " + (cycleLength - nowPeriodLength));
            if (i == 0) {
                // These are the same window rules as in refreshData: the first cycle uses
                // nowPeriodLength and later ones use periodLength.
                if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                    String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + nowPeriodLength);
                    String endDate = DateUtil.addDays(startDate, cycleLength - nowPeriodLength - 9 - 1);
                    List<String> daysList = DateUtil.dateRange(startDate, endDate);
                    datesOfOvulationLog.addAll(daysList);
                } else if (cycleLength - nowPeriodLength > 19) {
                    String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + nowPeriodLength +
                            (cycleLength - nowPeriodLength - 19));
                    String endDate = DateUtil.addDays(startDate, 9);
                    List<String> daysList = DateUtil.dateRange(startDate, endDate);
                    datesOfOvulationLog.addAll(daysList);
                }
            } else {
                if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {

                    String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + periodLength);
                    String endDate = DateUtil.addDays(startDate, cycleLength - periodLength - 9 - 1);
                    List<String> daysList = DateUtil.dateRange(startDate, endDate);
                    datesOfOvulationLog.addAll(daysList);

                } else if (cycleLength - periodLength > 19) {
                    String startDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), cycleLength * i + periodLength +
                            (cycleLength - periodLength - 19));
                    String endDate = DateUtil.addDays(startDate, 9);
                    List<String> daysList = DateUtil.dateRange(startDate, endDate);
                    datesOfOvulationLog.addAll(daysList);
                }
            }
        }
        if (datesLog.size() != 0) {
            for (int i = 0; i < datesLog.size(); i++) {
                day = datesLog.get(i);
                String[] split = day.split("-");
                int year_select = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day1 = Integer.parseInt(split[2]);
                int mm = c.get(Calendar.MONTH) + 1;
                map.put(createSchemeCalendar(year_select, month
                                , day1, 0xFFFF7B7C, "0", false).toString(),
                        createSchemeCalendar(year_select, month,
                                day1, 0xFFFF7B7C, "0", false));

            }
        }

        Log.e("1902", "datesLog: " + datesLog.size() + " ,datesOfOvulationLog: " + datesOfOvulationLog.size());
        if (datesOfOvulationLog.size() != 0) {
            for (int i = 0; i < datesOfOvulationLog.size(); i++) {
                day = datesOfOvulationLog.get(i);
                String[] split = day.split("-");
                int year_select = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day1 = Integer.parseInt(split[2]);

                map.put(createSchemeCalendar(year_select, month
                                , day1, 0xFF43D888, "1", false).toString(),
                        createSchemeCalendar(year_select, month,
                                day1, 0xFF43D888, "1", false));
            }
        }

        mCalendarView.setSchemeDate(map);
    }


    /**
     * Returns the start of the row with the latest start on or before time. Rows 100 or more days
     * before time are never chosen, ties keep the first row in findAll order, and an empty string
     * comes back when none qualify.
     */
    public final String findNearestMonth(String time) {
        int gapDay_all = 100;
        String result = "";
        List<HistogramBean> allData = DataSupport.findAll(HistogramBean.class);
        if (allData.size() != 0) {
            for (int i = 0; i < allData.size(); i++) {
                if (DateUtil.daysBetween(allData.get(i).getMonth(), time) >= 0) {
                    if (DateUtil.daysBetween(allData.get(i).getMonth(), time) < gapDay_all) {

                        gapDay_all = DateUtil.daysBetween(allData.get(i).getMonth(), time);
                        result = allData.get(i).getMonth();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断是否为排卵日
     */
    public final boolean isOvulationDay(int cycle, int periodLength, int gapLength) {
        // gapLength is the 1-based day inside the ovulation window. With more than 19 free days,
        // index 6 is the ovulation day; with 9 or fewer there is none. For 10 to 19 free days the
        // window has k = gap − 9 days, and the day is index 1 for k up to 5 and k − 4 for k from 6
        // to 10. k = 1 returns true for every index. Example: cycle 22 and period 5 give k = 8,
        // index 4.
        if (cycle - periodLength > 19) {
            if (gapLength == 6) {
                return true;
            } else {
                return false;
            }
        } else if (cycle - periodLength > 19 || cycle - periodLength <= 9) {
            return false;
        } else if (cycle - periodLength > 9 && cycle - periodLength <= 19) {
            switch (cycle - periodLength - 9) {
                case 1:
                    return true;
                case 2:
                    if (gapLength == 1) {
                        return true;
                    } else {
                        return false;
                    }
                case 3:
                    if (gapLength == 1) {
                        return true;
                    } else {
                        return false;
                    }
                case 4:
                    if (gapLength == 1) {
                        return true;
                    } else {
                        return false;
                    }
                case 5:
                    if (gapLength == 1) {
                        return true;
                    } else {
                        return false;
                    }
                case 6:
                    if (gapLength == 2) {
                        return true;
                    } else {
                        return false;
                    }
                case 7:
                    if (gapLength == 3) {
                        return true;
                    } else {
                        return false;
                    }
                case 8:
                    if (gapLength == 4) {
                        return true;
                    } else {
                        return false;
                    }
                case 9:
                    if (gapLength == 5) {
                        return true;
                    } else {
                        return false;
                    }
                case 10:
                    if (gapLength == 6) {
                        return true;
                    } else {
                        return false;
                    }
                default:
                    return false;
            }

        }
        return false;
    }


    /**
     * Sets the header and buttons for today from the current cycle fields. It hides the today
     * shortcut and reloads the same preference values as refreshData before picking the phase.
     */
    public final void refreshToday() {
        tv_log_today.setVisibility(View.GONE);
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);
        List<HistogramBean> hiList = DataSupport.findAll(HistogramBean.class);
        if (hiList.size() != 0) {
            lastMonth = hiList.get(hiList.size() - 1).getMonth();
        } else {
            lastMonth = lastDate;
        }
        periodLength = PrefsHelper.getInt("periodLength", 0);
        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);
        // Today's 1-based day in the current cycle. Example: 30 days after lastDate with cycle 28
        // gives 30 % 28 + 1 = 3.
        int gapDay = DateUtil.daysSince(lastDate) % cycleLength + 1;

        if (cycleLength - nowPeriodLength > 19) {

            //排卵期之前的安全期天数
            int safeDay = cycleLength - nowPeriodLength - 19;

            // Days 1 through nowPeriodLength are period days, shown with the same number as the
            // cycle day.
            if ((nowPeriodLength - gapDay) >= 0) {

                //经期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);
                setTopInfo(gapDay, gapDay, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            }
            else if (gapDay - nowPeriodLength <= cycleLength - nowPeriodLength - 19) {

                //安全期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                // Before the window, days after the period up to safeDay are counted from the
                // period's end.
                setTopInfo(gapDay - nowPeriodLength, gapDay, 2);

                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else if (gapDay - nowPeriodLength > cycleLength - nowPeriodLength - 19
                    && gapDay - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {
                //排卵期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                // The window index subtracts the period and safeDay. Example: cycle 28, period 5
                // and gapDay 15 give 15 − 5 − 4 = 6, the ovulation day.
                if (isOvulationDay(cycleLength, nowPeriodLength, gapDay - nowPeriodLength - safeDay)) {

                    setTopInfo(gapDay - nowPeriodLength - safeDay, gapDay, 3);
                } else {
                    setTopInfo(gapDay - nowPeriodLength - safeDay, gapDay, 1);
                }


                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {

                //安全期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                // After the 10-day window the count restarts. Only this phase shows the get
                // button.
                setTopInfo(gapDay - nowPeriodLength - safeDay - 10, gapDay, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
            }


        } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {

            //排卵期天数
            int safeDay = cycleLength - nowPeriodLength - 9;

            if ((nowPeriodLength - gapDay) >= 0) {

                //经期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);

                setTopInfo(gapDay, gapDay, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            }
            else if (gapDay - nowPeriodLength <= cycleLength - nowPeriodLength - 9) {

                //排卵期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                if (isOvulationDay(cycleLength, nowPeriodLength, gapDay - nowPeriodLength)) {
                    setTopInfo(gapDay - nowPeriodLength, gapDay, 3);
                } else {
                    setTopInfo(gapDay - nowPeriodLength, gapDay, 1);
                }


                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {

                //安全期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                // Days after a type 3 window are counted from its end: gapDay minus the period
                // minus the window length.
                setTopInfo(gapDay - nowPeriodLength - safeDay, gapDay, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
            }


        } else if (cycleLength - nowPeriodLength <= 9) {

            if ((nowPeriodLength - gapDay) >= 0) {

                //经期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);

                setTopInfo(gapDay, gapDay, 0);
                btn_period_remove.setVisibility(View.VISIBLE);
                btn_period_get.setVisibility(View.GONE);
            } else {

                //安全期
                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                // Type 2 has no window, so every day after the period counts on from its end and
                // offers the get button.
                setTopInfo(gapDay - nowPeriodLength, gapDay, 2);
                btn_period_remove.setVisibility(View.GONE);
                btn_period_get.setVisibility(View.VISIBLE);
            }


        }

    }


    /**
     * Writes the header. currentDay is the day within the phase and cycleDay the day within the
     * cycle. period 0 is a period day, 1 an ovulation-window day, 2 a normal day and 3 the
     * ovulation day; other values change nothing. Text is Chinese when getLocaleLanguage returns
     * "zh" and English otherwise.
     */
    public final void setTopInfo(int currentDay, int cycleDay, int period) {
        switch (period) {
            case 0:
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_day.setText("姨妈期第" + currentDay + "天");
                    tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：极低");
                } else {
                    tv_top_day.setText("Period day " + currentDay);
                    tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：Low");
                }
                break;
            case 1:
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_day.setText("排卵期第" + currentDay + "天");
                    tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                } else {
                    tv_top_day.setText("Ovulation day " + currentDay);
                    tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                }
                break;
            case 2:
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    tv_top_day.setText("安全期第" + currentDay + "天");
                    tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：低");
                } else {
                    tv_top_day.setText("Normal day " + currentDay);
                    tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：Medium");
                }
                break;
            case 3: {
                // Without premium, the ovulation-day label appears only when the lockDay
                // preference string contains the padded selectedDate; otherwise the case 1 window
                // text is shown.
                if (!DateUtil.isPremium()) {
                    String ovulationDay = PrefsHelper.getString("lockDay", "");
                    if (ovulationDay.contains(DateUtil.padDate(selectedDate))) {
                        if ("zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_day.setText("排卵日");
                            tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                        } else {
                            tv_top_day.setText("Ovulation Date");
                            tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                        }
                    } else {
                        if ("zh".equals(DateUtil.getLocaleLanguage())) {
                            tv_top_day.setText("排卵期第" + currentDay + "天");
                            tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                        } else {
                            tv_top_day.setText("Ovulation day " + currentDay);
                            tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                        }
                    }
                } else {
                    if ("zh".equals(DateUtil.getLocaleLanguage())) {
                        tv_top_day.setText("排卵日");
                        tv_top_content.setText("周期: 第" + cycleDay + "天    怀孕概率：高");
                    } else {
                        tv_top_day.setText("Ovulation Date");
                        tv_top_content.setText("Cycle: day " + cycleDay + "    Pregnancy：High");
                    }
                }

                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onYearChange(int year) {

    }


    /**
     * Returning false intercepts no date, so every day stays selectable.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {

        return false;
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }


    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }
}
