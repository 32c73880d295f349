/*
 * Exercises the app locker from Home with a pro licence. setUp goes offline, sets the licence
 * through LicenseConfig's static setters, grants camera and storage, and installs two launchable
 * apps, Mail and Game. The tests walk the locker fragment's steps (intro, popup notice, PIN or
 * pattern setup, app list, protect). They then drive LockService by faking the front app with
 * usage stats and advancing the main looper 700 ms per check. AppHost hands over the screens the
 * service opens, and LockLogger's entries are read back through LogsActivity. tearDown resets the
 * licence so later tests see none.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.abc.security.AntiVirus.AntivirusActivityScanTest;
import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.AppHost;
import com.abc.security.applocker.AppLockStartTest;
import com.abc.security.applocker.EnterNormalPIN;
import com.abc.security.applocker.EnterPatternLock;
import com.abc.security.applocker.LockLogger;
import com.abc.security.applocker.LockModeHolder;
import com.abc.security.applocker.LockService;
import com.abc.security.applocker.LogsActivity;
import com.abc.security.applocker.SetPatternLockActivity;
import com.abc.security.license.LicenseConfig;
import com.abc.security.license.MainActivity;
import com.padrasoft.app.R;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** From Home with a pro licence: a PIN and the apps to lock are chosen; LockService then asks for the PIN. */
@RunWith(RobolectricTestRunner.class)
public class AppLockerFragmentTest {
    private static final String MAIL = "com.example.mail", GAME = "com.example.game";
    private Application app;
    /**
     * Shared by tick and the tests to take the next screen that was opened.
     */
    private final AppHost host = new AppHost();
    /**
     * Fake last-used time, raised on every inFront call so the newest app always has the newest
     * stamp, e.g. 1000 then 1001.
     */
    private long clock = 1000;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Binding to MonitorShieldService fails here instead of reaching a real service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        // With no active network, no licence check with a server can change the values set below.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LicenseConfig.setLicense(true);
        LicenseConfig.setProductName(LicenseConfig.getPmsPair().getFirst());
        // Together with the product name from getPmsPair, this gives the pro licence the locker
        // screens are opened with.
        LicenseConfig.setExpireDate("0");
        LicenseConfig.prefs.setShowPermissions(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install(MAIL, "Mail");
        install(GAME, "Game");
    }

    @After
    public void tearDown() {
        LicenseConfig.setLicense(false);
        LicenseConfig.setProductName("0");
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A launcher activity with a MAIN/LAUNCHER filter makes the package show up in queries for
        // launchable apps.
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Usage stats now put this app in front. */
    private void inFront(String pkg) {
        // The first-to-last range is very wide, so a daily query over any recent window includes
        // the record; clock++ makes this app the most recently used.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(clock++).build());
    }

    /** The service's next check, 700 ms on; returns the screen it opened, if any. */
    private Activity tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return host.next();
    }

    private static View openAppLocker(MainActivity main) {
        // lnAppsLocker sits on the Home fragment in frameLayout; after the click, the fragment now
        // in frameLayout is the locker.
        click(main.findViewById(R.id.frameLayout), R.id.lnAppsLocker);
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).requireView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after each click runs posted work, so the assertions see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void switchOn(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through getView with no view to reuse, so the click reaches the row's
            // own handler even though the list is never laid out.
            View row = list.getAdapter().getView(i, null, list);
            if (label.contentEquals(((TextView) row.findViewById(R.id.appName)).getText())) {
                row.findViewById(R.id.lockApp).performClick();
            }
        }
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void chosenAppAsksForThePinAndEachAttemptIsLogged() {
        MainActivity main = startMain();
        View locker = openAppLocker(main);
        // The first visit shows an intro dialog with R.string.applockerint; the positive button
        // dismisses it.
        AlertDialog intro = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.screen(main).contains(app.getString(R.string.applockerint)));
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(locker, R.id.btnStartSetPassword);
        assertTrue(AppHost.screen(main).contains("Please Enable the Popup permissions"));
        // switchChoseLockApp is left off here, so the PIN fields are used (the pattern test turns
        // it on).
        click(locker, R.id.btnNextChooseLockApp);
        ((EditText) locker.findViewById(R.id.edtSetCode)).setText("2580");
        ((EditText) locker.findViewById(R.id.edtSetReEnterCode)).setText("2580");
        // The same code typed twice, 2580, opens the app list.
        click(locker, R.id.btnNextSetPassword);
        assertEquals(View.VISIBLE, locker.findViewById(R.id.lnAppsList).getVisibility());
        switchOn((ListView) locker.findViewById(R.id.listApps), "Mail");
        click(locker, R.id.btnProtect);
        assertEquals("Apps Lock Running...", ShadowToast.getTextOfLatestToast());
        // On reopening, the locker asks for the stored PIN through lnLockAppLogin instead of
        // showing the intro or the list.
        locker = openAppLocker(main);
        assertFalse(AppHost.screen(main).contains(app.getString(R.string.applockerint)));
        assertEquals(View.VISIBLE, locker.findViewById(R.id.lnLockAppLogin).getVisibility());
        assertEquals(View.GONE, locker.findViewById(R.id.lnAppsList).getVisibility());

        // Protect started services; the loop finds the LockService intent, so the service can be
        // built with that same intent.
        Intent start = shadowOf(app).getNextStartedService();
        while (!start.getComponent().getClassName().equals(LockService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // Draining the started activities leaves only those the service opens for the later
        // checks.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        inFront(GAME);
        // Game is in front but was not chosen, so starting the service opens no lock screen.
        Robolectric.buildService(LockService.class, start).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        inFront(MAIL);
        // With Mail in front, the next 700 ms check opens EnterNormalPIN titled with Mail's label.
        Activity lock = tick();
        assertEquals(EnterNormalPIN.class, lock.getClass());
        assertEquals("Mail", ((TextView) lock.findViewById(R.id.appNameTv)).getText().toString());
        AppLockStartTest.enterPin(lock, "123");
        assertEquals(app.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        ((EditText) lock.findViewById(R.id.pin_enter)).setText("");
        AppLockStartTest.enterPin(lock, "2580");
        assertTrue(lock.isFinishing());
        // A right PIN finishes the lock screen and relaunches Mail.
        assertEquals(MAIL, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // The unlocked Mail stays open on the next check. After Game comes to the front and Mail
        // returns, Mail is asked for again, so an unlock lasts only until another app is in front.
        assertNull(tick());
        inFront(GAME);
        assertNull(tick());
        inFront(MAIL);
        assertEquals(EnterNormalPIN.class, tick().getClass());

        ((EditText) locker.findViewById(R.id.edtLoginCode)).setText("2580");
        // Logging into the locker with the PIN opens its screen, where btnLogs starts
        // LogsActivity.
        click(locker, R.id.btnLoginToAppLocker);
        click(locker, R.id.btnLogs);
        Activity logs = host.next();
        assertEquals(LogsActivity.class, logs.getClass());
        ListView list = logs.findViewById(R.id.log_list);
        // One entry per attempt, in order: each ends with the package, two spaces, then Failed or
        // Success.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith(MAIL + "  Failed"));
        assertTrue(((String) list.getAdapter().getItem(1)).endsWith(MAIL + "  Success"));
    }

    @Test
    public void patternDrawnTwiceInTheLockerIsAskedAtTheNextVisit() {
        MainActivity main = startMain();
        View locker = openAppLocker(main);
        click(locker, R.id.btnStartSetPassword);
        ((Switch) locker.findViewById(R.id.switchChoseLockApp)).setChecked(true);
        click(locker, R.id.btnNextChooseLockApp);
        // A directory named pattern in the files dir blocks saving the pattern, so the confirming
        // step fails with "Fail" and the list stays closed.
        File unwritable = new File(app.getFilesDir(), "pattern");
        assertTrue(unwritable.mkdirs());
        // The first drawing sets the pattern and the second confirms it.
        for (int i = 0; i < 2; i++) {
            AppLockStartTest.draw(locker.findViewById(R.id.patternLockViewSetPassword), "1235");
            click(locker, R.id.btnNextSetPassword);
        }
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, locker.findViewById(R.id.lnAppsList).getVisibility());
        assertTrue(unwritable.delete());
        // With the blocker removed, one more drawing is enough: the earlier drawing is still held
        // as the one to confirm.
        AppLockStartTest.draw(locker.findViewById(R.id.patternLockViewSetPassword), "1235");
        click(locker, R.id.btnNextSetPassword);
        assertEquals(View.VISIBLE, locker.findViewById(R.id.lnAppsList).getVisibility());
        click(locker, R.id.btnProtect);

        locker = openAppLocker(main);
        // A different pattern, 1259, gives "Wrong password..." and keeps the list closed.
        AppLockStartTest.draw(locker.findViewById(R.id.patternLockViewLogin), "1259");
        click(locker, R.id.btnLoginToAppLocker);
        assertEquals("Wrong password...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, locker.findViewById(R.id.lnAppsList).getVisibility());
        AppLockStartTest.draw(locker.findViewById(R.id.patternLockViewLogin), "1235");
        click(locker, R.id.btnLoginToAppLocker);
        assertEquals(View.VISIBLE, locker.findViewById(R.id.lnAppsList).getVisibility());
    }

    @Test
    public void mismatchedPinsStoreNothingAndAWrongPinKeepsTheListClosed() {
        MainActivity main = startMain();
        View locker = openAppLocker(main);
        click(locker, R.id.btnStartSetPassword);
        click(locker, R.id.btnNextChooseLockApp);
        ((EditText) locker.findViewById(R.id.edtSetCode)).setText("2580");
        ((EditText) locker.findViewById(R.id.edtSetReEnterCode)).setText("2581");
        click(locker, R.id.btnNextSetPassword);
        // Codes 2580 and 2581 differ, so a toast shows, the list stays closed and the lock mode
        // stays empty.
        assertEquals("Passwords dose not match", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, locker.findViewById(R.id.lnAppsList).getVisibility());
        assertEquals("", LockModeHolder.getLockMode());
        ((EditText) locker.findViewById(R.id.edtSetReEnterCode)).setText("2580");
        // Correcting only the re-entered code and pressing next again moves on to the list.
        click(locker, R.id.btnNextSetPassword);
        click(locker, R.id.btnProtect);

        locker = openAppLocker(main);
        ((EditText) locker.findViewById(R.id.edtLoginCode)).setText("2581");
        click(locker, R.id.btnLoginToAppLocker);
        assertEquals("Wrong password...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, locker.findViewById(R.id.lnAppsList).getVisibility());
        ((EditText) locker.findViewById(R.id.edtLoginCode)).setText("2580");
        click(locker, R.id.btnLoginToAppLocker);
        assertEquals(View.VISIBLE, locker.findViewById(R.id.lnAppsList).getVisibility());
        // The usage access asked for 3 s after each visit: the first visit was left by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(app.getString(R.string.please_give_usage_Stats), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsNotYetGrantedAreAskedFor() throws Exception {
        // CAMERA is denied, so the popup button must request it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = startMain();
        click(openAppLocker(main), R.id.btnPopup);
        assertTrue(AppHost.screen(main).contains("Please Enable the Popup permissions"));
        // The request arrives after the notice, so idleUntil polls until CAMERA is the last
        // permission requested.
        AntivirusActivityScanTest.idleUntil(() -> shadowOf(main).getLastRequestedPermission() != null
                && shadowOf(main).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CAMERA));
    }

    /**
     * Drains every started activity and counts the EnterNormalPIN ones; each call therefore counts
     * only what was started since the last call.
     */
    private int lockScreensStarted() {
        int count = 0;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            count += next.getComponent().getClassName().equals(EnterNormalPIN.class.getName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void restartedServiceKeepsOneCheckLoopThatEndsWithIt() {
        // The chosen app and PIN mode are stored directly, without the setup screens.
        app.getSharedPreferences("chosen_apps", 0).edit().putBoolean(MAIL, true).commit();
        LockModeHolder.setLockMode("pin", app);
        inFront(MAIL);
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        // A null intent, as a restarted service can receive, then a normal start: each start
        // checks at once, giving 2 lock screens.
        service.get().onStartCommand(null, 0, 1);
        service.startCommand(0, 2);
        assertEquals(2, lockScreensStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // After one 700 ms interval, only one more lock screen opens, so the two starts share a
        // single check loop.
        assertEquals(1, lockScreensStarted());

        service.destroy();
        // Two intervals after destroy open nothing, so the loop ends with the service, and the
        // service asks to be started again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(0, lockScreensStarted());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void patternModeAsksForThePatternAndTheLogsButtonDeletesTheAttempts() {
        app.getSharedPreferences("chosen_apps", 0).edit().putBoolean(MAIL, true).commit();
        // savePattern stores the pattern and the pattern mode, so the service opens
        // EnterPatternLock right at start, without a tick.
        Robolectric.buildActivity(SetPatternLockActivity.class).setup().get().savePattern("1235");
        inFront(MAIL);
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        Activity lock = host.next();
        assertEquals(EnterPatternLock.class, lock.getClass());
        AppLockStartTest.draw(lock.findViewById(R.id.patternLockView), "1236");
        // Pattern 1236 is refused with the wrong_pattern toast; 1235 then finishes the screen and
        // relaunches Mail.
        assertEquals(app.getString(R.string.wrong_pattern), ShadowToast.getTextOfLatestToast());
        AppLockStartTest.draw(lock.findViewById(R.id.patternLockView), "1235");
        assertTrue(lock.isFinishing());
        assertEquals(MAIL, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertNull(tick());

        LogsActivity logs = Robolectric.buildActivity(LogsActivity.class).setup().get();
        // The log holds the Failed line, a newline, then the Success line, each ending with the
        // package and two spaces.
        assertTrue(new LockLogger(app).getLogs().matches(".*" + MAIL + "  Failed\\n.*" + MAIL + "  Success"));
        assertEquals(2, ((ListView) logs.findViewById(R.id.log_list)).getAdapter().getCount());
        // deleteLogs closes the screen and empties the stored log.
        logs.findViewById(R.id.deleteLogs).performClick();
        assertTrue(logs.isFinishing());
        assertEquals("", new LockLogger(app).getLogs());
    }
}
