// Small working replacement for com.haibin.calendarview.DefaultWeekView (the calendar module is not served): the week page of a layout that names no app:week_view.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** As DefaultMonthView, in one row. */
public class DefaultWeekView extends WeekView {

    public DefaultWeekView(Context context) {
        super(context);
    }

    /** A disc centred in the cell at x, y, {@code inset} dp inside it. */
    static void drawDisc(BaseView view, Canvas canvas, int x, int y, Paint paint, int inset) {
        float radius = Math.min(view.mItemWidth, view.mItemHeight) / 2f - inset * view.getResources().getDisplayMetrics().density;
        canvas.drawCircle(x + view.mItemWidth / 2f, y + view.mItemHeight / 2f, radius, paint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        drawDisc(this, canvas, x, 0, mSelectedPaint, 2);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        drawDisc(this, canvas, x, 0, mSchemePaint, 6);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                hasScheme || isSelected ? mSchemeTextPaint : mSelectTextPaint);
    }
}
