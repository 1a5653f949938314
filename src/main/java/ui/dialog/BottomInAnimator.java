/*
 * Supplies AnyLayer with AnimHelper's bottom slide-in and slide-out animators for a layer's view.
 * The activity passed to the constructor is not kept.
 */
package ui.dialog;

import android.animation.Animator;
import android.view.View;

import com.melnelin.qcf.mjhz.base.BaseActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public class BottomInAnimator implements LayerManager.IAnim {
    public BottomInAnimator(BaseActivity activity) {
    }

    @Override
    public Animator inAnim(View view) {
        return AnimHelper.createBottomInAnim(view);
    }

    @Override
    public Animator outAnim(View view) {
        return AnimHelper.createBottomOutAnim(view);
    }
}
