package com.melnelin.qcf.mjhz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The password service the home screens bind while they run. Their connections only need the
 * binding to succeed, so it hands out a plain Binder.
 */
public class PwdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
