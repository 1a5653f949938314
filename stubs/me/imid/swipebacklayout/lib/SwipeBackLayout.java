// Small working replacement for SwipeBackLayout (me.imid.swipebacklayout.lib 1.1.0, not served): drag from the left edge to close the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the activity's window content. A drag that starts within 20 dp of the left edge moves the
 * content with the finger; let go past a third of the width and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    private final float edgeSize;
    private final int touchSlop;
    private boolean enableGesture = true;
    private Activity activity;
    private float downX;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = 20 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Moves the decor view's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX < edgeSize) {
            dragging = ev.getX() - downX > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        float dx = Math.max(0, ev.getX() - downX);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            content.setTranslationX(dx);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (action == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                activity.finish();
            } else {
                content.setTranslationX(0);
            }
        }
        return true;
    }
}
