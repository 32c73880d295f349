/*
 * Attaches an observer to LiveData for a lifecycle owner, first detaching it so it is never
 * registered twice.
 */
package app.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LiveDataKt {

    public static final <T> void reObserve(@NotNull LiveData<T> $this$reObserve, @NotNull LifecycleOwner owner, @NotNull Observer<T> observer)
    {
        Intrinsics.checkNotNullParameter($this$reObserve, "$this$reObserve");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Removing first lets the same observer be passed again, e.g. with a new owner;
        // LiveData.observe rejects an observer still bound to a different owner with
        // IllegalArgumentException.
        $this$reObserve.removeObserver(observer);
        $this$reObserve.observe(owner, observer);
    }
}
