/*
 * Lets the lock stores open SharedPreferences without a Context from their callers. prefs opens a
 * private file by name from the stored application context.
 */
package com.abc.security.applocker;

import android.content.Context;
import android.content.SharedPreferences;

import com.abc.security.base.AppController;

/**
 * Keeps the application context for the lock stores whose readers pass no Context.
 */
public class AppInitializer {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static SharedPreferences prefs(String name) {
        // Resets the stored context to the application whenever the two differ, including when
        // init was never called.
        if (appContext != AppController.getInstance()) {
            init(AppController.getInstance());
        }
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
