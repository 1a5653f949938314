/*
 * Binding needs the layer's layout to hold btn_not_now as a ConstraintLayout, because getView's
 * result is assigned to that type. Nothing else in the layer is touched and no click handler is
 * set here.
 */
package app.layer.binder;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.fragment.HomeFragment;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Hands the layer's "not now" button to HomeFragment.applyScaleTouch.
 */
public class NotNowBinder implements LayerManager.IDataBinder {
    public final HomeFragment homeFragment;

    public NotNowBinder(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void bind(AnyLayer anyLayer) {
        Log.e("asfasf", "4");
        ConstraintLayout cslNotNow = anyLayer.getView(R.id.btn_not_now);
        HomeFragment.applyScaleTouch(this.homeFragment, cslNotNow);
    }
}
