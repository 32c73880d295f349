/*
 * Plain holder for one app's name, package, icon and size, where isLocked reports the selected
 * flag.
 */
package com.abc.security.AntiVirus;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String name;
    public String packageName;
    public boolean selected;
    public Drawable icon;
    public long size;

    public boolean isLocked() {
        return selected;
    }

    public long getSize() {
        return size;
    }
}
