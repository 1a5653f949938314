/*
 * Lets the user pick the start date of their last period from a wheel that runs from the day 50
 * days before today through today, and then passes that date to the next screen. initView stores
 * the earliest allowed date in preferences and builds a year label list. It then fills two
 * parallel lists through buildSelectableDates: dateLabels holds the text shown on the wheel and
 * dateValues holds the form that gets stored. The wheel starts on the last entry, today, and a
 * LastPeriodItemSelector is registered to receive later selections. On continue, toDateString
 * joins selectedYear and selectedDate into a dash-separated date saved as lastDate,
 * CycleLengthActivity opens, and a result code of 101 closes this screen.
 */
package com.melnelin.qcf.mjhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import app.activity.listener.LastPeriodItemSelector;
import app.util.DateUtil;

import app.prefs.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The fields are public because initView hands this activity to LastPeriodItemSelector, which can
 * reach them through that reference.
 */
public class LastPeriodActivity extends BaseActivity {
    /**
     * Bound from the layout named by getLayoutResId. initView calls methods on it directly, so
     * binding has to be done before initView runs.
     */
    @BindView(R.id.wheelpicker)
    public WheelPicker wheelpicker;
    @BindView(R.id.btn_continue)
    public Button btn_continue;
    //保存的选中的月的数据和 日数据的list
    public ArrayList<String> dateValues = new ArrayList<>();
    /**
     * The wheel's display strings, index-aligned with dateValues: entry i of each list describes
     * the same day. Both lists must be appended to together and cleared together, or the picked
     * value stops matching the shown label. A zh label looks like "3月5日 " plus the weekday; any
     * other language gives the weekday plus ".Mar.5". The last entry holds the localized today
     * string.
     */
    public ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * A year label such as 2024年. toDateString replaces its 年 with a dash to prefix picked values
     * that carry no year of their own.
     */
    public String selectedYear;
    /**
     * 100 labels, each ending in 年, from 30 years before to 69 years after the current year.
     * initView reads only the entry at yearIndex.
     */
    public ArrayList<String> yearLabels = new ArrayList<>();
    /**
     * The position of the current year in yearLabels. Because the first label is year - 30, the
     * loop in initView always sets this to 30.
     */
    public int yearIndex = 0;
    /**
     * One of the dateValues strings, such as 3月10日 or 2023年12月15日. It starts as today's value and
     * is combined with selectedYear in toDateString when continue is pressed.
     */
    public String selectedDate;
    /**
     * The language code from DateUtil. Only the exact value "zh" switches labels to the
     * month-first form; every other value uses the weekday-first form with an English month
     * abbreviation.
     */
    public String language = "en";
    /**
     * Set by the first continue click and cleared in onResume, so several quick taps start
     * CycleLengthActivity only once.
     */
    public boolean navigating = false;

    /**
     * Builds the picker in a fixed order. It first stores the earliest selectable date, because
     * buildSelectableDates reads it back from preferences. It then clears both date lists, because
     * buildSelectableDates only appends. Finally it hands the labels to the wheel with the last
     * entry, today, selected, and keeps selectedDate in step with that position.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        Date date = new Date();
        Calendar beforeTime = Calendar.getInstance();
        beforeTime.setTime(date);
        int dayOfMonth = beforeTime.get(Calendar.DAY_OF_MONTH);
        // A day of month below 1 relies on the lenient Calendar rolling back into earlier months
        // and years. On 2024-03-10 the day becomes -40 and resolves to 2024-01-20. On 2024-02-03
        // it becomes -47 and resolves to 2023-12-15.
        beforeTime.set(Calendar.DAY_OF_MONTH, dayOfMonth - 50);
        Date date2 = beforeTime.getTime();
        // The zero-padded yyyy-MM-dd pattern gives exactly three dash-separated numeric parts,
        // which is what buildSelectableDates splits and parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String earlistPeriod = sdf.format(date2);
        // Kept in preferences rather than in a field. buildSelectableDates reads it from there, so
        // this write must come before that call.
        PrefsHelper.setString("earlistPeriod", earlistPeriod);
        language = DateUtil.getLocaleLanguage();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearLabels.clear();
        // Makes 100 labels for i from 0 to 99. With a current year of 2024 they run from 1994年 to
        // 2093年, and the match at i = 30 sets yearIndex.
        for (int i = 0; i <= 99; i++) {
            int y = (year - 30 + i);
            yearLabels.add(y + "年");
            if (year == y) {
                yearIndex = yearLabels.size() - 1;
            }
        }
        // Defaults to the current year's label, so continuing without any other choice still
        // prefixes this-year dates with the right year.
        selectedYear = yearLabels.get(yearIndex);

        // buildSelectableDates uses this year for the leap-year check on February and for the
        // weekday lookup of this year's days.
        int mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Both lists are emptied together because buildSelectableDates only appends. Leftover
        // entries would shift the indexes and break the pairing of label and value.
        dateLabels.clear();
        dateValues.clear();
        buildSelectableDates(mYear);

        // The wheel shows only the labels; the value that matches a label is found by the same
        // index in dateValues.
        wheelpicker.setData(dateLabels);
        // The last index is today, because buildSelectableDates always ends with the current day
        // of the current month.
        wheelpicker.setSelectedItemPosition(dateLabels.size() - 1);
        // Matches the preselected wheel position, so pressing continue without touching the wheel
        // saves today's date.
        selectedDate = dateValues.get((dateLabels.size() - 1));
        // The listener gets this activity, which gives it access to the shared public fields
        // above.
        wheelpicker.setOnItemSelectedListener(new LastPeriodItemSelector(this));
        // Turns off the swipe-back gesture for this screen, so the user leaves it only through the
        // button flow or normal navigation.
        getSwipeBackLayout().setEnableGesture(false);
    }

    /**
     * The layout must contain the wheelpicker and btn_continue ids bound above.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_last_period;
    }

    //获取星期几的方法
    public String formatWeekday(String time) {
        // Parses input without zero padding, such as "2024-3-5", which the numeric yyyy-MM-dd
        // parser still reads. It returns the abbreviated weekday name from pattern E in the
        // device's default locale. If parsing fails, msg stays empty and the caller's label is
        // built without a weekday.
        String msg = "";
//        创建一个格式化日期对象
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
//            将传进来的格式转换成Date对象
            date = simpleDateFormat.parse(time);
//            再通过Date对象转换成时间格式是 星期这种格式
            msg = new SimpleDateFormat("E").format(date);
//            输出星期
            Log.e("print", "week-->" + msg);
        } catch (ParseException e) {
            // A parse failure is only printed; execution goes on and the empty msg is returned.
            e.printStackTrace();
        }
        // buildSelectableDates calls this once for every entry except today, so one build writes
        // about 50 log lines.
        return msg;
    }

    /**
     * Only resultCode is checked. The requestCode, which is 0 for the CycleLengthActivity launch
     * in onViewClicked, is not examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 101 removes this screen from the back stack. Any other code, including a
        // cancelled result, leaves it open with its picker state unchanged.
        if (101 == resultCode) {
            finish();
        }
    }

    /**
     * Applies the Gregorian rule: divisible by 4 but not by 100, or divisible by 400. For example,
     * 2024 gives true, 2023 false, 1900 false and 2000 true.
     */
    public final boolean isLeapYear(int year) {
//        根据影响平闰年的条件即将年
//        Determine whether the leap year, request year, returns true is a leap year. False if a normal year
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * Appends one label and one value for each day from the stored earliest date through today, in
     * date order, so the last entry is always today. It never clears the lists, so the caller has
     * to clear them first. Days of the previous year get values that include the year, such as
     * 2023年12月15日, while days of the current year get month-day values such as 1月20日, and
     * toDateString relies on that difference. The argument sets the leap-year check and the year
     * used in weekday lookups, while the month and day limits come from the device clock.
     */
    public final void buildSelectableDates(int selectedCurrentYear) {
        //本年是否是闰年
        boolean isLeapYear = isLeapYear(selectedCurrentYear);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so adding one gives 1 to 12, the range used by the loops
        // and by the stored date.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Must already hold the yyyy-MM-dd string written by initView; this method does not
        // compute the window itself.
        String earlistPeriod = PrefsHelper.getString("earlistPeriod", "");
        //返回早于本年今日的年月日
        int startYear = Integer.parseInt(earlistPeriod.split("-")[0]);//年
        // Parsing drops leading zeros, so a stored 2023-12-05 gives startYear 2023, startMonth 12
        // and startDay 5.
        int startMonth = Integer.parseInt(earlistPeriod.split("-")[1]);//月
        int startDay = Integer.parseInt(earlistPeriod.split("-")[2]);//日
        // True when the 50-day window began last year, which happens when today is in January or
        // early February. Last year's days are added first, so the list stays in date order.
        if (startYear != selectedCurrentYear) {
            // Walks from the start month to December; only the October, November and December
            // cases add entries. Between 1 January and 19 February, subtracting 50 days lands
            // between 12 November and 31 December.
            for (int month = startMonth; month <= 12; month++) {
                switch (month) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    case 6:
                        break;
                    case 7:
                        break;
                    case 8:
                        break;
                    case 9:
                        break;
                    case 10:
                        // The start month begins at startDay; any later month of last year begins
                        // at day 1.
                        if (month == startMonth) {
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    // The weekday is looked up with startYear because these days
                                    // belong to the previous year, not to selectedCurrentYear.
                                    dateLabels.add("10月" + day + "日 " + formatWeekday(startYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(startYear + "-" + month + "-" + day) + ".Oct." + day);
                                }
                                // The value keeps the year, for example 2023年10月20日, so
                                // toDateString turns it into a date without the year label.
                                dateValues.add(startYear + "年" + month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            // A full October of last year, days 1 to 31.
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("10月" + day + "日 " + formatWeekday(startYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(startYear + "-" + month + "-" + day) + ".Oct." + day);
                                }
                                dateValues.add(startYear + "年" + month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 11:
                        // November has 30 days, so both November loops stop at 30.
                        if (month == startMonth) {
                            // For example, today 2024-01-05 gives start 2023-11-16, so this lists
                            // November 16 to 30, 15 entries, before December is added in full.
                            for (int day = startDay; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + day + "日 " + formatWeekday(startYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(startYear + "-" + month + "-" + day) + ".Nov." + day);
                                }
                                dateValues.add(startYear + "年" + month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            // A full November of last year, days 1 to 30, each with a value that
                            // includes startYear.
                            for (int day = 1; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + day + "日 " + formatWeekday(startYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(startYear + "-" + month + "-" + day) + ".Nov." + day);
                                }
                                dateValues.add(startYear + "年" + month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 12:
                        if (month == startMonth) {
                            // For example, start 2023-12-15 gives 17 entries, with values
                            // 2023年12月15日 through 2023年12月31日.
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + day + "日 " + formatWeekday(startYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(startYear + "-" + month + "-" + day) + ".Dec." + day);
                                }
                                dateValues.add(startYear + "年" + month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            // A full December of last year, days 1 to 31.
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + day + "日 " + formatWeekday(startYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(startYear + "-" + month + "-" + day) + ".Dec." + day);
                                }
                                dateValues.add(startYear + "年" + month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                }
            }
        }
        // The second pass covers selectedCurrentYear from January through the current month.
        // Earlier months are listed in full or from startDay, and the current month stops at
        // today. For example, today 2024-03-10 with start 2024-01-20 gives January 20 to 31 (12),
        // February 1 to 29 (29, a leap year) and March 1 to 10 (10), for 51 entries.
        for (int month = 1; month <= currentMonth; month++) {
            // Months before the current one, limited to those inside the window.
            if (month != currentMonth) {
                // When the window began in December of last year, January lies fully inside it,
                // but the month < startMonth check below would skip it because 1 < 12. So January
                // is added here in full. For example, today 2024-02-03 with start 2023-12-15 adds
                // all 31 January days between December and February.
                if(month==1&&startMonth==12){
                    for (int day = 1; day <= 31; day++) {
                        if (language.equals("zh")) {
                            dateLabels.add("1月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                        } else {
                            dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jan." + day);
                        }
                        // Values for this year's days leave out the year; toDateString puts the
                        // selectedYear prefix in front of them.
                        dateValues.add(month + "月" + day + "日");
                        if ((month == currentMonth) && (day == currentDay)) {
                            dateLabels.size();
                        }
                    }
                }
                // Skips months before the window. When the window began last year this skips every
                // past month of this year except the January added above, so January is never
                // added twice.
                if (month < startMonth) {
                    continue;
                }
                // Each case follows one pattern: the start month begins at startDay and later
                // months begin at day 1. Each runs to that month's length: 31, 30, or 28 or 29 for
                // February.
                switch (month) {
                    case 1:
                        // A January case is reached only when the window starts in January of this
                        // year, because any smaller startMonth cannot exist.
                        if (month == startMonth) {
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("1月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jan." + day);
                                }
                                // For example, start 2024-01-20 adds values 1月20日 through 1月31日,
                                // 12 entries.
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("1月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jan." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 2:
                        if (month == startMonth) {
                            // February's length comes from isLeapYear for selectedCurrentYear: 29
                            // days in a leap year, 28 otherwise.
                            if (isLeapYear) {
                                for (int day = startDay; day <= 29; day++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                    } else {
                                        dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Feb." + day);

                                    }
                                    dateValues.add(month + "月" + day + "日");
                                    if ((month == currentMonth) && (day == currentDay)) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                // For example, in 2023 a start of 2023-02-10 lists February 10 to
                                // 28, 19 entries.
                                for (int day = startDay; day <= 28; day++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                    } else {
                                        dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Feb." + day);

                                    }
                                    dateValues.add(month + "月" + day + "日");
                                    if ((month == currentMonth) && (day == currentDay)) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        } else {
                            // A full February: 29 entries in a leap year such as 2024.
                            if (isLeapYear) {
                                for (int day = 1; day <= 29; day++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                    } else {
                                        dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Feb." + day);

                                    }
                                    dateValues.add(month + "月" + day + "日");
                                    if ((month == currentMonth) && (day == currentDay)) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                // A full February in a common year, 28 entries.
                                for (int day = 1; day <= 28; day++) {
                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                    } else {
                                        dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Feb." + day);

                                    }
                                    dateValues.add(month + "月" + day + "日");
                                    if ((month == currentMonth) && (day == currentDay)) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        if (month == startMonth) {
                            // For example, today 2024-04-25 gives start 2024-03-06, because 25 -
                            // 50 = -25 and April's day 0 is March 31. This lists March 6 to 31, 26
                            // entries.
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("3月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Mar." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("3月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Mar." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 4:
                        if (month == startMonth) {
                            // April has 30 days, so both April loops stop at 30.
                            for (int day = startDay; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("4月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Apr." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("4月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Apr." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 5:
                        if (month == startMonth) {
                            // May starts at startDay only when the window begins in May.
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("5月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".May." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("5月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".May." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 6:
                        if (month == startMonth) {
                            // June has 30 days.
                            for (int day = startDay; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("6月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jun." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("6月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jun." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 7:
                        if (month == startMonth) {
                            // July runs to 31.
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("7月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jul." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("7月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jul." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 8:
                        if (month == startMonth) {
                            // August runs to 31.
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("8月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Aug." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("8月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Aug." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 9:
                        if (month == startMonth) {
                            // September has 30 days.
                            for (int day = startDay; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("9月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Sep." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("9月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Sep." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 10:
                        if (month == startMonth) {
                            // October of the current year; the weekday uses selectedCurrentYear,
                            // unlike the first pass above, which uses startYear.
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("10月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Oct." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("10月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Oct." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 11:
                        if (month == startMonth) {
                            // November of the current year, 30 days.
                            for (int day = startDay; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Nov." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 30; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Nov." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 12:
                        if (month == startMonth) {
                            // December of the current year, 31 days.
                            for (int day = startDay; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Dec." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= 31; day++) {
                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Dec." + day);
                                }
                                dateValues.add(month + "月" + day + "日");
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                }
            } else {
                // The current month always runs from day 1 to currentDay. A 50-day span is longer
                // than any month, so the window always begins in an earlier month.
                switch (month) {
                    case 1:
                        for (int day = 1; day <= currentDay; day++) {
                            // The final day gets the localized today string as its label instead
                            // of a date. Its value stays in month-day form, such as 3月10日, which
                            // is what initView puts into selectedDate.
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("1月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jan." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 2:
                        // Both branches stop at currentDay, so the entries for the current
                        // February are the same in leap and common years.
                        if (isLeapYear) {

                            // For example, today 2024-02-29 adds 29 entries, and the 29th is
                            // labelled today.
                            for (int day = 1; day <= currentDay; day++) {
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                    dateValues.add(month + "月" + day + "日");
                                } else {
                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                    } else {
                                        dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Feb." + day);

                                    }
                                    dateValues.add(month + "月" + day + "日");
                                }
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int day = 1; day <= currentDay; day++) {
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                    dateValues.add(month + "月" + day + "日");
                                } else {
                                    if (language.equals("zh")) {
                                        dateLabels.add("2月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                    } else {
                                        dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Feb." + day);

                                    }
                                    dateValues.add(month + "月" + day + "日");
                                }
                                if ((month == currentMonth) && (day == currentDay)) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 3:
                        // For example, today 2024-03-10 adds March 1 to 9 with dates and then the
                        // today entry with value 3月10日.
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("3月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Mar." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 4:
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("4月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Apr." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 5:
                        // Same current-month pattern as above; only the month number and
                        // abbreviation change.
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("5月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".May." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 6:
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("6月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jun." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 7:
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("7月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Jul." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 8:
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("8月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Aug." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 9:
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("9月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Sep." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 10:
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("10月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Oct." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 11:
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("11月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Nov." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 12:
                        // For example, today 2024-12-05 adds five entries, and the fifth is
                        // labelled today with value 12月5日.
                        for (int day = 1; day <= currentDay; day++) {
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(month + "月" + day + "日");
                            } else {
                                if (language.equals("zh")) {
                                    dateLabels.add("12月" + day + "日 " + formatWeekday(selectedCurrentYear + "-" + month + "-" + day));
                                } else {
                                    dateLabels.add(formatWeekday(selectedCurrentYear + "-" + month + "-" + day) + ".Dec." + day);

                                }
                                dateValues.add(month + "月" + day + "日");
                            }
                            if ((month == currentMonth) && (day == currentDay)) {
                                dateLabels.size();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Handles only the continue button; any other id falls to the default case and does nothing.
     */
    @OnClick({R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                // Repeat clicks are ignored until onResume clears the flag, so CycleLengthActivity
                // is started once per visit to this screen.
                if(navigating){ return; }
                navigating = true;
                Log.e("1902", "date: " + toDateString(selectedYear, selectedDate));
                // The stored date has no zero padding. Year 2024年 with 1月20日 is saved as
                // 2024-1-20, while a previous-year value such as 2023年12月15日 becomes 2023-12-15.
                PrefsHelper.setString("lastDate", toDateString(selectedYear, selectedDate));
                // Request code 0. The result comes back to onActivityResult, where only a result
                // code of 101 closes this screen.
                startActivityForResult(new Intent(this, CycleLengthActivity.class), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared whenever the screen comes back to the foreground, for example after
        // CycleLengthActivity closes without the 101 result, so continue works again.
        navigating = false;
    }

    /**
     * Turns a year label and a picked value into a dash-separated date in one of three ways: today
     * from the clock, a value that carries its own year, or a month-day value with the year label
     * in front.
     */
    public final String toDateString(String year, String date) {
        // The same resource string that buildSelectableDates uses for today's label, so a match
        // means the today entry was picked by its label.
        String today = getResources().getString(R.string.today);
        String pastDate = date;
        // The today label carries no date, so month and day come from the clock. For example, year
        // 2024年 on March 10 gives 2024-3-10.
        if (today.equals(pastDate)) {
            Calendar calendar = Calendar.getInstance();
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            return year.replace("年", "-") + m + "-" + d;
        } else {
            // Previous-year values already include their year, so the year argument is ignored.
            // For example, 2023年12月15日 gives 2023-12-15.
            if (pastDate.contains("年")) {
                return pastDate.replace("年", "-").replace("月", "-").replace("日", "");
            } else {
                // This-year values get the year label's prefix. For example, 2024年 with 1月20日
                // gives 2024-1-20.
                return year.replace("年", "-") + pastDate.replace("月", "-").replace("日", "");
            }
        }
    }
}
