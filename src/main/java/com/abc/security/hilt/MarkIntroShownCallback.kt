package com.abc.security.hilt

import android.content.Context

import com.abc.security.license.MainActivity

object MarkIntroShownCallback : f.o.a.a.c {
    override fun a() {
        val preferences = MainActivity.instance.getSharedPreferences("config", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("applockerint", true).apply()
    }
}
