/*
 * Its single shared instance is the action of the permission-denied snackbar in
 * BlockedContactsFragment; a click hands the MainActivity instance to openAppSettings.
 */
package com.abc.security.CallBlocker.ui.blockedcontacts;

import android.view.View;

import com.abc.security.util.AppSettingsKt;
import com.abc.security.license.MainActivity;

final class OpenSettingsListener implements View.OnClickListener {
    public static final OpenSettingsListener INSTANCE = new OpenSettingsListener();

    @Override
    public final void onClick(View view) {
        AppSettingsKt.openAppSettings(MainActivity.Companion.getInstance());
    }

}
