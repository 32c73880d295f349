package com.abc.security.hilt;

import com.abc.security.license.MainActivity;

/**
 * Cancel stores the same callblockerint=true flag as Ok, so declining also suppresses the dialog.
 */
final class CancelDialogListener implements f.o.a.a.c {

    public static final CancelDialogListener listener = new CancelDialogListener();

    @Override
    public final void a() {
        MainActivity.navigator.getActivity().getSharedPreferences("config", 0).edit().putBoolean("callblockerint", true).apply();
    }

}
