/*
 * Runs when a ScanTask completes. It clears the fragment's task, writes the current time to the
 * config preferences under two keys, and stamps and saves the AppState last-scan time. It then
 * either asks for EULA acceptance or finishes the scan with the menaces held by the
 * ScanStartListener that created it.
 */
package com.abc.security.AntiVirus;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

class ScanFinishedCallback implements ScanCallback
{
	final ScanStartListener listener;
	ScanFinishedCallback(ScanStartListener listener) {
		this.listener = listener;
	}

	public void onFinished() {
		// Cleared first so onResume stops resuming a finished task.
		listener.fragment.scanTask = null;
		listener.fragment.configPrefs = listener.fragment.getAntivirusActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		listener.fragment.appPrefs = listener.fragment.getAntivirusActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// Both keys go to the same config file: lastVirusScan uses dashes in its date part, while
		// appScanAgo uses dots.
		listener.fragment.configPrefs.edit().putString("lastVirusScan", "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())).apply();
		listener.fragment.appPrefs.edit().putString("appScanAgo", "" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date())).apply();

		// Update state
		AppState state = listener.fragment.getAntivirusActivity().getAppState();
		state.setLastScan(new DateTime());
		state.save(listener.fragment.getContext());

		// See if EULA needs to be accepted
		if (listener.fragment.getAntivirusActivity().isEulaRequired())
			listener.fragment.showEulaDialog(listener.collection, false);
		else
			listener.fragment.finishScan(listener.collection);
	}
}
