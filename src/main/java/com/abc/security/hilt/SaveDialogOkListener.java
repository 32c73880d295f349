package com.abc.security.hilt;

import android.content.Context;

import com.abc.security.license.MainActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Marks the intro dialog as answered, in the same preferences as the read in
 * showDialogIfNeeded.
 */
final class SaveDialogOkListener implements FancyAlertDialogListener {

    public static final SaveDialogOkListener listener = new SaveDialogOkListener();

    SaveDialogOkListener() {
    }

    @Override
    public final void OnClick() {
        MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("callblockerint", true).apply();
    }
}
