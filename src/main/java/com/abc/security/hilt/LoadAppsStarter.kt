/*
 * Posted runnable that starts a fresh AppListLoadTask each time it runs.
 */
package com.abc.security.hilt

object LoadAppsStarter : Runnable {
    override fun run() {
        AppLockerFragment.AppListLoadTask().execute()
    }
}
