/*
 * Reads ACTION_BATTERY_CHANGED broadcasts only while resumed and writes the percentage plus a
 * charging or discharging word into one text view. The switch shows the stored
 * LicenseConfig.prefs.batteryOptimized value when the view is created and writes every toggle
 * straight back. Nothing else here acts on that setting.
 */
package com.abc.security.hilt

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.abc.security.license.LicenseConfig
import com.padrasoft.app.R

/**
 * Shows the battery's level and state, and turns the BATTERY_OPTIMIZED setting on and off.
 */
class BatterySaverFragment : Fragment() {

    private lateinit var txtBatteryLevel: TextView
    private lateinit var switchBatteryOptimized: SwitchCompat

    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // Level is scaled to a percentage with integer division, e.g. level 45 of scale 50
            // gives 45 * 100 / 50 = 90. A missing level reads 0, and a missing scale defaults to
            // 100.
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
            // FULL is grouped with CHARGING, so a full battery shows the charging text.
            val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            txtBatteryLevel.text = "$level% " + getString(if (charging) R.string.battery_charging else R.string.battery_discharging)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_battery_saver, container, false)
        txtBatteryLevel = rootView.findViewById(R.id.txtBatteryLevel)
        switchBatteryOptimized = rootView.findViewById(R.id.switchBatteryOptimized)
        switchBatteryOptimized.isChecked = LicenseConfig.prefs.batteryOptimized()
        switchBatteryOptimized.setOnCheckedChangeListener { _, isChecked ->
            LicenseConfig.prefs.batteryOptimized(isChecked)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
        // the text fills in without waiting for a change.
        requireContext().registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with registering in onResume, so the receiver never updates the
        // views while the fragment is paused.
        requireContext().unregisterReceiver(batteryReceiver)
    }
}
