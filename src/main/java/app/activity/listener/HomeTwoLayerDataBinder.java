/*
 * Data binder for a layer whose bind step does nothing; the constructor ignores the activity it
 * receives.
 */
package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeTwoLayerDataBinder implements LayerManager.IDataBinder {
    public HomeTwoLayerDataBinder(HomeTwoActivity homeTwoActivity) {
    }

    @Override
    public void bind(AnyLayer anyLayer) {
    }
}
