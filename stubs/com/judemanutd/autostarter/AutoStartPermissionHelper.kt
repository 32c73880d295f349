// Stand-in for AutoStarter (com.judemanutd.autostarter), not served by the registry: looks for a phone
// maker's auto-start settings screen; a phone without one has none to offer.
package com.judemanutd.autostarter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class AutoStartPermissionHelper private constructor() {

    fun isAutoStartPermissionAvailable(context: Context): Boolean = findScreen(context) != null

    /** Opens the auto-start screen; false when the phone has none. */
    fun getAutoStartPermission(context: Context): Boolean {
        val screen = findScreen(context) ?: return false
        context.startActivity(screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    private fun findScreen(context: Context): Intent? = SCREENS
        .map { Intent().setComponent(ComponentName(it.first, it.second)) }
        .firstOrNull { context.packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY) != null }

    companion object {
        /**
         * Only these four makers' screens are checked, while the library also knows the auto-start
         * screens of other phone makers.
         */
        private val SCREENS = listOf(
            "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
            "com.coloros.safecenter" to "com.coloros.safecenter.permission.startup.StartupAppListActivity",
            "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
        )
        private val instance = AutoStartPermissionHelper()

        @JvmStatic
        fun getInstance(): AutoStartPermissionHelper = instance
    }
}
