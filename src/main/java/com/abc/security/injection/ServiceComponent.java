package com.abc.security.injection;

import com.abc.security.CallBlocker.service.ServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Service component; InjectedService casts it to ServiceInjector.
 */
public abstract class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent,
        ServiceInjector {
}
