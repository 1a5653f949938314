// Small working replacement for com.haibin.calendarview.DefaultMonthView (the calendar module is not served): the month page of a layout that names no app:month_view.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** A disc in the day's scheme colour behind a marked day, a ring round the selected one. */
public class DefaultMonthView extends MonthView {

    public DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        DefaultWeekView.drawDisc(this, canvas, x, y, mSelectedPaint, 2);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        DefaultWeekView.drawDisc(this, canvas, x, y, mSchemePaint, 6);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, hasScheme || isSelected
                ? mSchemeTextPaint : calendar.isCurrentMonth() ? mSelectTextPaint : mOtherMonthTextPaint);
    }
}
