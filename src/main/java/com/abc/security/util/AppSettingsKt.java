/*
 * Opens the system settings details screen for the calling app's own package, so the user can
 * change its settings there.
 */
package com.abc.security.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettingsKt {
    public static final void openAppSettings(Activity activity) {
        // A null activity is rejected before the intent is built.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Open the Settings Screen to select the App in one step
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen as a new task instead of inside the
        // caller's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
