// Stand-in for the particle effect of com.fadai.particlesmasher: a view is not burst into
// particles here; SmashAnimator fades and spreads it out, then hides it.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {

    /** The effect is drawn on the view itself, so the activity is not kept. */
    public ParticleSmasher(Activity activity) {
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }
}
