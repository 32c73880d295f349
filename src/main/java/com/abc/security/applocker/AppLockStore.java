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

    public void save(String status) {
        setLockStatus(status);
    }

    public void setLockStatus(String status) {
        prefs.edit().putString("status", status).apply();
    }

    public String getPendingLock() {
        return prefs.getString("status", "true");
    }

    public void setPendingLock(String status) {
        setLockStatus(status);
    }

    public boolean isLockEnabled() {
        return getPendingLock().equals("true");
    }
}
