/*
 * Implements the layer library's click hook. onClick takes no action for any layer or view, and
 * the constructor keeps nothing from the fragment.
 */
package app.layer.binder;

import android.view.View;

import com.melnelin.qcf.mjhz.fragment.HomeTwoFragment;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeTwoLayerClickListener implements LayerManager.OnLayerClickListener {

    public HomeTwoLayerClickListener(HomeTwoFragment fragment) {
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
    }
}
