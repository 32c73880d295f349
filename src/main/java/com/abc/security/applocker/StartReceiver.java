/*
 * Starts LockService whenever a broadcast this receiver is registered for arrives, choosing the
 * start call by Android version.
 */
package com.abc.security.applocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * Starts the lock service when a broadcast is received.
 */
public final class StartReceiver extends BroadcastReceiver {
    private final String tag;

    public StartReceiver() {
        tag = "ServiceSend ==> ";
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final Intent mIntent = new Intent(context, LockService.class);

        // From API 26 an app starting a service from the background must use
        // startForegroundService, and the service must then call startForeground within a few
        // seconds or the system reports an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(tag, "Starting the service in >=26 Mode from a BroadcastReceiver");
            context.startForegroundService(mIntent);
        }else{
            Log.d(tag, "Starting the service in < 26 Mode from a BroadcastReceiver");
            context.startService(mIntent);
        }


    }
}
