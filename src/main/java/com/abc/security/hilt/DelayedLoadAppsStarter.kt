package com.abc.security.hilt

object DelayedLoadAppsStarter : Runnable {
    override fun run() {
        AppLockerFragment.AppListLoadTask().execute()
    }
}
