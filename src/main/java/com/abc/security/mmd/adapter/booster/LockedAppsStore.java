/*
 * Loads the set of locked package names from apps_locked.json in the booster storage directory,
 * creating that file with a default entry on first use. Lookups match package names exactly.
 */
package com.abc.security.mmd.adapter.booster;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockedAppsStore {
    private Context context;
    private String filePath;
    private Hashtable<String, AppEntry> lockedApps = new Hashtable<>();

    public LockedAppsStore(Context context) {
        this.context = context;
        // The file name is fixed, so every instance built with the same context reads the same
        // file.
        filePath = BoosterUtil.getStorageDir(context) + File.separatorChar + "apps_locked.json";
        if (BoosterUtil.fileExists(filePath)) {
            load();
        } else {
            // seed the file with a default locked app before loading it
            try {
                BoosterUtil.writeFile(filePath, "{\n" +
                        "  \"data\": [{\"package_name\":\"com.android.settings\"}  ]\n" +
                        "}\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Load still runs if the seeding write failed.
            load();
        }
    }

    public boolean isLocked(String packageName) {
        return lockedApps.containsKey(packageName);
    }

    /**
     * Parses {"data":[{"package_name":...}]} and adds one entry per element, keyed by package name
     * and marked as a system app. The map is not cleared first, so calling load again keeps
     * earlier entries, and a repeated package overwrites its entry. A JSONException stops the
     * loop, and entries read before the bad element stay loaded.
     */
    public void load() {
        try {
            JSONObject jObj = new JSONObject(BoosterUtil.readFile(context, filePath));
            JSONArray jsonArray = jObj.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject programObj = jsonArray.getJSONObject(i);
                String packageName = programObj.getString("package_name");
                String appName = BoosterUtil.getAppName(context, packageName);
                AppEntry entry = new AppEntry(appName, packageName, true);
                lockedApps.put(packageName, entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
