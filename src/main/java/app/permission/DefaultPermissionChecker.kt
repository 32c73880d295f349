/*
 * Checks Android runtime permissions: checkPermissions pairs each requested name with its grant
 * state through hasPermission, and toStringArray reduces such pairs to an array of the names
 * marked not granted.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class DefaultPermissionChecker : PermissionHelper {
    override fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    // Returns the names of the permissions that are not granted
    override fun toStringArray(allPermissionsList: List<Pair<String, Boolean>>): Array<String> {
        // Example: [(CAMERA, true), (SMS, false)] yields [SMS]; an empty or fully granted list
        // yields an empty array.
        return allPermissionsList
            .filter { permission -> !permission.second }
            .filter { permission -> !permission.second }
            .map { permission -> permission.first }
            .ifEmpty { emptyList() }
            .toTypedArray()
    }

    override fun checkPermissions(
        context: Context,
        permissionList: List<String>
    ): List<Pair<String, Boolean>> {
        // Keeps input order and duplicates, and an empty list gives an empty result.
        return permissionList.map { it to hasPermission(context, it) }
    }
}
