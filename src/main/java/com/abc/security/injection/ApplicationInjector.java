package com.abc.security.injection;

/**
 * Marks the Application that InjectingApplication hands to the component for injection.
 */
public interface ApplicationInjector {
}
