/*
 * Orders menaces into out: every app problem first, then every system problem, each group in the
 * collection's iteration order. It appends without clearing out, and save simply hands off to the
 * store.
 */
package com.abc.security.AntiVirus;

import android.content.Context;

import java.util.Collection;
import java.util.List;

/**
 * Puts app menaces before system problems, and saves the stores.
 */
public class ItemSorter {

	public static void sortApps(Collection<? extends Menace> items, List<Menace> out) {
		for (Menace item : items) {
			if (item.getSeverity() == Menace.Severity.AppProblem) out.add(item);
		}
	}

	public static void sortSystem(Collection<? extends Menace> items, List<Menace> out) {
		for (Menace item : items) {
			if (item.getSeverity() == Menace.Severity.SystemProblem) out.add(item);
		}
	}

	public static void sort(Collection<? extends Menace> items, List<Menace> out) {
		sortApps(items, out);
		sortSystem(items, out);
	}

	public static void save(Context context, JsonStore<?> store) {
		store.save(context);
	}
}
