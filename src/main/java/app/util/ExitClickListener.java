/*
 * Finishes the splash activity held by the NoticeCallback when the layer button is clicked,
 * without dismissing the layer first. The listener must be a SplashActivity.NoticeCallback.
 */
package app.util;

import android.view.View;

import com.melnelin.qcf.mjhz.activity.SplashActivity;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class ExitClickListener implements LayerManager.OnLayerClickListener {
        public final NoticeListener listener;

        public ExitClickListener(NoticeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(AnyLayer anyLayer, View view) {
            ((SplashActivity.NoticeCallback) listener).activity.finish();
        }
    }
