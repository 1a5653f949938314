/*
 * A NestedScrollView that logs touch dispatch and interception and decides interception itself.
 * DOWN and UP go to the superclass logic, and DOWN also records where the touch began. MOVE is
 * claimed once it strays past the touch slop from that point.
 */
package com.melnelin.qcf.mjhz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyScrollview extends NestedScrollView{

    /**
     * Where the current gesture went down, read on each MOVE to measure the distance from it.
     */
    private float mDownX;
    private float mDownY;

    public MyScrollview(Context context) {
        super(context);
        Log.e("2313123", "MyScrollview: 2");
        ViewConfiguration.get(context).getScaledTouchSlop();

    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("2313123", "MyScrollview: 2");
        ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        Log.e("2313123", "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("2313123", "onInterceptTouchEvent");
        boolean isIntercept = false;
        switch (ev.getAction()) {
            // DOWN falls through to UP so the superclass also sees it and starts its own tracking
            // of the gesture.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // fall through
            case MotionEvent.ACTION_UP:
                isIntercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE is claimed once it passes the touch slop in any direction. Children then get
                // a CANCEL and see no further moves, so taps still reach them but drags always scroll this view.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // With a slop of 8 px and a DOWN at (100, 100), a move to (105, 109) gives dy 9 >
                // 8 and is claimed. A move to (106, 106) is not claimed.
                isIntercept = Math.abs(ev.getX() - mDownX) > slop || Math.abs(ev.getY() - mDownY) > slop;
                break;
        }
        // Actions not listed, such as CANCEL, return false without reaching the superclass.
        return isIntercept;
    }

}
