package com.melnelin.qcf.mjhz.activity;

import android.content.ServiceConnection;
import android.util.Log;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import app.model.ItemGroup;
import app.util.DateUtil;
import app.history.util.HistoryViewHelper;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Builds the per-day info for the calendar from lastDate, cycleLength and the period lengths.
 * Dates before lastDate are resolved from the stored HistogramBean rows instead.
 */
public class HomeActivity extends BaseActivity implements
        CalendarView.e_2,
        CalendarView.j_2,
        CalendarView.a,
        ServiceConnection {

    /**
     * lastDate and cycleLength must be set before getDayInfo runs. A cycleLength of 0 makes the %
     * in getDayInfo throw ArithmeticException.
     */
    public String lastDate;
    /**
     * periodLength applies to predicted cycles, on or after lastDate + cycleLength.
     * nowPeriodLength applies to the current cycle, from lastDate up to that prediction.
     */
    public int periodLength;
    public int cycleLength;
    /**
     * getDayInfo appends one entry per call, repeated dates included, and nothing here removes
     * entries.
     */
    public List<Long> cycleTimestamps = new ArrayList<>();
    public int nowPeriodLength;

    /**
     * Fills title and items first, then the pageIndex/pageCount/pageSize of the phase group.
     * pageIndex is 0 for days 1..period length, and 1 or 2 for the rest of the cycle.
     */
    public final ItemGroup getDayInfo(String date) {
        long dateMs = DateUtil.parseMillis(date);
        cycleTimestamps.add(Long.valueOf(dateMs));
        // The symptom lookup uses the normalized date, while the title keeps the caller's string.
        String storedDate = DateUtil.normalizeDate(date);

        ItemGroup result = new ItemGroup();
            result.title = date;
            List<SymptomBean> symptomList = org.litepal.crud.DataSupport.where("date=?", storedDate)
                    .find(SymptomBean.class);
            // Only the first matching SymptomBean row is used. With no row, items keeps whatever
            // new ItemGroup set.
            if (symptomList.size() != 0) {
                result.items = buildSymptoms(symptomList.get(0));
            }
            String string2 = DateUtil.addDays(lastDate, cycleLength);
            // Day 1 is lastDate itself, and pos 0 is the cycle's last day. With cycleLength 28:
            // lastDate gives 1, lastDate+27 gives 0, lastDate+28 gives 1 again. So every later
            // predicted cycle repeats the same pattern.
            int pos = (DateUtil.daysBetween(lastDate, date) + 1) % cycleLength;

            // The order of these tests matters. A date at or past the prediction uses
            // periodLength, a date before lastDate goes to the history path, and only the days in
            // between use nowPeriodLength. pos is computed before the branch but unused on the
            // history path.
            if (DateUtil.daysBetween(string2, date) >= 0) {
                // at or after the predicted next period
                int gap = cycleLength - periodLength;
                if (gap > 19) {
                    // first branch: long gap
                    if (pos <= 0 || pos > periodLength) {
                        if (pos > periodLength && pos <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength)) {
                            // group 2
                            result.pageIndex = 2;
                            // Counts days after the period. With period 5, pos 6 gives 1.
                            result.pageCount = pos - periodLength;
                            result.pageSize = DateUtil.baseValue(date);
                        } else {
                            // This simplifies to cycleLength - 9. With cycleLength 35 it is 26.
                            int threshold = cycleLength - periodLength - 19 + periodLength + 10;
                            // Here pos is either 0 or above the offsetInt bound, because the test
                            // above failed.
                            if (pos <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 19, periodLength) || pos > threshold) {
                                // group 2
                                result.pageIndex = 2;
                                if (pos == 0) {
                                    // pos 0 stands for the cycle's last day, so the offset
                                    // argument becomes cycleLength - periodLength, as if pos were
                                    // cycleLength.
                                    result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, cycleLength - periodLength) - 10;
                                } else {
                                    result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) - 10;
                                }
                                result.pageSize = DateUtil.baseValue(date);
                            } else {
                                // group 1
                                result.pageIndex = 1;
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength);
                                // The tests run top to bottom and the first match wins. The value
                                // 6 is checked before the computeOffset tests, and those before
                                // remainderOffset 5..1. If none match, pageSize keeps its value
                                // from new ItemGroup.
                                if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 6) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 85);
                                } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, pos - periodLength, 6) == 1) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 75);
                                } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, pos - periodLength, 6) == 2) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 60);
                                } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, pos - periodLength, 6) == 3) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 45);
                                } else if (HistoryViewHelper.computeOffset(cycleLength, periodLength, 19, pos - periodLength, 6) == 4) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 30);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 5) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 75);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 4) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 63);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 3) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 52);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 2) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 41);
                                } else if (HistoryViewHelper.remainderOffset(cycleLength, periodLength, 19, pos - periodLength) == 1) {
                                    result.pageSize = DateUtil.adjustForWeekday(date, 30);
                                }
                            }
                        }
                    } else {
                        // group 0 period
                        result.pageIndex = 0;
                        // 1-based day inside the period, with a fixed pageSize of 1.
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                } else if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
                    // second branch
                    if (pos <= 0 || pos > periodLength) {
                        if (pos > periodLength && pos <= HistoryViewHelper.offsetInt(cycleLength, periodLength, 9, periodLength)) {
                            // second-branch group 1
                            result.pageIndex = 1;
                            result.pageCount = pos - periodLength;
                            // pageSize is not assigned here; only fillDayDetails can set it on
                            // this path.
                            fillDayDetails(date, result, cycleLength, periodLength, pos - periodLength);
                        } else {
                            // second-branch group 2
                            result.pageIndex = 2;
                            if (pos == 0) {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, cycleLength - periodLength);
                            } else {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, periodLength, 9, pos - periodLength);
                            }
                            result.pageSize = DateUtil.baseValue(date);
                        }
                    } else {
                        // second-branch group 0 period
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                } else if (cycleLength - periodLength <= 9) {
                    // third branch
                    if (pos <= 0 || pos > periodLength) {
                        // third-branch group 2
                        result.pageIndex = 2;
                        if (pos == 0) {
                            // With cycle 30 and period 25, day 30 (pos 0) gives 5 and day 29 (pos
                            // 29) gives 4, so the count continues without a jump.
                            result.pageCount = cycleLength - periodLength;
                        } else {
                            result.pageCount = pos - periodLength;
                        }
                        result.pageSize = DateUtil.baseValue(date);
                    } else {
                        // third-branch group 0 period
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                }
            } else if (DateUtil.daysBetween(lastDate, date) < 0) {
                // before the last period: positions come from the stored histogram
                result = getDayInfoReverse(date, result);
            } else {
                // same as first block but with nowPeriodLength
                int gap = cycleLength - nowPeriodLength;
                if (gap > 19) {
                    if (pos <= 0 || pos > nowPeriodLength) {
                        if (pos > nowPeriodLength && pos <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength)) {
                            result.pageIndex = 2;
                            result.pageCount = pos - nowPeriodLength;
                            result.pageSize = DateUtil.baseValue(date);
                        } else if (pos <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 19, nowPeriodLength) || pos > cycleLength - nowPeriodLength - 19 + nowPeriodLength + 10) {
                            result.pageIndex = 2;
                            if (pos == 0) {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, cycleLength - nowPeriodLength) - 10;
                            } else {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) - 10;
                            }
                            result.pageSize = DateUtil.baseValue(date);
                        } else {
                            result.pageIndex = 1;
                            result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength);
                            if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 6) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 85);
                            } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength, 6) == 1) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 75);
                            } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength, 6) == 2) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 60);
                            } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength, 6) == 3) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 45);
                            } else if (HistoryViewHelper.computeOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength, 6) == 4) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 30);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 5) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 75);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 4) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 63);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 3) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 52);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 2) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 41);
                            } else if (HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 19, pos - nowPeriodLength) == 1) {
                                result.pageSize = DateUtil.adjustForWeekday(date, 30);
                            }
                        }
                    } else {
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                } else if (cycleLength - nowPeriodLength > 9 && cycleLength - nowPeriodLength <= 19) {
                    if (pos <= 0 || pos > nowPeriodLength) {
                        if (pos > nowPeriodLength && pos <= HistoryViewHelper.offsetInt(cycleLength, nowPeriodLength, 9, nowPeriodLength)) {
                            result.pageIndex = 1;
                            result.pageCount = pos - nowPeriodLength;
                            fillDayDetails(date, result, cycleLength, nowPeriodLength, pos - nowPeriodLength);
                            Log.e("1904", "------");
                        } else {
                            result.pageIndex = 2;
                            if (pos == 0) {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, cycleLength - nowPeriodLength);
                            } else {
                                result.pageCount = HistoryViewHelper.remainderOffset(cycleLength, nowPeriodLength, 9, pos - nowPeriodLength);
                            }
                            result.pageSize = DateUtil.baseValue(date);
                        }
                    } else {
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                } else if (cycleLength - nowPeriodLength <= 9) {
                    if (pos <= 0 || pos > nowPeriodLength) {
                        result.pageIndex = 2;
                        if (pos == 0) {
                            result.pageCount = cycleLength - nowPeriodLength;
                        } else {
                            result.pageCount = pos - nowPeriodLength;
                        }
                        result.pageSize = DateUtil.baseValue(date);
                    } else {
                        result.pageIndex = 0;
                        result.pageCount = pos;
                        result.pageSize = 1;
                    }
                }
            }

        return result;
    }

    /**
     * Positions here come from the HistogramBean stored for the month that
     * findNearestHistogramMonthFor picks. Its cycle and period replace the fields, and pageSize is
     * computed by the same ladder as the current cycle.
     */
    private ItemGroup getDayInfoReverse(String date, ItemGroup result) {
            // get(0) throws IndexOutOfBoundsException when no row matches that month. The cycle
            // read from the row must be nonzero for the % below.
            HistogramBean month_1 = DataSupport.where("month=?", findNearestHistogramMonthFor(date))
                    .find(HistogramBean.class).get(0);
            // findNearestHistogramMonthFor is called twice. The day count only lines up with the
            // fetched row if both calls return the same month.
            int exe_1 = DateUtil.daysBetween(findNearestHistogramMonthFor(date), date) + 1;
            // Java's % keeps the sign of the day count, so a negative count gives a negative pos.
            // Such a pos passes the pos <= 0 tests below and skips the period group.
            int pos = exe_1 % month_1.getCycle();
            // Same three gap ranges as getDayInfo, read from the stored row.
            if (month_1.getCycle() - month_1.getPeriod() > 19) {
                if (pos <= 0 || pos > month_1.getPeriod()) {
                    if (pos > month_1.getPeriod() && pos <= HistoryViewHelper.periodOffsetPlus(month_1, month_1.getCycle(), 19, month_1.getPeriod())) {
                        result.pageIndex = 2;
                        result.pageCount = pos - month_1.getPeriod();
                        result.pageSize = DateUtil.baseValue(date);
                    } else if (pos <= HistoryViewHelper.periodOffsetPlus(month_1, month_1.getCycle(), 19, month_1.getPeriod()) || pos > month_1.getCycle() - month_1.getPeriod() - 19 + month_1.getPeriod() + 10) {
                        result.pageIndex = 2;
                        if (pos == 0) {
                            result.pageCount = HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 9, month_1.getCycle() - month_1.getPeriod());
                        } else {
                            result.pageCount = HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 9, pos - month_1.getPeriod());
                        }
                        result.pageSize = DateUtil.baseValue(date);
                    } else {
                        result.pageIndex = 1;
                        result.pageCount = HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod());
                        // Same first-match order as the ladder in getDayInfo, with
                        // reversePeriodOffset and reversePeriodOffsetMinus as the helpers.
                        if (HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod()) == 6) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 85);
                        } else if (HistoryViewHelper.reversePeriodOffsetMinus(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod(), 6) == 1) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 75);
                        } else if (HistoryViewHelper.reversePeriodOffsetMinus(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod(), 6) == 2) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 60);
                        } else if (HistoryViewHelper.reversePeriodOffsetMinus(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod(), 6) == 3) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 45);
                        } else if (HistoryViewHelper.reversePeriodOffsetMinus(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod(), 6) == 4) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 30);
                        } else if (HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod()) == 5) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 75);
                        } else if (HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod()) == 4) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 63);
                        } else if (HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod()) == 3) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 52);
                        } else if (HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod()) == 2) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 41);
                        } else if (HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 19, pos - month_1.getPeriod()) == 1) {
                            result.pageSize = DateUtil.adjustForWeekday(date, 30);
                        }
                    }
                } else {
                    result.pageIndex = 0;
                    result.pageCount = pos;
                    result.pageSize = 1;
                }
            } else if (month_1.getCycle() - month_1.getPeriod() > 9 && month_1.getCycle() - month_1.getPeriod() <= 19) {
                if (pos <= 0 || pos > month_1.getPeriod()) {
                    if (pos > month_1.getPeriod() && pos <= HistoryViewHelper.periodOffsetPlus(month_1, month_1.getCycle(), 9, month_1.getPeriod())) {
                        result.pageIndex = 1;
                        result.pageCount = pos - month_1.getPeriod();
                        // pageSize is left to fillDayDetails, as in getDayInfo.
                        fillDayDetails(date, result, month_1.getCycle(), month_1.getPeriod(), pos - month_1.getPeriod());
                    } else {
                        result.pageIndex = 2;
                        if (pos == 0) {
                            result.pageCount = HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 9, month_1.getCycle() - month_1.getPeriod());
                        } else {
                            result.pageCount = HistoryViewHelper.reversePeriodOffset(month_1, month_1.getCycle(), 9, pos - month_1.getPeriod());
                        }
                        result.pageSize = DateUtil.baseValue(date);
                    }
                } else {
                    result.pageIndex = 0;
                    result.pageCount = pos;
                    result.pageSize = 1;
                }
            } else if (month_1.getCycle() - month_1.getPeriod() <= 9) {
                if (pos <= 0 || pos > month_1.getPeriod()) {
                    result.pageIndex = 2;
                    if (pos == 0) {
                        // pos 0 is the cycle's last day, so the count is the full gap after the
                        // stored period.
                        result.pageCount = month_1.getCycle() - month_1.getPeriod();
                    } else {
                        result.pageCount = pos - month_1.getPeriod();
                    }
                    result.pageSize = DateUtil.baseValue(date);
                } else {
                    result.pageIndex = 0;
                    result.pageCount = pos;
                    result.pageSize = 1;
                }
            }

        return result;
    }

}
