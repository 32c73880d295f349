package com.abc.security.CallBlocker.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Clasa care face injecția o singură dată, sincronizat pe lock, înainte de onReceive
 */
public abstract class InjectingBroadcastReceiver extends BaseBroadcastReceiver {

    /**
     * volatile so that the unlocked check sees a true written by another thread.
     */
    private volatile boolean initialized;
    private final Object lock = new Object();


    /*
        daca initialized e false, sincronizat pe lock se ia ReceiverInjector
        din componentul contextului, se face injecția și initialized devine true
    */
    protected void inject(Context context) {
        // Double-checked locking: after the first injection, later broadcasts skip the lock.
        if (!initialized){
            synchronized (lock){
                if (!initialized){
                    ReceiverInjector receiverInjector = (ReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    UnsafeCasts.unsafeCast(this);
                    // Only PhoneStateChangeBroadcastReceiver is accepted; any other subclass gets
                    // a ClassCastException here.
                    receiverInjector.inject((PhoneStateChangeBroadcastReceiver) this);
                    // Set only after inject returns, so a failed injection is tried again on the
                    // next broadcast.
                    initialized = true;
                }
            }
        }
    }

    /**
     * Face injecția înainte de onReceive din clasa de bază
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before super so that subclass code after super.onReceive sees injected fields.
        inject(context);
        super.onReceive(context, intent);
    }
}
