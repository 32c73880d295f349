/*
 * Implements ServiceLifecycle with notifications alone. Both notices come from one builder helper
 * that first makes sure the low-importance channel exists, so neither method depends on the other
 * having run. The fixed ids mean each blocked-call alert replaces the previous one rather than
 * stacking, while the service notice stays separate.
 */
package com.abc.security.di;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.abc.security.injection.ServiceLifecycle;
import com.padrasoft.app.R;

import app.permission.PermissionHelper;

/**
 * Keeps the blocker service in the foreground with an ongoing notification, and tells of each
 * blocked call with a notification that opens the app.
 */
final class CallBlockerNotifier implements ServiceLifecycle {
    private static final String CHANNEL_ID = "call_blocker";
    /**
     * Distinct ids keep the blocked-call alert from replacing the foreground notice.
     */
    private static final int SERVICE_NOTIFICATION_ID = 3001;
    private static final int BLOCKED_CALL_NOTIFICATION_ID = 3002;

    private final PermissionHelper permissionHelper;

    CallBlockerNotifier(PermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void attachService(Context context, Service service, Intent intent) {
        service.startForeground(SERVICE_NOTIFICATION_ID, builder(context)
                .setContentText(context.getString(R.string.call_blocker_running))
                .setOngoing(true)
                .build());
    }

    @Override
    public void handleAction(Context context, Intent intent, String actionName) {
        // From API 33, posting needs the runtime POST_NOTIFICATIONS grant. Without it the alert is
        // skipped with no error, although IncomingCallHandler has already ended the call by then.
        if (Build.VERSION.SDK_INT >= 33 && !permissionHelper.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time. A mutability flag such as FLAG_IMMUTABLE is required from API 31.
        PendingIntent openApp = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManagerCompat.from(context).notify(BLOCKED_CALL_NOTIFICATION_ID, builder(context)
                .setContentText(context.getString(R.string.call_blocked_from, actionName))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }

    private NotificationCompat.Builder builder(Context context) {
        // Channels exist only from API 26. Creating a channel whose id already exists only
        // refreshes its name, so calling this for every notice keeps one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.call_blocker_channel), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.callblockericon)
                .setContentTitle(context.getString(R.string.app_name));
    }
}
