// Small working replacement for AnyLayer's AnimHelper (com.github.goweii:AnyLayer, not served): fade and bottom-slide animators.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimHelper {

    private AnimHelper() {
    }

    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f);
    }

    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, bottomDistance(target), 0f);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), bottomDistance(target));
    }

    /** From the view's place down past the bottom of its parent. */
    private static float bottomDistance(View target) {
        View parent = (View) target.getParent();
        int height = parent != null ? parent.getHeight() : 0;
        return Math.max(height - target.getTop(), target.getHeight());
    }
}
