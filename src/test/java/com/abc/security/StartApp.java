/*
 * Starts LicenseServerStandIn, lets AppHost follow the app from its launcher, and prints one line
 * per activity reached with its class name and visible texts.
 */
package com.abc.security;

import android.app.Activity;

import com.abc.security.license.LicenseServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (see README): starts the app from its launcher and prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        LicenseServerStandIn.start();
        AppHost host = new AppHost();
        host.start();
        for (Activity activity : host.started) {
            System.out.println(AppHost.screen(activity));
        }
    }
}
