/*
 * Two stateless static checks behind a private constructor. isLicensed ignores its Context
 * argument.
 */
package com.abc.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.abc.security.license.LicenseConfig;

/**
 * isAvailable: whether the licence server can be reached (a connected network).
 * isLicensed: the licence stored in LicenseConfig; it never grants one.
 */
public final class LicenseChecker {
    private LicenseChecker() {
    }

    public static boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which reads as unavailable. An active network that is not
        // yet connected also reads as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isLicensed(Context context) {
        return LicenseConfig.getLicense();
    }
}
