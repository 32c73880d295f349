package com.abc.security.applocker;

import android.content.Context;

/**
 * The chosen lock mode: "", "pin", "pattern" or "tp".
 */
public class LockModeHolder {

    public static void setLockMode(String mode, Context context) {
        AppInitializer.init(context);
        AppInitializer.prefs("lock_mode").edit().putString("mode", mode).apply();
    }

    public static void saveLockMode(String mode, Context context) {
        setLockMode(mode, context);
    }

    public static String getLockMode() {
        return AppInitializer.prefs("lock_mode").getString("mode", "");
    }

    public static String getMode() {
        return getLockMode();
    }

    public static String getModePrefs() {
        return getLockMode();
    }
}
