/*
 * The whitelist lives in userwhitelist.json. contains asks by class, and instances of subclasses
 * count too.
 */
package com.abc.security.AntiVirus;

import android.content.Context;

/**
 * The user's whitelist: problems the user chose to keep, which the scan no longer reports.
 */
public class ProblemRegistry extends JsonStore<Menace>
{
	public ProblemRegistry(Context context) {
		super(context, "userwhitelist.json", new NodeTypeFactory());
	}

	public boolean contains(Class<?> type) {
		for (Menace item : getSet()) {
			if (type.isInstance(item)) return true;
		}
		return false;
	}
}
