/*
 * Data binder for a layer whose bind step does nothing; the constructor ignores the activity it
 * receives.
 */
package app.activity.listener;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeLayerDataBinder implements LayerManager.IDataBinder {
    public HomeLayerDataBinder(HomeActivity homeActivity) {
    }

    @Override
    public void bind(AnyLayer anyLayer) {
    }
}
