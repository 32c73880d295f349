package com.abc.security.CallBlocker.service;

import android.content.Intent;
import android.os.IBinder;

import com.abc.security.injection.ServiceLifecycle;

/**
 * Keeps the app process, and so the call blocker, alive: it runs in the foreground through the
 * injected notificationProvider and is restarted by the system if killed.
 */
public final class ForegroundKeepAppAliveService extends InjectedService {

    public ServiceLifecycle notificationProvider;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationProvider.attachService(this, this, intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
