/*
 * Binds a list of ApplicationInfo to a recyclable row layout. Each getView loads the app's icon
 * and label through the PackageManager and ties a lock switch to a boolean keyed by package name.
 */
package com.abc.security.applocker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.padrasoft.app.R;

import java.util.List;

/**
 * The launchable apps, each with a switch that records it in "chosen_apps", which LockService
 * reads.
 */
public class AppListAdapter extends ArrayAdapter<ApplicationInfo> {
    private final int layout;
    private final PackageManager packageManager;
    private final SharedPreferences chosenApps;

    public AppListAdapter(Context context, int layout, List<ApplicationInfo> apps) {
        super(context, layout, apps);
        this.layout = layout;
        packageManager = context.getPackageManager();
        chosenApps = context.getSharedPreferences("chosen_apps", Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Its switch then still carries the previous
        // app's listener, which is why the listener is cleared below.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        final ApplicationInfo app = getItem(position);
        ((ImageView) row.findViewById(R.id.appIcon)).setImageDrawable(app.loadIcon(packageManager));
        ((TextView) row.findViewById(R.id.appName)).setText(app.loadLabel(packageManager));
        SwitchCompat lockApp = row.findViewById(R.id.lockApp);
        // Cleared before setChecked, so restoring the stored state does not fire the previous
        // app's listener and write to that app's key.
        lockApp.setOnCheckedChangeListener(null);
        // A package never toggled reads as unlocked (false).
        lockApp.setChecked(chosenApps.getBoolean(app.packageName, false));
        lockApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle; apply saves in the background without blocking the
                // list.
                chosenApps.edit().putBoolean(app.packageName, isChecked).apply();
            }
        });
        return row;
    }
}
