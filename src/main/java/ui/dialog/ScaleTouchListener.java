/*
 * Shrinks a touched view to 90% on press and animates it back to full size on release or cancel,
 * each over 50 ms.
 */
package ui.dialog;

import android.view.MotionEvent;
import android.view.View;

public class ScaleTouchListener implements View.OnTouchListener {
    public ScaleTouchListener(BaseMvpFragment baseMvpFragment) {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Other actions leave the scale as it is.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(50L).start();
            }
        } else {
            view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50L).start();
        }
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }
}
