/*
 * Drives the booster screen's optimize button against a shadow ActivityManager listing two
 * processes. The real MonitorShieldService and BoosterService are set up and their binders
 * registered, so binds from the activity reach them. A first tap kills background packages in
 * order and a toast shows once the boost ends. A second tap within 20 minutes kills nothing new,
 * still shows a toast and hides the button. Backdating BOOSTER_LAST_UPDATE by 1200000 ms (20
 * minutes) lets a third tap kill again. The end leaves the screen mid-boost and compares the next
 * scheduled alarm before and after.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.license.MainActivity;
import com.abc.security.mmd.adapter.booster.BoosterService;
import com.abc.security.mmd.adapter.booster.ProcessInfo;
import com.padrasoft.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoosterFragmentTest {

    /**
     * Each fake process carries one package, named like the process.
     */
    private static ActivityManager.RunningAppProcessInfo process(String packageName) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = packageName;
        info.pkgList = new String[]{packageName};
        return info;
    }

    /**
     * Registers the binder so a bindService for an intent to that service class receives it.
     */
    private static void bind(Application app, Class<?> service, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    /**
     * The toast uses a custom view, so its text is read from textView1 rather than from the
     * toast's own text.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void optimizeStopsTheRunningAppsAgainAfter20Minutes() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Arrays.asList(process("com.example.first"), process("com.example.second")));
        shadowOf(app).grantPermissions(Manifest.permission.KILL_BACKGROUND_PROCESSES);
        ShadowSettings.setCanDrawOverlays(true);
        bind(app, MonitorShieldService.class, Robolectric.setupService(MonitorShieldService.class).onBind(null));
        bind(app, BoosterService.class, Robolectric.setupService(BoosterService.class).onBind(null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BoosterFragment fragment = new BoosterFragment();
        activity.showFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        View optimize = fragment.requireView().findViewById(R.id.btnOptimize);

        optimize.performClick();
        // getBackgroundPackage gives the last package killed; com.example.second shows both listed
        // processes were killed in order.
        assertEquals("com.example.second", shadowOf(activityManager).getBackgroundPackage());
        // Seven seconds of looper time let the boost finish and show its single toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Phone  Optimized! check few minute.", toastText());

        // A third package is added straight to the service's runningApps list. The tap still
        // reports com.example.second as last killed, so no kill happens within 20 minutes, yet a
        // second toast shows and the button hides.
        activity.getMonitorShieldService().runningApps.add(new ProcessInfo(3, "com.example.third"));
        optimize.performClick();
        assertEquals("com.example.second", shadowOf(activityManager).getBackgroundPackage());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, optimize.getVisibility());

        // 1200000 ms is 20 minutes, so the stored last update now counts as old enough for the
        // next tap to kill again, ending at com.example.third.
        app.getSharedPreferences("APPS_CONFIGS", Context.MODE_PRIVATE).edit()
                .putLong("BOOSTER_LAST_UPDATE", System.currentTimeMillis() - 1200000).commit();
        optimize.performClick();
        assertEquals("com.example.third", shadowOf(activityManager).getBackgroundPackage());
        // The screen is left before the boost ends: the alarm is still set, and no toast shows.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next alarm is captured before the screen is left, to be compared after seven more
        // seconds.
        ShadowAlarmManager.ScheduledAlarm earlier = shadowOf(alarms).peekNextScheduledAlarm();
        activity.showFragment(new HomeFragment());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotSame(earlier, shadowOf(alarms).peekNextScheduledAlarm());
    }
}
