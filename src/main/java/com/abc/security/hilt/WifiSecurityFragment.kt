/*
 * Fills two labels with the current Wi-Fi's name and security state. On creation it asks for fine
 * location if the app lacks it, fills the labels at once, then fills them again when the
 * permission answer arrives. showNetwork finds the scan entry whose BSSID equals the connection's
 * BSSID and reads both the name and the capability string from that entry. A network missing from
 * the scan list therefore shows as not connected.
 */
package com.abc.security.hilt

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.padrasoft.app.R

/**
 * Shows the connected Wi-Fi network and whether it is secured, from the scan result of its BSSID.
 */
class WifiSecurityFragment : Fragment() {

    private lateinit var txtWifiName: TextView
    private lateinit var txtWifiSecurity: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_wifi_security, container, false)
        txtWifiName = rootView.findViewById(R.id.txtWifiName)
        txtWifiSecurity = rootView.findViewById(R.id.txtWifiSecurity)
        // Scan results need location access.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so showNetwork below still runs now, and
            // onRequestPermissionsResult runs it again once the user answers.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_LOCATION)
        }
        showNetwork()
        return rootView
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Refreshes whatever the grant result is; only the request code is checked.
        if (requestCode == REQUEST_CODE_LOCATION) showNetwork()
    }

    private fun showNetwork() {
        val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val bssid = wifiManager.connectionInfo?.bssid
        // A null BSSID matches nothing, so no connection gives the not-connected text; another
        // access point with the same name but a different BSSID does not count.
        val network = wifiManager.scanResults.orEmpty().firstOrNull { bssid != null && it.BSSID == bssid }
        if (network == null) {
            txtWifiName.setText(R.string.wifi_not_connected)
            txtWifiSecurity.text = ""
        } else {
            txtWifiName.text = network.SSID
            // A match anywhere in the string counts: "[WPA2-PSK-CCMP][ESS]" contains WPA and reads
            // as secured, while "[ESS]" alone reads as not secured.
            txtWifiSecurity.setText(
                if (SECURED.containsMatchIn(network.capabilities)) R.string.wifi_secured else R.string.wifi_not_secured
            )
        }
    }

    companion object {
        private const val REQUEST_CODE_LOCATION = 1888

        /**
         * Capabilities of a network with any encryption, e.g. "[WPA2-PSK-CCMP][RSN-PSK-CCMP][ESS]".
         */
        private val SECURED = Regex("WEP|WPA|RSN|SAE|EAP")
    }
}
