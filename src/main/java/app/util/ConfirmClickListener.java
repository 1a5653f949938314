/*
 * Dismisses the layer and then lets the splash flow continue through the listener's proceed
 * method. The listener must be a SplashActivity.NoticeCallback, or the cast throws.
 */
package app.util;

import android.view.View;

import com.melnelin.qcf.mjhz.activity.SplashActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class ConfirmClickListener implements LayerManager.OnLayerClickListener {
        public final NoticeListener listener;

        public ConfirmClickListener(NoticeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(AnyLayer anyLayer, View view) {
            // The layer is dismissed before proceed runs.
            anyLayer.dismiss();
            ((SplashActivity.NoticeCallback) listener).proceed();
        }
    }
