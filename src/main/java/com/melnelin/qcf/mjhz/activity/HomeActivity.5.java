package com.melnelin.qcf.mjhz.activity;

import android.content.ServiceConnection;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import app.history.util.HistoryViewHelper;
import app.model.ItemGroup;
import app.prefs.PrefsHelper;
import app.util.DateUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2,
        CalendarView.a, ServiceConnection {


    @BindView(R.id.iv_add)
    public ImageView iv_add;

    @BindView(R.id.iv_logs_bottom_logo)
    public ImageView iv_logs_bottom_logo;

    @BindView(R.id.tv_pregnancy_up_to)
    public TextView tv_pregnancy_up_to;

    @BindView(R.id.tv_next_ovulation_period)
    public TextView tv_next_ovulation_period;

    @BindView(R.id.btn_period_today)
    public Button btn_period_today;

    @BindView(R.id.btn_period_get)
    public Button btn_period_get;

    @BindView(R.id.btn_period_remove)
    public Button btn_period_remove;

    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;



    public String startDate;//上次经期历史记录开始

    public String lastDate;//上次经期开始

    /**
     * Used as a divisor for the cycle day, so it must be non-zero whenever refreshPrediction runs.
     */
    public int cycleLength;//设置的经期循环时间

    public int periodLength;//设置的经期持续时间

    public int nowPeriodLength = 0;//本次经期持续时间

    /**
     * Days before lastDate are classified from history rows only while this list is non-empty;
     * otherwise those items are added with no phase set.
     */
    public List<String> periodDates = new ArrayList<>();

    /**
     * Set by the summary loop in refreshPrediction; keeps its previous value when no ovulation day
     * falls in the range.
     */
    public String cachedKey;//排卵期第一天
    /**
     * Stays unchanged when the first ovulation run reaches the end of the range without a
     * following non-ovulation day.
     */
    public String cachedText;//排卵期最后一天



    /**
     * Rebuilds the prediction for every day from ten days ago up to cycleLength days from today.
     * Each day is classified as period (phase 0), ovulation (phase 1) or rest (phase 2). The
     * result fills the chance and next-ovulation labels, and the current cycle day then picks the
     * home screen style and which period button shows.
     */
    public final void refreshPrediction() {

        // The loops and the day-of-cycle step below take cycleDay % cycleLength, so cycleLength
        // must be non-zero here; the default of 0 makes the % throw ArithmeticException.
        cycleLength = PrefsHelper.getInt("cycleLength", 0);
        lastDate = PrefsHelper.getString("lastDate", null);

        List<HistogramBean> firstHistoryListBean = DataSupport.findAll(HistogramBean.class);

        // The first stored history row supplies startDate; with no rows it falls back to the last
        // period start.
        if (firstHistoryListBean.size() != 0) {

            startDate = firstHistoryListBean.get(0).getMonth();

        } else {

            startDate = lastDate;
        }
        // 从十天前到下一个周期的日期
        List<String> dateRange = DateUtil.dateRange(DateUtil.formatMillis(new Date().getTime() - 10 * 24 * 60 * 60 * 1000L),
                DateUtil.addDays(DateUtil.formatMillis(new Date().getTime()), cycleLength));



        // One entry per day in dateRange, in date order; the summary loop depends on that order to
        // find the first consecutive ovulation run.
        List<ItemGroup> items = new ArrayList<>();


        for (String s1 : dateRange) {

            String now_yyyy_MM_dd = DateUtil.normalizeDate(s1);

            ItemGroup item = new ItemGroup();
            item.date = s1;


            // 与数据库匹配查询操作
            List<SymptomBean> symptomBean = DataSupport.where("date=?", now_yyyy_MM_dd).find(SymptomBean.class);

            if (symptomBean.size() != 0) {

                // Only the first symptom row stored for that date is used.
                item.symptoms = buildSymptomItems(symptomBean.get(0));
            }
            String nextPeriodDateLine = DateUtil.addDays(lastDate, cycleLength);//下个经期日期

            // The day of lastDate counts as day 1. With cycleLength 28, the day 27 days later
            // gives cycleDay 28 and mod 0, treated as the last cycle day; 28 days later gives 29
            // and mod 1, the first period day again.
            int cycleDay = DateUtil.daysBetween(lastDate, s1) + 1;

            int cycleDayMod = (cycleDay % cycleLength);//当前周期内第几天

            // Dates from the next predicted start onward land here, dates before lastDate in the
            // second branch, and dates in between in the third branch, which uses nowPeriodLength.
            if (DateUtil.daysBetween(nextPeriodDateLine, s1) >= 0) { // 1.出下一次经期天数之后

                // Three layouts by the gap between cycle and period length: above 19 days there is
                // rest, then a 10-day ovulation window, then rest; 10 to 19 days puts the window
                // right after the period; 9 or less has no ovulation phase.
                if (cycleLength - periodLength > 19) {

                    if (cycleDayMod <= 0 || cycleDayMod > periodLength) {

                        if (cycleDayMod <= periodLength || cycleDayMod > HistoryViewHelper.phaseEnd(cycleLength, periodLength, 19, periodLength)) {

                            // cycleLength - periodLength - 19 + periodLength reduces to
                            // cycleLength - 19, so the window is days cycleLength-18 through
                            // cycleLength-9. With cycleLength 28 that is days 10 to 19.
                            if (cycleDayMod <= (cycleLength - periodLength - 19 + periodLength) || cycleDayMod > (cycleLength - periodLength - 19 + periodLength + 10)) {//休息期判断
                                item.phase = 2;

                                // For mod 0 this always comes to 9, the last day of the rest
                                // stretch after the window (days 20 to 28 for a 28-day cycle).
                                if (cycleDayMod == 0)
                                    item.dayInPhase = cycleLength - periodLength - (cycleLength - periodLength - 19) - 10;
                                else
                                    item.dayInPhase = HistoryViewHelper.phaseDay(cycleLength, periodLength, 19, cycleDayMod - periodLength) - 10;

                            } else {

                                //排卵期
                                item.phase = 1;
                                // Reduces to cycleDayMod - (cycleLength - 19), numbering the
                                // window 1 to 10; with cycleLength 28, day 10 gives 1 and day 19
                                // gives 10.
                                item.dayInPhase = cycleDayMod - periodLength - (cycleLength - periodLength - 19);

                                //获取这个日期是排卵期哪天
                                int weekdayIndex = item.dayInPhase;


                                // Base chance per window day: 1→30, 2→41, 3→52, 4→63, 5→75, 6→85,
                                // 7→75, 8→60, 9→45, 10→30, peaking on day 6. The weekdayIndex - 6
                                // tests pick days 7 to 10.
                                if (weekdayIndex == 6) {

                                    item.value = DateUtil.chanceForDate(s1, 85);

                                } else if (weekdayIndex - 6 == 1) {

                                    item.value = DateUtil.chanceForDate(s1, 75);

                                } else if (weekdayIndex - 6 == 2) {

                                    item.value = DateUtil.chanceForDate(s1, 60);

                                } else if (weekdayIndex - 6 == 3) {

                                    item.value = DateUtil.chanceForDate(s1, 45);

                                } else if (weekdayIndex - 6 == 4) {

                                    item.value = DateUtil.chanceForDate(s1, 30);

                                } else if (weekdayIndex == 5) {

                                    item.value = DateUtil.chanceForDate(s1, 75);

                                } else if (weekdayIndex == 4) {

                                    item.value = DateUtil.chanceForDate(s1, 63);

                                } else if (weekdayIndex == 3) {

                                    item.value = DateUtil.chanceForDate(s1, 52);

                                } else if (weekdayIndex == 2) {

                                    item.value = DateUtil.chanceForDate(s1, 41);

                                } else if (weekdayIndex == 1) {

                                    item.value = DateUtil.chanceForDate(s1, 30);
                                }

                                // Adds here and skips the rest of the iteration, so the chance
                                // value is not overwritten at the weekday step below and the item
                                // is not added twice at the end of the loop.
                                items.add(item);
                                continue;
                            }


                        } else {
                            item.phase = 2;
                            item.dayInPhase = cycleDayMod - periodLength;
                        }

                        // Both rest cases store DateUtil.weekdayIndex of the date as the value;
                        // period days store 1 and ovulation days a chance.
                        item.value = DateUtil.weekdayIndex(s1);


                    } else { //月经期
                        item.phase = 0;
                        item.dayInPhase = cycleDayMod;
                        item.value = 1;
                    }
                } else if (cycleLength - periodLength <= 9 || cycleLength - periodLength > 19) {

                    if (cycleLength - periodLength > 9) {
                        items.add(item);
                        continue;
                    }

                    // Only gaps of 9 days or less get here, since larger gaps took the first
                    // branch; these cycles have only period and rest days.
                    if (cycleDayMod <= 0 || cycleDayMod > periodLength) {

                        item.phase = 2;

                        if (cycleDayMod != 0)
                            item.dayInPhase = cycleDayMod - periodLength;
                        else
                            item.dayInPhase = cycleLength - periodLength;

                        item.value = DateUtil.weekdayIndex(s1);

                    } else {        //月经期

                        item.phase = 0;
                        item.dayInPhase = cycleDayMod;
                        item.value = 1;


                    }

                } else {

                    if (cycleDayMod <= 0 || cycleDayMod > periodLength) {

                        if (cycleDayMod <= periodLength || cycleDayMod > HistoryViewHelper.phaseEnd(cycleLength, periodLength, 9, periodLength)) {

                            item.phase = 2;
                            if (cycleDayMod != 0)
                                item.dayInPhase = HistoryViewHelper.phaseDay(cycleLength, periodLength, 9, cycleDayMod - periodLength);
                            else
                                item.dayInPhase = cycleLength - periodLength - (cycleLength - periodLength - 9);
                            item.value = DateUtil.weekdayIndex(s1);
                        } else {

                            item.phase = 1;
                            item.dayInPhase = cycleDayMod - periodLength;
                            // In this layout the window starts the day after the period ends, so
                            // dayInPhase is counted from periodLength.
                            fillOvulationChance(s1, item, cycleLength, periodLength, item.dayInPhase);
                        }

                    } else {

                        item.phase = 0;
                        item.dayInPhase = cycleDayMod;
                        item.value = 1;
                    }
                }


            } else if (DateUtil.daysBetween(lastDate, s1) < 0) {//2.上一次经期之前

                // The history row must exist for the matched month; every get(0) below throws
                // IndexOutOfBoundsException on an empty result.
                List<HistogramBean> histogramBeanList = DataSupport.where("month=?", findNearestHistogramMonthFor(s1)).find(HistogramBean.class);

                if (periodDates.size() > 0) {

                    // The matched row's month value is used as day 1 of that historical cycle, and
                    // its cycle length must be non-zero for the % below.
                    int cycleDay2 = DateUtil.daysBetween(findNearestHistogramMonthFor(s1), s1) + 1;

                    int cycleDayMod2 = cycleDay2 % histogramBeanList.get(0).getCycle();


                    if (histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() > 19) {


                        if (cycleDayMod2 <= 0 || cycleDayMod2 > histogramBeanList.get(0).getPeriod()) {

                            if (cycleDayMod2 <= histogramBeanList.get(0).getPeriod() || cycleDayMod2 > HistoryViewHelper.periodOffsetPlus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, histogramBeanList.get(0).getPeriod()))
                            {
                                // This follows the same period / rest / 10-day window / rest
                                // layout as the forward branch, but takes cycle and period from
                                // the stored history row instead of the preferences.
                                if (cycleDayMod2 <= HistoryViewHelper.periodOffsetPlus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, histogramBeanList.get(0).getPeriod()) || cycleDayMod2 > (histogramBeanList.get(0).getPeriod() + histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() - 19 + 10)) {//休息期判断


                                    item.phase = 2;
                                    if (cycleDayMod2 != 0)
                                        item.dayInPhase = cycleDayMod2 - histogramBeanList.get(0).getPeriod() - HistoryViewHelper.periodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9);
                                    else
                                        item.dayInPhase = histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() - HistoryViewHelper.periodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9);
                                    item.value = DateUtil.weekdayIndex(s1);

                                } else {

                                    //排卵期
                                    item.phase = 1;
                                    item.dayInPhase = HistoryViewHelper.beanPhaseDay(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod());
                                    //获取这个日期是排卵期哪天
                                    int weekdayIndex = HistoryViewHelper.beanPhaseDay(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod());

                                    // Same per-day base chance table as the forward branch, with
                                    // the window day taken from the history row.
                                    if (weekdayIndex == 6) {

                                        item.value = DateUtil.chanceForDate(s1, 85);

                                    } else if (HistoryViewHelper.beanPhaseDayOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod(), 6) == 1) {

                                        item.value = DateUtil.chanceForDate(s1, 75);

                                    } else if (HistoryViewHelper.beanPhaseDayOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod(), 6) == 2) {

                                        item.value = DateUtil.chanceForDate(s1, 60);

                                    } else if (HistoryViewHelper.beanPhaseDayOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod(), 6) == 3) {

                                        item.value = DateUtil.chanceForDate(s1, 45);

                                    } else if (HistoryViewHelper.beanPhaseDayOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod(), 6) == 4) {

                                        item.value = DateUtil.chanceForDate(s1, 30);

                                    } else if (HistoryViewHelper.beanPhaseDay(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 5) {

                                        item.value = DateUtil.chanceForDate(s1, 75);

                                    } else if (HistoryViewHelper.beanPhaseDay(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 4) {

                                        item.value = DateUtil.chanceForDate(s1, 63);

                                    } else if (HistoryViewHelper.beanPhaseDay(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 3) {

                                        item.value = DateUtil.chanceForDate(s1, 52);

                                    } else if (HistoryViewHelper.beanPhaseDay(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 2) {

                                        item.value = DateUtil.chanceForDate(s1, 41);

                                    } else if (HistoryViewHelper.beanPhaseDay(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 19, cycleDayMod2 - histogramBeanList.get(0).getPeriod()) == 1) {

                                        item.value = DateUtil.chanceForDate(s1, 30);

                                    }

                                    // Added here and skipped past the end-of-loop add, so each day
                                    // appears once.
                                    items.add(item);
                                    continue;
                                }

                            } else {
                                item.phase = 2;
                                item.dayInPhase = cycleDayMod2 - histogramBeanList.get(0).getPeriod();
                                item.value = DateUtil.weekdayIndex(s1);
                            }

                        } else {//月经期

                            item.phase = 0;
                            item.dayInPhase = cycleDayMod2;
                            item.value = 1;
                        }


                    } else if (histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() <= 9 ||
                            histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() > 19) {

                        if (histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() > 9) {
                            items.add(item);
                            continue;
                        }

                        if (cycleDayMod2 <= 0 || cycleDayMod2 > histogramBeanList.get(0).getPeriod()) {

                            item.phase = 2;

                            if (cycleDayMod2 != 0)
                                item.dayInPhase = cycleDayMod2 - histogramBeanList.get(0).getPeriod();
                            else
                                item.dayInPhase = histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod();

                            item.value = DateUtil.weekdayIndex(s1);


                        } else {//月经期

                            item.phase = 0;
                            item.dayInPhase = cycleDayMod2;
                            item.value = 1;
                        }

                    } else {


                        if (cycleDayMod2 <= 0 || cycleDayMod2 > histogramBeanList.get(0).getPeriod()) {

                            // In the 10-to-19 layout the window runs from the day after the period
                            // up to the offset given by periodOffsetPlus.
                            if (cycleDayMod2 > histogramBeanList.get(0).getPeriod() && cycleDayMod2 <= HistoryViewHelper.periodOffsetPlus(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9, histogramBeanList.get(0).getPeriod())) {

                                item.phase = 1;
                                item.dayInPhase = cycleDayMod2 - histogramBeanList.get(0).getPeriod();

                                fillOvulationChance(s1, item, histogramBeanList.get(0).getCycle(), histogramBeanList.get(0).getPeriod(), cycleDayMod2 - histogramBeanList.get(0).getPeriod());

                                items.add(item);
                                continue;


                            } else {

                                item.phase = 2;
                                if (cycleDayMod2 == 0) {
                                    item.dayInPhase = histogramBeanList.get(0).getCycle() - histogramBeanList.get(0).getPeriod() - HistoryViewHelper.periodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9);
                                } else
                                    item.dayInPhase = cycleDayMod2 - histogramBeanList.get(0).getPeriod() - HistoryViewHelper.periodOffset(histogramBeanList.get(0), histogramBeanList.get(0).getCycle(), 9);

                                item.value = DateUtil.weekdayIndex(s1);

                            }


                        } else {//月经期

                            item.phase = 0;
                            item.dayInPhase = cycleDayMod2;
                            item.value = 1;
                            items.add(item);
                            continue;

                        }

                    }

                }


            } else {

                // Between lastDate and the next predicted start, the same rules apply with
                // nowPeriodLength in place of periodLength.
                if (cycleLength - nowPeriodLength > 19) {

                    if (cycleDayMod <= 0 || cycleDayMod > nowPeriodLength) {

                        if (cycleDayMod <= nowPeriodLength || cycleDayMod > HistoryViewHelper.phaseEnd(cycleLength, nowPeriodLength, 19, nowPeriodLength)) {

                            if (cycleDayMod <= (cycleLength - nowPeriodLength - 19 + nowPeriodLength) || cycleDayMod > (cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10)) {//休息期判断
                                item.phase = 2;

                                if (cycleDayMod == 0)
                                    item.dayInPhase = cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 19) - 10;
                                else
                                    item.dayInPhase = HistoryViewHelper.phaseDay(cycleLength, nowPeriodLength, 19, cycleDayMod - nowPeriodLength) - 10;

                            } else {

                                //排卵期
                                item.phase = 1;
                                item.dayInPhase = cycleDayMod - nowPeriodLength - (cycleLength - nowPeriodLength - 19);

                                //获取这个日期是排卵期哪天
                                int weekdayIndex = item.dayInPhase;


                                if (weekdayIndex == 6) {

                                    item.value = DateUtil.chanceForDate(s1, 85);

                                } else if (weekdayIndex - 6 == 1) {

                                    item.value = DateUtil.chanceForDate(s1, 75);

                                } else if (weekdayIndex - 6 == 2) {

                                    item.value = DateUtil.chanceForDate(s1, 60);

                                } else if (weekdayIndex - 6 == 3) {

                                    item.value = DateUtil.chanceForDate(s1, 45);

                                } else if (weekdayIndex - 6 == 4) {

                                    item.value = DateUtil.chanceForDate(s1, 30);

                                } else if (weekdayIndex == 5) {

                                    item.value = DateUtil.chanceForDate(s1, 75);

                                } else if (weekdayIndex == 4) {

                                    item.value = DateUtil.chanceForDate(s1, 63);

                                } else if (weekdayIndex == 3) {

                                    item.value = DateUtil.chanceForDate(s1, 52);

                                } else if (weekdayIndex == 2) {

                                    item.value = DateUtil.chanceForDate(s1, 41);

                                } else if (weekdayIndex == 1) {

                                    item.value = DateUtil.chanceForDate(s1, 30);
                                }

                                // Added here and skipped past the end-of-loop add, so each day
                                // appears once.
                                items.add(item);
                                continue;
                            }


                        } else {
                            item.phase = 2;
                            item.dayInPhase = cycleDayMod - nowPeriodLength;
                        }

                        item.value = DateUtil.weekdayIndex(s1);


                    } else { //月经期
                        item.phase = 0;
                        item.dayInPhase = cycleDayMod;
                        item.value = 1;
                    }
                } else if (cycleLength - nowPeriodLength <= 9 || cycleLength - nowPeriodLength > 19) {

                    if (cycleLength - nowPeriodLength > 9) {
                        items.add(item);
                        continue;
                    }

                    if (cycleDayMod <= 0 || cycleDayMod > nowPeriodLength) {

                        item.phase = 2;

                        if (cycleDayMod != 0)
                            item.dayInPhase = cycleDayMod - nowPeriodLength;
                        else
                            item.dayInPhase = cycleLength - nowPeriodLength;

                        item.value = DateUtil.weekdayIndex(s1);

                    } else {        //月经期

                        item.phase = 0;
                        item.dayInPhase = cycleDayMod;
                        item.value = 1;


                    }

                } else {

                    if (cycleDayMod <= 0 || cycleDayMod > nowPeriodLength) {

                        if (cycleDayMod <= nowPeriodLength || cycleDayMod > HistoryViewHelper.phaseEnd(cycleLength, nowPeriodLength, 9, nowPeriodLength)) {

                            item.phase = 2;
                            if (cycleDayMod != 0)
                                item.dayInPhase = HistoryViewHelper.phaseDay(cycleLength, nowPeriodLength, 9, cycleDayMod - nowPeriodLength);
                            else
                                item.dayInPhase = cycleLength - nowPeriodLength - (cycleLength - nowPeriodLength - 9);
                            item.value = DateUtil.weekdayIndex(s1);
                        } else {

                            item.phase = 1;
                            item.dayInPhase = cycleDayMod - nowPeriodLength;
                            fillOvulationChance(s1, item, cycleLength, nowPeriodLength, item.dayInPhase);

                            Log.e("1904", "------");
                        }

                    } else {

                        item.phase = 0;
                        item.dayInPhase = cycleDayMod;
                        item.value = 1;
                    }
                }
            }
            items.add(item);
        }

        // Scans the first run of consecutive ovulation days. cachedKey takes the run's first date
        // and cachedText its last; max and maxDate take the highest chance in the run, and the
        // earliest date wins a tie because of the strict >.
        int max = 0;
        String maxDate = "";

        if (items.size() > 0) {
            String previousDate = "";
            boolean isStart = false;
            for (ItemGroup item : items) {
                if (item.phase == 1 && !isStart) {
                    max = item.value;
                    maxDate = item.date;
                    cachedKey = maxDate;
                    isStart = true;
                }

                if (isStart && item.phase == 1) {
                    if (item.value > max) {
                        maxDate = item.date;
                        max = item.value;
                    }
                }

                if (isStart && item.phase != 1) {
                    cachedText = previousDate;
                    break;
                }
                previousDate = item.date;
            }
        }

        // max stays 0 when no ovulation day falls in the range.
        tv_pregnancy_up_to.setText(max + " %");

        // maxDate must be in yyyy-MM-dd form, which holds only when the summary loop found at
        // least one ovulation day. parseInt drops a leading zero from the month ("03" becomes
        // "3"); the day part is kept as written.
        tv_next_ovulation_period.setText(DateUtil.toChineseMonth(String.valueOf(Integer.parseInt(maxDate.split("-")[1]))) + "." + maxDate.split("-")[2]);


        // Both lengths are reloaded only here, after the item loop, so the loop above ran with the
        // values left by the previous call (0 on the first call). The screen state below uses the
        // fresh values.
        periodLength = PrefsHelper.getInt("periodLength", 0);

        nowPeriodLength = PrefsHelper.getInt("nowPeriodLength", 0);

        int currentCycleDays = DateUtil.daysSince(lastDate);//距上次经期开始的天数
        int currentCycle = currentCycleDays % cycleLength;
        // cycle is 1-based: 0 days since lastDate gives day 1, and 30 days with cycleLength 28
        // gives 30 % 28 + 1 = 3.
        int cycle = currentCycle + 1;

        if (cycleLength - nowPeriodLength>19) {

            // cycle <= nowPeriodLength means today is still a period day.
            if(nowPeriodLength - cycle>=0){

                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);

                csl_main.setBackgroundResource(R.drawable.bg_home_period);

                iv_add.setImageResource(R.mipmap.icon_add_period);

                updateTopPanel(cycle, cycle, 0);
                btn_period_remove.setVisibility(View.VISIBLE);

                btn_period_get.setVisibility(View.GONE);

            }else{

                // cycle - nowPeriodLength > cycleLength - nowPeriodLength - 19 reduces to cycle >
                // cycleLength - 19, so today has reached the ovulation window; the inner test
                // moves past it once cycle > cycleLength - 9.
                if((cycle-nowPeriodLength)>(cycleLength - nowPeriodLength - 19)){

                    if ((cycle - nowPeriodLength) > (cycleLength - nowPeriodLength - 9)) {
                        //休息
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_normal);

                        csl_main.setBackgroundResource(R.drawable.bg_home_normal);

                        iv_add.setImageResource(R.mipmap.btn_record_normal);

                        // Numbers the rest days after the window from 1; with cycleLength 28,
                        // cycle 20 gives 20 - 9 - 10 = 1.
                        updateTopPanel(cycle-nowPeriodLength-(cycleLength - nowPeriodLength - 19)-10, cycle, 2);

                        btn_period_remove.setVisibility(View.GONE);

                        btn_period_get.setVisibility(View.VISIBLE);
                    } else {
                        //排卵期
                        iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                        csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);

                        iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);

                        // The panel mode is 3 instead of 1 when matchesCycleDay accepts the window
                        // day; window days are numbered 1 to 10 as in the prediction loop.
                        if(matchesCycleDay(cycleLength,nowPeriodLength,cycle-nowPeriodLength-(cycleLength - nowPeriodLength - 19)))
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

                    updateTopPanel(cycle-nowPeriodLength, cycle, 2);

                    // Rest days before the window keep the remove button, unlike rest days after
                    // the window, which show the get button.
                    btn_period_remove.setVisibility(View.VISIBLE);

                    btn_period_get.setVisibility(View.GONE);
                }
            }

        } else if (cycleLength - nowPeriodLength > 9 ){

            if(nowPeriodLength - cycle>=0){

                iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo);

                csl_main.setBackgroundResource(R.drawable.bg_home_period);

                iv_add.setImageResource(R.mipmap.icon_add_period);

                updateTopPanel(cycle, cycle, 0);

                btn_period_remove.setVisibility(View.VISIBLE);

                btn_period_get.setVisibility(View.GONE);

            }else {

                // In this layout the window runs from the day after the period up to cycle =
                // cycleLength - 9.
                if ((cycle - nowPeriodLength) <= (cycleLength - nowPeriodLength - 9)) {

                    //排卵期
                    iv_logs_bottom_logo.setImageResource(R.mipmap.icon_logs_bottom_logo_ovulation);

                    csl_main.setBackgroundResource(R.drawable.bg_home_ovulation);

                    iv_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);

                    if(matchesCycleDay(cycleLength,nowPeriodLength,cycle-nowPeriodLength))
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

                    // Numbers the rest days after the window from 1; with cycleLength 24, cycle 16
                    // gives 16 - 15 = 1.
                    updateTopPanel(cycle-nowPeriodLength-(cycleLength - nowPeriodLength -9), cycle, 2);

                    btn_period_remove.setVisibility(View.GONE);

                    btn_period_get.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (cycleLength - nowPeriodLength > 9) {
                return;
            }else{
                // Gaps of 9 days or less have no ovulation state, so today is either a period day
                // or a rest day.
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




        // Hidden on every refresh, whichever phase was chosen above.
        btn_period_today.setVisibility(View.GONE);

    }
}
