package com.abc.security.hilt;

import android.content.Context;
import android.content.DialogInterface;

import com.abc.security.license.MainActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Cancel stores the same callblockerint=true flag as Ok, so declining also suppresses the dialog.
 * As a dialog button listener, it cancels the dialog.
 */
final class CancelDialogListener implements FancyAlertDialogListener, DialogInterface.OnClickListener {

    public static final CancelDialogListener listener = new CancelDialogListener();
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public final void OnClick() {
        MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("callblockerint", true).apply();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
