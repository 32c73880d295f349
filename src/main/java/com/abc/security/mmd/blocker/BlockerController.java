/*
 * Lazily creates one shared instance through Companion.getInstance, which is synchronized so that
 * concurrent first calls get the same object. startBlockerService launches
 * ForegroundKeepAppAliveService using the context from AppController.getInstance.
 */
package com.abc.security.mmd.blocker;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.abc.security.CallBlocker.service.ForegroundKeepAppAliveService;
import com.abc.security.base.AppController;

/**
 * Starts the call blocker's keep-alive service, in the foreground from API 26 on.
 */
public final class BlockerController {
    public static final Companion Companion = new Companion();

    private static BlockerController instance;

    private BlockerController() {
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized BlockerController getInstance() {
            if (instance == null) {
                instance = new BlockerController();
            }
            return instance;
        }
    }

    public void startBlockerService() {
        Context context = AppController.getInstance();
        // From API 26 on, a service started this way must call startForeground within a short
        // time.
        ContextCompat.startForegroundService(context, new Intent(context, ForegroundKeepAppAliveService.class));
    }
}
