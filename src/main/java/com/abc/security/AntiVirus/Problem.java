/*
 * Base of the device-setting findings, whose subclasses supply texts, icons, availability and the
 * fix. Severity is always SystemProblem, so ItemSorter lists these after apps.
 */
package com.abc.security.AntiVirus;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.json.JSONObject;

/**
 * A problem of the device settings rather than of an app. Two problems of one class are one problem.
 */
public abstract class Problem implements Menace {

    public abstract Drawable getIcon(Context context);

    public abstract Drawable getSettingsIcon(Context context);

    public abstract void fix(Context context);

    public abstract String getDescription(Context context);

    public abstract String getTitle(Context context);

    public abstract String getSummary(Context context);

    public abstract String getWhitelistHint(Context context);

    public abstract boolean isAvailable(Context context);

    @Override
    public Menace.Severity getSeverity() {
        return Menace.Severity.SystemProblem;
    }

    /**
     * Nothing to save: the class alone, rebuilt from the type id, restores a problem.
     */
    @Override
    public void writeTo(JSONObject node) {
    }

    @Override
    public void readFrom(JSONObject node) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        // Same class means equal, so hashing by getId keeps equal problems in one bucket as long
        // as each class returns one fixed id.
        return getId().hashCode();
    }
}
