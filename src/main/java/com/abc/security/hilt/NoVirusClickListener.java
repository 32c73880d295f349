/*
 * No-op click listener AntivirusFragment sets on its no-virus layout to absorb taps.
 */
package com.abc.security.hilt;

import android.view.View;

final class NoVirusClickListener implements View.OnClickListener {
    public static final NoVirusClickListener instance = new NoVirusClickListener();

    @Override
    public final void onClick(final View v) { }
}
