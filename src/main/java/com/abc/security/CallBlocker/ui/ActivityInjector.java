/*
 * Contract for injecting dependencies into a MainActivity instance.
 */
package com.abc.security.CallBlocker.ui;

import com.abc.security.license.MainActivity;

public interface ActivityInjector {
    void inject(MainActivity activity);
}
