/*
 * Supplies the BlockedContactsDataSource for injection: each call requires a non-null application
 * Context, throwing otherwise, and returns a new LocalBlockedContactsDataSource built on it.
 */
package app.storage.di;

import android.content.Context;

import app.syvivia.data.BlockedContactsDataSource;
import app.syvivia.data.LocalBlockedContactsDataSource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StorageModule {

    @NotNull
    public final BlockedContactsDataSource provideStorage(@NotNull Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        return new LocalBlockedContactsDataSource(applicationContext);
    }
}
