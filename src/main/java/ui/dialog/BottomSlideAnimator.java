/*
 * Gives AnyLayer enter and exit animators built by AnimHelper: the layer's view slides in from the
 * bottom and slides back out the same way. The constructor's activity argument is not stored.
 */
package ui.dialog;

import android.animation.Animator;
import android.view.View;

import com.melnelin.qcf.mjhz.base.BaseActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public class BottomSlideAnimator implements LayerManager.IAnim {
    public BottomSlideAnimator(BaseActivity activity) {
    }

    @Override // per.goweii.anylayer.LayerManager.IAnim
    public Animator inAnim(View view) {
        return AnimHelper.createBottomInAnim(view);
    }

    @Override // per.goweii.anylayer.LayerManager.IAnim
    public Animator outAnim(View view) {
        return AnimHelper.createBottomOutAnim(view);
    }
}
