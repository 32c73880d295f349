/*
 * Provider for BlockedContactsDataSource that pulls a Context from a second Provider and passes it
 * to StorageModule.provideStorage. Nothing is cached here, and the module builds a new data source
 * per call, so every get() yields a fresh instance.
 */
package app.storage.di;

import android.content.Context;

import app.syvivia.data.BlockedContactsDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideStorageFactory implements Provider<BlockedContactsDataSource> {
    private final StorageModule module;

    private final Provider<Context> applicationContextProvider;

    public StorageModule_ProvideStorageFactory(StorageModule module, Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    @Override
    public BlockedContactsDataSource get() {
        // The Context is requested anew on each get() rather than held in a field.
        return provideStorage(module, applicationContextProvider.get());
    }

    public static BlockedContactsDataSource provideStorage(StorageModule instance,
            Context applicationContext)
    {
        // A null from the module throws with this message instead of reaching injected code.
        return Preconditions.checkNotNull(instance.provideStorage(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
    }
}
