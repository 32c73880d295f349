/*
 * Owns no logic of its own. onStartCommand passes itself and the start Intent to
 * notificationProvider. START_STICKY asks the system to recreate the service after a kill.
 * onDestroy sends an explicit "restartservice" broadcast addressed to StartReceiverCall.
 */
package com.abc.security.CallBlocker.service;

import android.content.Intent;
import android.os.IBinder;

import com.abc.security.injection.ServiceLifecycle;

/**
 * Keeps the app process, and so the call blocker, alive: it runs in the foreground through the
 * injected notificationProvider, is restarted by the system if killed, and asks StartReceiverCall
 * to start it again when destroyed.
 */
public final class ForegroundKeepAppAliveService extends InjectedService {

    /**
     * Never assigned in this class. It must be set before onStartCommand runs, because that call
     * dereferences it without a null check.
     */
    public ServiceLifecycle notificationProvider;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationProvider.attachService(this, this, intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("restartservice").setClass(this, StartReceiverCall.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
