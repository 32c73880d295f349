/*
 * Forwards package-added and package-removed broadcasts to a single listener set through
 * setPackageListener, and drops them while none is set. The listener is held in a static field, so
 * every receiver instance shares it and each call to setPackageListener replaces it.
 */
package com.abc.security.AntiVirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageEventReceiver extends BroadcastReceiver
{
	static PackageListener packageListener = null;
	public static void setPackageListener(PackageListener listener) {
		packageListener = listener;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (null != packageListener)
		{
			// Notify package installed
			if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()))
				packageListener.onPackageAdded(intent);
		}

		if (null != packageListener)
		{
			// Notify package uninstalled
			if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction()))
				packageListener.onPackageRemoved(intent);
		}
	}
}
