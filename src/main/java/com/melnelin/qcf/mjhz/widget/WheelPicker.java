/*
 * Keeps a single pixel offset as the whole scroll state; the item under the centre is always
 * derived from it by rounding and clamping. A drag moves the offset directly. On release, a
 * Scroller runs either a fling rounded to a whole item or a scroll to the nearest item.
 * computeScroll steps that animation, then snaps and reports the resting item to the listener. The
 * setters move the offset without notifying. onMeasure fixes the height from the item height so
 * that drawing and rounding share the same pixel unit.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. A drag or fling scrolls it, it always comes to rest with one item
 * under its centre, and that item is reported to the OnItemSelectedListener.
 */
public class WheelPicker extends View {
    public static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * An untyped list; each item is drawn as its String.valueOf text.
     */
    public List data = new ArrayList();
    public OnItemSelectedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Scroller scroller;
    public VelocityTracker tracker;
    /**
     * 44 dp in pixels, fixed at construction; all offsets are multiples of it at rest.
     */
    public final int itemHeight;
    public final int minFling;
    // Distance scrolled in px: position p is under the centre when offset == p * itemHeight.
    public int offset;
    public float lastY;
    public boolean scrolling;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    /**
     * Keeps the item nearest the current offset, clamped into the new list, and does not call the
     * listener.
     */
    public void setData(List list) {
        data = list == null ? new ArrayList() : list;
        setSelectedItemPosition(getCurrentItemPosition());
    }

    /**
     * Stops any animation so computeScroll cannot override the new offset. An out-of-range or
     * empty-list position is clamped, giving offset 0 when empty.
     */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        scrolling = false;
        offset = Math.max(0, Math.min(position, data.size() - 1)) * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        listener = l;
    }

    /**
     * Rounds the offset to the nearest item, e.g. offset 200 with item 132 gives 1.52, which
     * becomes 2, then clamps; an empty list gives 0.
     */
    public int getCurrentItemPosition() {
        return Math.max(0, Math.min(Math.round(offset / (float) itemHeight), data.size() - 1));
    }

    public int maxOffset() {
        // `max(0, …)` keeps the limit at 0 rather than negative for an empty list.
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five items' height, limited by the parent's spec, and passes it on as EXACTLY;
        // the width spec is used unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        // Ascent is negative, so subtracting half of descent plus ascent puts the text's visual
        // middle on each row's y.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        int current = getCurrentItemPosition();
        // Rows from centre to edge plus one, e.g. height 660 and item 132 gives 5/2 + 1 = 3, so
        // items current-3..current+3 are drawn.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= data.size()) continue;
            float y = centreY + i * itemHeight - offset;
            // 0 at the centre rising to 1 at the edge; alpha then falls from 255 to 76 (255 ×
            // 0.3).
            float distance = Math.min(1f, Math.abs(y - centreY) / (half * itemHeight));
            paint.setColor(i == current ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.GRAY);
            paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - textOffset, paint);
        }
        // setColor also replaces the alpha left by the last item, so the lines are drawn at
        // LTGRAY's own alpha.
        paint.setColor(Color.LTGRAY);
        // The two lines bound the centre row, one item high.
        canvas.drawLine(0, centreY - itemHeight / 2f, getWidth(), centreY - itemHeight / 2f, paint);
        canvas.drawLine(0, centreY + itemHeight / 2f, getWidth(), centreY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                scrolling = false;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises the offset and brings later items up to the centre;
                // the value is clamped to 0..maxOffset.
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > minFling) {
                    // Vertical fling bounded to 0..maxOffset, with its end then rounded to a whole
                    // item.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    scroller.setFinalY(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight);
                } else {
                    scroller.startScroll(0, offset, 0, getCurrentItemPosition() * itemHeight - offset);
                }
                scrolling = true;
                // Takes the first step; each step invalidates, and the next draw calls
                // computeScroll again.
                computeScroll();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scrolling) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
        }
        if (scroller.isFinished()) {
            // Cleared first so the redraw caused here does not snap or report again.
            scrolling = false;
            offset = getCurrentItemPosition() * itemHeight;
            invalidate();
            // Skipped on empty data, where data.get would have nothing to return.
            if (listener != null && !data.isEmpty()) {
                listener.onItemSelected(this, data.get(getCurrentItemPosition()), getCurrentItemPosition());
            }
        }
    }
}
