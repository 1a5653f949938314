/*
 * Turns finger drags into a pixel offset along the strip and animates the release so the strip
 * settles on one item. Touch moves go through scrollTo, which reports every move and updates
 * `selected` from the item nearest the centre. On release, a Scroller runs either a fling whose
 * end is rounded to a whole item or a short scroll to the nearest item. computeScroll steps that
 * animation until it finishes, then snaps exactly and calls notifySelected. `offset`, `selected`
 * and `scrolling` are shared by touch handling, drawing and the setters, and must stay consistent
 * with `itemWidth()`.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal picker strip: VISIBLE_ITEMS items share the width, a drag or fling scrolls them, and
 * the strip comes to rest with one item centred. Subclasses draw the items.
 */
public abstract class ScrollPickerView<T> extends View {
    /**
     * Besides dividing the width, this sets the drawing window: selected ± (5/2 + 1), so one extra
     * item on each side covers items partly in view while moving.
     */
    public static final int VISIBLE_ITEMS = 5;

    /**
     * Callers override different forms, so every method has an empty default and the picker calls
     * them all: onScrolled on every move, onScrollSelect when another item comes under the centre,
     * both onSelected forms when the strip comes to rest or a position is set.
     */
    public interface OnSelectedListener {
        default void onSelected(int position) {
        }

        default void onSelected(ScrollPickerView scrollPickerView, int position) {
        }

        default void onScrollSelect(int position) {
        }

        default void onScrolled(ScrollPickerView scrollPickerView, int scrolledX) {
        }
    }

    public List<T> data = new ArrayList<>();
    public OnSelectedListener listener;
    public final Scroller scroller;
    public VelocityTracker tracker;
    /**
     * Compared with the tracker's velocity measured in px per second; only a release faster than
     * this becomes a fling.
     */
    public final int minFling;
    // Distance scrolled in px: position p is centred when offset == p * itemWidth().
    public int offset;
    /**
     * The item last found under the centre; onDraw highlights it and builds its drawing window
     * around it.
     */
    public int selected;
    public float lastX;
    /**
     * True only while a release animation runs, so a redraw during a drag or at rest does not let
     * computeScroll move the offset.
     */
    public boolean scrolling;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public abstract void drawItem(Canvas canvas, T item, RectF bounds, boolean selected);

    /**
     * A null list becomes empty, and `selected` is clamped into the new range (0 when empty). The
     * offset is realigned without calling any listener.
     */
    public void setData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        selected = clamp(selected);
        offset = selected * itemWidth();
        invalidate();
    }

    /**
     * Stops any running animation first so computeScroll cannot overwrite the new offset.
     * onScrollSelect fires only if the position changed, onSelected on every call; for example, 99
     * on a 10-item list selects 9.
     */
    public void setSelectedPosition(int position) {
        scroller.forceFinished(true);
        scrolling = false;
        offset = clamp(position) * itemWidth();
        updateSelected(clamp(position));
        notifySelected();
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener l) {
        listener = l;
    }

    /**
     * Integer division, so this is 0 before layout; a 1080 px width gives 216.
     */
    public int itemWidth() {
        return getWidth() / VISIBLE_ITEMS;
    }

    /**
     * With 10 items, -3 gives 0 and 12 gives 9; an empty list gives 0 because `max` wins over
     * `min(p, -1)`.
     */
    public int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    /**
     * Rounds to the nearest item, e.g. offset 330 with width 216 gives 1.53, which rounds to 2.
     * Before layout it keeps `selected` rather than dividing by zero.
     */
    public int centrePosition() {
        return itemWidth() == 0 ? selected : clamp(Math.round(offset / (float) itemWidth()));
    }

    public void updateSelected(int position) {
        if (position == selected) return;
        selected = position;
        if (listener != null) listener.onScrollSelect(position);
    }

    /**
     * Skipped on empty data so no listener is told of a position with no item.
     */
    public void notifySelected() {
        if (listener == null || data.isEmpty()) return;
        listener.onSelected(selected);
        listener.onSelected(this, selected);
    }

    /**
     * Every offset change during touch and animation passes through here; it does not clamp, so
     * callers keep the value in range.
     */
    public void scrollTo(int newOffset) {
        offset = newOffset;
        if (listener != null) listener.onScrolled(this, offset);
        updateSelected(centrePosition());
        invalidate();
    }

    /**
     * A new width changes `itemWidth()`, so the offset is rebuilt from `selected` to keep the same
     * item centred, and an animation aimed at old pixel values is dropped.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.forceFinished(true);
        scrolling = false;
        offset = selected * itemWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemWidth = itemWidth();
        // The left edge of position 0: the centre slot minus the scroll. With width 1080, item 216
        // and offset 432, start is 0, so item 2 spans 432–648 and sits centred.
        float start = (getWidth() - itemWidth) / 2f - offset;
        for (int i = selected - VISIBLE_ITEMS / 2 - 1; i <= selected + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= data.size()) continue;
            float left = start + i * itemWidth;
            drawItem(canvas, data.get(i), new RectF(left, 0, left + itemWidth, getHeight()), i == selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch stream go elsewhere when nothing can scroll.
        if (itemWidth() == 0 || data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        // The offset that centres the last item; drags stay within 0..maxOffset.
        int maxOffset = (data.size() - 1) * itemWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parent views from taking over the gesture.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                scrolling = false;
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the offset and brings later items to the centre,
                // e.g. from x 300 to 268 adds 32.
                scrollTo(Math.max(0, Math.min(maxOffset, offset + (int) (lastX - event.getX()))));
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int velocity = (int) tracker.getXVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > minFling) {
                    // Negated because the offset grows opposite to the finger's direction.
                    scroller.fling(offset, 0, -velocity, 0, 0, maxOffset, 0, 0);
                    // Moves the fling's end to a whole item, e.g. 500 with width 216 gives 2.31,
                    // which becomes 2 and so 432.
                    scroller.setFinalX(Math.round(scroller.getFinalX() / (float) itemWidth()) * itemWidth());
                } else {
                    scroller.startScroll(offset, 0, centrePosition() * itemWidth() - offset, 0);
                }
                scrolling = true;
                // Takes the first step now. Each step invalidates, and the next draw calls
                // computeScroll again until the animation ends.
                computeScroll();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scrolling) return;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX());
        }
        if (scroller.isFinished()) {
            // Cleared before the final scrollTo so the redraw it triggers does not repeat the snap
            // or notification.
            scrolling = false;
            scrollTo(centrePosition() * itemWidth());
            notifySelected();
        }
    }
}
