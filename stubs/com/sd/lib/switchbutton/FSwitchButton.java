// Small working replacement for the switch of com.sd.lib.switchbutton: a rounded track with a
// thumb that toggles on click and tells its callback.
package com.sd.lib.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A click is the only way to toggle this stub. The library also lets the thumb be dragged and
 * takes its look from layout attributes. Here the attributes are ignored and the colours below are
 * fixed.
 */
public class FSwitchButton extends View {

    /** Told when the checked state changes. */
    public interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean checked, FSwitchButton view);
    }

    private static final int COLOR_ON = Color.parseColor("#FF6F91");
    private static final int COLOR_OFF = Color.parseColor("#D5D5D5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    // 0 = thumb at the left (off), 1 = at the right (on)
    private float thumbPosition;
    private ValueAnimator animator;
    private OnCheckedChangeCallback callback;

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        this.callback = callback;
    }

    public void setChecked(boolean checked, boolean anim, boolean notifyCallback) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        float end = checked ? 1f : 0f;
        if (anim) {
            animator = ValueAnimator.ofFloat(thumbPosition, end).setDuration(150);
            animator.addUpdateListener(a -> {
                thumbPosition = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            thumbPosition = end;
            invalidate();
        }
        if (notifyCallback && callback != null) {
            callback.onCheckedChanged(checked, this);
        }
    }

    @Override
    public boolean performClick() {
        setChecked(!checked, true, true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r + (w - h) * thumbPosition, r, r - h / 10, paint);
    }
}
