/*
 * Describes the USB connection system problem. It is medium risk, takes its icons and texts from
 * resources, and its fix opens USB settings through AssetReader. isAvailable reports whether USB
 * is connected, which sync uses to drop the entry once USB is no longer connected.
 */
package com.abc.security.AntiVirus;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.padrasoft.app.R;

public class UsbProblem extends Problem {
	@Override
	public Drawable getIcon(Context context) {
		return ContextCompat.getDrawable(context, R.drawable.usb_icon);
	}

	@Override
	public String getId() {
		return "usb";
	}

	@Override
	public Menace.Severity getSeverity() {
		return Menace.Severity.SystemProblem;
	}

	@Override
	public boolean isHighRisk() {
		// False makes the results list show this problem with the medium risk colour and text.
		return false;
	}

	@Override
	public Drawable getSettingsIcon(Context context) {
		return ContextCompat.getDrawable(context, R.drawable.gear);
	}

	@Override
	public void fix(Context context) {
		AssetReader.openUsbSettings(context);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.usb_message);
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.usb_title);
	}

	@Override
	public String getSummary(Context context) {
		return context.getString(R.string.system_app_usb_menace_title);
	}

	@Override
	public String getWhitelistHint(Context context) {
		return context.getString(R.string.usb_remove_whitelist_message);
	}

	@Override
	public boolean isAvailable(Context context) {
		// The same check addBuiltInProblems uses before adding this problem.
		return AssetReader.isUsbConnected(context);
	}
}
