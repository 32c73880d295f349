/*
 * Checks the scan rules directly on MonitorShieldService, without the activity. It covers which
 * apps and settings become findings and at what risk, and how the cache, sync and package
 * monitoring keep findings current. A listener stores each single finding in found and each
 * full-scan set in scanned. risks flattens either one into a sorted string, so a whole result
 * compares in one assert.
 */
package com.abc.security.AntiVirus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.abc.security.license.LicenseConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ThreatScanRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Set<? extends Menace> scanned;
    private final List<Menace> found = new ArrayList<>();

    /** The safe list and the install permission are static state that outlives the test. */
    @After
    public void restore() {
        LicenseConfig.prefs.setSafeApps("com.padrasoft.app");
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
    }

    private void write(String name, String text) throws IOException {
        // Files go to the app's files folder, which is where the signature, white list and cache
        // files are written for the service.
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), name))) {
            out.write(text);
        }
    }

    private void requests(String packageName, String... permissions) {
        // Edits the shadow's stored PackageInfo in place, so the package must be installed first.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).requestedPermissions = permissions;
    }

    /** Each finding, by package or problem id, with whether it is high risk. */
    private static String risks(Collection<? extends Menace> menaces) {
        // A TreeMap sorts by key, so the string is the same whatever order the set iterates in.
        Map<String, Boolean> out = new TreeMap<>();
        for (Menace m : menaces) out.put(m instanceof AppProblem ? ((AppProblem) m).getPackageName() : m.getId(), m.isHighRisk());
        return out.toString();
    }

    private MonitorShieldService startService() {
        MonitorShieldService service = Robolectric.buildService(MonitorShieldService.class).create().get();
        // The service is created but never bound or started; the listener is all the setup these
        // tests need.
        service.registerListener(new MonitorShieldService.MenaceListener() {
            @Override
            public void onMenaceFound(Menace menace) {
                found.add(menace);
            }

            @Override
            public void onPackagesScanned(List<? extends PackageInfo> packages, Set<? extends Menace> menaces) {
                scanned = menaces;
            }
        });
        return service;
    }

    private void broadcast(String action, String packageName) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        // Idling the main looper runs the registered receivers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signaturesExclusionsAndBuiltInProblemsThenCacheAndSync() throws Exception {
        write("activity_signatures.txt", "com.bad.evil.*\n");
        // Each line names a permission and a number. Requesting only SEND_SMS is expected to give
        // a low-risk finding, and requesting both a high-risk one.
        write("package_signatures.txt", "android.permission.SEND_SMS 3\nandroid.permission.READ_SMS 7\n");
        // The white list names the unknownApp type, so no unknown-app finding is expected, even
        // though installs from unknown sources are allowed below.
        write("userwhitelist.json", "{\"data\":[{\"type\":\"unknownApp\"}]}");
        // A cut-off cache file; the new service still starts with an empty cache.
        write("menacescache.json", "{\"data\":");
        AntivirusActivityScanTest.install(app, "com.evil.app", "com.bad.evil.Main");
        AntivirusActivityScanTest.install(app, "com.sms.app", "com.sms.Main");
        requests("com.sms.app", "android.permission.SEND_SMS");
        AntivirusActivityScanTest.install(app, "com.spy.app", "com.spy.Main");
        requests("com.spy.app", "android.permission.SEND_SMS", "android.permission.READ_SMS");
        // Matches the activity signature but is on the safe list set below, so it is expected to
        // stay out of the results.
        AntivirusActivityScanTest.install(app, "com.kept.app", "com.bad.evil.Kept");
        // This app's own package requests both SMS permissions, yet it is absent from the expected
        // results.
        requests(app.getPackageName(), "android.permission.SEND_SMS", "android.permission.READ_SMS");
        LicenseConfig.prefs.setSafeApps("com.padrasoft.app,com.kept.app");
        // Turns on USB debugging, which the expected results show as the low-risk usb finding.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        MonitorShieldService service = startService();
        assertEquals(0, service.getMenacesCacheSet().getItemCount());
        service.refresh();
        AntivirusActivityScanTest.idleUntil(() -> scanned != null);
        String expected = "{com.evil.app=true, com.sms.app=false, com.spy.app=true, usb=false}";
        assertEquals(expected, risks(scanned));
        assertEquals(expected, risks(new MenaceCache(app).getSet()));

        Set<Menace> menaces = service.getMenacesCacheSet().getSet();
        // Sync gets a changed world: an added unknown-app finding, a removed package, a newly
        // safe-listed app and USB debugging turned off. Only com.evil.app survives, so the removed
        // app, the safe-listed app, the usb finding and the added unknown-app finding are all
        // dropped.
        menaces.add(new UnknownAppProblem());
        shadowOf(app.getPackageManager()).removePackage("com.sms.app");
        LicenseConfig.prefs.setSafeApps("com.padrasoft.app,com.kept.app,com.spy.app");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        ThreatScanner.sync(app, service.getUserWhiteList(), menaces);
        assertEquals("{com.evil.app=true}", risks(menaces));
        // Equal hash codes for the same name with different counts.
        assertEquals(new NamedCount("a", 1).hashCode(), new NamedCount("a", 2).hashCode());
    }

    @Test
    public void monitoringScansEachNewAppUntilReleased() throws Exception {
        write("activity_signatures.txt", "com.bad.evil.*\n");
        MonitorShieldService service = startService();
        service.startMonitoring();
        AntivirusActivityScanTest.install(app, "com.new.app", "com.bad.evil.Main");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.new.app");
        // After startMonitoring, an added package is scanned at once, reported through
        // onMenaceFound and saved to the cache.
        assertEquals("{com.new.app=true}", risks(found));
        assertEquals("{com.new.app=true}", risks(new MenaceCache(app).getSet()));
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.new.app");
        // Removing the package also removes its finding from the cache.
        assertEquals("{}", risks(new MenaceCache(app).getSet()));

        service.release();
        AntivirusActivityScanTest.install(app, "com.late.app", "com.bad.evil.Main");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.late.app");
        // After release the service no longer reacts to installs, so found still holds only the
        // first app.
        assertEquals(1, found.size());
    }
}
