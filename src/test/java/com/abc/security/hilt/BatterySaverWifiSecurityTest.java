/*
 * Checks two single-screen fragments, battery saver and Wi-Fi security, each shown by open inside
 * a freshly set-up MainActivity. The battery test feeds a level through an ACTION_BATTERY_CHANGED
 * broadcast and reads the switch setting back from LicenseConfig.prefs. The Wi-Fi test sets the
 * shadow WifiManager's connection and scan results, then opens a new screen so it starts with
 * them.
 */
package com.abc.security.hilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.license.LicenseConfig;
import com.abc.security.license.MainActivity;
import com.padrasoft.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverWifiSecurityTest {

    private static View open(Fragment fragment) {
        Application app = RuntimeEnvironment.getApplication();
        // MonitorShieldService is made unbindable, so MainActivity's bind fails instead of
        // reaching a real service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MonitorShieldService.class));
        Robolectric.buildActivity(MainActivity.class).setup().get().showFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        // requireView works only after the idle has run the fragment transaction.
        return fragment.requireView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void batterySaverShowsTheLevelAndItsSwitchStoresTheSetting() {
        View screen = open(new BatterySaverFragment());
        // Level 42 on a scale of 100 must give text starting with 42%.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(screen, R.id.txtBatteryLevel).startsWith("42%"));
        screen.findViewById(R.id.switchBatteryOptimized).performClick();
        assertTrue(LicenseConfig.prefs.batteryOptimized());
    }

    @Test
    public void wifiSecurityShowsNoNetworkBeforeAScanThenAnOpenNetworkAsNotSecured() {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With no connection info set yet, the screen reports no Wi-Fi.
        assertEquals("Not connected to Wi-Fi", text(open(new WifiSecurityFragment()), R.id.txtWifiName));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The connection's BSSID matches the scan result's, which is how the screen gets to SSID
        // Cafe.
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(wifiManager).setConnectionInfo(info);
        ScanResult network = new ScanResult();
        network.SSID = "Cafe";
        network.BSSID = "00:11:22:33:44:55";
        // The capabilities carry only [ESS], with no security entry, so the network shows as Not
        // secured.
        network.capabilities = "[ESS]";
        shadowOf(wifiManager).setScanResults(Collections.singletonList(network));
        // A new screen is opened after the fakes are set, so it reads them as it starts.
        View screen = open(new WifiSecurityFragment());
        assertEquals("Cafe", text(screen, R.id.txtWifiName));
        assertEquals("Not secured", text(screen, R.id.txtWifiSecurity));
    }
}
