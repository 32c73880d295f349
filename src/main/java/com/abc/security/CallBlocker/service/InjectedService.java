package com.abc.security.CallBlocker.service;

import android.app.Service;

import g.a.b.b.c.g_2;
import g.a.c.d_2;

public abstract class InjectedService extends Service implements g.a.c.b<Object> {

    /**
     * volatile so that the double-checked read in getComponent sees a fully published value.
     */
    private volatile g_2 component;
    private final Object lock = new Object();

    /**
     * Package-private, so only classes in this package can extend it.
     */
    InjectedService() {}

    protected final g_2 getComponent(){
        if (component == null){
            synchronized (this.lock){
                if (component == null){
                    // createComponent runs at most once per service instance.
                    component = createComponent();
                }
            }
        }
        return component;
    }
    //Callback to get a new component manager
    protected g_2 createComponent(){
        return new g_2(this);
    }

    protected void inject(){
        ServiceInjector serviceInjector = (ServiceInjector) e();
        d_2.a(this);
        // Only ForegroundKeepAppAliveService is accepted; any other subclass gets a
        // ClassCastException.
        serviceInjector.inject((ForegroundKeepAppAliveService) this);
    }

    @Override
    public final Object e() {
        return getComponent().e();
    }

    @Override
    public void onCreate(){
        // Injection must come before super.onCreate so fields are set first.
        inject();
        super.onCreate();
    }
}
