/*
 * Drives the app under Robolectric as the phone's system would. It resolves the launch intent,
 * builds each activity with a full setup, and keeps taking the next activity the app asked to
 * start until none from this package is queued. The first follow also registers the app's bound
 * services with the shadow application, so later bindService calls in the app receive real
 * binders. started collects every activity built, in order, across all calls. screen and texts
 * turn an activity into one line listing its visible texts.
 */
package com.abc.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.mmd.adapter.booster.BoosterService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a start under Robolectric: the manifest's Application is already up; this starts the
 * launcher activity, then each activity of the app that one starts, binds the app's own services as the system
 * would, and reads what a screen shows.
 */
public final class AppHost {
    /**
     * Every activity built by follow, oldest first, kept across calls; StartApp prints from this
     * list after start returns.
     */
    public final List<Activity> started = new ArrayList<>();
    /**
     * Set on the first follow, so the services are registered only once per AppHost however often
     * follow is entered.
     */
    private boolean servicesBound;

    /** Starts the launcher activity as a phone's launcher would, and follows what it starts. */
    public Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the intent's activity, then each activity of this app started after it; returns the last. */
    public Activity follow(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (!servicesBound) {
            servicesBound = true;
            bindServices(app);
        }
        Activity activity = null;
        // The loop stops at a null intent, at an intent with no component, or at one naming
        // another package, because only this app's classes can be loaded here; activity then holds
        // the last one built, or null if none was.
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(app.getPackageName())) {
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            started.add(activity);
            // Idling runs work the new activity posted during setup, so any startActivity it makes
            // there is queued before the next line reads the queue.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed only once.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return activity;
    }

    /** The system's part in binding: creates the app's bound services and hands their binders to the app's connections. */
    private static void bindServices(Application app) {
        // Each service is created and its onBind result is registered for an intent naming that
        // class, so a matching bindService from the app gets this binder.
        for (Class<? extends Service> type : Arrays.asList(MonitorShieldService.class, BoosterService.class)) {
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.setupService(type).onBind(intent));
        }
    }

    /** Follows the activities the app has started since the last look. */
    public Activity next() {
        // Idling first lets work posted since the last look, such as a click handler's
        // startActivity, reach the queue before follow reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The activity's name and the texts visible on its screen, a showing dialog's included. */
    public static String screen(Activity activity) {
        // The result reads like com.example.Main: [Title] [Start] | dialog: [OK], with texts in
        // depth-first view order.
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append(':');
        texts(activity.getWindow().getDecorView(), out);
        // Only the latest dialog is checked, and only while it is showing, so a dismissed one adds
        // nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), out.append(" | dialog:"));
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false if this view or any ancestor is hidden, so returning here also skips
        // the whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
