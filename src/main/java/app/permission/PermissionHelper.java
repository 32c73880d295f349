/*
 * Declares three permission operations: one maps a list of permission names to name/flag pairs for
 * a Context, one turns such pairs into a String array, and one returns a boolean for a single
 * name.
 */
package app.permission;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface PermissionHelper {

    @NonNull
    List<Pair<String, Boolean>> checkPermissions(@NotNull Context context, @NotNull List<String> permissionStrings);

    @NonNull
    String[] toStringArray(@NotNull List<Pair<String, Boolean>> permissionStrings);

    boolean hasPermission(@NotNull Context context, @NotNull String permission);
}
