/*
 * Supplies fade animations for a layer: the library helper builds an alpha fade-in when the layer
 * appears and a fade-out when it leaves, and the activity argument is not kept.
 */
package app.activity.listener;

import android.animation.Animator;
import android.view.View;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public class HomeAlphaAnimFactory implements LayerManager.IAnim {
    public HomeAlphaAnimFactory(HomeActivity homeActivity) {
    }

    @Override
    public Animator inAnim(View view) {
        return AnimHelper.createAlphaInAnim(view);
    }

    @Override
    public Animator outAnim(View view) {
        return AnimHelper.createAlphaOutAnim(view);
    }
}
