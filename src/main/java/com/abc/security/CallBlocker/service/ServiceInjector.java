/*
 * Contract for injecting dependencies into a ForegroundKeepAppAliveService instance.
 */
package com.abc.security.CallBlocker.service;

public interface ServiceInjector {
    void inject(ForegroundKeepAppAliveService service);
}
