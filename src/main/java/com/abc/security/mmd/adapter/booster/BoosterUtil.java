/*
 * Static helpers shared by the booster and junk-scan code. They check KILL_BACKGROUND_PROCESSES,
 * stop a package's background processes, read and write plain files at any path and look up an
 * app's display label. junkOfApplications is shared mutable state that FileScanner.startScan
 * clears and refills, so it holds only the latest scan's results.
 */
package com.abc.security.mmd.adapter.booster;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoosterUtil {

    /**
     * Junk that the last file scan found and left in place.
     */
    public static final List<Junk> junkOfApplications = new ArrayList<>();

    /**
     * Holds only a size; FileScanner records folders with size 0.
     */
    public static class Junk {
        private final long size;

        public Junk(long size) {
            this.size = size;
        }

        public long getSize() {
            return size;
        }
    }

    public static boolean isPermissionGranted(Context context) {
        // While handling a binder call this checks the calling process; otherwise it checks this
        // app.
        return context.checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void killProcess(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Needs the permission that isPermissionGranted checks.
        activityManager.killBackgroundProcesses(packageName);
    }

    public static String getStorageDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static void writeFile(String path, String content) throws IOException {
        // Replaces any existing content and creates the file if needed. A path that can't be
        // opened throws IOException to the caller.
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(content);
        }
    }

    /**
     * Returns an empty string when the file cannot be read.
     */
    public static String readFile(Context context, String path) {
        StringBuilder content = new StringBuilder();
        char[] buffer = new char[4096];
        try (FileReader reader = new FileReader(path)) {
            // Reads up to 4096 chars at a time and appends only the n read, since the last chunk
            // is usually shorter.
            for (int n; (n = reader.read(buffer)) != -1; ) {
                content.append(buffer, 0, n);
            }
            return content.toString();
        } catch (IOException e) {
            return "";
        }
    }

    public static String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package that isn't installed falls back to its package name.
            return packageName;
        }
    }
}
