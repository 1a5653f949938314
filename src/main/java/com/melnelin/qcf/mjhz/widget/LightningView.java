package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shimmer: a slanted band of light that sweeps across the view from left to right, again and
 * again, while the view is drawn.
 */
public class LightningView extends View {

    private static final long SWEEP_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;

    public LightningView(Context context) {
        this(context, null);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = new LinearGradient(0, 0, w / 2f, h, new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF},
                null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient == null) {
            return;
        }
        float progress = (SystemClock.uptimeMillis() % SWEEP_MS) / (float) SWEEP_MS;
        // The band starts fully left of the view and ends fully right of it.
        matrix.setTranslate((progress * 2 - 1) * getWidth(), 0);
        gradient.setLocalMatrix(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        postInvalidateOnAnimation();
    }
}
