/*
 * Checks how MainActivity gates its features on the licence state held in LicenseConfig. Every
 * test starts and ends with the licence off, product and expiry "0" and code "TRIAL", then sets
 * the state it needs, starts the activity and drives the bottom bar, the licence entry screen or
 * the back button. For the start-up recheck, serverAnswers points the activation URL at a loopback
 * HttpServer through a system property, while LicenseServerStandIn serves the activation test.
 * Work finishing off the main thread is waited for by mixing real sleeps with main-looper idling.
 */
package com.abc.security.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.abc.security.AboutActivity;
import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.LicenseChecker;
import com.abc.security.hilt.CoolerFragment;
import com.abc.security.hilt.HomeFragment;
import com.abc.security.hilt.SettingFragment;
import com.androidsx.rateme.RateMeDialog;
import com.padrasoft.app.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LicenseGateTest {
    /**
     * server, status and answer are static so one server outlives all tests; the handler reads
     * status and answer on every request, so a later serverAnswers call changes the reply without
     * restarting it.
     */
    private static HttpServer server;
    private static int status;
    private static String answer;
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.Application) app).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        // Resetting in both setUp and clearLicense keeps LicenseConfig's state from carrying from
        // one test into the next.
        setLicense(false, "0", "0");
    }

    @After
    public void clearLicense() {
        setLicense(false, "0", "0");
    }

    @AfterClass
    public static void tearDown() {
        // Runs once after all tests: both servers stop and the URL property is removed, so nothing
        // run afterwards sees the redirected URL.
        LicenseServerStandIn.stop();
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(LicenseServerStandIn.URL_PROPERTY);
    }

    /** Points the activation URL at a loopback server that answers the given status and JSON. */
    private static void serverAnswers(int code, String json) throws IOException {
        status = code;
        answer = json;
        if (server == null) {
            // Port 0 lets the system pick a free port; the real one is read back below to build
            // the URL.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                // The request body is drained before the reply is sent.
                exchange.getRequestBody().readAllBytes();
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        // Set on every call, even when the server already exists.
        System.setProperty(LicenseServerStandIn.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; the sleep lets the network thread finish
        // and idle runs whatever it posted back, such as a toast.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static BooleanSupplier toast(String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes all four LicenseConfig fields together; the licence code is always "TRIAL".
     */
    private static void setLicense(boolean license, String product, String expireDate) {
        LicenseConfig.setLicense(license);
        LicenseConfig.setProductName(product);
        LicenseConfig.setExpireDate(expireDate);
        LicenseConfig.setLicenseCode("TRIAL");
    }

    private void offline() {
        // Null active network info makes ConnectivityManager report no connection, unlike
        // startRecheck, which leaves the network up so start reaches the loopback server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup before the test inspects anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        // Bottom-bar destinations are placed in R.id.frameLayout, so the fragment there is the
        // current screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static void select(MainActivity activity, int itemId) {
        // setSelectedItemId fires the same listener as a tap, and idle commits any fragment
        // transaction it starts.
        activity.bottomBar.setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void withoutLicenseCoolerAsksForOneAndOpensLicenseEntry() {
        MainActivity activity = start();
        select(activity, R.id.menuCooler);
        // Unlicensed, the cooler item shows this dialog instead of the fragment.
        assertEquals("First Enter License", latestDialogMessage());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button leads to SettingFragment with the licence entry section
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SettingFragment);
        assertEquals(View.VISIBLE, shown(activity).requireView().findViewById(R.id.lnEnterLicense).getVisibility());
    }

    @Test
    public void enteredCodeIsRefusedByTheServerAndTheLicenseStaysOff() throws Exception {
        LicenseServerStandIn.start();
        MainActivity activity = start();
        activity.showFragment(new SettingFragment("ENTER_LICENSE"));
        shadowOf(Looper.getMainLooper()).idle();
        View screen = shown(activity).requireView();
        ((EditText) screen.findViewById(R.id.edtLicense)).setText("ABC-123");
        screen.findViewById(R.id.btnActivate).performClick();
        // Polls about five seconds for any toast, since the refusal arrives off the main thread.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("There is no license in the system and it is wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseConfig.getLicense());
        // Both the stored flag and LicenseChecker must agree that the refused code granted
        // nothing.
        assertFalse(LicenseChecker.isLicensed(app));
    }

    @Test
    public void proLicenseOpensCoolerAndBackReturnsHome() {
        // A licence for the pair's first product with expiry "0" survives start-up and opens the
        // cooler, whereas expiredLicenseIsClearedAtStart shows expiry "1000" being cleared.
        setLicense(true, LicenseConfig.getPmsPair().getFirst(), "0");
        offline();
        MainActivity activity = start();
        assertTrue(LicenseChecker.isLicensed(activity));
        select(activity, R.id.menuCooler);
        assertTrue(shown(activity) instanceof CoolerFragment);
        // Back from the cooler returns to HomeFragment instead of closing the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void otherProductGetsTheUpgradeDialog() {
        // A licence for the pair's second product is met with the upgrade dialog, and the screen
        // stays on Home.
        setLicense(true, LicenseConfig.getPmsPair().getSecond(), "0");
        offline();
        MainActivity activity = start();
        select(activity, R.id.menuBooster);
        assertEquals("Upgrade To Pro Version", latestDialogMessage());
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void settingsOpensAboutWithItsVersionAndRateDialog() {
        MainActivity activity = start();
        select(activity, R.id.menuSetting);
        shown(activity).requireView().findViewById(R.id.btnAbout).performClick();
        // getNextStartedActivity captures the intent instead of launching it, so AboutActivity is
        // built by hand from that same intent.
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0.5", ((TextView) screen.findViewById(R.id.subVersion)).getText().toString());
        screen.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rate dialog lives in the framework FragmentManager under the tag "custom-dialog",
        // not in the support one.
        assertTrue(screen.getFragmentManager().findFragmentByTag("custom-dialog") instanceof RateMeDialog);
    }

    @Test
    public void expiredLicenseIsClearedAtStart() {
        // With expiry "1000", start resets licence, product and expiry to their cleared values
        // even with the network off.
        setLicense(true, LicenseConfig.getPmsPair().getFirst(), "1000");
        offline();
        start();
        assertFalse(LicenseConfig.getLicense());
        assertEquals("0", LicenseConfig.getProductName());
        assertEquals("0", LicenseConfig.getExpireDate());
    }

    @Test
    public void startRecheckKeepsTheLicenseOn480AndClearsItOn483() throws Exception {
        setLicense(true, LicenseConfig.getPmsPair().getFirst(), "0");
        // A 480 reply only shows the trial-used toast; licence and product stay as they were.
        serverAnswers(480, "{\"message\":\"trial used\"}");
        start();
        await(toast("You have already used the trial version."));
        assertTrue(LicenseConfig.getLicense());
        assertEquals(LicenseConfig.getPmsPair().getFirst(), LicenseConfig.getProductName());

        // The same server is reused; with status 483 a second activity's start clears the licence,
        // the product and the stored prefs value to "0".
        serverAnswers(483, "{\"message\":\"disabled\"}");
        start();
        await(toast("The license in question is disabled and cannot be used."));
        assertFalse(LicenseConfig.getLicense());
        assertEquals("0", LicenseConfig.getProductName());
        assertEquals("0", LicenseConfig.prefs.getLic());
    }

    @Test
    public void boosterAndJunkAreGatedLikeCooler() {
        MainActivity activity = start();
        for (int item : new int[]{R.id.menuBooster, R.id.menuJunk}) {
            select(activity, item);
            assertEquals("First Enter License", latestDialogMessage());
        }
        // The licence is set while the activity runs and the next selection sees it, so the gate
        // reads LicenseConfig at selection time.
        setLicense(true, LicenseConfig.getPmsPair().getSecond(), "0");
        select(activity, R.id.menuJunk);
        assertEquals("Upgrade To Pro Version", latestDialogMessage());
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void backOnHomeLeavesOnlyWhenPressedTwiceWithin2s() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms moves the clock past the 2 s window, so the next press counts as a first press
        // again and only warns; the third press falls inside the window and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
