/*
 * Wraps one device-wide condition in the Problem contract. isAvailable asks
 * AssetReader.hasUnknownSources whether the condition holds right now. fix does not change the
 * setting in code; it hands the user over to AssetReader.openUnknownSourcesSettings. Every text
 * and icon is read from app resources, which is why each call takes a Context.
 */
package com.abc.security.AntiVirus;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.padrasoft.app.R;

/**
 * System-level problem: apps may be installed from unknown sources.
 */
public class UnknownAppProblem extends Problem {
	@Override
	public Drawable getIcon(Context context) {
		return ContextCompat.getDrawable(context, R.drawable.unknown_sources_icon);
	}

	@Override
	public String getId() {
		// A constant, so every instance of this class reports the same id.
		return "unknownApp";
	}

	@Override
	public boolean isHighRisk() {
		// Always low risk, whatever the device state.
		return false;
	}

	@Override
	public Drawable getSettingsIcon(Context context) {
		return ContextCompat.getDrawable(context, R.drawable.gear);
	}

	@Override
	public void fix(Context context) {
		AssetReader.openUnknownSourcesSettings(context);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.unknown_sources_message);
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.unknown_sources_title);
	}

	@Override
	public String getSummary(Context context) {
		return context.getString(R.string.system_app_unknown_sources_menace_title);
	}

	@Override
	public String getWhitelistHint(Context context) {
		return context.getString(R.string.unknown_sources_remove_whitelist_message);
	}

	@Override
	public boolean isAvailable(Context context) {
		return AssetReader.hasUnknownSources(context);
	}
}
