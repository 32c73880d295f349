/*
 * Mutable pair of a display name and an icon for one row of AppListAdapter; both stay null until
 * their setters run.
 */
package com.abc.security.mmd.apps;

import android.graphics.drawable.Drawable;

public class AppItem {
    String name;
    Drawable icon;

    public Drawable getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setName(String name) {
        this.name = name;
    }
}
