/*
 * Supplies the PermissionHelper for injection, building a new DefaultPermissionChecker on every
 * call.
 */
package app.permission.di;

import app.permission.DefaultPermissionChecker;
import app.permission.PermissionHelper;

import org.jetbrains.annotations.NotNull;

public final class PermissionModule {

    @NotNull
    public final PermissionHelper provideHelper() {
        return new DefaultPermissionChecker();
    }
}
