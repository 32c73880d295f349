package app.storage.di;

import android.content.Context;

import app.syvivia.data.BlockedContactsDataSource;

import dagger.internal.Preconditions;

public final class StorageModule_ProvideStorageFactory implements h.a.a {

    public static BlockedContactsDataSource provideStorage(StorageModule instance,
            Context applicationContext)
    {
        // Throws with this message instead of passing on a null from provideStorage.
        return Preconditions.checkNotNull(instance.provideStorage(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
    }
}
