/*
 * Layer click listener that dismisses the AnyLayer it was clicked on, whichever view fired.
 */
package app.layer.binder;

import android.view.View;

import com.melnelin.qcf.mjhz.fragment.HomeFragment;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DismissClickListener implements LayerManager.OnLayerClickListener {
    public DismissClickListener(HomeFragment homeFragment) {
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        anyLayer.dismiss();
    }

}
