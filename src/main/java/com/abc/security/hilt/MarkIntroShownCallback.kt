/*
 * Intro dialog callback that sets 'applockerint' in the 'config' preferences, so
 * showAppLockerIntroIfNeeded skips the intro afterwards.
 */
package com.abc.security.hilt

import android.content.Context

import com.abc.security.license.MainActivity
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener

object MarkIntroShownCallback : FancyAlertDialogListener {
    override fun OnClick() {
        val preferences = MainActivity.instance.getSharedPreferences("config", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("applockerint", true).apply()
    }
}
