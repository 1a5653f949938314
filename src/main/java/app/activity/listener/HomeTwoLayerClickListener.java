/*
 * Click listener for a layer whose onClick has an empty body, so clicks do nothing; the activity
 * passed to the constructor is not stored.
 */
package app.activity.listener;

import android.view.View;

import com.melnelin.qcf.mjhz.activity.HomeTwoActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeTwoLayerClickListener implements LayerManager.OnLayerClickListener {
    public HomeTwoLayerClickListener(HomeTwoActivity homeTwoActivity) {
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
    }
}
