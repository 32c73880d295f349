/*
 * View visibility shortcuts plus a helper that runs a Kotlin block on the main thread after a
 * delay.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViewKt {

    public static final void gone(@NotNull View $this$gone) {
        Intrinsics.checkNotNullParameter($this$gone, "$this$gone");
        // GONE also frees the view's layout space, unlike INVISIBLE below, which only hides it.
        $this$gone.setVisibility(View.GONE);
    }

    public static final void invisible(@NotNull View $this$invisible) {
        Intrinsics.checkNotNullParameter($this$invisible, "$this$invisible");
        $this$invisible.setVisibility(View.INVISIBLE);
    }

    public static final void visible(@NotNull View $this$visible) {
        Intrinsics.checkNotNullParameter($this$visible, "$this$visible");
        $this$visible.setVisibility(View.VISIBLE);
    }

    public static final void runDelayed(long delayMs, @NotNull Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Posts to the main looper whatever the calling thread, so the block runs on the UI thread
        // after delayMs; ActionRunnable invokes it and checks the Unit result is non-null, which
        // holds for any normal return.
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(block), delayMs);
    }
}
