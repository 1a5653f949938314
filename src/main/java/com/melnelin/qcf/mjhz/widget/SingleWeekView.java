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

import app.display.metrics.c_2;
import g.i.a.j_2;
import g.j.a.b;
import app.util.f_2;

import java.util.Calendar;

public class SingleWeekView extends WeekView {

    public Paint strokePaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint markPaint = new Paint();
    public Paint dashPaint = new Paint();
    public Paint linePaint = new Paint();
    public int currentMonth;
    public int lineInset;

    @Override
    public void g() {
        int min = Math.min(q, p);
        k.setTextSize(dpToPx(getContext(), 17));

    }

    @Override
    public void i(Canvas canvas, b calendar, int x) {
        String s = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;
        String lastDate = g.l.a.a.k.j_2.c(j_2.H("lastDate", null), f_2.i);

        int cx = q / 2;
        int cy = p / 2;
        g.l.a.a.k.j_2.h(lastDate, s);
    }


    public boolean blockLeftFill = false;
    public boolean blockRightFill = false;

    @Override
    public boolean j(Canvas canvas, b calendar, int x, boolean hasScheme) {
        Log.e("1904", "onDrawSelected: ");
        String s = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;
        // Only dates where j_2.h(f_2.h, s) is not negative are drawn as selected. s is not
        // zero-padded, e.g. "2024-3-5".
        if (g.l.a.a.k.j_2.h(f_2.h, s) < 0) {
            return false;

        }

        int cx = x + (q / 2);
        int cy = (p / 2);


        String[] style = calendar.g_3.split("-");
        if ("0".equals(style[0]) || "1".equals(style[0]) || calendar.e) {
            markPaint.setColor(Color.parseColor("#ffffff"));
        } else {
            markPaint.setColor(Color.parseColor("#0EA5FD"));
        }


        int top = 0;

        float baselineY = r + top - dpToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.c), cx, baselineY, j);


        return true;
    }

    @Override
    public void k(Canvas canvas, b calendar, int x, boolean hasScheme, boolean isSelected) {

        Log.e("3231231", "onDrawText: 11111" );

        // The text baseline is r raised by 1dp. Every drawText in this method shares it.
        float baseLine = r + 0 - dpToPx(getContext(), 1);
        int cx = x + q / 2;
        int cy = 0 + p / 2;

        String s = calendar.a_4 + "-" + calendar.b + "-" + calendar.c;


        // When the first part is "0" or "1", g_3 must hold a second part after a '-'. Otherwise
        // style[1] throws ArrayIndexOutOfBoundsException. An empty g_3 gives style[0] of "", which
        // falls through to the plain branch.
        String[] style = calendar.g_3.split("-");


        // Both flags are reset at the start of every call, so each cell is drawn with neither side
        // blocked.
        blockRightFill = false;
        blockLeftFill = false;


        if (g.l.a.a.k.j_2.h(f_2.h, s) >= 0) {
            if (style[0].equals("0")) {
                this.j.setColor(Color.parseColor("#FD2172"));
                if (style[1].equals("0")) {
                    // The full-width rect with radius p/2 gives a pill end. Then a square half
                    // toward the neighbour hides the rounded corner on that side, so adjacent
                    // cells read as one band. For example, with p = 150 and density 3, the rect
                    // spans y 15 to 135.
                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));

                    canvas.drawRoundRect(rect, p / 2, p / 2, this.j);

                    // square right half joins the pill to the next day
                    if (calendar.j != 6) {
                        if (!blockRightFill) {
                            RectF rect1 = new RectF(x + (q / 2), 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));


                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }
                    }
                } else if (style[1].equals("2")) {
                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));

                    canvas.drawRoundRect(rect, p / 2, p / 2, this.j);

                    // square left half joins the pill to the previous day
                    if (calendar.j != 0) {
                        if (!blockLeftFill) {
                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (q / 2), 0 + p - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }
                    }
                } else {
                    // In a middle piece, j of 0 squares only the right half and j of 6 only the
                    // left. Any other j is redrawn with radius c_2.i(0) so it spans edge to edge.
                    if (calendar.j == 0) {
                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));


                        canvas.drawRoundRect(rect, p / 2, p / 2, this.j);
                        if (!blockRightFill) {
                            RectF rect1 = new RectF(x + (q / 2), 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }


                    } else if (calendar.j == 6) {


                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));
                        canvas.drawRoundRect(rect, p / 2, p / 2, this.j);
                        if (!blockLeftFill) {

                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (q / 2), 0 + p - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }
                    } else {


                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));
                        canvas.drawRoundRect(rect, p / 2, p / 2, this.j);

                        if (!blockLeftFill){
                            if (blockRightFill) {
                                RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (q / 2), 0 + p - dpToPx(getContext(), 5));
                                canvas.drawRoundRect(rect1, 0, 0, this.j);
                            }else {
                                canvas.drawRoundRect(rect, c_2.i(0), c_2.i(0), this.j);
                            }
                        }else {
                            RectF rect1 = new RectF(x + (q / 2), 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));


                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }
                    }
                }



                // The white ring is drawn after the fill so it stays on top. Its radius is p/2
                // less 8dp.
                if (calendar.e) {
                    markPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawCircle(x + (q / 2), 0 + (p / 2), (p / 2) - dpToPx(getContext(), 8), markPaint);
                }

            } else if (style[0].equals("1")) {

                this.j.setColor(Color.parseColor("#27BF16"));
                if (style[1].equals("0")) {
                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));


                    canvas.drawRoundRect(rect, p / 2, p / 2, this.j);
                    if (calendar.j != 6) {
                        if (!blockRightFill) {
                            RectF rect1 = new RectF(x + (q / 2), 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }
                    }
                } else if (style[1].equals("x")) {
                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));


                    canvas.drawRoundRect(rect, p / 2, p / 2, this.j);

                    if (calendar.j != 0) {
                        if (!blockLeftFill) {

                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (q / 2), 0 + p - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }
                    }
                } else {
                    if (calendar.j == 0) {
                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));
                        canvas.drawRoundRect(rect, p / 2, p / 2, this.j);
                        if (!blockRightFill) {
                            RectF rect1 = new RectF(x + (q / 2), 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }


                    } else if (calendar.j == 6) {

                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));

                        canvas.drawRoundRect(rect, p / 2, p / 2, this.j);
                        if (!blockLeftFill) {


                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (q / 2), 0 + p - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }
                    } else {

                        RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));


                        canvas.drawRoundRect(rect, p / 2, p / 2, this.j);
                        // The flag checks run in a different order here than in the "0" branch.
                        // Keep both in step if either changes.
                        if (blockLeftFill) {
                            RectF rect1 = new RectF(x + (q / 2), 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));


                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        } else if (!blockRightFill) {
                            canvas.drawRoundRect(rect, c_2.i(0), c_2.i(0), this.j);
                        } else {
                            RectF rect1 = new RectF(x, 0 + dpToPx(getContext(), 5), x + (q / 2), 0 + p - dpToPx(getContext(), 5));
                            canvas.drawRoundRect(rect1, 0, 0, this.j);
                        }
                    }

                    // Any second part containing "y" draws the icon when j_2.p() is true. "yy"
                    // adds the dashed ring as well.
                    if (style[1].contains("y")) {
                        if (g.l.a.a.k.j_2.p()) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sign);
                            // The icon sits below the centre by 1.5 times its own height.
                            canvas.drawBitmap(bitmap, cx - (bitmap.getWidth() / 2), cy + ((int) (bitmap.getHeight() * 1.5)), this.h);
                            if (style[1].equals("yy")) {
                                canvas.drawCircle(x + (q / 2), 0 + (p / 2), (p / 2) - dpToPx(getContext(), 8), dashPaint);
                            }
                        }
                    }

                }



                if (calendar.e) {
                    markPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawCircle(x + (q / 2), 0 + (p / 2), (p / 2) - dpToPx(getContext(), 8), markPaint);
                }
            } else {
                if (calendar.e) {
                    this.j.setColor(Color.parseColor("#0EA5FD"));


                    RectF rect = new RectF(x, 0 + dpToPx(getContext(), 5), x + q, 0 + p - dpToPx(getContext(), 5));

                    canvas.drawRoundRect(rect, p / 2, p / 2, this.j);

                    // j is reused for fill and then for text, so its colour must be reset before
                    // drawText. -1 is opaque white.
                    this.j.setColor(-1);
                    canvas.drawText("今", cx, baseLine, this.j);

                }

                if (calendar.e) {
                    markPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawCircle(x + (q / 2), 0 + (p / 2), (p / 2) - dpToPx(getContext(), 8), markPaint);
                }
            }
        }


        String text;
        Paint mainPaint;
        if (!isSelected) {

            if (hasScheme) {

                String lastDate = g.l.a.a.k.j_2.c(j_2.H("lastDate", null), f_2.i);



                if (style[0].equals("0") || style[0].equals("1") || calendar.e) {
                    this.j.setColor(Color.WHITE);
                } else {
                    this.j.setColor(-13421773);
                }

                if (g.l.a.a.k.j_2.h(lastDate, s) < 0) {


                    text = calendar.e ? "\u4eca" : String.valueOf(calendar.c);

                    mainPaint = calendar.e ? this.j : (calendar.d ? this.j : c);

                } else {

                    text = calendar.e ? "\u4eca" : String.valueOf(calendar.c);

                    mainPaint = calendar.e ? this.j : (calendar.d ? this.j : c);

                }
                canvas.drawText(text, cx, baseLine, mainPaint);
            } else {

                // currentMonth is fixed when the view is built, so it does not follow a month
                // change while the view is alive.
                if (calendar.b == currentMonth) {
                    String lastDate = g.l.a.a.k.j_2.c(j_2.H("lastDate", null), f_2.i);

                    int compare = g.l.a.a.k.j_2.h(lastDate, s);
                    l.setColor(-13421773);
                    if (calendar.e) {
                        l.setColor(Color.WHITE);

                    }

                    text = calendar.e ? "\u4eca" : String.valueOf(calendar.c);

                    mainPaint = l;
                } else {

                    String lastDate = g.l.a.a.k.j_2.c(j_2.H("lastDate", null), f_2.i);


                    int compare = g.l.a.a.k.j_2.h(lastDate, s);
                    l.setColor(-13421773);
                    if (calendar.e) {
                        l.setColor(Color.WHITE);

                    }


                    text = calendar.e ? "\u4eca" : String.valueOf(calendar.c);

                    mainPaint = l;
                }

                canvas.drawText(text, cx, baseLine, mainPaint);
            }

        } else {

            if (g.l.a.a.k.j_2.h(f_2.h, s) < 0) {

                // Dates failing the j_2.h(f_2.h, s) check get this fixed colour even when
                // selected.
                this.j.setColor(1160983347);
            } else if (!style[0].equals("0") && !style[0].equals("1") && !calendar.e) {
                this.j.setColor(-13421773);
            } else {
                this.j.setColor(-1);
            }

            text = calendar.e ? "\u4eca" : String.valueOf(calendar.c);
            mainPaint = this.j;
            canvas.drawText(text, cx, baseLine, mainPaint);
        }

        // This draws a diagonal inset by lineInset on every side. For example, 18dp at density 3
        // gives 54px.
        if (c(calendar)) {

            int i = lineInset;
            canvas.drawLine(x + i, 0 + i, x + q - i, 0 + p - i, linePaint);
        }
    }

    public SingleWeekView(Context context) {
        super(context);
        Log.e("3231231", "SingleWeekView: " );

        setLayerType(View.LAYER_TYPE_SOFTWARE, i);
        setLayerType(View.LAYER_TYPE_SOFTWARE, h);

        strokePaint.setAntiAlias(true);
        // This copies h's colour once. Later changes to h are not followed.
        strokePaint.setColor(h.getColor());

        // createFromAsset throws if fonts/BEBAS___.ttf is absent from assets.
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

        // The dash lengths are raw pixels, 14 on and 6 off, and do not scale with density.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{14f, 6f}, 0f);
        dashPaint.setPathEffect(pathEffect);

        dashPaint.setStrokeWidth(dpToPx(context, 2));
        dashPaint.setColor(Color.parseColor("#ffffff"));

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setTypeface(tf);

        lineInset = dpToPx(context, 18);

        // Calendar.MONTH counts from 0, so adding 1 makes January equal 1.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 17dp at density 2.75
     * is 46.75, plus 0.5 gives 47.25, which becomes 47.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
