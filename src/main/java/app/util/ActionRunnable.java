package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a Kotlin function as a Runnable so it can be posted to a Handler.
 */
final class ActionRunnable implements Runnable {

    ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // invokes the wrapped block; its result must not be null
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }

    private final Function0 action;
}
