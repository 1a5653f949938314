package com.melnelin.qcf.mjhz.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.melnelin.qcf.mjhz.activity.PasswordActivity;

import app.prefs.PrefsHelper;

/**
 * The password service the home screens bind while they run. While it runs it watches the screen:
 * when the screen goes off and a password is stored, the lock (PasswordActivity type 3) is started,
 * so the PIN is asked before the app shows again.
 */
public class PwdService extends Service {

    private final BroadcastReceiver screenOff = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(PrefsHelper.getString("password", ""))) {
                startActivity(new Intent(PwdService.this, PasswordActivity.class).putExtra("type", 3)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOff);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
