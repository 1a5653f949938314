/*
 * Draws each day cell of a one-row week calendar on top of the com.haibin.calendarview WeekView
 * base, which supplies the cell size, the text baseline and the shared paints, and calls the
 * overridden hooks for each cell. Most of the work is in onDrawText. It splits the day's scheme
 * string on "-", uses the first part to pick a fill colour and the second to pick the pill shape
 * that joins neighbouring cells, then draws the day number or the current-day label, plus a
 * diagonal line when onCalendarIntercept returns true. Dates are compared as unpadded
 * year-month-day strings through DateUtil.daysBetween, either against AppData.currentText or
 * against the "lastDate" preference moved by AppData.index days. The constructor sets up the extra
 * paints, the line inset and currentMonth before any drawing. mSchemeTextPaint serves both the
 * fills and the text, so each branch sets its colour just before use.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.WeekView;
import com.melnelin.qcf.mjhz.R;

import app.display.metrics.AppInfo;
import app.prefs.PrefsHelper;
import app.util.AppData;
import app.util.DateUtil;

import java.util.Calendar;

public class SingleWeekView extends WeekView {

    /**
     * Set up in the constructor as a 2dp stroke with the asset typeface and the colour
     * mSchemePaint had at that moment.
     */
    public Paint strokePaint = new Paint();
    public Paint fillPaint = new Paint();
    /**
     * Stroke paint for the white current-day ring; onDrawSelected also changes its colour, so
     * onDrawText sets it to white again before every ring.
     */
    public Paint markPaint = new Paint();
    /**
     * Stroke paint for the dashed ring drawn on "yy" days, 2dp wide and white.
     */
    public Paint dashPaint = new Paint();
    /**
     * Paint for the diagonal line over intercepted days; the constructor does not configure it.
     */
    public Paint linePaint = new Paint();
    /**
     * Month number set once in the constructor from the device clock and compared with
     * calendar.getMonth() in onDrawText.
     */
    public int currentMonth;
    /**
     * Margin in pixels trimmed from both ends of the intercept line, on each axis.
     */
    public int lineInset;

    @Override
    public void onPreviewHook() {
        int min = Math.min(mItemWidth, mItemHeight);
        // Selected-day text size is 17dp converted to pixels, for example 47px at density 2.75.
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));

    }

    @Override
    public void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x) {
        String s = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // The reference date is the stored "lastDate" string moved by AppData.index days through
        // DateUtil.addDays.
        String lastDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), AppData.index);

        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        DateUtil.daysBetween(lastDate, s);
    }


    /**
     * Both flags are cleared at the start of every onDrawText call, so within one cell they start
     * false before the half-square checks read them.
     */
    public boolean blockLeftFill = false;
    public boolean blockRightFill = false;

    @Override
    public boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme) {
        Log.e("1904", "onDrawSelected: ");
        String s = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // Only dates where DateUtil.daysBetween(AppData.currentText, s) is not negative are drawn as
        // selected. s is not zero-padded, e.g. "2024-3-5".
        if (DateUtil.daysBetween(AppData.currentText, s) < 0) {
            return false;

        }

        // x is the cell's left edge, so cx is the cell centre in canvas coordinates: with x = 300
        // and mItemWidth = 150 the number is centred at 375.
        int cx = x + (mItemWidth / 2);
        int cy = (mItemHeight / 2);


        // Only the first part of the split scheme is read here, and only to choose markPaint's
        // colour; the text itself is drawn with mSchemeTextPaint.
        String[] style = calendar.getScheme().split("-");
        if ("0".equals(style[0]) || "1".equals(style[0]) || calendar.isCurrentDay()) {
            markPaint.setColor(Color.parseColor("#ffffff"));
        } else {
            markPaint.setColor(Color.parseColor("#0EA5FD"));
        }


        int top = 0;

        // Same baseline as onDrawText uses, so selected and unselected day numbers line up.
        float baselineY = mTextBaseLine + top - dpToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);


        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        Log.e("3231231", "onDrawText: 11111" );

        // The text baseline is mTextBaseLine raised by 1dp. Every drawText in this method shares it.
        float baseLine = mTextBaseLine + 0 - dpToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        int cy = 0 + mItemHeight / 2;

        String s = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();


        // style[0] picks the fill colour branch below, and style[1] picks the join shape and, in
        // the "1" branch, the icon.
        String[] style = calendar.getScheme().split("-");


        blockRightFill = false;
        blockLeftFill = false;


        // Fills are drawn only for days not before AppData.currentText as DateUtil.daysBetween
        // measures it; earlier days still get their text further down.
        if (DateUtil.daysBetween(AppData.currentText, s) >= 0) {
            if (style[0].equals("0")) {
                // mSchemeTextPaint acts as the fill paint here, and its colour is replaced again
                // before any text is drawn with it.
                this.mSchemeTextPaint.setColor(Color.parseColor("#FD2172"));
                if (style[1].equals("0")) {
                    // The full-width rect with radius mItemHeight/2 gives a pill end. Then a square half
                    // toward the neighbour hides the rounded corner on that side, so adjacent
                    // cells read as one band. For example, with mItemHeight = 150 and density 3, the rect
                    // spans y 15 to 135.
                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));

                    canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);

                    // square right half joins the pill to the next day
                    if (calendar.getWeek() != 6) {
                        if (!blockRightFill) {
                            RectF rect1 = new RectF(x + (mItemWidth / 2), 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));


                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }
                    }
                } else if (style[1].equals("2")) {
                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));

                    canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);

                    // square left half joins the pill to the previous day
                    if (calendar.getWeek() != 0) {
                        if (!blockLeftFill) {
                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (mItemWidth / 2), 0 + mItemHeight - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }
                    }
                } else {
                    // In a middle piece, week 0 squares only the right half and week 6 only the left.
                    // Any other week is redrawn with radius AppInfo.dimension(0) so it spans edge to edge.
                    if (calendar.getWeek() == 0) {
                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));


                        canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);
                        if (!blockRightFill) {
                            RectF rect1 = new RectF(x + (mItemWidth / 2), 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }


                    } else if (calendar.getWeek() == 6) {


                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));
                        canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);
                        if (!blockLeftFill) {

                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (mItemWidth / 2), 0 + mItemHeight - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }
                    } else {


                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));
                        canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);

                        if (!blockLeftFill){
                            if (blockRightFill) {
                                RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (mItemWidth / 2), 0 + mItemHeight - dpToPx(getContext(), 5));
                                canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                            }else {
                                canvas.drawRoundRect(rect, AppInfo.dimension(0), AppInfo.dimension(0), this.mSchemeTextPaint);
                            }
                        }else {
                            RectF rect1 = new RectF(x + (mItemWidth / 2), 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));


                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }
                    }
                }



                // The white ring is drawn after the fill so it stays on top. Its radius is mItemHeight/2
                // less 8dp.
                if (calendar.isCurrentDay()) {
                    markPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawCircle(x + (mItemWidth / 2), 0 + (mItemHeight / 2), (mItemHeight / 2) - dpToPx(getContext(), 8), markPaint);
                }

            } else if (style[0].equals("1")) {

                // This branch repeats the "0" shapes in another colour, but its left-join marker
                // in style[1] is "x" instead of "2".
                this.mSchemeTextPaint.setColor(Color.parseColor("#27BF16"));
                if (style[1].equals("0")) {
                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));


                    canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);
                    if (calendar.getWeek() != 6) {
                        if (!blockRightFill) {
                            RectF rect1 = new RectF(x + (mItemWidth / 2), 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }
                    }
                } else if (style[1].equals("x")) {
                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));


                    canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);

                    if (calendar.getWeek() != 0) {
                        if (!blockLeftFill) {

                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (mItemWidth / 2), 0 + mItemHeight - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }
                    }
                } else {
                    if (calendar.getWeek() == 0) {
                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));
                        canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);
                        if (!blockRightFill) {
                            RectF rect1 = new RectF(x + (mItemWidth / 2), 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }


                    } else if (calendar.getWeek() == 6) {

                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));

                        canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);
                        if (!blockLeftFill) {


                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (mItemWidth / 2), 0 + mItemHeight - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }
                    } else {

                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));


                        canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);
                        // The flags are tested in a different order than in the "0" branch:
                        // blockLeftFill is checked first and, when set, squares the right half.
                        if (blockLeftFill) {
                            RectF rect1 = new RectF(x + (mItemWidth / 2), 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));


                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        } else if (!blockRightFill) {
                            canvas.drawRoundRect(rect, AppInfo.dimension(0), AppInfo.dimension(0), this.mSchemeTextPaint);
                        } else {
                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (mItemWidth / 2), 0 + mItemHeight - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.mSchemeTextPaint);
                        }
                    }

                    // Any second part containing "y" draws the icon when DateUtil.isPremium() is true.
                    // "yy" adds the dashed ring as well.
                    if (style[1].contains("y")) {
                        if (DateUtil.isPremium()) {
                            // The icon is centred on cx, and its top sits 1.5 icon heights below
                            // the cell centre: with cy = 75 and a 30px icon, its top is at y 120.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                            canvas.drawBitmap(bitmap, cx - (bitmap.getWidth() / 2), cy + ((int) (bitmap.getHeight() * 1.5)), this.mSchemePaint);
                            if (style[1].equals("yy")) {
                                // The dashed ring has the same radius as the current-day ring, so
                                // on the current day the solid ring drawn after this branch covers
                                // it.
                                canvas.drawCircle(x + (mItemWidth / 2), 0 + (mItemHeight / 2), (mItemHeight / 2) - dpToPx(getContext(), 8), dashPaint);
                            }
                        }
                    }

                }



                if (calendar.isCurrentDay()) {
                    markPaint.setColor(Color.parseColor("#ffffff"));
                    // Radius example: mItemHeight = 150 at density 3 gives 75 - 24 = 51px.
                    canvas.drawCircle(x + (mItemWidth / 2), 0 + (mItemHeight / 2), (mItemHeight / 2) - dpToPx(getContext(), 8), markPaint);
                }
            } else {
                // For any other style[0], only the current day gets a background: a #0EA5FD pill
                // with the label drawn straight onto it.
                if (calendar.isCurrentDay()) {
                    this.mSchemeTextPaint.setColor(Color.parseColor("#0EA5FD"));


                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + mItemWidth, 0 + mItemHeight - dpToPx(getContext(), 5));

                    canvas.drawRoundRect(rect, mItemHeight / 2, mItemHeight / 2, this.mSchemeTextPaint);

                    // mSchemeTextPaint is reused for fill and then for text, so its colour must be reset before
                    // drawText. -1 is opaque white.
                    this.mSchemeTextPaint.setColor(Color.WHITE);
                    canvas.drawText("今", cx, baseLine, this.mSchemeTextPaint);

                }

                if (calendar.isCurrentDay()) {
                    markPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawCircle(x + (mItemWidth / 2), 0 + (mItemHeight / 2), (mItemHeight / 2) - dpToPx(getContext(), 8), markPaint);
                }
            }
        }


        String text;
        Paint mainPaint;
        // The text colour and paint depend on whether the cell is selected and whether it has a
        // scheme; each path ends in one drawText at the shared baseline.
        if (!isSelected) {

            if (hasScheme) {

                String lastDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), AppData.index);



                // Days with style[0] "0" or "1", and the current day, sit on a filled background
                // and so get white text; others get the colour -13421773.
                if (style[0].equals("0") || style[0].equals("1") || calendar.isCurrentDay()) {
                    this.mSchemeTextPaint.setColor(Color.WHITE);
                } else {
                    this.mSchemeTextPaint.setColor(-13421773);
                }

                if (DateUtil.daysBetween(lastDate, s) < 0) {


                    text = calendar.isCurrentDay() ? "\u4eca" : String.valueOf(calendar.getDay());

                    // A day that is neither the current day nor in the current month falls back to
                    // mOtherMonthTextPaint, whose colour this class does not set; every other case
                    // uses mSchemeTextPaint.
                    mainPaint = calendar.isCurrentDay() ? this.mSchemeTextPaint : (calendar.isCurrentMonth() ? this.mSchemeTextPaint : mOtherMonthTextPaint);

                } else {

                    text = calendar.isCurrentDay() ? "\u4eca" : String.valueOf(calendar.getDay());

                    mainPaint = calendar.isCurrentDay() ? this.mSchemeTextPaint : (calendar.isCurrentMonth() ? this.mSchemeTextPaint : mOtherMonthTextPaint);

                }
                canvas.drawText(text, cx, baseLine, mainPaint);
            } else {

                // Days without a scheme use mCurDayTextPaint, recoloured on every call: white for
                // the current day, -13421773 otherwise.
                if (calendar.getMonth() == currentMonth) {
                    String lastDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), AppData.index);

                    int compare = DateUtil.daysBetween(lastDate, s);
                    mCurDayTextPaint.setColor(-13421773);
                    if (calendar.isCurrentDay()) {
                        mCurDayTextPaint.setColor(Color.WHITE);

                    }

                    text = calendar.isCurrentDay() ? "\u4eca" : String.valueOf(calendar.getDay());

                    mainPaint = mCurDayTextPaint;
                } else {

                    String lastDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), AppData.index);


                    int compare = DateUtil.daysBetween(lastDate, s);
                    mCurDayTextPaint.setColor(-13421773);
                    if (calendar.isCurrentDay()) {
                        mCurDayTextPaint.setColor(Color.WHITE);

                    }


                    text = calendar.isCurrentDay() ? "\u4eca" : String.valueOf(calendar.getDay());

                    mainPaint = mCurDayTextPaint;
                }

                canvas.drawText(text, cx, baseLine, mainPaint);
            }

        } else {

            // The three colour cases for selected cells follow the fill rules above: days before
            // AppData.currentText, days with no fill, and filled or current days.
            if (DateUtil.daysBetween(AppData.currentText, s) < 0) {

                // Dates failing the DateUtil.daysBetween(AppData.currentText, s) check get this fixed
                // colour even when selected.
                this.mSchemeTextPaint.setColor(1160983347);
            } else if (!style[0].equals("0") && !style[0].equals("1") && !calendar.isCurrentDay()) {
                this.mSchemeTextPaint.setColor(-13421773);
            } else {
                this.mSchemeTextPaint.setColor(Color.WHITE);
            }

            text = calendar.isCurrentDay() ? "\u4eca" : String.valueOf(calendar.getDay());
            mainPaint = this.mSchemeTextPaint;
            canvas.drawText(text, cx, baseLine, mainPaint);
        }

        // The diagonal runs from top-left to bottom-right inside a lineInset margin; for example,
        // an inset of 54px on a 150 by 150 cell runs from (x+54, 54) to (x+96, 96).
        if (onCalendarIntercept(calendar)) {

            int i = lineInset;
            canvas.drawLine(x + i, 0 + i, x + mItemWidth - i, 0 + mItemHeight - i, linePaint);
        }
    }

    public SingleWeekView(Context context) {
        super(context);
        Log.e("3231231", "SingleWeekView: " );

        // The second call keeps the software layer type and makes mSchemePaint the paint used to
        // compose the layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        strokePaint.setAntiAlias(true);
        // This copies mSchemePaint's colour once. Later changes to mSchemePaint are not followed.
        strokePaint.setColor(mSchemePaint.getColor());

        // One typeface loaded from the app assets is shared by strokePaint, markPaint and
        // fillPaint.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS___.ttf");
        strokePaint.setTypeface(tf);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 2));

        markPaint.setAntiAlias(true);
        markPaint.setTypeface(tf);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(dpToPx(context, 3));

        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);

        // Dash lengths are raw pixels, not scaled by density: 14 drawn, 6 skipped, starting at
        // phase 0.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{14f, 6f}, 0f);
        dashPaint.setPathEffect(pathEffect);

        dashPaint.setStrokeWidth(dpToPx(context, 2));
        dashPaint.setColor(Color.parseColor("#ffffff"));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setTypeface(tf);

        // 18dp in pixels, for example 54 at density 3.
        lineInset = dpToPx(context, 18);

        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the same scale as the
        // calendar.getMonth() values in the date strings.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    }


    /**
     * Converts dp to whole pixels by adding 0.5 before the int cast: 5dp at density 3 gives 15.5,
     * cast to 15, and 17dp at density 2.75 gives 47.25, cast to 47.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
