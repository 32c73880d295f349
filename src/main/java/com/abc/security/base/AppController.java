/*
 * Exposes the running Application through a static field that onCreate fills.
 */
package com.abc.security.base;

import com.abc.security.injection.ApplicationInjector;
import com.abc.security.injection.InjectingApplication;

/**
 * The application. getInstance() returns it from onCreate on, before any screen, service or
 * receiver reads LicenseConfig.
 */
public class AppController extends InjectingApplication implements ApplicationInjector {
    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so anything the injecting base class starts there can already
        // call getInstance.
        instance = this;
        super.onCreate();
    }
}
