package com.melnelin.qcf.mjhz.fragment;

import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.util.Log;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.helper.common.PrefsHelper;
import app.history.util.HistoryViewHelper;
import ui.dialog.BaseMvpFragment;
import app.model.ItemGroup;
import app.util.DateUtil;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Home fragment that turns calendar dates into ItemGroup rows, using the cycle fields below and
 * the stored SymptomBean and HistogramBean rows.
 */
public class HomeTwoFragment extends BaseMvpFragment implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {

    public List<Long> mTimes = new ArrayList<>();
    public List<ItemGroup> home_list = new ArrayList<>();
    public Bitmap blurBitmap;
    /**
     * cycleLength and periodLength drive dates from the next projected start onward;
     * nowPeriodLength replaces periodLength for dates inside the current cycle. cycleLength must
     * be non-zero, because addDate takes a remainder by it.
     */
    public int cycleLength, periodLength, nowPeriodLength;

    /**
     * Start of the current cycle. It must be set before addDate runs, since every branch measures
     * from it.
     */
    public String periodStartDate2;



    /**
     * 将对应的日期添加到集合中，并计算该日期所处的周期信息
     */
    public final ItemGroup addDate(String date) {

        // Every call appends, so adding the same date twice stores its millis twice.
        mTimes.add(DateUtil.parseMillis(date));
        String end = DateUtil.normalizeDate(date);
        ItemGroup diaryEntity = new ItemGroup();
        diaryEntity.title = date;
        // Only the first symptom row for the date is used. With no row, items stays unset.
        List<SymptomBean> badBeans = DataSupport.where("date=?", end).find(SymptomBean.class);
        if (badBeans.size() != 0)
            diaryEntity.items = buildIconList(badBeans.get(0));

        // First day of the next cycle: periodStartDate2 plus cycleLength days. Dates on or after
        // it use the projected cycle with periodLength. Dates before periodStartDate2 use that
        // month's HistogramBean. Dates in between use nowPeriodLength.
        String startNextdate = DateUtil.addDays(periodStartDate2, cycleLength);
        // Day number within the cycle, counting the start date as 1. With a 28-day cycle the start
        // date gives 1, and 27 days later gives 28 % 28 = 0. So 0 means the last day of a cycle,
        // and each 0 case below is handled on its own.
        int nextDaysTime = (DateUtil.daysBetween(periodStartDate2, date) + 1) % cycleLength;
        if (DateUtil.daysBetween(startNextdate, date) >= 0) {
            // The gap between period and cycle decides the layout: more than 9 and at most 19
            // days, more than 19 days, or 9 or fewer. Page 0 is always the period days, with
            // pageSize 1.
            if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                if (nextDaysTime > 0 && nextDaysTime <= periodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.nextDaysTime = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                }
                // Days after the period, up to the bound from offsetInt, go to page 1, counted
                // from the end of the period. With period 5, cycle day 8 is stored as 3. Only this
                // 9-to-19 layout persists the day through saveDayGroup.
                if (nextDaysTime > periodLength && nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 9, periodLength)) {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.nextDaysTime = nextDaysTime - periodLength;
                    PrefsHelper.saveDayGroup(date, diaryEntity, cycleLength, periodLength, nextDaysTime - periodLength);
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        // On the last day (0), nextDaysTime - periodLength would be negative, so
                        // the full gap is passed instead. With cycle 30 and period 5 that is 25,
                        // the value cycle day 30 would have given.
                        diaryEntity.nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, cycleLength - periodLength);
                    } else {
                        diaryEntity.nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, nextDaysTime - periodLength);
                    }
                }
            } else if (cycleLength - periodLength > 19) {
                if (nextDaysTime > 0 && nextDaysTime <= periodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.nextDaysTime = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else if (nextDaysTime > periodLength && nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)) {
                    diaryEntity.pageIndex = 2;
                    diaryEntity.nextDaysTime = nextDaysTime - periodLength;
                } else if (nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength) || nextDaysTime > cycleLength - periodLength - 19 + periodLength + 10) {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, cycleLength - periodLength) - 10;
                        diaryEntity.nextDaysTime = nextDaysTime;
                    } else {
                        int n = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength) - 10;
                        diaryEntity.nextDaysTime = n;
                    }
                } else {
                    // Days left between the offsetInt bound and cycleLength - 9 form page 1.
                    // pageSize comes from adjustForWeekday, with an amount picked by the checks
                    // below.
                    diaryEntity.pageIndex = 1;
                    diaryEntity.nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, nextDaysTime - periodLength);
                    // The first check that matches wins. Reordering these checks changes which
                    // amount a day gets when both the remainderOffset and computeOffset checks
                    // could match.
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

                    // No check matched, so pageSize is left as ItemGroup starts it and baseRate is
                    // not applied.
                    return diaryEntity;
                }
            } else {
                if (cycleLength - periodLength > 9) {
                    return diaryEntity;
                }
                // This branch covers a gap of 9 days or fewer. There is no page 1 here: days are
                // either period days or page 2, counted from the end of the period.
                if (nextDaysTime > 0 && nextDaysTime <= periodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.nextDaysTime = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        // Last-day case. With cycle 20 and period 12 this gives 8, the length of
                        // the gap.
                        diaryEntity.nextDaysTime = cycleLength - periodLength;
                    } else {
                        diaryEntity.nextDaysTime = nextDaysTime - periodLength;
                    }
                }
            }
        } else if (DateUtil.daysBetween(periodStartDate2, date) < 0) {
            // A HistogramBean row must exist for the date's month. get(0) on an empty result
            // throws IndexOutOfBoundsException.
            HistogramBean histogramBean = DataSupport.where("month=?", PrefsHelper.toMonthKey(date)).find(HistogramBean.class).get(0);
            // Same day-in-cycle count as above, measured from the month key with the stored cycle.
            // getCycle() must be non-zero.
            int hisDays = (DateUtil.daysBetween(PrefsHelper.toMonthKey(date), date) + 1) % histogramBean.getCycle();
            // Past dates use the stored cycle and period for their month, not the current fields.
            // Otherwise they follow the same three layouts.
            if (histogramBean.getCycle() - histogramBean.getPeriod() > 19) {
                if (hisDays > 0 && hisDays <= histogramBean.getPeriod()) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.nextDaysTime = hisDays;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else if (hisDays > histogramBean.getPeriod() && hisDays <= HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 19, histogramBean.getPeriod())) {
                    diaryEntity.pageIndex = 2;
                    diaryEntity.nextDaysTime = hisDays - histogramBean.getPeriod();
                } else if (hisDays > HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 19, histogramBean.getPeriod()) && hisDays <= histogramBean.getCycle() - histogramBean.getPeriod() - 19 + histogramBean.getPeriod() + 10) {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.nextDaysTime = HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod());
                    // The order matches the branch for future dates: the check on 6 comes first,
                    // then reversePeriodOffsetMinus 1 to 4, then periodOffsetMinus 5 down to 1.
                    // The first match wins.
                    if (HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 6) {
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
                    if (HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 5) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 75);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 4) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 63);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 3) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 52);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 2) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 41);
                        return diaryEntity;
                    }
                    if (HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 19, hisDays - histogramBean.getPeriod()) == 1) {
                        diaryEntity.pageSize = DateUtil.adjustForWeekday(date, 30);
                        return diaryEntity;
                    }

                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (hisDays == 0) {
                        diaryEntity.nextDaysTime = HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 9, histogramBean.getCycle() - histogramBean.getPeriod());
                    } else {
                        diaryEntity.nextDaysTime = HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 9, hisDays - histogramBean.getPeriod());
                    }
                }
            } else if (histogramBean.getCycle() - histogramBean.getPeriod() > 9 && histogramBean.getCycle() - histogramBean.getPeriod() <= 19) {
                if (hisDays > 0 && hisDays <= histogramBean.getPeriod()) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.nextDaysTime = hisDays;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else if (hisDays > histogramBean.getPeriod() && hisDays <= HistoryViewHelper.periodOffsetPlus(histogramBean, histogramBean.getCycle(), 9, histogramBean.getPeriod())) {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.nextDaysTime = hisDays - histogramBean.getPeriod();
                    // As with future dates, only the 9-to-19 layout persists page 1 days.
                    PrefsHelper.saveDayGroup(date, diaryEntity, histogramBean.getCycle(), histogramBean.getPeriod(), hisDays - histogramBean.getPeriod());
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (hisDays == 0) {
                        diaryEntity.nextDaysTime = HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 9, histogramBean.getCycle() - histogramBean.getPeriod());
                    } else {
                        diaryEntity.nextDaysTime = HistoryViewHelper.periodOffsetMinus(histogramBean, histogramBean.getCycle(), 9, hisDays - histogramBean.getPeriod());
                    }
                }
            } else {
                if (histogramBean.getCycle() - histogramBean.getPeriod() > 9) {
                    return diaryEntity;
                }
                if (hisDays > 0 && hisDays <= histogramBean.getPeriod()) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.nextDaysTime = hisDays;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (hisDays == 0) {
                        // Last-day case for a past month: the full gap between the stored cycle
                        // and period.
                        diaryEntity.nextDaysTime = histogramBean.getCycle() - histogramBean.getPeriod();
                    } else {
                        diaryEntity.nextDaysTime = hisDays - histogramBean.getPeriod();
                    }
                }
            }
        } else {
            // Dates in the current cycle follow the same rules as projected dates, with
            // nowPeriodLength in place of periodLength.
            if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                if (nextDaysTime > 0 && nextDaysTime <= nowPeriodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.nextDaysTime = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                }
                if (nextDaysTime > nowPeriodLength && nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 9, nowPeriodLength)) {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.nextDaysTime = nextDaysTime - nowPeriodLength;
                    PrefsHelper.saveDayGroup(date, diaryEntity, cycleLength, nowPeriodLength, nextDaysTime - nowPeriodLength);
                    Log.e("1904", "------");
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        diaryEntity.nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, cycleLength - nowPeriodLength);
                    } else {
                        diaryEntity.nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, nextDaysTime - nowPeriodLength);
                    }
                }
            } else if (cycleLength - nowPeriodLength > 19) {
                if (nextDaysTime > 0 && nextDaysTime <= nowPeriodLength) {
                    diaryEntity.pageIndex = 0;
                    diaryEntity.nextDaysTime = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else if (nextDaysTime > nowPeriodLength && nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)) {
                    diaryEntity.pageIndex = 2;
                    diaryEntity.nextDaysTime = nextDaysTime - nowPeriodLength;
                } else if (nextDaysTime <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength) || nextDaysTime > cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10) {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, cycleLength - nowPeriodLength) - 10;
                        diaryEntity.nextDaysTime = nextDaysTime;
                    } else {
                        int n = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength) - 10;
                        diaryEntity.nextDaysTime = n;
                    }
                } else {
                    diaryEntity.pageIndex = 1;
                    diaryEntity.nextDaysTime = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, nextDaysTime - nowPeriodLength);
                    // Same first-match order as above. Keep these checks in step with the branches
                    // for projected and past dates.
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
                    diaryEntity.nextDaysTime = nextDaysTime;
                    diaryEntity.pageSize = 1;
                    return diaryEntity;
                } else {
                    diaryEntity.pageIndex = 2;
                    if (nextDaysTime == 0) {
                        // Last-day case with the current period length. With cycle 20 and
                        // nowPeriodLength 12 this gives 8.
                        diaryEntity.nextDaysTime = cycleLength - nowPeriodLength;
                    } else {
                        diaryEntity.nextDaysTime = nextDaysTime - nowPeriodLength;
                    }
                }
            }
        }
        // 其余日期统一使用该日期的基础值
        diaryEntity.pageSize = DateUtil.baseRate(date);
        return diaryEntity;
    }

}
