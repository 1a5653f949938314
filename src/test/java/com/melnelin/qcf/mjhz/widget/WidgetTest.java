/*
 * Drives the picker widgets and the code entry view with synthetic touches and text and records
 * what their listeners report. drag() sends one down, one move and one up event at 300, 300. It
 * then runs the main looper for two seconds and calls computeScroll, so the snap has settled
 * before the assertions read reported.
 */
package com.melnelin.qcf.mjhz.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> reported = new ArrayList<>();

    /** A slow drag by (dx, dy), then the snap animation runs to its end. */
    private static void drag(View view, float dx, float dy) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 300 + dx, 300 + dy, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Called once after the looper has run, so the scroll position is applied before reported
        // is checked.
        view.computeScroll();
    }

    @Test
    public void wheelReportsTheItemSnappedUnderItsCentreAfterADrag() {
        WheelPicker picker = new WheelPicker(context);
        picker.setData(Arrays.asList("a", "b", "c", "d", "e", "f"));
        picker.setSelectedItemPosition(3);
        picker.setOnItemSelectedListener((p, data, position) -> reported.add(data + "@" + position));
        // Dragging up 1.4 item heights from "d" at 3 snaps one item on, to "e" at 4. Only that
        // final item is reported.
        drag(picker, 0, -1.4f * picker.itemHeight);
        assertEquals(Arrays.asList("e@4"), reported);
    }

    @Test
    public void bitmapPickerReportsTheSelectionThroughBothListenerForms() {
        BitmapScrollPicker picker = new BitmapScrollPicker(context);
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < 15; i++) bitmaps.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        picker.setData(bitmaps);
        // Gives the picker a 500 by 100 px size; without a layout its width would be 0.
        picker.layout(0, 0, 500, 100);
        picker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                reported.add("selected " + position);
            }

            @Override
            public void onSelected(ScrollPickerView view, int position) {
                reported.add("view selected " + position);
            }

            @Override
            public void onScrollSelect(int position) {
                reported.add("centre " + position);
            }
        });
        picker.setSelectedPosition(4);
        // Drops what setSelectedPosition reported, so only the drag's callbacks are compared.
        reported.clear();
        // Moving 180 px left in the 500 px picker from position 4 lands on 6. The expected order
        // is the centre callback first, then both onSelected forms.
        drag(picker, -180, 0);
        assertEquals(Arrays.asList("centre 6", "selected 6", "view selected 6"), reported);
    }

    @Test
    public void codeViewReportsTheFullCodeOnceAndClears() {
        VerificationCodeView view = new VerificationCodeView(context);
        view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String code) {
                reported.add(code);
            }
        });
        // The code completes with the fourth digit and is reported once as "1234". The fifth
        // character brings no second report, and the fourth box shows "4".
        view.editText.setText("123");
        view.editText.append("4");
        view.editText.append("5");
        assertEquals(Arrays.asList("1234"), reported);
        assertEquals("4", view.boxes[3].getText().toString());
        // Empties both the hidden text field and the boxes.
        view.clearCode();
        assertEquals("", view.editText.getText().toString());
        assertEquals("", view.boxes[0].getText().toString());
    }
}
