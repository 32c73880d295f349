/*
 * Deletes each character matching the regex \s, so " a b\tc\n" becomes "abc"; a new Regex is
 * compiled per call.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class StringKt {

    @NotNull
    public static final String removeWhitespace(@NotNull String $this$removeAllWhiteSpaces) {
        Intrinsics.checkNotNullParameter($this$removeAllWhiteSpaces, "$this$removeAllWhiteSpaces");
        return (new Regex("\\s")).replace($this$removeAllWhiteSpaces, "");
    }
}
