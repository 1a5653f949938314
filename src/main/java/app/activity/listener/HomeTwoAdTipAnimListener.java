/*
 * Animation listener that reacts only when an animation ends: half a second later it runs the
 * activity's particle smasher over the tips view, as long as the overlay tips layout is still
 * visible and a smasher exists. Start, repeat and cancel are ignored.
 */
package app.activity.listener;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;

public class HomeTwoAdTipAnimListener implements Animator.AnimatorListener {
    public final HomeTwoActivity activity;

    public HomeTwoAdTipAnimListener(HomeTwoActivity homeTwoActivity) {
        this.activity = homeTwoActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Run the particle effect on the tips once the tip layout is still shown
        new Handler().postDelayed(() -> {
            ViewGroup viewGroup = this.activity.cl_show_ad_over_tips;
            // The check runs after the 500 ms delay, not at the animation's end, so a layout
            // hidden during the wait gets no effect; the smasher is fetched again for the start
            // call.
            if (viewGroup != null && viewGroup.getVisibility() == View.VISIBLE && HomeTwoActivity.getParticleSmasher(this.activity) != null) {
                HomeTwoActivity.getParticleSmasher(this.activity).with(this.activity.ll_tips).setStyle(1).setHorizontalMultiple(1.3f).setVerticalMultiple(6.0f).start();
            }
        }, 500L);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
