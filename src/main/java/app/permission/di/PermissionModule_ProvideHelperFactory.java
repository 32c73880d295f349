/*
 * Adapts PermissionModule to a javax.inject Provider: each get() delegates to the static
 * provideHelper, which calls the module and never hands out null.
 */
package app.permission.di;

import app.permission.PermissionHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionModule_ProvideHelperFactory implements Provider<PermissionHelper> {
    private final PermissionModule module;

    public PermissionModule_ProvideHelperFactory(PermissionModule module) {
        this.module = module;
    }

    @Override
    public PermissionHelper get() {
        return provideHelper(module);
    }

    public static PermissionHelper provideHelper(PermissionModule instance) {
        // A null result from the module throws with this message here, so injected callers never
        // see null.
        return Preconditions.checkNotNull(instance.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
