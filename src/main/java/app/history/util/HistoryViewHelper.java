package app.history.util;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.qcf.mjhz.activity.HomeActivity;
import com.melnelin.qcf.mjhz.activity.LastPeriodActivity;
import com.melnelin.qcf.mjhz.activity.MyStatusActivity;
import com.melnelin.qcf.mjhz.activity.RecordActivity;
import com.melnelin.qcf.mjhz.bean.HistogramBean;
import com.melnelin.qcf.mjhz.fragment.LogShowFragment;
import com.melnelin.qcf.mjhz.widget.SingleMonthView;

import app.model.OptionInfo;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small shared helpers for string building, list bookkeeping and date offsets.
 */
public class HistoryViewHelper {

    /**
     * Day offset between the activity's last date and the given date, plus a position.
     * @param activity the home activity
     * @param item the date string
     * @param position the value to add
     * @return DateUtil.daysBetween(lastDate, item) + position
     */
    public static int lookupHomeOffset(HomeActivity activity, String item, int position) {
        // lastDate is read when the call is made, so the offset follows whatever the activity
        // holds at that moment; the position is added after the day count.
        return DateUtil.daysBetween(activity.lastDate, item) + position;
    }

    /**
     * Day offset between the fragment's last date and the given date, plus a position.
     * @param fragment the log show fragment
     * @param item the date string
     * @param position the value to add
     * @return DateUtil.daysBetween(lastDate, item) + position
     */
    public static int lookupLogOffset(LogShowFragment fragment, String item, int position) {
        // Same as lookupHomeOffset but reads the fragment's lastDate. Both dates go to daysBetween
        // in the same order.
        return DateUtil.daysBetween(fragment.lastDate, item) + position;
    }

    /**
     * Creates a StringBuilder holding prefix, value and suffix.
     * @param prefix the leading text
     * @param value the long value
     * @param suffix the trailing text
     * @return StringBuilder with "prefix value suffix" (no spaces)
     */
    public static StringBuilder concatWithLong(String prefix, long value, String suffix) {
        // A builder is returned rather than a String so callers can keep appending. A null prefix
        // or suffix appears as the text "null".
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Creates a StringBuilder holding two strings.
     * @param first first string
     * @param second second string
     * @return StringBuilder with format "firstsecond"
     */
    public static StringBuilder concatTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Creates a StringBuilder holding three strings.
     * @param first first string
     * @param second second string
     * @param third third string
     * @return StringBuilder with format "firstsecondthird"
     */
    public static StringBuilder concatThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Adds "first separator second suffix" to the list.
     * @param first first number
     * @param separator text between the numbers
     * @param second second number
     * @param suffix trailing text
     * @param lastList list to add to
     */
    public static void addCombinedEntry(int first, String separator, int second, String suffix, ArrayList lastList) {
        // first is an int and separator a String, so + concatenates instead of adding. Example: 3,
        // "~", 7, "d" gives "3~7d".
        lastList.add(first + separator + second + suffix);
    }

    /**
     * Appends the formatted weekday of a date, a separator and a value.
     * @param activity the last period activity
     * @param date the date string
     * @param builder StringBuilder object
     * @param separator the separator
     * @param value the value
     */
    public static void appendLastPeriodInfo(LastPeriodActivity activity, String date, StringBuilder builder, String separator, int value) {
        // The builder is changed in place; nothing is returned, so the caller must keep its own
        // reference.
        builder.append(activity.formatWeekday(date));
        builder.append(separator);
        builder.append(value);
    }

    /**
     * Decodes a bitmap resource and adds it to the list.
     * @param activity the status activity
     * @param resourceId the resource ID
     * @param arrayList the array list to add bitmap to
     */
    public static void addStatusBitmap(MyStatusActivity activity, int resourceId, CopyOnWriteArrayList arrayList) {
        // Whatever decodeResource returns goes into the list unchecked, including null for a
        // resource it cannot decode.
        arrayList.add(BitmapFactory.decodeResource(activity.getResources(), resourceId));
    }

    /**
     * Appends the weekday of a date, a separator and a value.
     * @param activity the status activity
     * @param date the date string
     * @param builder StringBuilder object
     * @param separator the separator
     * @param value the value
     */
    public static void appendStatusInfo(MyStatusActivity activity, String date, StringBuilder builder, String separator, int value) {
        builder.append(activity.getWeek(date));
        builder.append(separator);
        builder.append(value);
    }

    /**
     * Appends the bean's cycle, a separator, the list size and a suffix.
     * @param histogramBean the histogram bean
     * @param builder StringBuilder object
     * @param separator the separator
     * @param valueList the value list
     * @param suffix the trailing text
     */
    public static void appendHistogramCycle(HistogramBean histogramBean, StringBuilder builder, String separator, ArrayList valueList, String suffix) {
        // The list size is taken at call time, so later list changes do not alter the text already
        // appended.
        builder.append(histogramBean.getCycle());
        builder.append(separator);
        builder.append(valueList.size());
        builder.append(suffix);
    }

    /**
     * Appends a number, a text, the list size and another text.
     * @param builder StringBuilder object
     * @param thisCycle the number to append first
     * @param value the text after the number
     * @param valueList the value list
     * @param separator the trailing text
     */
    public static void appendListSize(StringBuilder builder, int thisCycle, String value, ArrayList valueList, String separator) {
        builder.append(thisCycle);
        builder.append(value);
        builder.append(valueList.size());
        builder.append(separator);
    }

    /**
     * Appends a text, a character and another text.
     * @param stringBuilder StringBuilder object
     * @param prefix the leading text
     * @param value the character
     * @param suffix the trailing text
     */
    public static void appendWithChar(StringBuilder stringBuilder, String prefix, char value, String suffix) {
        // The char overload of append adds the character itself. Passing an int here would widen
        // it and append its digits instead.
        stringBuilder.append(prefix);
        stringBuilder.append(value);
        stringBuilder.append(suffix);
    }

    /**
     * Appends the stack trace and logs the builder's content.
     * @param e the throwable exception
     * @param builder StringBuilder object
     * @param tag the tag
     */
    public static void logStackTrace(Throwable e, StringBuilder builder, String tag) {
        // The trace is appended before logging, so the builder keeps it afterwards. A null
        // throwable adds empty text.
        builder.append(Log.getStackTraceString(e));
        Log.i(tag, builder.toString());
    }

    /**
     * Appends the size of the first list, a separator, the size of the second list and a suffix.
     * @param firstList the first list
     * @param builder StringBuilder object
     * @param separator the separator
     * @param secondList the second list
     * @param suffix the trailing text
     */
    public static void appendTwoListSizes(ArrayList firstList, StringBuilder builder, String separator, ArrayList secondList, String suffix) {
        builder.append(firstList.size());
        builder.append(separator);
        builder.append(secondList.size());
        builder.append(suffix);
    }

    /**
     * Appends the size of the first list, a separator, the size of the second list and a suffix.
     * @param firstList the first list
     * @param builder StringBuilder object
     * @param separator the separator
     * @param secondList the second list
     * @param suffix the trailing text
     */
    public static void appendDualListSizes(ArrayList firstList, StringBuilder builder, String separator, ArrayList secondList, String suffix) {
        // The output is identical to appendTwoListSizes for the same arguments.
        builder.append(firstList.size());
        builder.append(separator);
        builder.append(secondList.size());
        builder.append(suffix);
    }

    /**
     * Appends the list size and logs the builder's content as an error.
     * @param list the list
     * @param builder StringBuilder object
     * @param tag the tag
     */
    public static void logListSize(List list, StringBuilder builder, String tag) {
        // This logs at error level; the builder keeps the appended size.
        builder.append(list.size());
        Log.e(tag, builder.toString());
    }

    /**
     * @return value - histogramBean.getPeriod() - offset
     */
    public static int periodOffset(HistogramBean histogramBean, int value, int offset) {
        // Example: value 30, period 5, offset 2 gives 23.
        return value - histogramBean.getPeriod() - offset;
    }

    /**
     * @return value - histogramBean.getPeriod() - offset + extra
     */
    public static int periodOffsetPlus(HistogramBean histogramBean, int value, int offset, int extra) {
        return value - histogramBean.getPeriod() - offset + extra;
    }

    /**
     * @return total - (value - histogramBean.getPeriod() - offset)
     */
    public static int reversePeriodOffset(HistogramBean histogramBean, int value, int offset, int total) {
        // This is total minus the periodOffset result. Example: total 28 with the numbers above
        // gives 28 - 23 = 5.
        return total - (value - histogramBean.getPeriod() - offset);
    }

    /**
     * @return total - (value - histogramBean.getPeriod() - offset) - extra
     */
    public static int reversePeriodOffsetMinus(HistogramBean histogramBean, int value, int offset, int total, int extra) {
        // This equals reversePeriodOffset minus extra. Example: 5 - 1 = 4.
        return total - (value - histogramBean.getPeriod() - offset) - extra;
    }

    /**
     * Day offset from the bean's month to a date, plus a value.
     * @param histogramBean the histogram bean
     * @param temp the date string
     * @param value the value
     * @return DateUtil.daysBetween(histogramBean.getMonth(), temp) + value
     */
    public static int lookupMonthOffset(HistogramBean histogramBean, String temp, int value) {
        // The bean's month is the first argument here; lookupMonthOffsetReversed swaps the two
        // dates.
        return DateUtil.daysBetween(histogramBean.getMonth(), temp) + value;
    }

    /**
     * Linear mapping of a value.
     * @return (value - origin) * scale + offset
     */
    public static float scaleValue(float value, float origin, float scale, float offset) {
        // Example: value 15, origin 10, scale 2, offset 4 gives (15 - 10) * 2 + 4 = 14.
        return (value - origin) * scale + offset;
    }

    /**
     * @return value - first - second + extra
     */
    public static int offsetInt(int value, int first, int second, int extra) {
        // Example: 20 - 3 - 4 + 1 = 14. This is plain int arithmetic, so it wraps on overflow.
        return value - first - second + extra;
    }

    /**
     * Day offset from a date to the bean's month, plus a value.
     * @param histogramBean the histogram bean
     * @param temp the date string
     * @param value the value
     * @return DateUtil.daysBetween(temp, histogramBean.getMonth()) + value
     */
    public static int lookupMonthOffsetReversed(HistogramBean histogramBean, String temp, int value) {
        // This is the same as lookupMonthOffset with the two dates passed to daysBetween in the
        // opposite order.
        return DateUtil.daysBetween(temp, histogramBean.getMonth()) + value;
    }

    /**
     * Subtracts a dp size converted to pixels from a value.
     * @param singleMonthView the single month view
     * @param left the size in dp
     * @param mColonyDelimiter the value to subtract from
     * @return mColonyDelimiter - SingleMonthView.dpToPx(context, left)
     */
    public static int monthViewOffset(SingleMonthView singleMonthView, float left, int mColonyDelimiter) {
        // The conversion uses the view's own context, so the view must already have one.
        return mColonyDelimiter - SingleMonthView.dpToPx(singleMonthView.getContext(), left);
    }

    /**
     * Appends the list size, stores the builder's content in the map and adds two ints.
     * @param results result list
     * @param builder StringBuilder builder
     * @param shows map to store into
     * @param date map key
     * @param index first value
     * @param delta second value
     * @return index + delta
     */
    public static int putListSizeEntry(ArrayList results, StringBuilder builder, HashMap shows, Object date, int index, int delta) {
        // The size is appended before toString, so the stored value includes it. Reusing the
        // builder appends onto that text. A key already in the map is overwritten.
        builder.append(results.size());
        shows.put(date, builder.toString());
        return index + delta;
    }

    /**
     * Appends the list size, stores the builder's content in the map and adds two ints.
     * @param results result list
     * @param builder StringBuilder builder
     * @param dates map to store into
     * @param index map key
     * @param date first value
     * @param increment second value
     * @return date + increment
     */
    public static int storeListSizeEntry(ArrayList results, StringBuilder builder, HashMap dates, Object index, int date, int increment) {
        // This behaves like putListSizeEntry. The returned sum does not depend on the map or the
        // list.
        builder.append(results.size());
        dates.put(index, builder.toString());
        return date + increment;
    }

    /**
     * Adds an item to the list and creates a LinearLayoutManager with the given orientation.
     * @param data data list
     * @param data1 item to add
     * @param context the context
     * @param generated the orientation
     * @return LinearLayoutManager
     */
    public static LinearLayoutManager createRecordLayoutManager(List data, OptionInfo data1, RecordActivity context, int generated) {
        // The item is added before the manager is built. setOrientation rejects any value other
        // than HORIZONTAL or VERTICAL with IllegalArgumentException.
        data.add(data1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(generated);
        return linearLayoutManager;
    }

    /**
     * Adds an item to the list and returns a new one.
     * @param data the data list
     * @param dataItem the data item to add
     * @return new OptionInfo
     */
    public static OptionInfo addNewItem(List data, OptionInfo dataItem) {
        // The caller's item is stored and a fresh OptionInfo is returned, so later edits to the
        // new one leave the stored item untouched.
        data.add(dataItem);
        return new OptionInfo();
    }

    /**
     * Gets an item counted from the end of the list.
     * @param data the data list
     * @param position the distance from the end
     * @return data item at (size - position)
     */
    public static Object getFromEnd(List data, int position) {
        // Position 1 returns the last element. Example: size 5 and position 2 give index 3.
        // Position 0, or more than the size, throws IndexOutOfBoundsException.
        return data.get(data.size() - position);
    }

    /**
     * Shifts a date by a computed number of days.
     * @return DateUtil.addDays(startDate, cycleLength * cycleIndex + offset)
     */
    public static String lookupScaledString(int cycleLength, int cycleIndex, int offset, String startDate) {
        // Example: cycleLength 28, cycleIndex 2, offset 3 shifts startDate by 59 days. The product
        // can overflow int for large inputs.
        return DateUtil.addDays(startDate, cycleLength * cycleIndex + offset);
    }

    /**
     * Concatenates ints and strings in argument order.
     * @return string concatenation
     */
    public static String concatMixed(int first, String separator1, int second, String separator2, int third) {
        // The first + already yields a String, so every later int is appended as text. Example: 3,
        // "-", 4, "/", 5 gives "3-4/5".
        return first + separator1 + second + separator2 + third;
    }

    /**
     * @return height2 - (width - height - size)
     */
    public static int remainderOffset(int width, int height, int size, int height2) {
        // Example: width 100, height 20, size 10, height2 80 gives 80 - 70 = 10.
        return height2 - (width - height - size);
    }

    /**
     * Appends the RecyclerView's value and returns the builder's content.
     * @return appended string
     */
    public static String appendViewValue(RecyclerView value, StringBuilder builder) {
        // The builder keeps the appended text after the call returns.
        builder.append(value);
        return builder.toString();
    }

    /**
     * @return prefix + value
     */
    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * @return prefix + value + suffix
     */
    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * @return prefix + value
     */
    public static String concatStringLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * @return prefix + value
     */
    public static String concatStringUri(String prefix, Uri value) {
        // Concatenation calls the Uri's toString; a null Uri appears as "null".
        return prefix + value;
    }

    /**
     * @return prefix + fragment + suffix
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // The Fragment is rendered through its toString.
        return prefix + fragment + suffix;
    }

    /**
     * @return first + second
     */
    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /**
     * @return value + longReal + value1
     */
    public static String concatThreeStrings(String value, String longReal, String value1) {
        return value + longReal + value1;
    }

    /**
     * Appends first, separator, second and suffix and returns the builder's content.
     * @return string concatenation
     */
    public static String buildIntPairString(StringBuilder builder, int first, String separator, int second, String suffix) {
        // The builder is changed in place and also returned as text, so calling this again on the
        // same builder repeats the pieces.
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Appends two strings and returns the builder's content.
     * @param value1 first value
     * @param value second value
     * @return string concatenation
     */
    public static String buildStringPair(StringBuilder builder, String value1, String value) {
        builder.append(value1);
        builder.append(value);
        return builder.toString();
    }

    /**
     * @return item - (height - width - size) - type
     */
    public static int computeOffset(int height, int width, int size, int item, int type) {
        // Example: height 100, width 20, size 10, item 80, type 5 gives 80 - 70 - 5 = 5.
        return item - (height - width - size) - type;
    }

    /**
     * Creates a StringBuilder with a prefix.
     * @param prefix prefix string
     * @return StringBuilder
     */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    /**
     * Creates a StringBuilder holding prefix, value and suffix.
     * @param prefix the leading text
     * @param value the int value
     * @param suffix the trailing text
     * @return StringBuilder
     */
    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
