/*
 * Draws each day cell of a month grid from the day's scheme string, the app date
 * AppData.currentText and a stored "lastDate" preference. onDrawText does most of the work. It
 * gates on the date, paints a red or green band whose ends are squared off so neighbouring days
 * join into one strip, adds an optional sign icon, dashed ring and selection ring, then draws the
 * day number or "今" and a diagonal for intercepted days. Paints such as mSchemeTextPaint and the
 * isFirstDay/isLastDay fields are shared by all cells, so each cell recolours or resets them
 * before use.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.melnelin.qcf.mjhz.R;

import app.display.metrics.AppInfo;
import app.prefs.PrefsHelper;
import app.util.AppData;
import app.util.DateUtil;

import java.util.Calendar;

/**
 * Month cell renderer that reads calendar.getScheme() as "-"-separated parts. parts[0] picks the
 * band colour ("0" or "1"), and parts[1] picks which ends of the band stay rounded and whether the
 * sign icon is drawn.
 */
public class SingleMonthView extends MonthView {
    // 用于绘制自定义边框的画笔
    public Paint borderPaint = new Paint();

    // 用于填充自定义背景的画笔
    public Paint fillPaint = new Paint();

    // 用于绘制画圈的画笔
    public Paint circlePaint = new Paint();
    // 用于绘制虚线圆圈的画笔
    public Paint dashPaint = new Paint();

    /**
     * Paint for the diagonal drawn over intercepted days; the constructor sets none of its
     * properties, so unless it is changed from outside it keeps Paint's defaults.
     */
    public Paint slashPaint = new Paint();
    /**
     * Pixel distance cut from both ends of the diagonal, set from 18dp in the constructor.
     */
    public int slashInset; // 斜线两端的留白距离

    /**
     * Month in 1..12, compared with calendar.getMonth() in onDrawText to pick a text branch.
     */
    public int currentMonth;
    /**
     * Per-cell flags that onDrawText recomputes for each cell; between calls they still hold the
     * values of the last cell drawn.
     */
    public boolean isFirstDay = false;
    public boolean isLastDay = false;

    /**
     * Sets the selected-day text size to 17dp in pixels, e.g. 47px at density 2.75. The three
     * local minimums of cell width and height are computed but not passed on.
     */
    @Override
    public void onPreviewHook() {
        int minSize = Math.min(mItemWidth, mItemHeight);
        int radius = Math.min(mItemWidth, mItemHeight);
        int temSize = Math.min(mItemWidth, mItemHeight);
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));
    }

    /**
     * Converts dp to whole pixels by rounding to nearest. For example, 17dp at density 2.75 gives
     * 46.75 + 0.5 = 47.25, which truncates to 47.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sets up the custom paints once per view; sizes are converted from dp with the device density
     * at build time.
     */
    public SingleMonthView(Context context) {
        super(context);

        // 使用软件图层绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // Both calls request a software layer; the later call leaves mSchemePaint as the layer's
        // paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        // 初始化自定义边框画笔
        borderPaint.setAntiAlias(true);
        // Copies mSchemePaint's colour as an int at build time, so later colour changes on
        // mSchemePaint are not picked up.
        borderPaint.setColor(mSchemePaint.getColor());
        // Typeface.createFromAsset throws if the asset cannot be found. The same typeface object
        // is given to borderPaint and fillPaint.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BEBAS___.ttf");
        borderPaint.setTypeface(typeface);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 设置边框宽度，单位是像素
        int borderWidthPx = dpToPx(context, 2);
        borderPaint.setStrokeWidth(borderWidthPx);

        // 创建画笔并设置相关属性
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#ffffff"));
        int px = dpToPx(context, 3);
        // Ring stroke of 3dp, used for the selection ring in onDrawSelected and onDrawText; its
        // colour is set again before every draw.
        circlePaint.setStrokeWidth(px);

        // 创建画笔并设置为虚线模式
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        // 设置虚线效果：参数为虚线间隔数组和偏移量
        PathEffect dashEffect = new DashPathEffect(new float[]{14, 6}, 0);
        dashPaint.setPathEffect(dashEffect);
        // 设置画笔宽度和颜色
        dashPaint.setStrokeWidth(dpToPx(context, 2));
        dashPaint.setColor(Color.parseColor("#ffffff"));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1f);
        fillPaint.setTypeface(typeface);

        // At density 3 this is 54px, trimmed from each end of the diagonal.
        slashInset = dpToPx(context, 18); // 留白大小

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 matches the 1..12 months used by calendar.getMonth().
        // The value is fixed when the view is built.
        currentMonth = calendar.get(Calendar.MONTH) + 1;

    }

    /**
     * 绘制选中状态
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否有标记
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // Date key built without zero padding, e.g. year 2024, month 3, day 5 gives "2024-3-5";
        // the same form is passed to DateUtil in the other methods.
        String from = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        int delta = DateUtil.daysBetween(AppData.currentText, from);

        // Days for which daysBetween from AppData.currentText is negative get nothing drawn here
        // and return false to MonthView.
        if (delta < 0) {
            return false;
        }
        int cx = x + mItemWidth / 2;
        // cy is measured from the cell top; y is added only when the circle is drawn.
        int cy = mItemHeight / 2;
        String caamStatus = calendar.getScheme();
        // A day without a scheme string also draws nothing here and returns false.
        if (caamStatus == null) {

            return false;
        }
        String[] parts = caamStatus.split("-");
        if (parts.length == 0) {
            return false;
        }
        // The ring is white on red or green band days and on today, and #0EA5FD on other days.
        if ("0".equals(parts[0]) || "1".equals(parts[0]) || calendar.isCurrentDay()) {
            circlePaint.setColor(Color.parseColor("#ffffff"));

        } else {
            circlePaint.setColor(Color.parseColor("#0EA5FD"));

        }
        float cx2 = x + mItemWidth / 2;
        int cy2 = mItemHeight / 2;
        // The radius is half the cell height less 8dp. For example, with a 120px cell at density 3
        // this gives 60 - 24 = 36px.
        int radius2 = cy2 - dpToPx(getContext(), 8);

        canvas.drawCircle(cx2, cy2 + y, radius2, circlePaint);

        // 绘制大号数字，放在中心显示
        float yy = mTextBaseLine + y - dpToPx(getContext(), 1);
        // Uses mSchemeTextPaint in whatever colour it was last given, since this method does not
        // set it.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, yy, mSchemeTextPaint);

        return true; // 返回true表示已绘制
    }

    @Override
    public void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        // 默认不绘制日期下的状态或小圆点
        String from = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        // Takes the same shifted date as onDrawText's text branch: the stored "lastDate" moved by
        // AppData.index days. This method makes no canvas calls, so a cell's visible drawing all
        // comes from onDrawSelected and onDrawText.
        String lastDate = DateUtil.addDays(PrefsHelper.getString("lastDate", null), AppData.index);
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        DateUtil.daysBetween(lastDate, from);
    }

    /**
     * Draws one day cell: optional status band, icon and rings, then the day text (or "今" for
     * today), then the diagonal when onCalendarIntercept(calendar) is true.
     */
    @Override
    public void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPage) {
        // 居中
        float yy = mTextBaseLine + y - dpToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        // Unlike onDrawSelected, cy here already includes y; it is used to place the sign icon.
        int cy = y + mItemHeight / 2;
        String from = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        String caamStatus = calendar.getScheme();
        // A null scheme returns before any text, so such a cell shows no day number at all.
        if (caamStatus == null) {
            return;
        }
        String[] parts = caamStatus.split("-");
        // split drops trailing empty strings, so the length is 0 only for inputs made solely of
        // "-", such as "--". An empty string gives [""] and goes on. Schemes starting "0" or "1"
        // need a second part, such as "1-0", because the band code reads parts[1].
        if (parts.length == 0) {
            return;
        }

        // The fields are reset first because they still hold the previous cell's values.
        isFirstDay = false;
        isLastDay = false;
        if (calendar.getDay() == 1) {
            isFirstDay = true;
        }
        int daysInMonth = 0;
        // Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
        boolean isLeapYear = ((calendar.getYear() % 4 == 0) && (calendar.getYear() % 100 != 0)) || (calendar.getYear() % 400 == 0);

        // Months are 1..12 here. An out-of-range month leaves daysInMonth at 0, which no day
        // equals, so isLastDay stays false.
        switch (calendar.getMonth()) {
            case 1:  // 1月
            case 3:  // 3月
            case 5:  // 5月
            case 7:  // 7月
            case 8:  // 8月
            case 10: // 10月
            case 12: // 12月
                daysInMonth = 31;
                break;

            case 2:  // 2月
                daysInMonth = isLeapYear ? 29 : 28;
                break;

            case 4:  // 4月
            case 6:  // 6月
            case 9:  // 9月
            case 11: // 11月
                daysInMonth = 30;
                break;

            default:
                // 处理无效月份（不会执行到这里，除非有输入错误）
                break;
        }


        if (daysInMonth == calendar.getDay()) {
            isLastDay = true;
        }

        // Same date gate as onDrawSelected: bands, icons and rings are drawn only when delta is
        // not negative.
        int delta = DateUtil.daysBetween(AppData.currentText, from);

        if (delta >= 0) {
            if (parts[0].equals("0")) {
                // mSchemeTextPaint fills the band here. Its colour is overwritten before the day
                // text is drawn further down, so these setColor calls must stay before the text
                // section.
                mSchemeTextPaint.setColor(Color.parseColor("#FD2172"));
                RectF rect = new RectF(
                        x,
                        y + dpToPx(getContext(), 5),
                        x + mItemWidth,
                        y + mItemHeight - dpToPx(getContext(), 5));

// 绘制左右都是圆角的矩形
                float radius = mItemHeight / 2; // 圆角半径
                // For "0" the band runs on to the right: the full pill is drawn, then its right
                // half is squared unless getWeek() is 6 or it is the month's last day. Example:
                // "0-0" on the 15th with week 3 gives a pill with a flat right end.
                if (parts[1].equals("0")) {
                    canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                    if (calendar.getWeek() != 6) {
                        if (!isLastDay) {
                            // The half from x + mItemWidth / 2 to x + mItemWidth is squared, except on
                            // the month's last day, where that end stays rounded.
                            RectF leftRect = new RectF(
                                    x + mItemWidth / 2,
                                    y + dpToPx(getContext(), 5),
                                    x + mItemWidth,
                                    y + mItemHeight - dpToPx(getContext(), 5)
                            );
                            canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                        }
                    }
                } else if (parts[1].equals("2")) {
                    canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                    if (calendar.getWeek() != 0) {
                        if (!isFirstDay) {
                            // The half from x to x + mItemWidth / 2 is squared, except on the 1st of
                            // the month.
                            RectF leftRect = new RectF(
                                    x,
                                    y + dpToPx(getContext(), 5),
                                    x + mItemWidth / 2,
                                    y + mItemHeight - dpToPx(getContext(), 5)
                            );
                            canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                        }
                    }
                } else {
                    // Other parts[1] values: week 0 squares the x + mItemWidth / 2 side, and week 6
                    // squares the x side. Any other week squares a side only on the first or last day
                    // and repaints the whole cell otherwise.
                    if (calendar.getWeek() == 0) {
                        canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                        if (!isLastDay) {
                            RectF leftRect = new RectF(
                                    x + mItemWidth / 2,
                                    y + dpToPx(getContext(), 5),
                                    x + mItemWidth,
                                    y + mItemHeight - dpToPx(getContext(), 5)
                            );
                            canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                        }
                    } else {
                        if (calendar.getWeek() == 6) {
                            canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                            if (!isFirstDay) {
                                RectF leftRect = new RectF(
                                        x,
                                        y + dpToPx(getContext(), 5),
                                        x + mItemWidth / 2,
                                        y + mItemHeight - dpToPx(getContext(), 5)
                                );
                                canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                            }
                        } else {

                            canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                            if (isFirstDay) {
                                RectF leftRect = new RectF(
                                        x + mItemWidth / 2,
                                        y + dpToPx(getContext(), 5),
                                        x + mItemWidth,
                                        y + mItemHeight - dpToPx(getContext(), 5)
                                );
                                canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                            } else {
                                if (!isLastDay) {
                                    // Middle day of a strip: the rect is painted again over the
                                    // pill with both radii from AppInfo.dimension(0.0f).
                                    canvas.drawRoundRect(rect, AppInfo.dimension(0.0f), AppInfo.dimension(0.0f), mSchemeTextPaint);
                                } else {
                                    RectF leftRect = new RectF(
                                            x,
                                            y + dpToPx(getContext(), 5),
                                            x + mItemWidth / 2,
                                            y + mItemHeight - dpToPx(getContext(), 5)
                                    );
                                    canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                                }
                            }
                        }
                    }
                }

                // The white selection ring is drawn over the band, with the same radius formula as
                // onDrawSelected.
                if (isSelectedPage) {
                    circlePaint.setColor(Color.parseColor("#ffffff"));
                    // 绘制画圈
                    float cx2 = x + mItemWidth / 2;
                    int cy2 = mItemHeight / 2;
                    int radius2 = cy2 - dpToPx(getContext(), 8);
                    canvas.drawCircle(cx2, cy2 + y, radius2, circlePaint);
                }

            } else if (parts[0].equals("1")) {
                // The green branch repeats the red band shapes with one difference: the
                // left-squaring code is "x", not "2". A "1-2" scheme falls to the else branch
                // below.
                mSchemeTextPaint.setColor(Color.parseColor("#27BF16"));
                RectF rect = new RectF(
                        x,
                        y + dpToPx(getContext(), 5),
                        x + mItemWidth,
                        y + mItemHeight - dpToPx(getContext(), 5));

// 绘制左右都是圆角的矩形
                float radius = mItemHeight / 2; // 圆角半径
                if (parts[1].equals("0")) {

                    canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                    if (calendar.getWeek() != 6) {
                        if (!isLastDay) {
                            RectF leftRect = new RectF(
                                    x + mItemWidth / 2,
                                    y + dpToPx(getContext(), 5),
                                    x + mItemWidth,
                                    y + mItemHeight - dpToPx(getContext(), 5)
                            );
                            canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                        }
                    }

                } else if (parts[1].equals("x")) {
                    canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);

                    if (calendar.getWeek() != 0) {
                        if (!isFirstDay) {
                            RectF leftRect = new RectF(
                                    x,
                                    y + dpToPx(getContext(), 5),
                                    x + mItemWidth / 2,
                                    y + mItemHeight - dpToPx(getContext(), 5)
                            );
                            canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                        }
                    }

                } else {
                    if (calendar.getWeek() == 0) {

                        canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                        if (!isLastDay) {
                            RectF leftRect = new RectF(
                                    x + mItemWidth / 2,
                                    y + dpToPx(getContext(), 5),
                                    x + mItemWidth,
                                    y + mItemHeight - dpToPx(getContext(), 5)
                            );
                            canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                        }
                    } else {
                        if (calendar.getWeek() == 6) {
                            canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                            if (!isFirstDay) {
                                RectF leftRect = new RectF(
                                        x,
                                        y + dpToPx(getContext(), 5),
                                        x + mItemWidth / 2,
                                        y + mItemHeight - dpToPx(getContext(), 5)
                                );
                                canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                            }
                        } else {

                            canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                            if (isFirstDay) {
                                RectF leftRect = new RectF(
                                        x + mItemWidth / 2,
                                        y + dpToPx(getContext(), 5),
                                        x + mItemWidth,
                                        y + mItemHeight - dpToPx(getContext(), 5)
                                );
                                canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                            } else {
                                if (!isLastDay) {
                                    canvas.drawRoundRect(rect, AppInfo.dimension(0.0f), AppInfo.dimension(0.0f), mSchemeTextPaint);
                                } else {
                                    RectF leftRect = new RectF(
                                            x,
                                            y + dpToPx(getContext(), 5),
                                            x + mItemWidth / 2,
                                            y + mItemHeight - dpToPx(getContext(), 5)
                                    );
                                    canvas.drawRoundRect(leftRect, 0, 0, mSchemeTextPaint);
                                }
                            }
                        }
                    }
                }


                // Any parts[1] containing "y" ("y", "yy", "xy") also takes the else shape branch
                // above unless it equals "0" or "x". Only green days get the icon, and only when
                // DateUtil.isPremium() is true. The bitmap is decoded from resources on every
                // draw.
                if (parts[1].contains("y") && DateUtil.isPremium()) {

                    Bitmap select = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);

// 获取图片高度
                    int secondParamHeight = select.getHeight();

// 图片往下移动的偏移量，为图片高度的1.5倍
                    int offsetY = (int) (secondParamHeight * 1.5);

// 调整 drawBitmap 方法中 y 轴的值
                    canvas.drawBitmap(select, cx - select.getWidth() / 2, cy + offsetY, mSchemePaint);

                    // Only the exact value "yy" adds the dashed ring, drawn at the same radius as
                    // the selection ring.
                    if (parts[1].equals("yy")) {
                        float cx2 = x + mItemWidth / 2;
                        int cy2 = mItemHeight / 2;
                        int radius2 = cy2 - dpToPx(getContext(), 8);
                        canvas.drawCircle(cx2, cy2 + y, radius2, dashPaint);
                    }
                }
                if (isSelectedPage) {
                    circlePaint.setColor(Color.parseColor("#ffffff"));
                    // 绘制画圈
                    float cx2 = x + mItemWidth / 2;
                    int cy2 = mItemHeight / 2;
                    int radius2 = cy2 - dpToPx(getContext(), 8);
                    canvas.drawCircle(cx2, cy2 + y, radius2, circlePaint);
                }


            } else if (calendar.isCurrentDay()) {
                // 绘制今日高亮背景
                mSchemeTextPaint.setColor(Color.parseColor("#0EA5FD"));
                RectF rect = new RectF(
                        x,
                        y + dpToPx(getContext(), 5),
                        x + mItemWidth,
                        y + mItemHeight - dpToPx(getContext(), 5)

                );
                // 绘制左右都是圆角的矩形
                float radius = mItemHeight / 2; // 圆角半径
                canvas.drawRoundRect(rect, radius, radius, mSchemeTextPaint);
                // 文字用白色
                mSchemeTextPaint.setColor(Color.WHITE);
                // 绘制文本
                canvas.drawText("今", cx, yy, mSchemeTextPaint);
                if (isSelectedPage) {
                    circlePaint.setColor(Color.parseColor("#ffffff"));
                    // 绘制画圈
                    float cx2 = x + mItemWidth / 2;
                    int cy2 = mItemHeight / 2;
                    int radius2 = cy2 - dpToPx(getContext(), 8);
                    canvas.drawCircle(cx2, cy2 + y, radius2, circlePaint);
                }
            }
        }


        // Not selected: the text colour depends on hasScheme and the band. Dates before
        // AppData.currentText still get text, even though they got no band above.
        if (!isSelectedPage) {
            // 非选中状态，绘制普通文本
            Paint textToUse;
            String textToDraw;

            if (hasScheme) {
                String lastDate = PrefsHelper.getString("lastDate", null);
                lastDate = DateUtil.addDays(lastDate, AppData.index);
                // White text on red, green and today's blue pills, dark grey (#333333) otherwise.
                if (parts[0].equals("0") || parts[0].equals("1") || calendar.isCurrentDay()) {
                    mSchemeTextPaint.setColor(Color.WHITE);
                } else {
                    mSchemeTextPaint.setColor(0xFF333333);
                }
                int delta2 = DateUtil.daysBetween(lastDate, from);
                // Either sign of delta2 gives the same text and paint.
                if (delta2 < 0) {
                    textToDraw = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
                    // Non-today days outside the current month use mOtherMonthTextPaint, whose
                    // colour is not set here.
                    textToUse = (calendar.isCurrentDay() || calendar.isCurrentMonth()) ? mSchemeTextPaint : mOtherMonthTextPaint;

                } else {
                    textToDraw = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
                    textToUse = (calendar.isCurrentDay() || calendar.isCurrentMonth()) ? mSchemeTextPaint : mOtherMonthTextPaint;
                }

            } else {
                // Cells that reach this point have a non-null scheme but hasScheme is false. Both
                // month branches pick mCurDayTextPaint, white for today and dark grey otherwise.
                if (calendar.getMonth() == this.currentMonth) {
                    String lastDate = PrefsHelper.getString("lastDate", null);
                    lastDate = DateUtil.addDays(lastDate, AppData.index);
                    int delta2 = DateUtil.daysBetween(lastDate, from);

                    mCurDayTextPaint.setColor(0xFF333333);
                    if (calendar.isCurrentDay()) {
                        mCurDayTextPaint.setColor(Color.WHITE);
                    }

                    textToUse = mCurDayTextPaint;
                    textToDraw = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
                } else {
                    String lastDate = PrefsHelper.getString("lastDate", null);
                    lastDate = DateUtil.addDays(lastDate, AppData.index);
                    int delta2 = DateUtil.daysBetween(lastDate, from);

                    mCurDayTextPaint.setColor(0xFF333333);
                    if (calendar.isCurrentDay()) {
                        mCurDayTextPaint.setColor(Color.WHITE);
                    }

                    textToUse = mCurDayTextPaint;
                    textToDraw = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());

                }
            }

            canvas.drawText(textToDraw, cx, yy, textToUse);
        } else {
            // Selected dates before AppData.currentText get dark grey text with alpha 0x45 (69 of
            // 255), so it appears faded.
            if (DateUtil.daysBetween(AppData.currentText, from) < 0) {
                mSchemeTextPaint.setColor(0x45333333);
            } else {
                if (parts[0].equals("0") || parts[0].equals("1") || calendar.isCurrentDay()) {
                    mSchemeTextPaint.setColor(Color.WHITE);
                } else {
                    mSchemeTextPaint.setColor(0xFF333333);
                }
            }

            // 选中状态，绘制文本
            String textToDraw = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            // Selected text always uses mSchemeTextPaint, whichever month the day belongs to.
            Paint textToUse = mSchemeTextPaint;

            canvas.drawText(textToDraw, cx, yy, textToUse);
        }

        // Diagonal from (x + slashInset, y + slashInset) to (x + mItemWidth - slashInset,
        // y + mItemHeight - slashInset), inset equally at both ends.
        if (onCalendarIntercept(calendar)) {
            // x, y 是格子左上角坐标，mItemWidth/mItemHeight 是当前格子宽高
            canvas.drawLine(x + slashInset, y + slashInset,
                    x + mItemWidth - slashInset, y + mItemHeight - slashInset,
                    slashPaint);
        }
    }


}
