package com.abc.security.license;

/**
 * InjectedActivity casts the object from generatedComponent() to this type, so that object must implement it.
 */
public interface ActivityInjector {
    void inject(MainActivity mainActivity);
}
