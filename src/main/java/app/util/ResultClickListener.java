/*
 * Reports false to the callback, stores key as true in preferences and dismisses the layer. This
 * is the refusal path beside PermissionRequestListener, which stores the same kind of key.
 */
package app.util;

import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class ResultClickListener implements LayerManager.OnLayerClickListener {
        public final ResultCallback callback;
        public final String key;

        public ResultClickListener(ResultCallback callback, String key) {
            this.callback = callback;
            this.key = key;
        }

        @Override
        public void onClick(AnyLayer anyLayer, View view) {
            // The callback runs before the preference is written and before the layer closes.
            callback.onResult(false);
            PreferenceUtil.put(key, true);
            anyLayer.dismiss();
        }
    }
