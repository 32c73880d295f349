/*
 * Service base that lazily creates one Hilt ServiceComponentManager per instance and injects the
 * service in onCreate, before the platform's onCreate runs. getComponent uses double-checked
 * locking on a private lock with a volatile field, so concurrent first calls build one manager.
 * inject casts the generated component to ServiceInjector and the instance to
 * ForegroundKeepAppAliveService, so the service must be one.
 */
package com.abc.security.CallBlocker.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedService extends Service implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager component;
    private final Object lock = new Object();

    /**
     * The package-private constructor means only classes in this package can extend it.
     */
    InjectedService() {}

    protected final ServiceComponentManager getComponent(){
        if (component == null){
            synchronized (this.lock){
                if (component == null){
                    component = createComponent();
                }
            }
        }
        return component;
    }
    //Callback to get a new component manager
    protected ServiceComponentManager createComponent(){
        return new ServiceComponentManager(this);
    }

    protected void inject(){
        ServiceInjector serviceInjector = (ServiceInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        serviceInjector.inject((ForegroundKeepAppAliveService) this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    @Override
    public void onCreate(){
        inject();
        super.onCreate();
    }
}
