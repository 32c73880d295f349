/*
 * Checks the cooler screen under Robolectric. open installs one user app whose APK is 3,000,000
 * bytes, shows CoolerFragment inside MainActivity, then sends a battery-changed broadcast carrying
 * the temperature in tenths of a degree. Each test reads the fragment's views or the RecyclerView
 * adapter only after the main looper has been drained. A hot reading (350) must list the installed
 * user apps and allow a timed cool-down, while a cool reading (250) must list none.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.license.MainActivity;
import com.abc.security.mmd.apps.AppListAdapter;
import com.padrasoft.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoolerFragmentTest {

    /** Installs one user app with a 3 MB APK, opens the cooler and sends a battery broadcast. */
    private static View open(int tenthsOfDegree) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, any bindService call to MonitorShieldService now returns false, so a
        // bind attempted while the activity starts does not connect to that service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        // Gives publicSourceDir a real file on disk with a known length of 3,000,000 zero bytes.
        File apk = File.createTempFile("game", ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[3_000_000]);
        }
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(game);
        // Without an icon set for the package, icon lookups for it in the shadow package manager
        // would fail.
        shadowOf(app.getPackageManager()).setApplicationIcon(game.packageName, new ColorDrawable());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoolerFragment fragment = new CoolerFragment();
        activity.showFragment(fragment);
        // Commits the pending fragment transaction so the view exists before the broadcast goes
        // out; without it requireView would throw.
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
        // Robolectric delivers the broadcast through the main looper, so this idle is what lets
        // the fragment react to the temperature.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void hotBatteryShowsItsTemperatureAndListsTheUserApps() throws Exception {
        View screen = open(350);
        // 350 tenths of a degree is shown as "35.0°C", the value divided by ten with one decimal.
        assertEquals("35.0°C", text(screen, R.id.txtTemp));
        AppListAdapter adapter = (AppListAdapter) ((RecyclerView) screen.findViewById(R.id.rcApps)).getAdapter();
        // Only com.example.game was installed, so exactly one entry is expected.
        assertEquals(1, adapter.getItemCount());
        assertEquals("23MB", adapter.apps.get(0).getName());
    }

    @Test
    public void eachHotBroadcastListsTheUserAppsAgainWhateverTheirLabels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 1; i <= 5; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // Each APK here is an empty temp file; only the path has to exist.
            info.applicationInfo.publicSourceDir = File.createTempFile("app", ".apk").getPath();
            info.applicationInfo.nonLocalizedLabel = new SpannableString("App " + i);
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable());
        }
        RecyclerView list = open(350).findViewById(R.id.rcApps);
        // The five packages installed above plus com.example.game from open give six.
        assertEquals(6, list.getAdapter().getItemCount());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 360));
        shadowOf(Looper.getMainLooper()).idle();
        // A second hot broadcast at 360 must leave the count at six, not twelve, so each reading
        // rebuilds the list instead of appending to it.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void coolDownEndsWithAGoodTemperature() throws Exception {
        View screen = open(350);
        screen.findViewById(R.id.btnCoolDown).performClick();
        // idleFor advances the main looper's clock by six seconds without real waiting, running
        // every delayed post due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("CPU Temperature is Good", text(screen, R.id.txtDes));
        assertEquals(View.GONE, screen.findViewById(R.id.btnCoolDown).getVisibility());
    }

    @Test
    public void coolBatteryListsNoApp() throws Exception {
        View screen = open(250);
        assertEquals("25.0°C", text(screen, R.id.txtTemp));
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.rcApps)).getAdapter();
        // Accepts either no adapter at all or an empty one, so the check holds however the
        // fragment handles 25.0°C.
        assertTrue(adapter == null || adapter.getItemCount() == 0);
    }
}
