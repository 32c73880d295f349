/*
 * No-op click listener that AntivirusFragment sets on its scan-choice layout to absorb taps.
 */
package com.abc.security.hilt;

import android.view.View;

final class ChooseScanClickListener implements View.OnClickListener {
    public static final ChooseScanClickListener instance = new ChooseScanClickListener();

    @Override
    public final void onClick(final View v) { }
}
