package com.abc.security.hilt;

import com.abc.security.license.MainActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Marks the intro dialog as answered. Mode 0 equals MODE_PRIVATE, which matches the read in
 * showDialogIfNeeded.
 */
final class SaveDialogOkListener implements FancyAlertDialogListener {

    public static final SaveDialogOkListener listener = new SaveDialogOkListener();

    SaveDialogOkListener() {
    }

    @Override
    public final void OnClick() {
        MainActivity.navigator.getActivity().getSharedPreferences("config", 0).edit().putBoolean("callblockerint", true).apply();
    }
}
