/*
 * Lets the application component serve three callers through interfaces. The phone-state receiver
 * asks for injection, and Hilt's retained-activity and service managers ask for builders. Each
 * override forwards to an abstract method in the same role. injectApplication from
 * ApplicationInjectorEntryPoint has no body here, so the subclass must supply it too.
 */
package com.abc.security.injection;

import com.abc.security.CallBlocker.broadcastreceiver.PhoneStateChangeBroadcastReceiver;
import com.abc.security.CallBlocker.broadcastreceiver.ReceiverInjector;

import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Application component. Hilt's managers reach it through their entry-point interfaces, which
 * forward here to the methods AppComponent implements.
 */
public abstract class ComponentBase implements ApplicationComponent, GeneratedComponent,
        ApplicationInjectorEntryPoint, ReceiverInjector,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    public abstract void injectBroadcastReceiver(PhoneStateChangeBroadcastReceiver phoneStateChangeBroadcastReceiver);

    public abstract ActivityRetainedComponentBuilder activityRetainedBuilder();

    public abstract ServiceComponentBuilder serviceBuilder();

    @Override
    public void inject(PhoneStateChangeBroadcastReceiver broadcastReceiver) {
        // The ReceiverInjector method. Whatever the receiver gets set comes only from the
        // subclass's injectBroadcastReceiver.
        injectBroadcastReceiver(broadcastReceiver);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a builder, not a component; the caller builds each retained component from it.
        return activityRetainedBuilder();
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Same pattern for services, whose components are built from the returned builder.
        return serviceBuilder();
    }
}
