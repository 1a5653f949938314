// Small working replacement for com.haibin.calendarview.BaseView (the calendar module is not served): what the month and week views share.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its days in a grid of seven columns through the subclass's hooks, and hands a tapped day
 * to its CalendarView.
 */
public abstract class BaseView extends View {
    CalendarView mCalendarView;
    final List<Calendar> mItems = new ArrayList<>();

    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    /** Baseline of a day's text, from the top of its cell. */
    protected float mTextBaseLine;

    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        float textSize = 16 * context.getResources().getDisplayMetrics().density;
        // Colours and the 16 dp text size are fixed here, unlike the library's BaseView, which
        // takes them from the CalendarView's attributes.
        initText(mOtherMonthTextPaint, 0xFFC8C8C8, textSize);
        initText(mCurDayTextPaint, 0xFF0EA5FD, textSize);
        initText(mSchemeTextPaint, Color.WHITE, textSize);
        initText(mSelectTextPaint, 0xFF333333, textSize);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setColor(0xFFFD4A72);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(0xFF0EA5FD);
    }

    private static void initText(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    /** Called before each drawing pass, once the cell sizes are known. */
    protected void onPreviewHook() {
    }

    /** True when the calendar's OnCalendarInterceptListener refuses this day. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mCalendarView.mInterceptListener != null
                && mCalendarView.mInterceptListener.onCalendarIntercept(calendar);
    }

    abstract int rows();

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemHeight = mCalendarView.mItemHeight;
        mItemWidth = width / 7;
        setMeasuredDimension(width, rows() * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = mSchemeTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar day = mItems.get(i);
            mCalendarView.applyScheme(day);
            if (day.hasScheme()) {
                mSchemePaint.setColor(day.getSchemeColor() != 0 ? day.getSchemeColor() : 0xFFFD4A72);
            }
            drawDay(canvas, day, i % 7 * mItemWidth, i / 7 * mItemHeight, day.hasScheme(), mCalendarView.isSelected(day));
        }
    }

    /**
     * Only a tap is handled here; a long press does nothing, unlike the library's BaseView, which
     * also answers long clicks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
            if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop
                    && index >= 0 && index < mItems.size()) {
                performClick();
                mCalendarView.onDayTapped(mItems.get(index));
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
