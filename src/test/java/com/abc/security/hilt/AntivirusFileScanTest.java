/*
 * Runs the antivirus full scan end to end under Robolectric. The @Before method mounts the shadow
 * external storage, binds the scan service, shows AntivirusFragment inside MainActivity and picks
 * the full scan, so every test starts on the same screen. Each test puts files under
 * getExternalStorageDirectory, presses btnStart through runScan, and waits until that button reads
 * START AGAIN. It then checks the outcome in the views or in the intents the activity started.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.abc.security.AntiVirus.AntivirusActivityScanTest;
import com.abc.security.AntiVirus.VirusFoundActivity;
import com.abc.security.license.MainActivity;
import com.padrasoft.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AntivirusFileScanTest {

    private MainActivity activity;

    @Before
    public void showScreen() {
        // Storage is marked mounted before any screen opens, because the tests create their files
        // under getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The service binding is registered before the activity is built, so binds made while
        // MainActivity starts are answered.
        AntivirusActivityScanTest.bindService(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showFragment(new AntivirusFragment());
        // Idling runs the pending fragment transaction, so btnFullScan exists before it is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnFullScan).performClick();
    }

    private void runScan() throws InterruptedException {
        activity.findViewById(R.id.btnStart).performClick();
        // The label change to START AGAIN is the only end-of-scan signal the tests wait on;
        // idleUntil keeps idling until it appears.
        AntivirusActivityScanTest.idleUntil(() -> "START AGAIN".equals(((TextView) activity.findViewById(R.id.btnStart)).getText().toString()));
    }

    @Test
    public void eicarFileEndsInVirusFound() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "eicar.com.txt").createNewFile();
        runScan();
        // The activity may start other screens first, so intents are skipped until one targets
        // VirusFoundActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && !VirusFoundActivity.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(activity).getNextStartedActivity();
        // Storage holds only eicar.com.txt, so both the threat count and the fileScaned count are
        // 1.
        assertEquals(1, started.getIntExtra("threatCount", 0));
        assertEquals(1, started.getIntExtra("fileScaned", 0));
        // Building VirusFoundActivity from the same intent checks that the screen renders its
        // extras: threatCount 1 gives "1 threats found".
        VirusFoundActivity found = Robolectric.buildActivity(VirusFoundActivity.class, started).setup().get();
        assertEquals("1 threats found", ((TextView) found.findViewById(R.id.txtThreatsFound)).getText().toString());
    }

    @Test
    public void cleanScanShowsNoVirusAndStartAgainEnds() throws Exception {
        File first = new File(Environment.getExternalStorageDirectory(), "a.txt");
        first.createNewFile();
        new File(Environment.getExternalStorageDirectory(), "b.txt").createNewFile();
        runScan();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnNoVirusFound).getVisibility());
        // btnDone resets the screen for another scan. With a.txt deleted, only b.txt is left, so a
        // count of 1 shows the counter restarts rather than adding to the first run's 2.
        activity.findViewById(R.id.btnDone).performClick();
        first.delete();
        runScan();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnNoVirusFound).getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtScanned)).getText().toString());
    }

    @Test
    public void stopEndsTheScanWithoutAResult() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "eicar.com.txt").createNewFile();
        // A hundred extra files keep the scan running long enough to be stopped partway.
        for (int i = 0; i < 100; i++) new File(Environment.getExternalStorageDirectory(), i + ".txt").createNewFile();
        activity.findViewById(R.id.btnStart).performClick();
        // A second press while the scan runs asks to stop, and the positive button of the latest
        // dialog confirms it.
        activity.findViewById(R.id.btnStart).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The scanned count is read after 300 ms and again after another 500 ms; equal values show
        // no file was counted after the stop.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String scanned = ((TextView) activity.findViewById(R.id.txtScanned)).getText().toString();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(scanned, ((TextView) activity.findViewById(R.id.txtScanned)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnChooseScan).getVisibility());
        // Nothing is started, not even VirusFoundActivity, although eicar.com.txt was on storage.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
