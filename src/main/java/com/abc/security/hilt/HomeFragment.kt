/*
 * Shows the home dashboard: a license status label, the last scan time and a tinted web protection
 * icon, and routes taps on feature tiles to other screens through MainActivity. onCreateView
 * stores the fragment in the companion instance, inflates and binds the views and fills the last
 * scan text, while onResume refreshes the license label and icon tint each time the fragment
 * returns to the foreground. onClick checks LicenseConfig.prefs for most tiles: with no license it
 * shows the license dialog, with a product name outside the accepted set it shows the upgrade
 * dialog (a toast for Wi-Fi), and otherwise it shows a fragment and swaps the view pager for the
 * frame layout. Three stateless listener objects handle the dialog buttons.
 */
package com.abc.security.hilt

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.abc.security.AntiVirus.AppState
import com.abc.security.AntiVirus.AssetReader
import com.abc.security.license.LicenseConfig
import com.abc.security.license.MainActivity
import com.abc.security.license.UrlInceptorService
import com.github.abdularis.buttonprogress.DownloadButtonProgress
import com.judemanutd.autostarter.AutoStartPermissionHelper
import com.makeramen.roundedimageview.RoundedImageView
import com.padrasoft.app.R
import mehdi.sakout.fancybuttons.FancyButton
import org.joda.time.format.DateTimeFormat

/**
 * Every tappable view is given this fragment as its click listener in bindViews, so onClick tells
 * them apart by comparing references.
 */
class HomeFragment : Fragment(), View.OnClickListener {

    private lateinit var vipText: TextView
    private lateinit var lastScanText: TextView
    private lateinit var progressButton: DownloadButtonProgress
    private lateinit var vipCard: CardView
    private lateinit var appsLockerLayout: LinearLayout
    private lateinit var batterySaverLayout: LinearLayout
    private lateinit var wifiSecurityLayout: LinearLayout
    private lateinit var webAccessLayout: LinearLayout
    private lateinit var virusScanLayout: LinearLayout
    private lateinit var callBlockerLayout: LinearLayout
    private lateinit var profileImage: ImageView
    lateinit var permissionLayout: RelativeLayout
    private lateinit var permitButton: FancyButton
    private lateinit var webProtectionIcon: ImageView
    /**
     * Root of the inflated layout; bindViews looks up every lateinit view field from it, so
     * reading any of them before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var views: View

    /**
     * No AppState is cached; each call passes the current host activity, which is null while the
     * fragment is not attached.
     */
    private fun getAppState(): AppState {
        return AppState.getInstance(activity)
    }

    /**
     * Builds the label from the last_scanned resource by handing AssetReader.replace the '#'
     * marker and either the formatted time or the "never" string, then writes it to lastScanText.
     */
    private fun updateLastScanText() {
        val lastScan = getAppState().lastScan
        var lastScannedText: String

        // AppState.epoch means no scan has been recorded yet
        if (lastScan != AppState.epoch) {
            // Month first, then day, four-digit year and 24-hour time with seconds.
            val fmt = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss")
            val lastScanTime = fmt.print(lastScan)

            lastScannedText = getString(R.string.last_scanned)
            // Both branches use the same template and marker, so only the inserted value differs
            // between them.
            lastScannedText = AssetReader.replace(lastScannedText, "#", lastScanTime)

        } else {
            lastScannedText = getString(R.string.last_scanned)
            lastScannedText = AssetReader.replace(lastScannedText, "#", getString(R.string.never))
        }

        lastScanText.text = lastScannedText
    }

    /**
     * Thin wrapper that onCreateView calls; all of the text comes from updateLastScanText.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshLastScanText() {
        updateLastScanText()
    }

    /**
     * Scans the accessibility services the system reports as enabled; FEEDBACK_ALL_MASK asks for
     * services of every feedback type, so none is skipped because of its feedback kind.
     */
    fun isAccessibilityServiceEnabled(
        context: Context,
        service: Class<out AccessibilityService?>
    ): Boolean {

        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        for (enabledService in accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            val enabledServiceInfo = enabledService.resolveInfo.serviceInfo
            // Both the package and the class name must match, so a service with the same class
            // name from another package does not count; an empty list falls through to false.
            if (enabledServiceInfo.packageName.equals(context.packageName) && enabledServiceInfo.name.equals(
                    service.name
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Needs views to be assigned first; it fills every lateinit view field and sends each tappable
     * view's clicks to onClick.
     */
    private fun bindViews() {
        vipText = views.findViewById(R.id.txtVip)
        lastScanText = views.findViewById(R.id.txtTimeAgo)

        val scanVirusImage = views.findViewById<RoundedImageView>(R.id.imgScanVirus)
        progressButton = views.findViewById(R.id.progress)
        vipCard = views.findViewById(R.id.cdVip)
        appsLockerLayout = views.findViewById(R.id.lnAppsLocker)
        batterySaverLayout = views.findViewById(R.id.lnBatterySaver)
        wifiSecurityLayout = views.findViewById(R.id.lnWifiSecurity)
        virusScanLayout = views.findViewById(R.id.lnVirusScan)
        callBlockerLayout = views.findViewById(R.id.lnCallBlocker)
        profileImage = views.findViewById(R.id.imgProfile)
        permissionLayout = views.findViewById(R.id.rtPermission)
        permitButton = views.findViewById(R.id.btnPermit)
        webAccessLayout = views.findViewById(R.id.lnWebAccessProtection)
        webProtectionIcon = views.findViewById(R.id.imgWebAccessProtection)

        progressButton.setOnClickListener(this)
        vipCard.setOnClickListener(this)
        profileImage.setOnClickListener(this)
        appsLockerLayout.setOnClickListener(this)
        batterySaverLayout.setOnClickListener(this)
        wifiSecurityLayout.setOnClickListener(this)
        virusScanLayout.setOnClickListener(this)
        callBlockerLayout.setOnClickListener(this)
        webAccessLayout.setOnClickListener(this)
        permissionLayout.setOnClickListener(this)
        permitButton.setOnClickListener(this)
    }

    /**
     * The companion instance is set before inflation, so HomeFragment.instance points at the
     * newest fragment even before its view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        instance = this

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        views = inflater.inflate(R.layout.fragment_home, container, false)
        bindViews()

        // The last scan text is filled only here, so it reflects the value at view creation;
        // onResume does not refresh it.
        refreshLastScanText()

        return views
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        // Runs on every return to the foreground, so a license entered on another screen or an
        // accessibility toggle made in system settings shows up when the user comes back.
        super.onResume()
        val prefs = LicenseConfig.prefs
        // Three states: no license gives ENTER LICENSE, a productName equal to pms.first gives the
        // activated text, and any other product name gives the upgrade prompt.
        if (prefs.license) {
            val pms = prefs.pmsPair
            // The label says activated only for pms.first, so a pms.second license reads "UPGRADE TO
            // PRO VERSION" yet can still open the antivirus screens.
            if (prefs.productName == pms.first) {
                vipText.text = "PRO VERSION ACTIVATED"
            } else {
                vipText.text = "UPGRADE TO PRO VERSION"
            }
        } else {
            vipText.text = "ENTER LICENSE"
        }
        // navigator is MainActivity's companion object; its instance supplies the context for the
        // service check and the colors here instead of this fragment's own context.
        val navigator = MainActivity
        if (isAccessibilityServiceEnabled(
                navigator.instance.applicationContext,
                UrlInceptorService::class.java
            )
        ) {
            // Blue when UrlInceptorService is enabled for this package, gray otherwise; the tint
            // is the only sign of web protection status on this screen.
            webProtectionIcon.setColorFilter(
                ContextCompat.getColor(
                    navigator.instance, R.color.colorBlue
                )
            )
        } else {
            webProtectionIcon.setColorFilter(
                ContextCompat.getColor(
                    navigator.instance, R.color.colorFilterGray
                )
            )
        }
    }

    /**
     * view is checked against each bound field in turn and the first match wins; a view matching
     * none of them does nothing.
     */
    override fun onClick(view: View?) {
        val navigator = MainActivity
        if (view == progressButton) {
            val prefs = LicenseConfig.prefs
            if (prefs.license) {
                val pms = prefs.pmsPair
                // Accepts either product name, so both license tiers reach the scanner from this
                // button.
                if (prefs.productName == pms.first || prefs.productName == pms.second) {
                    navigator.instance.showFragment(AntivirusFragment())
                    // Each navigation branch hides the pager and shows the frame after
                    // showFragment, so the new fragment is what appears instead of the tab
                    // content.
                    navigator.viewPager().visibility = View.GONE
                    navigator.frameLayout().visibility = View.VISIBLE
                } else {
                    navigator.showUpgradeDialog()
                }
            } else {
                navigator.showLicenseDialog()
            }
        } else if (view == vipCard) {
            // The license and profile settings open with no license check, so a user without a
            // license can still reach the license screen from here.
            navigator.instance.showFragment(SettingFragment("LICENSE"))
            navigator.viewPager().visibility = View.GONE
            navigator.frameLayout().visibility = View.VISIBLE
        } else if (view == profileImage) {
            navigator.instance.showFragment(SettingFragment("PROFILE"))
            navigator.viewPager().visibility = View.GONE
            navigator.frameLayout().visibility = View.VISIBLE
        } else if (view == appsLockerLayout) {
            val prefs = LicenseConfig.prefs
            if (prefs.license) {
                val pms = prefs.pmsPair
                // Apps locker, battery saver, web access, Wi-Fi and call blocker all require
                // productName to equal pms.first exactly.
                if (prefs.productName == pms.first) {
                    navigator.instance.showFragment(AppLockerFragment())
                    navigator.viewPager().visibility = View.GONE
                    navigator.frameLayout().visibility = View.VISIBLE
                } else {
                    navigator.showUpgradeDialog()
                }
            } else {
                navigator.showLicenseDialog()
            }
        } else if (view == batterySaverLayout) {
            val prefs = LicenseConfig.prefs
            if (prefs.license) {
                val pms = prefs.pmsPair
                if (prefs.productName == pms.first) {
                    navigator.instance.showFragment(BatterySaverFragment())
                    navigator.viewPager().visibility = View.GONE
                    navigator.frameLayout().visibility = View.VISIBLE
                } else {
                    navigator.showUpgradeDialog()
                }
            } else {
                navigator.showLicenseDialog()
            }
        } else if (view == webAccessLayout) {
            val prefs = LicenseConfig.prefs
            if (prefs.license) {
                val pms = prefs.pmsPair
                if (prefs.productName == pms.first) {
                    // The dialog only explains the permission; its positive button opens system
                    // accessibility settings, and onResume recolors the icon once the user
                    // returns.
                    val builder = AlertDialog.Builder(
                        context
                    ).setTitle(getString(R.string.web_access_protection))
                        .setMessage(getString(R.string.accessibility_service_description_safetynet))
                        .setPositiveButton(
                            "change permission",
                            AccessibilitySettingsListener
                        )
                        .setNegativeButton("back", DismissListener)
                    builder.show()
                } else {
                    navigator.showUpgradeDialog()
                }
            } else {
                navigator.showLicenseDialog()
            }
        } else if (view == wifiSecurityLayout) {
            val prefs = LicenseConfig.prefs
            if (prefs.license) {
                val pms = prefs.pmsPair
                // Unlike the other gated tiles, a non-matching product here shows a toast rather
                // than the upgrade dialog.
                if (prefs.productName == pms.first) {
                    navigator.instance.showFragment(WifiSecurityFragment())
                    navigator.viewPager().visibility = View.GONE
                    navigator.frameLayout().visibility = View.VISIBLE
                } else {
                    Toast.makeText(
                        navigator.instance,
                        "First Active License" + "...",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                navigator.showLicenseDialog()
            }
        } else if (view == virusScanLayout) {
            val prefs = LicenseConfig.prefs
            if (prefs.license) {
                val pms = prefs.pmsPair
                // Like the scan button, the virus scan entry accepts either pms.first or pms.second.
                // Every other feature below needs pms.first alone, so a pms.second license reaches only
                // the scanner.
                if (prefs.productName == pms.first || prefs.productName == pms.second) {
                    navigator.instance.showFragment(AntivirusFragment())
                    navigator.viewPager().visibility = View.GONE
                    navigator.frameLayout().visibility = View.VISIBLE
                } else {
                    navigator.showUpgradeDialog()
                }
            } else {
                navigator.showLicenseDialog()
            }
        } else if (view == callBlockerLayout) {
            val prefs = LicenseConfig.prefs
            if (prefs.license) {
                val pms = prefs.pmsPair
                if (prefs.productName == pms.first) {
                    navigator.instance.showFragment(CallBlockerFragment())
                    navigator.viewPager().visibility = View.GONE
                    navigator.frameLayout().visibility = View.VISIBLE
                } else {
                    navigator.showUpgradeDialog()
                }
            } else {
                navigator.showLicenseDialog()
            }
        } else if (view == permissionLayout) {
            // NOTHING TO DO.
        } else if (view == permitButton) {
            // Opens the system usage access screen, where the user must grant the permission by
            // hand; the toast tells them what to enable.
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))

            Toast.makeText(
                navigator.instance,
                getString(R.string.please_give_usage_Stats),
                Toast.LENGTH_LONG
            ).show()

            // Everything above this line has already run, so the usage access screen and toast
            // always appear; only the auto start dialog depends on isAutoStartPermissionAvailable returning
            // true.
            if (!AutoStartPermissionHelper.getInstance()
                    .isAutoStartPermissionAvailable(navigator.instance)
            ) {
                return
            }

            // setCancelable(false) means back presses and taps outside do not close it, and its
            // only button runs AutoStartListener.
            val alertDialog = AlertDialog.Builder(navigator.instance)
                .setTitle("Enable the Auto Start Permission")
                .setMessage("Some phones require auto start activation, this process can only be checked by the user ,Please give auto start access to this application if needed")
                .setPositiveButton("Settings or Continue", AutoStartListener)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(false)
            alertDialog.show()
        }
    }

    /**
     * Holds no state, so one object serves every dialog it is attached to; it only dismisses the
     * dialog.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Holds no fragment reference, so it asks the helper to open the auto start settings for
     * MainActivity.instance.
     */
    private object AutoStartListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            AutoStartPermissionHelper.getInstance().getAutoStartPermission(MainActivity.instance)
        }
    }

    /**
     * Launched through MainActivity.instance with request code 0, so any result is delivered to
     * that activity and not to this fragment.
     */
    private object AccessibilitySettingsListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            MainActivity.instance.startActivityForResult(intent, 0)
        }
    }

    /**
     * Holds the most recently created fragment; onCreateView assigns it and nothing here clears
     * it, and reading it before the first onCreateView throws.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: HomeFragment
    }
}
