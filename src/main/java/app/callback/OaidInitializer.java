package app.callback;

import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.melnelin.qcf.mjhz.application.App;

import app.display.metrics.AppInfo;
import app.util.OaidListener;

/**
 * Stores the device id, sets up the SDK config with it and sets proStatus, which SplashActivity
 * waits for before the ad. Without an id, "error" is stored, as SplashActivity does on timeout.
 */
public class OaidInitializer implements OaidListener.Callback {

    public final App app;

    public OaidInitializer(App app) {
        this.app = app;
    }

    @Override
    public void onIdsValid(String oaid) {
        AppInfo.setPref("oaid_", oaid);
        BFYConfig.init(AppInfo.getAppName(), AppInfo.getPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET",
                AppInfo.getVersionName(), String.valueOf(AppInfo.getVersionCode()), "huawei", oaid, app);
        app.proStatus = true;
    }

    @Override
    public void onError(String message) {
        Log.e("OaidInitializer", message);
        onIdsValid("error");
    }
}
