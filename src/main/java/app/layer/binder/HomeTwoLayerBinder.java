/*
 * Implements the layer library's data-binder hook. bind leaves the layer as it is, and the
 * constructor keeps no reference to the fragment.
 */
package app.layer.binder;

import com.melnelin.qcf.mjhz.fragment.HomeTwoFragment;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeTwoLayerBinder implements LayerManager.IDataBinder {

    public HomeTwoLayerBinder(HomeTwoFragment fragment) {
    }

    @Override
    public void bind(AnyLayer anyLayer) {
    }
}
