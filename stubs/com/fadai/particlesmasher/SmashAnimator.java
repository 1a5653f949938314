// Stand-in for the animator of com.fadai.particlesmasher: fades the view while stretching it by
// the horizontal and vertical multiples, then hides it (INVISIBLE) and restores its look.
package com.fadai.particlesmasher;

import android.view.View;

public class SmashAnimator {

    private static final long DURATION = 800L;

    private final View view;
    private float horizontalMultiple = 1f;
    private float verticalMultiple = 1f;

    public SmashAnimator(View view) {
        this.view = view;
    }

    /** This stand-in has one look for every style. */
    public SmashAnimator setStyle(int style) {
        return this;
    }

    public SmashAnimator setHorizontalMultiple(float multiple) {
        horizontalMultiple = multiple;
        return this;
    }

    public SmashAnimator setVerticalMultiple(float multiple) {
        verticalMultiple = multiple;
        return this;
    }

    public void start() {
        view.animate().alpha(0f).scaleX(horizontalMultiple).scaleY(verticalMultiple).setDuration(DURATION)
                .withEndAction(() -> {
                    view.setVisibility(View.INVISIBLE);
                    view.setAlpha(1f);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }).start();
    }
}
