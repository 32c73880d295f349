/*
 * Holds a process's label, taken from its package name, together with its size and an enabled
 * flag.
 */
package com.abc.security.mmd.adapter.booster;

import android.graphics.drawable.Drawable;

public class ProcessInfo {

    private String label;
    private boolean enabled;
    private long sizeBytes;

    public ProcessInfo() {
    }

    /**
     * Sets enabled to true. The no-argument constructor leaves label null and enabled false.
     */
    public ProcessInfo(int uid, String packageName) {
        this.label = packageName;
        this.enabled = true;
    }

    public void setIcon(Drawable icon) {
    }

    public void setSummary(String summary) {
    }

    public String getLabel() {
        return label;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Equality and hashing use label, which only the two-argument constructor sets.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ProcessInfo) {
            return this.label.equals(((ProcessInfo) o).getLabel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return label.hashCode();
    }
}
