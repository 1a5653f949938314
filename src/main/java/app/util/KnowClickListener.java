/*
 * Dismisses the layer and then calls proceed on the listener, which must be a
 * SplashActivity.NoticeCallback. The same steps run as in ConfirmClickListener.
 */
package app.util;

import android.view.View;

import com.melnelin.qcf.mjhz.activity.SplashActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class KnowClickListener implements LayerManager.OnLayerClickListener {
        public final NoticeListener listener;

        public KnowClickListener(NoticeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(AnyLayer anyLayer, View view) {
            anyLayer.dismiss();
            ((SplashActivity.NoticeCallback) listener).proceed();
        }
    }
