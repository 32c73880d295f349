package app.permission.di;

import app.permission.PermissionHelper;

import dagger.internal.Preconditions;

public final class PermissionModule_ProvideHelperFactory implements h.a.a {

    public static PermissionHelper provideHelper(PermissionModule instance) {
        // Throws with this message if provideHelper ever returns null.
        return Preconditions.checkNotNull(instance.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
