/*
 * Fetches a string resource through a Fragment; Fragment.getString needs the fragment attached to
 * a context and throws IllegalStateException otherwise, and a null string would fail the non-null
 * check.
 */
package app.util;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FragmentKt {

    @NotNull
    public static final String fragmentStringRes(@NotNull Fragment $this$stringRes, @StringRes int id)
    {
        Intrinsics.checkNotNullParameter($this$stringRes, "$this$stringRes");
        String string = $this$stringRes.getString(id);
        Intrinsics.checkNotNull(string);
        Intrinsics.checkNotNullExpressionValue(string, "getString(id)!!");
        return string;
    }
}
