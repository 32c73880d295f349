/*
 * Broadcast receiver that starts ForegroundKeepAppAliveService for every broadcast it gets,
 * ignoring the intent's action and extras, and logs which start path it used.
 */
package com.abc.security.CallBlocker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * Pornește ForegroundKeepAppAliveService la primirea unui broadcast
 */
public final class StartReceiverCall extends BroadcastReceiver {

    private final String tag = "ServiceSend ==> ";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, ForegroundKeepAppAliveService.class);
        /*
        de la Android 8 (API 26) serviciul se pornește ca serviciu de prim plan
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(this.tag, "Starting the service in >=26 Mode from a BroadcastReceiver");
            // From API 26 the started service must call startForeground shortly afterwards, or the
            // system stops it and reports an error.
            context.startForegroundService(serviceIntent);
        } else {
            Log.d(this.tag, "Starting the service in < 26 Mode from a BroadcastReceiver");
            context.startService(serviceIntent);
        }

    }
}
