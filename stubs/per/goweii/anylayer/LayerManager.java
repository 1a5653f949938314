// Small working replacement for AnyLayer's LayerManager (com.github.goweii:AnyLayer, not served): the layer's callback types.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    /** Builds the content's show and hide animations. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Fills the content once it is inflated, before it shows. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }
}
