/*
 * No-op click listener that AntivirusFragment sets on its virus-found layout to absorb taps.
 */
package com.abc.security.hilt;

import android.view.View;

final class FindVirusClickListener implements View.OnClickListener {
    public static final FindVirusClickListener instance = new FindVirusClickListener();

    @Override
    public final void onClick(final View v) { }
}
