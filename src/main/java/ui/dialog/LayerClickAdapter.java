/*
 * Lets a plain View.OnClickListener handle AnyLayer clicks: onClick drops the layer argument and
 * passes only the clicked view on. The activity argument is not kept.
 */
package ui.dialog;

import android.view.View;

import com.melnelin.qcf.mjhz.base.BaseActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class LayerClickAdapter implements LayerManager.OnLayerClickListener {
    public final View.OnClickListener clickListener;

    public LayerClickAdapter(BaseActivity activity, View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        clickListener.onClick(view);
    }
}
