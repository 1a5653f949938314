package app.util;

import android.view.View;

import com.melnelin.qcf.mjhz.activity.SplashActivity;
import com.melnelin.qcf.mjhz.application.App;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Sets the browse-only flag (vipChecked) before entering home, so home starts in browse-only
 * mode. listener must be a SplashActivity.NoticeCallback. The layer is not dismissed here.
 */
public final class AgreeClickListener implements LayerManager.OnLayerClickListener {
        public final NoticeListener listener;

        public AgreeClickListener(NoticeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(AnyLayer anyLayer, View view) {
            SplashActivity.NoticeCallback callback = (SplashActivity.NoticeCallback) this.listener;
            App.getInstance().vipChecked = true;
            SplashActivity.enterHome(callback.activity);
        }
    }
