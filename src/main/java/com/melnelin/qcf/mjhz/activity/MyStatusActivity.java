/*
 * Shows and edits three stored values: the last period date, the cycle length and the period
 * length, kept in PrefsHelper under lastDate, cycleLength and periodLength. Tapping a row calls
 * showPicker with index 0, 1 or 2. Index 0 runs fillYears and fillDates to build parallel label
 * and value lists from the earlistPeriod preference up to today. Indexes 1 and 2 feed a bitmap
 * scroll picker whose position maps to a day count. The confirm button writes the choice back to
 * prefs, may shift lastDate by whole cycles, updates the newest HistogramBean record on the date
 * and cycle paths, and sets modified, which decides whether result code 101 is set on leaving.
 */
package com.melnelin.qcf.mjhz.activity;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.widget.BitmapScrollPicker;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;
import com.melnelin.qcf.mjhz.widget.WheelPicker;

import app.prefs.PrefsHelper;
import app.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.litepal.crud.DataSupport;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Picker state lives in public instance fields: dateLabels, dateValues, selectedYear and
 * selectedDate. The static helpers buildDateString and fillYears reach those fields through the
 * activity reference passed to them, so they always act on one instance's lists and clear or read
 * them in place.
 */
public class MyStatusActivity extends BaseActivity {

    /**
     * Back arrow; its click goes through onViewClicked, which applies the same result-code rule as
     * onBackPressed before finishing.
     */
    @BindView(R.id.iv_status_back)
    public ImageView iv_status_back;

    /**
     * Shows lastDate as formatted by DateUtil.formatMonthDay. It is rewritten after every confirm
     * on the date and cycle paths, because both paths may move lastDate.
     */
    @BindView(R.id.tv_my_status_last)
    public TextView tv_my_status_last;

    /**
     * Shows cycleLength followed by the localized days word. After a confirm it is set from the
     * picker's text view rather than reread from prefs.
     */
    @BindView(R.id.tv_my_status_cycle)
    public TextView tv_my_status_cycle;

    /**
     * Shows periodLength in the same number-plus-days form. Only the period-length path of the
     * confirm handler changes it.
     */
    @BindView(R.id.tv_my_status_period)
    public TextView tv_my_status_period;
    /**
     * Language code from DateUtil.getLocaleLanguage, assigned in initView. Only the value zh
     * switches labels to the Chinese month-day form and getWeek to full Chinese weekday names; any
     * other value gives the English-style form. It holds en until initView runs.
     */
    public String language = "en";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_status;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The white status bar needs dark icons to stay readable. init applies the two settings
        // above it, so it has to be called after them.
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();

        // Missing keys give null for the date and 0 for both lengths. On a fresh install the rows
        // read 0 days and the last-date label keeps its layout text, because formatMonthDay is
        // only called when a date exists.
        String lastDate = PrefsHelper.getString("lastDate", null);
        int cycle = PrefsHelper.getInt("cycleLength", 0);
        int period = PrefsHelper.getInt("periodLength", 0);
        if (lastDate!=null){
            tv_my_status_last.setText(DateUtil.formatMonthDay(lastDate));
        }
        tv_my_status_cycle.setText(cycle +" "+getResources().getString(R.string.days));
        tv_my_status_period.setText(period +" "+getResources().getString(R.string.days));
        // Read here rather than per call, so every label built later in fillDates and getWeek uses
        // the same language for one screen session.
        language = DateUtil.getLocaleLanguage();
        // With the swipe-back gesture off, the screen can only be left through the back key or the
        // back icon, and both of those set result 101 when something was modified.
        getSwipeBackLayout().setEnableGesture(false);
    }

    /**
     * Parallel lists: index i of dateLabels is the text the wheel shows, and index i of dateValues
     * is the date it stands for. Values from earlier years carry their year, as 2023年11月20日, while
     * current-year values omit it, as 3月5日. buildDateString relies on that difference.
     */
    public ArrayList<String> dateValues = new ArrayList<>();
    public ArrayList<String> dateLabels = new ArrayList<>();
    /**
     * Filled by fillYears with 100 year strings, from 30 years before the current year to 69
     * after. Only the entry at yearIndex is read back, to set selectedYear.
     */
    public ArrayList<String> yearList = new ArrayList<>();
    /**
     * Position of the current year in yearList. With the range fillYears uses it always ends up
     * 30.
     */
    public int yearIndex = 0;
    /**
     * Set by any confirm in the picker, even when the chosen value equals the old one. It is never
     * cleared, so once set, back navigation always returns result 101.
     */
    public boolean modified =false;
    /**
     * Year string such as 2024年. fillYears always sets it to the current year, and buildDateString
     * puts it in front of values that lack their own year.
     */
    public String selectedYear;
    /**
     * Entry of dateValues under the wheel. It is set to the last entry, which is today, when the
     * date picker opens, and then follows the wheel's selection listener.
     */
    public String selectedDate ;
    /**
     * Turns a wheel value into an unpadded year-month-day string for DateUtil. The year character
     * becomes a dash, the month character becomes a dash and the day character is dropped. For
     * example, 2023年11月4日 gives 2023-11-4, and 3月5日 with selectedYear 2024年 gives 2024-3-5. Month
     * and day are never zero-padded.
     */
    public static String buildDateString(MyStatusActivity activity, String selectedYear, String selectedDate) {
        // When the selection equals the localized today string, the current calendar month and day
        // are used instead, for example 2024年 with March 5 gives 2024-3-5.
        if (activity.getResources().getString(R.string.today).equals(selectedDate)) {
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            return selectedYear.replace("年", "-") + month + "-" + day;
        } else {
            // Values built for earlier years already contain the year character, so selectedYear
            // must not be added. Adding it would put two years in one string.
            if (selectedDate.contains("年")) {
                return selectedDate.replace("年", "-").replace("月", "-").replace("日", "");
            } else {
                // Current-year values hold only month and day, so the year comes from
                // selectedYear. This is correct only because fillYears always sets selectedYear to
                // the current year.
                return selectedYear.replace("年", "-") + selectedDate.replace("月", "-").replace("日", "");
            }
        }
    }

    /**
     * Returns a weekday name for an unpadded date such as 2024-3-5. It formats the short weekday
     * in the device locale, then normalises the Chinese and English short forms to the form chosen
     * by language.
     */
    public String getWeek(String date){//获取星期几
        String week ="";
        // Lenient parsing accepts single-digit month and day, so the unpadded strings built in
        // fillDates and addPastMonth parse without zero padding.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(date);
            // The E pattern uses the default locale, so on a Chinese device it yields forms like
            // 周一 and on an English one forms like Mon. A locale producing any other text skips
            // every branch below and returns that text unchanged.
            week= new SimpleDateFormat("E").format(date1);
            // Each branch accepts either locale's short form. It then picks the full Chinese name
            // when language is zh and the English abbreviation otherwise, so labels follow the app
            // language rather than the device format.
            if (week.equals("周一")||week.equals("Mon")){
                if ("zh".equals(language)){
                    week = "星期一";
                }else {
                    week = "Mon";
                }
            }else if (week.equals("周二")||week.equals("Tue")){
                if ("zh".equals(language)){
                    week = "星期二";
                }else {
                    week = "Tue";
                }
            } else if (week.equals("周三")||week.equals("Wed")){
                if ("zh".equals(language)){
                    week = "星期三";
                }else {
                    week = "Wed";
                }
            } else if (week.equals("周四")||week.equals("Thu")){
                if ("zh".equals(language)){
                    week = "星期四";
                }else {
                    week = "Thu";
                }
            } else if (week.equals("周五")||week.equals("Fri")){
                if ("zh".equals(language)){
                    week = "星期五";
                }else {
                    week = "Fri";
                }
            } else if (week.equals("周六")||week.equals("Sat")){
                if ("zh".equals(language)){
                    week = "星期六";
                }else {
                    week = "Sat";
                }
            } else if (week.equals("周日")||week.equals("Sun")){
                if ("zh".equals(language)){
                    week = "星期日";
                }else {
                    week = "Sun";
                }
            }

            // Logs at error level on every call. fillDates calls this once per listed day, so a
            // long date range writes hundreds of log lines.
            Log.e("print","week-->"+week);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * 是否为闰年
     *
     * @param year 年份
     * @return 是否为闰年
     */
    public final boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So 2024 is leap,
        // 1900 is not, and 2000 is.
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }

    /**
     * Appends one month of an earlier year, from firstDay to the month's last day, in the same
     * label and value forms as fillDates uses for earlier years.
     */
    private void addPastMonth(int year, int month, int firstDay) {
        // Indexed by month minus one, because month arrives 1-based (1 to 12) while the array
        // starts at 0.
        String[] names = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // getActualMaximum gives the month's real length, so February follows the leap rule for
        // that year without isLeapYear. For example, year 2023 and month 2 give 28, and year 2024
        // and month 2 give 29.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int cDay = firstDay; cDay <= days; cDay++) {
            String week = getWeek(year + "-" + month + "-" + cDay);
            // Produces labels such as 2月5日 星期日 in Chinese, or Sun.Feb.5 otherwise. Each label is
            // added together with its value, so the two lists stay the same length.
            if (language.equals("zh")){
                dateLabels.add(month + "月" + cDay + "日 " + week);
            }else {
                dateLabels.add(week + "." + names[month - 1] + "." + cDay);
            }
            dateValues.add(year + "年" + month + "月" + cDay + "日");
        }
    }
    /**
     * Appends, in date order, every day from the earliest stored period to today into dateLabels
     * and dateValues; date is the current year. Example: today 2024-3-5 and earlistPeriod
     * 2023-11-20 give Nov 20 to 30 (11 entries) and Dec 1 to 31 (31) of 2023, then Jan (31), Feb
     * (29, leap) and Mar 1 to 5 of 2024. That is 107 entries, the last one labelled today. Callers
     * must clear both lists first.
     */
    public final void fillDates(int date) {
        // Computed for the current year only. It is used by the February branches of the
        // current-year loop, while earlier years go through addPastMonth, which gets February's
        // length from Calendar.
        boolean leapYear = isLeapYear(date);
        Calendar instance = Calendar.getInstance();
        // Calendar months are 0-based, so 1 is added to make month 1 to 12, matching the case
        // labels and the 1-based loops below.
        int month = instance.get(instance.MONTH) + 1;
        int day = instance.get(instance.DAY_OF_MONTH);
        //最早经期时间
        int lastYear = Integer.parseInt(PrefsHelper.getString("earlistPeriod","").split("-")[0]);
        int lastMonth = Integer.parseInt(PrefsHelper.getString("earlistPeriod","").split("-")[1]);
        int lastDay = Integer.parseInt(PrefsHelper.getString("earlistPeriod","").split("-")[2]);
        /**
         * 如果最早经期不在这一年，则加上那一年剩下的月份
         */
        if (lastYear!=date){
            // Months of the earliest period's year are walked from lastMonth to December. Only the
            // starting month begins at lastDay and the rest begin at day 1.
            for (int cMonth = lastMonth; cMonth <= 12; cMonth++) {
                switch (cMonth){
                    // October to December are written out here with fixed lengths of 31, 30 and
                    // 31. They produce the same labels and values as addPastMonth does for the
                    // other months.
                    case 10:
                        if (cMonth ==lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("10月").append(cDay).append("日 ").append(getWeek(lastYear + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(lastYear + "-" + cMonth + "-" + cDay)+".Oct."+cDay);
                                }
                                // Values for past years keep the year, for example 2023年10月20日, so
                                // buildDateString uses them as they are and ignores selectedYear.
                                dateValues.add(lastYear + "年" + cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("10月").append(cDay).append("日 ").append(getWeek(lastYear + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(lastYear + "-" + cMonth + "-" + cDay)+".Oct."+cDay);
                                }
                                dateValues.add(lastYear + "年" + cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 11:
                        if (cMonth ==lastMonth) {
                            for (int cDay = lastDay; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("11月").append(cDay).append("日 ").append(getWeek(lastYear + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(lastYear + "-" + cMonth + "-" + cDay)+".Nov."+cDay);
                                }
                                dateValues.add(lastYear + "年" + cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        else {
                            for (int cDay = 1; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("11月").append(cDay).append("日 ").append(getWeek(lastYear + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(lastYear + "-" + cMonth + "-" + cDay)+".Nov."+cDay);
                                }
                                dateValues.add(lastYear + "年" + cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 12:
                        if (cMonth ==lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("12月").append(cDay).append("日 ").append(getWeek(lastYear + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(lastYear + "-" + cMonth + "-" + cDay)+".Dec."+cDay);
                                }
                                dateValues.add(lastYear + "年" + cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("12月").append(cDay).append("日 ").append(getWeek(lastYear + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(lastYear + "-" + cMonth + "-" + cDay)+".Dec."+cDay);
                                }
                                dateValues.add(lastYear + "年" + cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    default:
                        // Months January to September of the earliest year go through
                        // addPastMonth. The month that holds the earliest period starts at
                        // lastDay, and later months start at day 1.
                        addPastMonth(lastYear, cMonth, cMonth == lastMonth ? lastDay : 1);
                        break;
                }
            }
            // Every full year strictly between the earliest year and the current one is added
            // month by month. With earliest 2021 and current 2024, that covers 2022 and 2023.
            for (int pYear = lastYear + 1; pYear < date; pYear++) {
                for (int pMonth = 1; pMonth <= 12; pMonth++) {
                    addPastMonth(pYear, pMonth, 1);
                }
            }
            // Resetting the gate to January 1 makes the current-year loop below list the whole
            // year up to today, since the earliest period lies in an earlier year.
            lastMonth = 1;
            lastDay = 1;
        }
        // Walks January up to the current month. Months before the current one are listed in full,
        // except the month equal to lastMonth, which starts at lastDay. The current month is
        // handled in the else branch.
        for (int cMonth = 1; cMonth <= month; cMonth++) {
            if (cMonth!=month){//如果这个月不是当前月
                // With lastMonth 12, January is added here and then skipped by
                // the check below, because 1 < 12, so it is never listed twice.
                if (cMonth==1&&lastMonth==12){//创建1月
                    for (int cDay = 1; cDay <=31; cDay++) {
                        if (language.equals("zh")){
                            dateLabels.add(new StringBuilder().append("1月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                        }else {
                            dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jan."+cDay);
                        }
                        dateValues.add(cMonth + "月" + cDay + "日");
                        if (cMonth == month && cDay == day) {
                            dateLabels.size();
                        }
                    }
                }
                // lastMonth gates current-year months. Any month numbered below it is skipped. An
                // earliest period in an earlier year resets lastMonth to 1, so nothing is skipped.
                if (cMonth<lastMonth)
                    continue;
                //从经期月份开始加，加到当前月份
                switch (cMonth) {
                    case 1:
                        // Only the month holding the earliest period starts at lastDay. When the
                        // earliest period is in an earlier year, lastMonth was reset to 1 and
                        // lastDay to 1, so January starts at day 1 anyway.
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("1月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jan."+cDay);
                                }
                                // Current-year values omit the year, for example 1月5日, and
                                // buildDateString later adds selectedYear to them.
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("1月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jan."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 2:
                        if (cMonth == lastMonth) {
                            // February's length comes from leapYear, the current year's rule: 29
                            // days in 2024 and 28 in 2023.
                            if (leapYear) {
                                for (int cDay = lastDay; cDay <= 29; cDay++) {
                                    if (language.equals("zh")){
                                        dateLabels.add(new StringBuilder().append("2月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                    }else {
                                        dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Feb."+cDay);
                                    }
                                    dateValues.add(cMonth + "月" + cDay + "日");
                                    if (cMonth == month && cDay == day) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int cDay = lastDay; cDay <= 28; cDay++) {
                                    if (language.equals("zh")){
                                        dateLabels.add(new StringBuilder().append("2月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                    }else {
                                        dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Feb."+cDay);
                                    }
                                    dateValues.add(cMonth + "月" + cDay + "日");
                                    if (cMonth == month && cDay == day) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        } else {
                            if (leapYear) {
                                for (int cDay = 1; cDay <= 29; cDay++) {
                                    if (language.equals("zh")){
                                        dateLabels.add(new StringBuilder().append("2月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                    }else {
                                        dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Feb."+cDay);
                                    }
                                    dateValues.add(cMonth + "月" + cDay + "日");
                                    if (cMonth == month && cDay == day) {
                                        dateLabels.size();
                                    }
                                }
                            } else {
                                for (int cDay = 1; cDay <= 28; cDay++) {
                                    if (language.equals("zh")){
                                        dateLabels.add(new StringBuilder().append("2月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                    }else {
                                        dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Feb."+cDay);
                                    }
                                    dateValues.add(cMonth + "月" + cDay + "日");
                                    if (cMonth == month && cDay == day) {
                                        dateLabels.size();
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("3月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Mar."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("3月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Mar."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 4:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("4月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Apr."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("4月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Apr."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 5:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("5月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".May."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("5月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".May."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 6:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("6月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jun."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("6月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jun."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 7:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("7月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jul."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("7月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jul."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 8:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("8月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Aug."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("8月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Aug."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 9:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("9月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Sep."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("9月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Sep."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 10:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("10月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Oct."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("10月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Oct."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 11:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("11月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Nov."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 30; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("11月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Nov."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 12:
                        if (cMonth == lastMonth) {
                            for (int cDay = lastDay; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("12月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Dec."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= 31; cDay++) {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("12月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Dec."+cDay);
                                }
                                dateValues.add(cMonth + "月" + cDay + "日");
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                }

            } else {//创建当前月到今天为止的日期
                switch (cMonth) {
                    case 1:
                        // The current month always runs from day 1 to today and does not consult
                        // lastMonth or lastDay. Because it always adds at least one entry, the
                        // lists are never empty after this method returns.
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                // Today's entry shows the localized today string, but its value is
                                // still the plain month-day form, for example 3月5日, so picking it
                                // resolves through the normal current-year path.
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }else {
                                 if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("1月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jan."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());

                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 2:
                        if (leapYear) {
                            for (int cDay = 1; cDay <= day; cDay++) {
                                if (cMonth == month && cDay == day) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                    dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                                }else {
                                    if (language.equals("zh")){
                                        dateLabels.add(new StringBuilder().append("2月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                    }else {
                                        dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Feb."+cDay);
                                    }
                                    dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());

                                }
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        } else {
                            for (int cDay = 1; cDay <= day; cDay++) {
                                if (cMonth == month && cDay == day) {
                                    dateLabels.add(getResources().getString(R.string.today));
                                    dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                                }else {
                                    if (language.equals("zh")){
                                        dateLabels.add(new StringBuilder().append("2月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                    }else {
                                        dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Feb."+cDay);
                                    }
                                    dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());

                                }
                                if (cMonth == month && cDay == day) {
                                    dateLabels.size();
                                }
                            }
                        }
                        break;
                    case 3:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("3月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Mar."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());

                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 4:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("4月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());
                                }else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Apr."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 5:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("5月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());                                }
                                else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".May."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 6:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("6月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());                                }
                                else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jun."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 7:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("7月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());                                }
                                else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Jul."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 8:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("8月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());                                }
                                else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Aug."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 9:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("9月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());                                }
                                else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Sep."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 10:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("10月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());                                }
                                else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Oct."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 11:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("11月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());                                }
                                else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Nov."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                    case 12:
                        for (int cDay = 1; cDay <= day; cDay++) {
                            if (cMonth == month && cDay == day) {
                                dateLabels.add(getResources().getString(R.string.today));
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            } else {
                                if (language.equals("zh")){
                                    dateLabels.add(new StringBuilder().append("12月").append(cDay).append("日 ").append(getWeek(date + "-" + cMonth + "-" + cDay)).toString());                                }
                                else {
                                    dateLabels.add(getWeek(date + "-" + cMonth + "-" + cDay)+".Dec."+cDay);
                                }
                                dateValues.add(new StringBuilder().append(cMonth).append("月").append(cDay).append("日").toString());
                            }
                            if (cMonth == month && cDay == day) {
                                dateLabels.size();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the year list and the date lists for the date picker. Order matters: selectedYear
     * is set before fillDates runs, and buildDateString later needs selectedYear to complete
     * current-year values.
     */
    public static void fillYears(MyStatusActivity activity) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        activity.yearList.clear();
        // Builds 100 years, from year minus 30 up to year plus 69. For 2024 that is 1994 to 2093,
        // with 2024 at index 30.
        for (int i = 0; i <= 99; i++) {
            int yearTemp = year - 30 + i;
            activity.yearList.add(yearTemp + "年");
            if (year == yearTemp) {
                activity.yearIndex = activity.yearList.size() - 1;
            }
        }
        // selectedYear always ends up as the current year. yearList is not shown to the user here.
        activity.selectedYear = activity.yearList.get(activity.yearIndex);
        int year1 = Calendar.getInstance().get(Calendar.YEAR);
        // Clearing first keeps repeated openings of the picker from appending a second copy of
        // every date. Without it the wheel positions would stop matching today's entry.
        activity.dateLabels.clear();
        activity.dateValues.clear();
        activity.fillDates(year1);

    }

    /**
     * Opens a bottom sheet whose content depends on index: 0 edits the last period date, 1 the
     * cycle length (18 to 50 days), and any other value the period length (1 to 15 days). The
     * confirm icon applies the choice to prefs and records; the close icon and the top area
     * dismiss without saving.
     */
    public final void showPicker(int index) {
        // The layer is built, configured and shown in one chain. bindData runs when the content
        // view is ready, so all view lookups and listeners are set inside the binder.
        AnyLayer.with(MyStatusActivity.this)
                .contentView(R.layout.layout_popwindow)
                .backgroundColorInt(ContextCompat.getColor(MyStatusActivity.this, R.color.black33))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.iv_pop_close, R.id.csl_pop_top)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_pop_title = anyLayer.getView(R.id.tv_pop_title);
                        LinearLayout ll_cycle_and_period = anyLayer.getView(R.id.ll_cycle_and_period);
                        LinearLayout date_view_layout = anyLayer.getView(R.id.date_view_layout);
                        // A single horizontal picker serves both the cycle and period modes; only
                        // its bitmap count and position-to-days mapping differ between them.
                        ScrollPickerView picker_03_horizontal = (BitmapScrollPicker) anyLayer.getView(R.id.picker_03_horizontal);
                        // Shared display for the cycle and period modes. The confirm handler
                        // parses this text back into an int, so it must always hold a plain
                        // number.
                        TextView tv_cycle_length_day = anyLayer.getView(R.id.tv_cycle_length_day);
                        ImageView iv_pop_close = anyLayer.getView(R.id.iv_pop_close);
                        ImageView iv_pop_select = anyLayer.getView(R.id.iv_pop_select);
                        // Date mode: shows the wheel, hides the length picker, and fills the date
                        // lists fresh each time the sheet opens.
                        if (index == 0) {
                            tv_pop_title.setText(getResources().getString(R.string.last_period_date));
                            date_view_layout.setVisibility(View.VISIBLE);
                            ll_cycle_and_period.setVisibility(View.GONE);
                            WheelPicker wheelpicker = anyLayer.getView(R.id.wheelpicker);
                            fillYears(MyStatusActivity.this);
                            wheelpicker.setData(dateLabels);
                            // Preselects the last entry, which is today, and mirrors it into
                            // selectedDate. Confirming without scrolling therefore saves today.
                            // The lists are never empty here because fillDates always adds the
                            // current month.
                            wheelpicker.setSelectedItemPosition(dateLabels.size() - 1);
                            selectedDate = dateValues.get(dateLabels.size() - 1);
                            wheelpicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(WheelPicker picker, Object data, int position) {
                                    // The wheel position indexes dateValues directly. This works
                                    // because dateLabels, the wheel's data, and dateValues were
                                    // filled in lockstep.
                                    selectedDate = dateValues.get(position);
                                    Log.e("1912", "onItemSelected: " + selectedDate);
                                }
                            });
                        } else if (index == 1) {
                            tv_pop_title.setText(getResources().getString(R.string.status_cycle_length));
                            date_view_layout.setVisibility(View.GONE);
                            ll_cycle_and_period.setVisibility(View.VISIBLE);
                            final CopyOnWriteArrayList<Bitmap> list = new CopyOnWriteArrayList<>();
                            // Adds 33 copies of the same bitmap, one per selectable cycle length.
                            // The count sets the range: positions 0 to 32 map to 18 to 50 days.
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            picker_03_horizontal.setData(list);
                            picker_03_horizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
                                @Override
                                public void onScrollSelect(int position) {
                                    Log.e("1902", "onScrollSelect: " + position);
                                    // Position p means p + 18 days, so position 0 is 18 and
                                    // position 32 is 50.
                                    tv_cycle_length_day.setText("" + (position + 18));

                                }

                                @Override
                                public void onSelected(ScrollPickerView scrollPickerView, int currentPosition) {

                                }
                            });
                            // Position 10 is 10 + 18 = 28 days. The label is set to 28 directly so
                            // that it matches the preselected item from the start.
                            picker_03_horizontal.setSelectedPosition(10);
                            tv_cycle_length_day.setText("28");

                        }  else {
                            tv_pop_title.setText(getResources().getString(R.string.status_period_length));
                            date_view_layout.setVisibility(View.GONE);
                            ll_cycle_and_period.setVisibility(View.VISIBLE);
                            final CopyOnWriteArrayList<Bitmap> list = new CopyOnWriteArrayList<>();
                            // Adds 15 copies of the same bitmap, so positions 0 to 14 map to 1 to
                            // 15 days.
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            list.add(BitmapFactory.decodeResource(getResources(), R.mipmap.item_length));
                            picker_03_horizontal.setData(list);
                            picker_03_horizontal.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
                                @Override
                                public void onScrollSelect(int position) {
                                    Log.e("1902", "onScrollSelect: " + position);
                                    // Position p means p + 1 days: position 0 is 1 day and
                                    // position 14 is 15.
                                    tv_cycle_length_day.setText("" + (position + 1));

                                }

                                @Override
                                public void onSelected(ScrollPickerView scrollPickerView, int currentPosition) {

                                }
                            });
                            // Position 4 is 4 + 1 = 5 days, and the label is set to match it.
                            picker_03_horizontal.setSelectedPosition(4);
                            tv_cycle_length_day.setText("5");

                        }

                        // Dismisses without writing anything. Prefs, records and modified stay
                        // unchanged.
                        iv_pop_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                anyLayer.dismiss();
                            }
                        });
                        // Confirm: applies the choice for the current index, then sets modified
                        // and dismisses the sheet. It reads selectedYear and selectedDate for the
                        // date mode and the shared day text for the length modes.
                        iv_pop_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (index==0){//最后一次经期时间
                                    // Loads every HistogramBean in storage order. Only the last
                                    // element is used below, as the newest record.
                                    List<HistogramBean> all = DataSupport.findAll(HistogramBean.class);
                                    if (all.size()!=0){//有数据，修改最后一条数据
                                        HistogramBean last = all.get(all.size() - 1);
                                        if (last!=null) {
                                            String lastMonth = last.getMonth();//最后一次经期时间
                                            // Floor for the new last date: the record's month plus
                                            // 18 days. The chosen date replaces the floor only
                                            // when DateUtil.daysBetween(floor, chosen) is zero or
                                            // more.
                                            String lastDate = DateUtil.addDays(lastMonth, 18);
                                            if (DateUtil.daysBetween(lastDate, buildDateString(MyStatusActivity.this, selectedYear, selectedDate))>=0){
                                                lastDate = buildDateString(MyStatusActivity.this, selectedYear, selectedDate);
                                            }
                                            // The stored lastDate is written before the lines
                                            // below read it back, and every later computation uses
                                            // this stored value.
                                            PrefsHelper.putString("lastDate", lastDate);
                                            // The record's cycle becomes the day count from its
                                            // month to the new lastDate, as returned by
                                            // DateUtil.daysBetween.
                                            last.setCycle(DateUtil.daysBetween(lastMonth, PrefsHelper.getString("lastDate", null)));
                                            // Days in the cycle left after the period, which
                                            // decides how many phases the record gets.
                                            int cycle = DateUtil.daysBetween(lastMonth, PrefsHelper.getString("lastDate", null)) - last.getPeriod();
                                            // More than 19 days left gives cycleNum 4. The
                                            // ovulation start is then the record's month plus
                                            // period plus (cycle minus 19). For example, if
                                            // daysBetween returns 28 and the period is 5, then
                                            // cycle is 23 and the offset is 5 + 4 = 9 days.
                                            if (cycle>19){
                                                last.setCycleNum(4);
                                                String addDays = DateUtil.addDays(lastMonth, last.getPeriod()+(DateUtil.daysBetween(lastMonth, PrefsHelper.getString("lastDate", null)) - last.getPeriod()-19));
                                                last.setOvulationFirstDay(addDays);
                                            }else {
                                                // Between 10 and 19 remaining days gives cycleNum 3,
                                                // and ovulation starts right after the period, at
                                                // the record's month plus period days.
                                                if ((DateUtil.daysBetween(lastMonth, PrefsHelper.getString("lastDate", null)) - last.getPeriod())>9&&(DateUtil.daysBetween(lastMonth, PrefsHelper.getString("lastDate", null)) - last.getPeriod())<=19){
                                                    last.setCycleNum(3);
                                                    String addDays = DateUtil.addDays(lastMonth, last.getPeriod());
                                                    last.setOvulationFirstDay(addDays);
                                                }else if ((DateUtil.daysBetween(lastMonth, PrefsHelper.getString("lastDate", null)) - last.getPeriod())<=9){
                                                    last.setCycleNum(2);
                                                }else {
                                                    last.setCycleNum(2);
                                                }
                                            }
                                            // Persists the cycle, cycleNum and any new ovulation
                                            // start on the same record that was loaded, instead of
                                            // adding a new one.
                                            last.save();
                                        }else {
                                            // A null element in the list is treated exactly like
                                            // storage with no records.
                                            Log.e("1902","juli: "+DateUtil.daysSince(buildDateString(MyStatusActivity.this, selectedYear,selectedDate))+"");
                                            // Rules on how far back the chosen date is, as
                                            // measured by daysSince against cycleLength. With
                                            // cycleLength 28: if daysSince returns 10, the date is
                                            // kept; 40 falls in 28 to 55, so 28 days are added; 60
                                            // is 56 or more, so 56 days are added and a toast is
                                            // shown.
                                            if (DateUtil.daysSince(buildDateString(MyStatusActivity.this, selectedYear,selectedDate))<PrefsHelper.getInt("cycleLength", 0)*2){
                                                if (DateUtil.daysSince(buildDateString(MyStatusActivity.this, selectedYear,selectedDate))>=PrefsHelper.getInt("cycleLength", 0)){//超过一个周期
                                                    // One full cycle has passed, so the stored date
                                                    // moves forward by one cycleLength and a toast
                                                    // explains the jump.
                                                    PrefsHelper.putString("lastDate",DateUtil.addDays(buildDateString(MyStatusActivity.this, selectedYear,selectedDate),PrefsHelper.getInt("cycleLength", 0)));
                                                    ToastUtils.showShort("超过修改的范围，系统已经自动跳转到你的最后一个时期");
                                                }else {
                                                    PrefsHelper.putString("lastDate",buildDateString(MyStatusActivity.this, selectedYear,selectedDate));
                                                }
                                            }else {
                                                ToastUtils.showShort("Beyond the modified range, the system has automatically jumped to your last period");
                                                // Two or more cycles back, the date moves forward by
                                                // exactly two cycleLength, however far back it was.
                                                // With cycleLength 0 the threshold is 0, so this
                                                // branch adds 0 days.
                                                PrefsHelper.putString("lastDate",DateUtil.addDays(buildDateString(MyStatusActivity.this, selectedYear,selectedDate),PrefsHelper.getInt("cycleLength", 0)*2));
                                            }
                                        }
                                    }else {
                                        Log.e("1902","juli: "+DateUtil.daysSince(buildDateString(MyStatusActivity.this, selectedYear,selectedDate))+"");
                                        // No records exist, so the same forward-jump rules as the
                                        // null-record branch apply: keep the date, move it one
                                        // cycle, or move it two cycles.
                                        if (DateUtil.daysSince(buildDateString(MyStatusActivity.this, selectedYear,selectedDate))<PrefsHelper.getInt("cycleLength", 0)*2){
                                            if (DateUtil.daysSince(buildDateString(MyStatusActivity.this, selectedYear,selectedDate))>=PrefsHelper.getInt("cycleLength", 0)){//超过一个周期
                                                PrefsHelper.putString("lastDate",DateUtil.addDays(buildDateString(MyStatusActivity.this, selectedYear,selectedDate),PrefsHelper.getInt("cycleLength", 0)));
                                                ToastUtils.showShort("超过修改的范围，系统已经自动跳转到你的最后一个时期");
                                            }else {
                                                PrefsHelper.putString("lastDate",buildDateString(MyStatusActivity.this, selectedYear,selectedDate));
                                            }
                                        }else {
                                            ToastUtils.showShort("Beyond the modified range, the system has automatically jumped to your last period");
                                            PrefsHelper.putString("lastDate",DateUtil.addDays(buildDateString(MyStatusActivity.this, selectedYear,selectedDate),PrefsHelper.getInt("cycleLength", 0)*2));
                                        }
                                    }

                                    // Refreshes the row from the stored value rather than from the
                                    // selection, so any forward jump is shown.
                                    tv_my_status_last.setText(DateUtil.formatMonthDay(PrefsHelper.getString("lastDate", null)));

                                }else if(index==1){//周期
                                    // Stores the new cycle length first, so every later read of
                                    // cycleLength in this branch already sees the new value.
                                    PrefsHelper.putInt("cycleLength",Integer.parseInt(tv_cycle_length_day.getText().toString()));
                                    tv_my_status_cycle.setText(tv_cycle_length_day.getText().toString()+" "+getResources().getString(R.string.days));
                                    // This path uses the last record, as the date path does.
                                    HistogramBean last = DataSupport.findLast(HistogramBean.class);
                                    if (last == null) {//没数据
                                        // With no records, lastDate moves forward by two cycles if
                                        // two or more have passed since it, otherwise by one if at
                                        // least one has, and stays put otherwise. With cycleLength
                                        // 28 and 30 days since, it moves 28 days.
                                        if (DateUtil.daysSince(PrefsHelper.getString("lastDate",null))>=PrefsHelper.getInt("cycleLength", 0)*2){
                                            PrefsHelper.putString("lastDate",DateUtil.addDays(PrefsHelper.getString("lastDate",null),PrefsHelper.getInt("cycleLength", 0)*2));
                                        }else if (DateUtil.daysSince(PrefsHelper.getString("lastDate",null))>=PrefsHelper.getInt("cycleLength", 0)){
                                            PrefsHelper.putString("lastDate",DateUtil.addDays(PrefsHelper.getString("lastDate",null),PrefsHelper.getInt("cycleLength", 0)));
                                        }
                                    } else {//修改数据的周期信息

                                        // Start date of the newest record, used below to recompute
                                        // that record's cycle after lastDate moves.
                                        String last_month = last.getMonth();//上次时间
                                        DateUtil.addDays(last_month, 18);
                                        // With records, lastDate moves by at most one cycle. The
                                        // last record's cycle is then recomputed against the
                                        // moved date and saved.
                                        if (DateUtil.daysSince(PrefsHelper.getString("lastDate",null))>=PrefsHelper.getInt("cycleLength", 0)){//超过一个周期
                                            PrefsHelper.putString("lastDate",DateUtil.addDays(PrefsHelper.getString("lastDate",null),PrefsHelper.getInt("cycleLength", 0)));
                                            last.setCycle(DateUtil.daysBetween(last_month, PrefsHelper.getString("lastDate",null)));
                                            last.save();
                                        }

                                    }
                                    // lastDate may have moved above, so the row is refreshed from
                                    // prefs.
                                    tv_my_status_last.setText(DateUtil.formatMonthDay(PrefsHelper.getString("lastDate", null)));

                                }else {//经期
                                    // Period length is written under two keys with the same value.
                                    // This path leaves lastDate and the records unchanged.
                                    PrefsHelper.putInt("periodLength",Integer.parseInt(tv_cycle_length_day.getText().toString()));
                                    PrefsHelper.putInt("nowPeriodLength",Integer.parseInt(tv_cycle_length_day.getText().toString()));
                                    tv_my_status_period.setText(tv_cycle_length_day.getText().toString()+" "+getResources().getString(R.string.days));
                                }
                                // Set for every mode. Together with the result code it is the only
                                // signal this screen gives its caller that something changed.
                                modified = true;
                                anyLayer.dismiss();

                            }
                        });

                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        if (modified){
            setResult(101);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_status_back, R.id.rl_last, R.id.rl_period, R.id.rl_cycle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_status_back:
                // Same rule as onBackPressed, so the caller gets 101 no matter which way the user
                // leaves after a change.
                if (modified){
                    setResult(101);
                }
                finish();
                break;
            case R.id.rl_last:
                showPicker(0);
                break;
            case R.id.rl_period:
                showPicker(2);
                break;
            case R.id.rl_cycle:
                showPicker(1);
                break;
        }
    }
}
