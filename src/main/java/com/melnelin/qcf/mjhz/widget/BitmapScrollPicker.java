/*
 * Draws one item into the bounds it is given, keeping the bitmap's aspect ratio and centring it.
 */
package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * ScrollPickerView of bitmaps: each one fitted into its slot, the centred one full size and
 * opaque, the others smaller and faded.
 */
public class BitmapScrollPicker extends ScrollPickerView<Bitmap> {
    /**
     * Shared by every call, with its alpha reset on each one; bitmap filtering smooths the
     * downscaling.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapScrollPicker(Context context) {
        super(context);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawItem(Canvas canvas, Bitmap item, RectF bounds, boolean selected) {
        if (item == null) return;
        // Fit factor times 0.9 or 0.6: a 50x50 bitmap in 100x60 bounds gets min(2, 1.2) = 1.2, so
        // it is drawn 54x54 when selected and 36x36 otherwise.
        float scale = Math.min(bounds.width() / item.getWidth(), bounds.height() / item.getHeight()) * (selected ? 0.9f : 0.6f);
        float w = item.getWidth() * scale, h = item.getHeight() * scale;
        paint.setAlpha(selected ? 255 : 110);
        // A null source rectangle draws the whole bitmap, scaled into this rectangle centred on
        // the slot.
        canvas.drawBitmap(item, null, new RectF(bounds.centerX() - w / 2, bounds.centerY() - h / 2,
                bounds.centerX() + w / 2, bounds.centerY() + h / 2), paint);
    }
}
