/*
 * Contract for injecting dependencies into a PhoneStateChangeBroadcastReceiver instance.
 */
package com.abc.security.CallBlocker.broadcastreceiver;

/**
 * Interfata ReceiverInjector
 */
public interface ReceiverInjector {
    void inject(PhoneStateChangeBroadcastReceiver broadcastReceiver);
}
