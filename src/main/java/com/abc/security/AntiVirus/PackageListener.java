/*
 * Receives package added and removed broadcasts; the package name travels in the intent's data.
 */
package com.abc.security.AntiVirus;

import android.content.Intent;

public interface PackageListener {
	void onPackageAdded(Intent intent);

	void onPackageRemoved(Intent intent);
}
