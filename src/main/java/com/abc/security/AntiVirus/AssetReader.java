/*
 * Static helpers for the scan code: reading text, lists and serialized objects from the app's
 * files and assets, looking up package labels, icons and presence, matching names against
 * signature patterns, and reading or opening device settings. No state is kept; each call goes
 * straight to the Context, PackageManager or Settings it is given.
 */
package com.abc.security.AntiVirus;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for strings, the app's files and assets, installed packages and device settings.
 */
public class AssetReader {

	public static String replace(String src, String token, String value) {
		// Literal replacement of every occurrence, not a regular expression.
		return src.replace(token, value);
	}

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	public static Object readObject(Context context, String file) {
		// Null stands for any failure: a missing file, a broken stream or a class that cannot be
		// found.
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(file))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	public static void writeObject(Context context, Object object, String file) throws IOException {
		// MODE_PRIVATE truncates an existing file; exceptions reach the caller, unlike in
		// readObject.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE))) {
			out.writeObject(object);
		}
	}

	public static String readText(InputStream in) throws IOException {
		StringBuilder text = new StringBuilder();
		// Every line gets a '\n', the last one included; readLine has already stripped '\r\n' or
		// '\n', so Windows line ends come out as '\n'.
		for (String line : readLines(in)) text.append(line).append('\n');
		return text.toString();
	}

	static List<String> readLines(InputStream in) throws IOException {
		List<String> lines = new ArrayList<>();
		// Decoded as UTF-8. Closing the reader closes the stream passed in, so callers cannot
		// reuse it.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) lines.add(line);
		}
		return lines;
	}

	/**
	 * The entries of a list asset (the scan's signatures, the web block list): a copy in the app's
	 * files (an update) wins over the one in the assets. Blank lines and lines starting with '#' are
	 * skipped.
	 */
	public static List<String> readList(Context context, String name) {
		List<String> entries = new ArrayList<>();
		File updated = new File(context.getFilesDir(), name);
		try {
			// An existing file of the same name in getFilesDir is read instead of the asset, as a
			// whole, not merged with it.
			for (String line : readLines(updated.exists() ? new FileInputStream(updated) : context.getAssets().open(name))) {
				line = line.trim();
				// For example '  # note' trims to '# note' and is skipped, while '  com.x  ' is
				// kept as 'com.x'.
				if (!line.isEmpty() && !line.startsWith("#")) entries.add(line);
			}
		} catch (IOException e) {
			// After a read error the entries read so far are returned, possibly none.
			e.printStackTrace();
		}
		return entries;
	}

	public static CharSequence getTitle(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to the raw package name when the package is not installed.
			return packageName;
		}
	}

	public static Drawable getIcon(String packageName, Context context) {
		try {
			return context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			// Null for a package that is not installed; ImageView.setImageDrawable(null) just
			// clears the view.
			return null;
		}
	}

	/**
	 * A pattern ending in '*' matches every name that starts with the part before the '*'.
	 */
	public static boolean matches(String name, String pattern) {
		// For example 'com.foo.*' matches 'com.foo.bar' and 'com.foo.' but not 'com.foo', and '*'
		// alone matches every name.
		if (pattern.endsWith("*")) return name.startsWith(pattern.substring(0, pattern.length() - 1));
		return name.equals(pattern);
	}

	/**
	 * True when the package's name matches, or it requests the permission of that name.
	 */
	public static boolean matchesPackage(PackageInfo packageInfo, String name) {
		if (matches(packageInfo.packageName, name)) return true;
		// requestedPermissions is null when the package requests none or was fetched without
		// GET_PERMISSIONS.
		if (packageInfo.requestedPermissions != null) {
			for (String permission : packageInfo.requestedPermissions) {
				if (matches(permission, name)) return true;
			}
		}
		return false;
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * USB debugging is on.
	 */
	public static boolean isUsbConnected(Context context) {
		// Defaults to 0 when the setting is unset, which reads as off.
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
	}

	/**
	 * Apps from unknown sources may be installed: the device setting, or from Android 8 on, this
	 * app's own permission to install them.
	 */
	public static boolean hasUnknownSources(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			return context.getPackageManager().canRequestPackageInstalls();
		return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
	}

	public static void openUsbSettings(Context context) {
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the settings screen.
		context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void openUnknownSourcesSettings(Context context) {
		context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			// Matched on the fully qualified class name, across whatever services
			// getRunningServices reports.
			if (serviceClass.getName().equals(service.service.getClassName())) return true;
		}
		return false;
	}
}
