/*
 * Checks that MyScrollview takes over a move only once the finger has gone past the system touch
 * slop from where it went down.
 */
package com.melnelin.qcf.mjhz.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyScrollviewTest {

    @Test
    public void claimsAMoveOnlyPastTheTouchSlop() {
        MyScrollview view = new MyScrollview(RuntimeEnvironment.getApplication());
        int slop = ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop();
        long now = SystemClock.uptimeMillis();
        assertFalse(view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertFalse(view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 6, 0)));
        // The first move was 1 px below the down point at y 5; this one is 1 + slop px below it,
        // so with a slop of 8 it is at y 14.
        assertTrue(view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 6 + slop, 0)));
    }
}
