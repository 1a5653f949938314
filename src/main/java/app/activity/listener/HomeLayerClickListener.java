/*
 * Click listener for a layer whose onClick has an empty body, so clicks change nothing; the
 * constructor does not store the activity it receives.
 */
package app.activity.listener;

import android.view.View;

import com.melnelin.qcf.mjhz.activity.HomeActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeLayerClickListener implements LayerManager.OnLayerClickListener {
    public HomeLayerClickListener(HomeActivity homeActivity) {
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
    }
}
