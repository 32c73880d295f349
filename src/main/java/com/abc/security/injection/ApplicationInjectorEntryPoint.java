/*
 * Declares the single call that injects a marked Application's members.
 */
package com.abc.security.injection;

/**
 * InjectingApplication casts the application component to this type in onCreate.
 */
public interface ApplicationInjectorEntryPoint {
    void injectApplication(ApplicationInjector applicationInjector);
}
