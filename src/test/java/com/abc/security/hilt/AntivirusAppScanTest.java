/*
 * Tests the antivirus app scan end to end through MainActivity. Apps are installed into the shadow
 * package manager and the monitor service is bound using helpers from AntivirusActivityScanTest.
 * After the scan button is clicked, the test idles until the screen shows either the restart text
 * or the no-virus panel. It checks the risk count, the result row, the menace cache, whitelisting
 * with Ignore and the last scan time on the home screen, then a stop confirmed before the service
 * answered.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.abc.security.AntiVirus.AntivirusActivityScanTest;
import com.abc.security.AntiVirus.AppState;
import com.abc.security.AntiVirus.MenaceCache;
import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.license.LicenseConfig;
import com.abc.security.license.MainActivity;
import com.padrasoft.app.R;

import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntivirusAppScanTest {

    /**
     * Set by each test before runAppScan, which reads its views.
     */
    private MainActivity activity;

    /** LicenseConfig keeps its preferences in a static field, which outlives the test. */
    @After
    public void resetConfig() {
        // Restores the license flag, the product name and the safe apps list to the values given
        // here, so a later test in the same process starts from them.
        LicenseConfig.setLicense(false);
        LicenseConfig.setProductName("0");
        LicenseConfig.prefs.setSafeApps("com.padrasoft.app");
    }

    private void runAppScan() throws InterruptedException {
        // idleUntil stops at either outcome: the button reading START AGAIN after risks are
        // listed, or the no-virus panel when nothing is found.
        activity.findViewById(R.id.btnStart).performClick();
        AntivirusActivityScanTest.idleUntil(() -> "START AGAIN".equals(((TextView) activity.findViewById(R.id.btnStart)).getText().toString())
                || activity.findViewById(R.id.lnNoVirusFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shippedSignaturesReportTheRiskyAppUntilItIsWhitelisted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AntivirusActivityScanTest.install(app, "com.bad.app", "com.bad.Main");
        // Only com.bad.app requests permissions, for SMS, contacts and drawing over other apps,
        // and it is the one reported as a high risk below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.bad.app").requestedPermissions = new String[]{
                "android.permission.SEND_SMS", "android.permission.READ_SMS", "android.permission.READ_CONTACTS", "android.permission.SYSTEM_ALERT_WINDOW"};
        AntivirusActivityScanTest.install(app, "com.good.app", "com.good.Main");
        AntivirusActivityScanTest.bindService(app);
        // No active network during the scan.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LicenseConfig.setLicense(true);
        LicenseConfig.setProductName("PMS");

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showFragment(new HomeFragment());
        shadowOf(Looper.getMainLooper()).idle();
        // progress on HomeFragment leads to the screen holding btnApplicationScan.
        activity.findViewById(R.id.progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnApplicationScan).performClick();
        runAppScan();

        assertEquals("1 Risk Found!", ((TextView) activity.findViewById(R.id.txtRiskNumber)).getText().toString());
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // Position 1 of the two rows holds com.bad.app.
        assertEquals("com.bad.app", ((TextView) row.findViewById(R.id.Titlelabel)).getText().toString());
        assertEquals(app.getString(R.string.high_risk), ((TextView) row.findViewById(R.id.qualityApp)).getText().toString());
        // A newly built service still counts one menace, so the cache outlives the service
        // instance that ran the scan.
        assertEquals(1, Robolectric.buildService(MonitorShieldService.class).create().get().getMenacesCacheSet().getItemCount());

        // Ignore whitelists the row's app, so the rescan finds nothing and the cache is left
        // empty.
        row.findViewById(R.id.btnIgnore).performClick();
        activity.findViewById(R.id.btnSkip).performClick();
        runAppScan();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnNoVirusFound).getVisibility());
        assertEquals(0, new MenaceCache(app).getItemCount());

        activity.showFragment(new HomeFragment());
        shadowOf(Looper.getMainLooper()).idle();
        // The stored last scan time, printed in this pattern, must appear in txtTimeAgo on the
        // home screen.
        String date = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss").print(AppState.getInstance(app).getLastScan());
        assertTrue(((TextView) activity.findViewById(R.id.txtTimeAgo)).getText().toString().contains(date));
    }

    @Test
    public void stopBeforeTheServiceAnswered() throws Exception {
        AntivirusActivityScanTest.bindService(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showFragment(new AntivirusFragment());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnApplicationScan).performClick();
        // The second press asks to stop, and the dialog's positive button confirms it.
        activity.findViewById(R.id.btnStart).performClick();
        activity.findViewById(R.id.btnStart).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The real sleep gives background threads time to finish, then five seconds of looper time
        // run delayed work, so a late answer from the service would show before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Start", ((TextView) activity.findViewById(R.id.btnStart)).getText().toString());
    }
}
