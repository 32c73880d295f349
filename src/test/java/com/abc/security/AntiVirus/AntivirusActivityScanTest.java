/*
 * Drives a full antivirus run under Robolectric. It writes a signature file, installs fake
 * packages, binds a real MonitorShieldService, clicks the run button, confirms the dialog and
 * checks the result list, the details screen and the saved cache. ThreatScanRulesTest reuses its
 * static helpers, and idleUntil is how both wait for the service's background work.
 */
package com.abc.security.AntiVirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.abc.security.license.LicenseConfig;
import com.padrasoft.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntivirusActivityScanTest {

    /**
     * Builds the smallest PackageInfo the scan needs: a package name, an ApplicationInfo and one
     * activity, whose class name is what the activity signatures match.
     */
    public static void install(Application app, String packageName, String activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.name = activity;
        activityInfo.packageName = packageName;
        activityInfo.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[]{activityInfo};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public static MonitorShieldService bindService(Application app) {
        MonitorShieldService service = Robolectric.buildService(MonitorShieldService.class).create().get();
        // Registers the service's binder so that the activity's bindService connects to this very
        // instance, which the test later queries.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MonitorShieldService.class), service.onBind(new Intent()));
        return service;
    }

    /** Runs the main looper until the condition holds, letting the service's worker thread finish. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Allows at most 500 rounds of a 10 ms sleep plus 100 ms of looper time, about 5 s of real
        // time, before the final assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void restore() {
        // The safe list is static, so it is reset here to keep it from leaking into later tests.
        LicenseConfig.prefs.setSafeApps("com.padrasoft.app");
    }

    @Test
    public void scanFindsTheMatchingAppAndOpensItsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A safe-listed name that merely contains the flagged package's name leaves it flagged.
        LicenseConfig.prefs.setSafeApps("com.padrasoft.app,com.evil.app.lite");
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "activity_signatures.txt"))) {
            // The pattern covers com.bad.evil.Main, the activity of com.evil.app, but not
            // com.good.Main.
            out.write("com.bad.evil.*\n");
        }
        install(app, "com.evil.app", "com.bad.evil.Main");
        install(app, "com.good.app", "com.good.Main");
        MonitorShieldService service = bindService(app);

        ActivityController<AntivirusActivity> controller = Robolectric.buildActivity(AntivirusActivity.class).setup();
        AntivirusActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.runAntivirusNow).performClick();
        // The button stays disabled while the scan runs.
        assertFalse(activity.findViewById(R.id.runAntivirusNow).isEnabled());

        // Confirms the first dialog with its positive button, then waits until the result fragment
        // has a view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ResultFragmentTag") != null
                && activity.getSupportFragmentManager().findFragmentByTag("ResultFragmentTag").getView() != null);

        // Only com.evil.app is found, and it is found as high risk; com.good.app has no matching
        // activity.
        assertEquals(1, service.getMenacesCacheSet().getItemCount());
        AppProblem problem = (AppProblem) service.getMenacesCacheSet().getSet().iterator().next();
        assertEquals("com.evil.app", problem.getPackageName());
        assertTrue(problem.isHighRisk());

        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("ResultFragmentTag");
        ListView list = results.getView().findViewById(R.id.list);
        // A single finding gives two rows, and the app's row is the second one, at index 1.
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.itemParent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InfoFragment info = (InfoFragment) activity.getSupportFragmentManager().findFragmentByTag("InfoFragmentTag");
        // Clicking the row opens InfoFragment, whose description shows the package name.
        assertEquals("com.evil.app", ((android.widget.TextView) info.getView().findViewById(R.id.infoDescription)).getText().toString());

        // A fresh MenaceCache reads the finding back, so the result was saved and not only held in
        // memory.
        assertEquals(1, new MenaceCache(app).getItemCount());
    }
}
