/*
 * Both methods use the "lock_mode" preferences through AppInitializer. Only the setter takes a
 * Context, and an unset mode reads as an empty string.
 */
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

    public static String getLockMode() {
        return AppInitializer.prefs("lock_mode").getString("mode", "");
    }
}
