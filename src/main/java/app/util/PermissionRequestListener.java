/*
 * On a click, asks the system for the permissions, installs a result hook on the activity, stores
 * key as true in preferences and dismisses the layer. The hook ignores results for other request
 * codes and reports true once every permission is held. When a permission is refused, it reports
 * false only if an earlier refusal had already set "needPermissionTips" plus the first permission.
 * It sets that flag when the system would not show a rationale.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import app.prefs.PrefsHelper;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * context must be a BFYBaseActivity, or the casts throw. permissions must hold at least one entry,
 * since permissions[0] is read.
 */
public final class PermissionRequestListener implements LayerManager.OnLayerClickListener {
        public final Context context;
        public final String[] permissions;
        public final int requestCode;
        public final ResultCallback callback;
        public final String key;

        public PermissionRequestListener(Context context, String[] permissions, int requestCode, ResultCallback callback, String key) {
            this.context = context;
            this.permissions = permissions;
            this.requestCode = requestCode;
            this.callback = callback;
            this.key = key;
        }

        @Override
        public void onClick(AnyLayer anyLayer, View view) {
            ActivityCompat.requestPermissions((Activity) this.context, this.permissions, this.requestCode);
            ((BFYBaseActivity) context).permissionsLinsten = (code, resultPermissions, grantResults) -> {
                // The hook stays installed after it runs, so it also handles later results that
                // carry the same code.
                if (code == requestCode) {
                    if (PrefsHelper.hasPermissions(context, permissions)) {
                        callback.onResult(true);
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Below Android M, PrefsHelper.showRationale keeps whatever value it
                        // already had.
                        PrefsHelper.showRationale = ((Activity) context).shouldShowRequestPermissionRationale(permissions[0]);
                    }
                    // The flag is read before it is written below. On the first refusal with no
                    // rationale, the flag gets set but no result is sent; a later refusal then
                    // reports false.
                    if (PreferenceUtil.getBoolean("needPermissionTips" + permissions[0], false)) {
                        callback.onResult(false);
                    }
                    if (!PrefsHelper.showRationale) {
                        PreferenceUtil.put("needPermissionTips" + permissions[0], true);
                    }
                }
            };
            // The key is stored as true whatever the user later chooses in the system prompt.
            PreferenceUtil.put(key, true);
            anyLayer.dismiss();
        }
    }
