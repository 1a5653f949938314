package ui.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a view to 90% on press and restores it on release.
 */
public class ScaleTouchListener implements View.OnTouchListener {
    public ScaleTouchListener(BaseMvpFragment baseMvpFragment) {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Other actions leave the scale as it is.
        if (action != 0) {
            if (action == 1 || action == 3) {
                view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(50L).start();
            }
        } else {
            view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50L).start();
        }
        // Returning false leaves the event unconsumed, so click listeners still fire.
        return false;
    }
}
