/*
 * Exercises the junk-file screen against Robolectric's external storage. setUp seeds an empty
 * directory, a 100-byte cache.tmp, a 2000-byte old.apk and a 5000-byte photo.jpg, and open shows
 * JunkFilesFragment with or without storage access. Scans and cleans run on a worker thread, so
 * each test polls with waitFor until the result page is visible, then compares the risk text and
 * which files are still on disk. The asserted sizes are in KB of 1024 bytes, which is how they
 * follow from the seeded byte counts.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.license.MainActivity;
import com.padrasoft.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class JunkFilesFragmentTest {
    /**
     * Storage directory shared by setUp, write and the existence checks; it is set again before
     * every test.
     */
    private File root;

    @Before
    public void setUp() throws IOException {
        root = Environment.getExternalStorageDirectory();
        // An empty directory, the target of the empty-directory option.
        new File(root, "emptyDir").mkdirs();
        write("cache.tmp", 100);
        write("old.apk", 2000);
        write("photo.jpg", 5000);
    }

    private void write(String name, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(root, name))) {
            out.write(new byte[size]);
        }
    }

    private static View open(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        if (granted) {
            // Access is granted three ways, runtime read and write permissions, registering the
            // directory with ShadowEnvironment, and allowing the MANAGE_EXTERNAL_STORAGE app-op
            // for this uid and package, so both permission checks and the all-files-access app-op
            // report access as allowed.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JunkFilesFragment fragment = new JunkFilesFragment();
        activity.showFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    /** Lets the scan's worker thread run until the page shows. */
    private static void waitFor(View page) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds; the real sleep gives the worker thread
        // time and idle runs the UI updates it posted, while the assert below turns a timeout into
        // a failure.
        for (int i = 0; i < 500 && page.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    private static String risk(View screen) {
        return ((TextView) screen.findViewById(R.id.txtRiskNumber)).getText().toString();
    }

    @Test
    public void scanReportsTheJunkAndDeletesNothing() throws Exception {
        View screen = open(true);
        // Clicking txtProgress starts a scan with no kind ticked.
        screen.findViewById(R.id.txtProgress).performClick();
        waitFor(screen.findViewById(R.id.lnCleanPage));
        // 1.95 KB is 2000 / 1024 ≈ 1.953, the size of old.apk alone.
        assertEquals("Found 1.95 KB", risk(screen));
        // Scanning is read-only: the junk it found must still be on disk.
        assertTrue(new File(root, "emptyDir").exists() && new File(root, "cache.tmp").exists()
                && new File(root, "old.apk").exists());
    }

    @Test
    public void safeCleanDeletesTheSelectedJunkAndKeepsTheOrdinaryFile() throws Exception {
        View screen = open(true);
        // Ticks the three kinds matching the seeded junk; photo.jpg matches none of them.
        for (int id : new int[]{R.id.cbTemporaryAppFiles, R.id.cbApkFiles, R.id.cbEmptyDir}) {
            ((CheckBox) screen.findViewById(id)).setChecked(true);
        }
        screen.findViewById(R.id.btnSafeClean).performClick();
        waitFor(screen.findViewById(R.id.lnComplete));
        // 2.05 KB is (100 + 2000) / 1024 ≈ 2.051, cache.tmp plus old.apk; the empty directory adds
        // no bytes.
        assertEquals("Freed 2.05 KB", risk(screen));
        assertFalse(new File(root, "emptyDir").exists());
        assertFalse(new File(root, "cache.tmp").exists());
        assertFalse(new File(root, "old.apk").exists());
        assertTrue(new File(root, "photo.jpg").exists());
        // getLong returns the default 0 when the key is absent, so a positive value proves the
        // clean wrote JUNK_FILE_LAST_UPDATE into APPS_CONFIGS.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("APPS_CONFIGS", Context.MODE_PRIVATE)
                .getLong("JUNK_FILE_LAST_UPDATE", 0) > 0);
    }

    @Test
    public void withoutStorageAccessThePermissionPageShows() {
        // open(false) skips every grant, so the permission layout must be the one visible.
        assertEquals(View.VISIBLE, open(false).findViewById(R.id.rtPermission).getVisibility());
    }

    @Test
    public void deepCleanDeletesOnlyTheTickedKind() throws Exception {
        // A 300-byte log gives deep clean another candidate that it must leave alone.
        write("app.log", 300);
        View screen = open(true);
        ((CheckBox) screen.findViewById(R.id.cbApkFiles)).setChecked(true);
        screen.findViewById(R.id.btnDeepClean).performClick();
        waitFor(screen.findViewById(R.id.lnComplete));
        // Freed 1.95 KB is 2000 / 1024, only old.apk; had the 300-byte log or the 100-byte cache
        // gone too, the figure would be higher.
        assertEquals("Freed 1.95 KB", risk(screen));
        assertFalse(new File(root, "old.apk").exists());
        for (String kept : new String[]{"emptyDir", "cache.tmp", "app.log", "photo.jpg"}) {
            assertTrue(kept, new File(root, kept).exists());
        }
    }
}
