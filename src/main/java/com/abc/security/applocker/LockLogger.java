/*
 * Keeps all attempts as one growing string under "logs" in the "lock_logs" preferences. Each
 * attempt reads the whole string, appends one line and writes it back.
 */
package com.abc.security.applocker;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.util.Date;

/**
 * Unlock attempts, one line each, newest last.
 */
public class LockLogger {
    private final SharedPreferences prefs;

    public LockLogger(Context context) {
        prefs = context.getSharedPreferences("lock_logs", Context.MODE_PRIVATE);
    }

    public void logAttempt(String app, boolean success) {
        String line = DateFormat.getDateTimeInstance().format(new Date()) + "  " + app + "  " + (success ? "Success" : "Failed");
        String logs = getLogs();
        // The first entry has no leading newline, so two attempts give "time  app  Success\ntime
        // app  Failed".
        prefs.edit().putString("logs", logs.isEmpty() ? line : logs + "\n" + line).apply();
    }

    public String getLogs() {
        return prefs.getString("logs", "");
    }

    public void clearLogs() {
        prefs.edit().remove("logs").apply();
    }
}
