/*
 * Static helper that writes a ReceiverCallback into the receiver's public phoneStateHandler field,
 * replacing any earlier value; a null instance throws NullPointerException.
 */
package com.abc.security.CallBlocker.broadcastreceiver;

import com.abc.security.injection.ReceiverCallback;

public final class ReceiverFieldInjector {
    //setează phoneStateHandler pe instanța receiverului

    public static void injectReceiverPhoneStateHandler(
            PhoneStateChangeBroadcastReceiver instance, ReceiverCallback phoneStateHandler) {
        instance.phoneStateHandler = phoneStateHandler;
    }
}
