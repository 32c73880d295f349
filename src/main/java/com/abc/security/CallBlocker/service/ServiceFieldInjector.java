/*
 * Static helper that writes a ServiceLifecycle into the service's notificationProvider field,
 * replacing any earlier value; a null provider is stored as is.
 */
package com.abc.security.CallBlocker.service;

import com.abc.security.injection.ServiceLifecycle;

/*
setează notificationProvider pe instanța ForegroundKeepAppAliveService
 */
public final class ServiceFieldInjector {

    public static void injectServiceHandler(
            ForegroundKeepAppAliveService instance, ServiceLifecycle notificationProvider) {
        instance.notificationProvider = notificationProvider;
    }
}
