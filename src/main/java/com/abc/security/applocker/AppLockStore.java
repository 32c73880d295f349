/*
 * A single string stored in the "lock_status" preferences; isLockEnabled only compares it with
 * "true".
 */
package com.abc.security.applocker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether locking is armed ("true") or the last locked app was just unlocked ("false").
 */
public class AppLockStore {
    private final SharedPreferences prefs;

    public AppLockStore(Context context) {
        prefs = context.getSharedPreferences("lock_status", Context.MODE_PRIVATE);
    }

    public void setLockStatus(String status) {
        prefs.edit().putString("status", status).apply();
    }

    public String getLockStatus() {
        // Nothing stored yet reads as "true", so locking starts armed. Any other value counts as
        // disarmed.
        return prefs.getString("status", "true");
    }

    public boolean isLockEnabled() {
        return getLockStatus().equals("true");
    }
}
