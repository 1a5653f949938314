/*
 * The animation is rebuilt whenever the size changes and runs only while the view is attached, so
 * a detached or zero-sized view has no running animator.
 */
package com.melnelin.qcf.mjhz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shimmer: a slanted band of light sweeps across the view's bounds over and over, drawn with a
 * LinearGradient that a ValueAnimator moves from left to right.
 */
public class LightningView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    /**
     * Null until the first non-zero size, so onDraw draws nothing before then.
     */
    public LinearGradient gradient;
    public ValueAnimator animator;

    public LightningView(Context context) {
        super(context);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) return;
        // The band is a third of the width and slants down to half the height; CLAMP with
        // transparent ends leaves everything outside the band clear.
        float band = w / 3f;
        gradient = new LinearGradient(0, 0, band, h / 2f,
                new int[]{Color.TRANSPARENT, 0x99FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // Cancels the animator built for the previous size before it is replaced, so two animators
        // never drive the same gradient.
        stop();
        // From minus the band width to the full width, so the band starts just off the left edge
        // and ends past the right one: for w = 300 it moves from -100 to 300.
        animator = ValueAnimator.ofFloat(-band, w);
        animator.setDuration(1500);
        // The delay comes only before the first sweep; repeats follow straight on.
        animator.setStartDelay(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            matrix.setTranslate((float) animation.getAnimatedValue(), 0);
            gradient.setLocalMatrix(matrix);
            invalidate();
        });
        // If the view is not attached yet, onAttachedToWindow starts the animator instead.
        if (isAttachedToWindow()) animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach, cancel leaves the animator not started, so reattaching restarts it from
        // the beginning.
        if (animator != null && !animator.isStarted()) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public void stop() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
