/*
 * Robolectric tests of UrlInceptorService. The first test launches MainActivity before and after
 * putting the service's parsed manifest entry into the shadow AccessibilityManager's enabled list,
 * and expects the home web-protection icon to turn from grey to blue. The second test feeds events
 * from browserShows into a started service, then checks the recorded global actions and the latest
 * toast.
 */
package com.abc.security.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.hilt.HomeFragment;
import com.padrasoft.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UrlInceptorServiceTest {

    /**
     * Each call builds a new MainActivity, so the icon reflects the accessibility state set so
     * far. Declaring MonitorShieldService unbindable makes any bind to it during setup fail.
     * Idling the main looper runs work posted during setup before the icon is read.
     */
    private static ColorFilter tintShownOnHome(Context app) {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ImageView) HomeFragment.instance.requireView().findViewById(R.id.imgWebAccessProtection)).getColorFilter();
    }

    /**
     * Builds the expected filter for a colour resource; the assertions rely on
     * PorterDuffColorFilter equality comparing colour and mode.
     */
    private static ColorFilter tint(Context app, int color) {
        return new PorterDuffColorFilter(ContextCompat.getColor(app, color), PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void homeTileShowsTheServiceOnlyOnceEnabled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(tint(app, R.color.colorFilterGray), tintShownOnHome(app));

        // If no entry matches, declared stays null, and the permission check below throws a
        // NullPointerException instead of failing an assertion.
        ResolveInfo declared = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
            if (info.serviceInfo.name.equals(UrlInceptorService.class.getName())) {
                declared = info;
            }
        }
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", declared.serviceInfo.permission);
        // This constructor reads the service's accessibility meta-data, which is why the query
        // above asks for GET_META_DATA.
        AccessibilityServiceInfo enabled = new AccessibilityServiceInfo(declared, app);
        assertEquals(app.getString(R.string.accessibility_service_description_safetynet), enabled.loadDescription(app.getPackageManager()));
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(enabled));
        assertEquals(tint(app, R.color.colorBlue), tintShownOnHome(app));
    }

    /**
     * Builds a window-content-changed event from a browser package, with the given string as its
     * only text item.
     */
    private static AccessibilityEvent browserShows(String address) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName("com.android.chrome");
        event.getText().add(address);
        return event;
    }

    @Test
    public void leavesOnlyAPageWhoseHostIsBlocked() {
        UrlInceptorService service = Robolectric.setupService(UrlInceptorService.class);
        // The blocked host appears only in the path here, and the next text is blank, so neither
        // may trigger Back or a toast.
        service.onAccessibilityEvent(browserShows("https://example.org/testsafebrowsing.appspot.com"));
        service.onAccessibilityEvent(browserShows(" "));
        assertEquals(Collections.emptyList(), shadowOf(service).getGlobalActionsPerformed());
        assertNull(ShadowToast.getLatestToast());

        // Upper-case, scheme-less input whose host is blocked: the service presses Back once, and
        // the toast names the host lower-cased with the www kept.
        service.onAccessibilityEvent(browserShows("WWW.testsafebrowsing.appspot.com/s/phishing.html"));
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        assertEquals(service.getString(R.string.web_access_blocked, "www.testsafebrowsing.appspot.com"), ShadowToast.getTextOfLatestToast());
    }
}
