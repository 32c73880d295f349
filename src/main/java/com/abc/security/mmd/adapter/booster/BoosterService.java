/*
 * A bound service for in-process clients: onBind returns a LocalBinder whose getService hands back
 * this instance. Callers then pass a process list to updateProcesses.
 */
package com.abc.security.mmd.adapter.booster;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;

/**
 * Stops the background processes of the apps it is handed.
 */
public class BoosterService extends Service {

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BoosterService getService() {
            return BoosterService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void updateProcesses(List<ProcessInfo> processes) {
        for (ProcessInfo info : processes) {
            // Each entry's label is passed to killProcess as the package name.
            BoosterUtil.killProcess(this, info.getLabel());
        }
    }
}
