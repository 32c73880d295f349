package com.abc.security.hilt;

import com.abc.security.license.MainActivity;

/**
 * Marks the intro dialog as answered. Mode 0 equals MODE_PRIVATE, which matches the read in
 * showDialogIfNeeded.
 */
final class SaveDialogOkListener implements f.o.a.a.c {

    public static final SaveDialogOkListener listener = new SaveDialogOkListener();

    SaveDialogOkListener() {
    }

    @Override
    public final void a() {
        MainActivity.navigator.getActivity().getSharedPreferences("config", 0).edit().putBoolean("callblockerint", true).apply();
    }
}
