/*
 * Broadcast receiver that, on each broadcast, first lets the superclass run its one-time injection
 * and then passes the context, the received intent and a new explicit intent for MainActivity to
 * the injected handler.
 */
package com.abc.security.CallBlocker.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import com.abc.security.license.MainActivity;
import com.abc.security.injection.ReceiverCallback;

public final class PhoneStateChangeBroadcastReceiver extends InjectingBroadcastReceiver {

    public ReceiverCallback phoneStateHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        /*
        clasa InjectingBroadcastReceiver face injecția cu verificarea
        if (!initialized) și setează phoneStateHandler prin ReceiverInjector
         */
        super.onReceive(context, intent);
        // Must run after super.onReceive, because phoneStateHandler starts null and is filled
        // during injection.
        this.phoneStateHandler.onHandle(context, intent, new Intent(context, MainActivity.class));
    }
}
