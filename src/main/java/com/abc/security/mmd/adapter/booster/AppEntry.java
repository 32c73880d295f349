/*
 * Describes an installed app by name, package and system flag, plus a mutable selection flag. It
 * sorts for display and uses the package name as its identity.
 */
package com.abc.security.mmd.adapter.booster;

public class AppEntry implements Comparable<AppEntry> {
    private String name;
    private String packageName;
    private boolean system;
    private boolean selected;

    public AppEntry(String name, String packageName, boolean system) {
        this.name = name;
        this.packageName = packageName;
        this.system = system;
    }

    /**
     * Selected entries sort first, then system entries, then everything by name. Example: an
     * unselected system app "Alpha" sorts after a selected user app "Zed", and two unselected user
     * apps fall back to name order. The name must be non-null.
     */
    @Override
    public int compareTo(AppEntry another) {
        if (selected && another.isSelected()) {
            // ok let them be sorted by name
        } else if (selected) {
            return -1;
        } else if (another.isSelected()) {
            return 1;
        } else if (system && another.system) {
            // ok let them be sorted by name
        } else if (system) {
            return -1;
        } else if (another.system) {
            return 1;
        }
        return name.compareTo(another.getName());
    }

    public String getName() {
        return name;
    }

    /**
     * Only packageName decides equality, so two entries for the same package are equal even when
     * their names or flags differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AppEntry) {
            return this.packageName.equals(((AppEntry) o).getPackageName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
