/*
 * Keeps the PIN as a string in the "pin" preferences through AppInitializer. Only savePin takes a
 * Context, and with nothing saved getPin returns an empty string.
 */
package com.abc.security.applocker;

import android.content.Context;

/**
 * The PIN that unlocks this app and the locked apps.
 */
public class PinStore {

    public static void savePin(String pin, Context context) {
        AppInitializer.init(context);
        AppInitializer.prefs("pin").edit().putString("pin", pin).apply();
    }

    public static String getPin() {
        return AppInitializer.prefs("pin").getString("pin", "");
    }
}
