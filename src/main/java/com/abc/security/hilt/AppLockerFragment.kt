/*
 * Drives a multi-panel app-lock screen, with a first-run panel, a chooser between PIN and pattern,
 * a setup panel, a login panel and the list of lockable apps, all switched by toggling layout
 * visibility from one click handler. onCreateView binds the views and picks the starting panel
 * from the 'enter' preferences and LockModeHolder. It then starts LockService if it is not already
 * listed as running, fills the app list at once and schedules background reloads through
 * LoadAppsStarter and AppListLoadTask. Credentials set here go to PinStore or a private 'pattern'
 * file, and the login check reads them back. The companion object holds the app list, its adapter
 * and the latest fragment so the background task can reach them, so onCreateView must run before
 * any of them is used.
 */
package com.abc.security.hilt

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment

import com.abc.security.applocker.AppListAdapter
import com.abc.security.applocker.LockModeHolder
import com.abc.security.applocker.LockService
import com.abc.security.applocker.LogsActivity
import com.abc.security.applocker.PinStore
import com.abc.security.license.LicenseConfig
import com.abc.security.license.MainActivity
import com.amnix.materiallockview.MaterialLockView
import com.judemanutd.autostarter.AutoStartPermissionHelper
import com.padrasoft.app.R
import com.shashank.sony.fancydialoglib.Animation
import com.shashank.sony.fancydialoglib.FancyAlertDialog
import com.shashank.sony.fancydialoglib.Icon

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale

import mehdi.sakout.fancybuttons.FancyButton

/**
 * Acts as its own click listener for every bound view and as the list's item listener, so all
 * panel navigation runs through onClick.
 */
class AppLockerFragment :
    Fragment(),
    View.OnClickListener,
    AdapterView.OnItemClickListener {

    private lateinit var patternLockViewLogin: MaterialLockView
    private lateinit var btnStartSetPassword: FancyButton

    /**
     * Checked means pattern setup and unchecked means PIN setup; it is read both when entering
     * setup and again when saving.
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private lateinit var switchChoseLockApp: Switch
    private lateinit var imgBackChooseAppLock: ImageView
    private lateinit var btnNextChooseLockApp: FancyButton
    private lateinit var txtPattern: TextView
    private lateinit var patternLockViewSetPassword: MaterialLockView
    /**
     * Last pattern drawn on the login view; "0" marks that nothing has been drawn, and the login
     * check refuses it.
     */
    private var loginPattern = "0"
    /**
     * First and second drawings in pattern setup; both start at "0" and are reset to it each time
     * pattern setup is entered, and the set-pattern listener picks which one to fill from the
     * prompt text.
     */
    private var setPattern = "0"
    private var repeatPattern = "0"
    private lateinit var lnPattern: LinearLayout
    private lateinit var edtSetCode: EditText
    private lateinit var edtSetReEnterCode: EditText
    private lateinit var btnBackSetPassword: FancyButton
    private lateinit var btnNextSetPassword: FancyButton
    private lateinit var imgBackAppsList: ImageView
    private lateinit var listApps: ListView
    private lateinit var btnProtect: FancyButton
    private lateinit var rootView: View
    /**
     * Taken from MainActivity in onCreateView; filterLaunchableApps reads it, including when
     * called from AppListLoadTask, so it must be set before any list load.
     */
    private lateinit var packageManager: PackageManager
    private lateinit var lnLockAppLogin: LinearLayout
    private lateinit var lnNoPasswordChose: LinearLayout
    private lateinit var lnSettPassword: LinearLayout
    private lateinit var lnChooseLockApp: LinearLayout
    private lateinit var lnAppsList: LinearLayout
    private lateinit var imgBack: ImageView
    private lateinit var lnHeader: LinearLayout
    private lateinit var lnPermissions: LinearLayout
    private lateinit var btnAutoStart: FancyButton
    private lateinit var btnPopup: FancyButton
    private lateinit var btnLoginToAppLocker: FancyButton
    private lateinit var edtLoginCode: EditText

    /**
     * Shared with AppListLoadTask, which rebuilds list and adapter off the main thread; instance
     * is the fragment created most recently and is the only way the task reaches views and the
     * package manager.
     */
    companion object {
        lateinit var applist: List<ApplicationInfo>

        @SuppressLint("StaticFieldLeak")
        lateinit var listadaptor: AppListAdapter

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: AppLockerFragment
    }

    /**
     * Keeps only apps the package manager gives a launch intent for, after dropping two named
     * packages and any package whose name contains "launcher" or "trebuchet"; a package ending in
     * "launcher3", for example, is skipped before any lookup. A failing lookup is printed and that
     * app is left out, so one bad entry does not stop the scan.
     */
    fun filterLaunchableApps(apps: List<ApplicationInfo>): List<ApplicationInfo> {
        val launchableApps = mutableListOf<ApplicationInfo>()
        for (app in apps) {
            try {
                if (app.packageName == "com.google.android.googlequicksearchbox" || app.packageName == "com.padrasoft.app") continue

                if (app.packageName.contains("launcher3")) {
                    continue
                } else if (app.packageName.contains("launcher")) {
                    continue
                } else if (app.packageName.contains("trebuchet")) {
                    continue
                } else {
                    val intent = packageManager.getLaunchIntentForPackage(app.packageName)
                    if (intent != null) launchableApps.add(app)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return launchableApps
    }

    /** Check app has permission to read app usage stats or not */
    fun hasUsageStatsPermission(): Boolean {
        val usageStatsManager = MainActivity.instance.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // Queries daily buckets from time 0 to now; any non-empty result is taken as proof of
        // usage access, and an empty one as its absence.
        val queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis())
        return queryUsageStats.isNotEmpty()
    }

    fun showAppLockerIntroIfNeeded() {
        // The 'applockerint' flag is set by MarkIntroShownCallback when either intro button is
        // pressed, so the intro keeps showing until the user answers it once.
        val preferences = MainActivity.instance.getSharedPreferences("config", Context.MODE_PRIVATE)
        if (!preferences.getBoolean("applockerint", false)) {
            showAppLockerIntro()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be set before loadInstalledApps, which filters through this field.
        packageManager = MainActivity.instance.packageManager
        rootView = inflater.inflate(R.layout.fragment_apps_locker_mmd, container, false)

        // Published before anything is posted, because the delayed loader and AppListLoadTask
        // reach the fragment only through this field.
        instance = this

        showAppLockerIntroIfNeeded()

        // Every later step touches the lateinit views, so binding has to come first.
        bindViews()

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            lnPermissions.visibility = View.GONE
        }

        updateLoginView()

        // Starts LockService only when ActivityManager does not already list it among running
        // services.
        startLockService()

        loadInstalledApps()

        Handler().postDelayed(
            {
                // The screen may have been left within the delay.
                if (isAdded) requestUsageAccess()
            },
            3000
        )

        // Together with the post inside loadInstalledApps, this queues two AppListLoadTask runs
        // about 1.5 seconds out; each rebuilds the list and adapter in the background and attaches
        // them to listApps.
        Handler().postDelayed(LoadAppsStarter, 1500)

        Thread(CameraPermissionRequester).start()

        // The prompt text doubles as step state: while it equals the first-draw prompt a detected
        // pattern becomes setPattern, otherwise repeatPattern, so changing that string or this
        // comparison would send both drawings to one field.
        patternLockViewSetPassword.setOnPatternListener(object : MaterialLockView.OnPatternListener() {
            override fun onPatternDetected(nodes: List<MaterialLockView.Cell>, pattern: String) {
                super.onPatternDetected(nodes, pattern)
                if (txtPattern.text.toString() == MainActivity.instance.getString(R.string.draw_your_pattern)) {
                    setPattern = pattern
                } else {
                    repeatPattern = pattern
                }
            }
        })

        // Only records the drawing; checking happens when the login button is pressed.
        patternLockViewLogin.setOnPatternListener(object : MaterialLockView.OnPatternListener() {
            override fun onPatternDetected(nodes: List<MaterialLockView.Cell>, pattern: String) {
                super.onPatternDetected(nodes, pattern)
                loginPattern = pattern
            }
        })

        return rootView
    }

    /**
     * Reads the 'pattern' file from app storage and joins its lines without separators; on an
     * IOException, such as a missing file, it logs and returns whatever was read, often an empty
     * string, which cannot match since the login check refuses empty and "0" drawings first.
     */
    fun readSavedPattern(): String {
        val file = File(MainActivity.instance.filesDir, "pattern")
        val stringBuilder = StringBuilder()
        try {
            val br = BufferedReader(FileReader(file))
            var line: String?
            while (br.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            br.close()
        } catch (e: IOException) {
            Log.d("okuma hatası", "no 1")
        }
        return stringBuilder.toString()
    }

    /**
     * Builds a dialog that cannot be cancelled and whose two buttons both run
     * MarkIntroShownCallback, so either answer stops the intro from appearing again.
     */
    fun showAppLockerIntro() {
        val mBuilder = FancyAlertDialog.Builder(MainActivity.instance)
        mBuilder.setTitle("App Locker")
        mBuilder.setBackgroundColor(Color.parseColor("#4076b2"))
        mBuilder.setMessage(
            MainActivity.instance.applicationContext.resources.getString(R.string.applockerint)
        )
        mBuilder.setPositiveBtnBackground(Color.parseColor("#FF4081"))
        mBuilder.setPositiveBtnText("Ok")
        mBuilder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
        mBuilder.setNegativeBtnText("Cancel")
        mBuilder.setAnimation(Animation.POP)
        mBuilder.isCancellable(false)
        mBuilder.setIcon(R.drawable.applockericon, Icon.Visible)
        mBuilder.OnPositiveClicked(MarkIntroShownCallback)
        mBuilder.OnNegativeClicked(MarkIntroShownCallback)
        mBuilder.build()
    }

    /**
     * Dispatches by comparing the clicked view with the bound fields, so it depends on bindViews
     * having run; each navigation branch shows one panel and hides the other four.
     */
    override fun onClick(view: View) {
        when (view) {
            // Returns home by putting HomeFragment into the frame layout and hiding the view
            // pager.
            imgBack -> {
                MainActivity.viewPager.currentItem = 2
                MainActivity.instance.showFragment(HomeFragment())
                MainActivity.viewPager.visibility = View.GONE
                MainActivity.frameLayout.visibility = View.VISIBLE
            }
            btnLoginToAppLocker -> {
                // Pattern login: an undrawn ("0") or empty pattern is refused with a toast, a
                // match with the saved file opens the app list, and anything else reports a wrong
                // password.
                if (LockModeHolder.getLockMode() == "pattern") {
                    if (loginPattern.isEmpty() || loginPattern == "" || loginPattern == "0") {
                        Toast.makeText(
                            requireContext(),
                            "Is empty pattern...",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    if (readSavedPattern() == loginPattern) {
                        lnLockAppLogin.visibility = View.GONE
                        lnAppsList.visibility = View.VISIBLE
                        return
                    }
                    Toast.makeText(
                        requireContext(),
                        "Wrong password...",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // Any mode other than pattern or pin, such as the empty mode before setup, ends
                // here with no feedback.
                if (LockModeHolder.getLockMode() != "pin") return

                // PIN login compares the stored PIN with the typed text exactly; on a match the
                // list is shown and the soft keyboard is toggled.
                val savedCodeValue = PinStore.getPin()

                if (savedCodeValue != edtLoginCode.text.toString()) {
                    Toast.makeText(
                        requireContext(),
                        "Wrong password...",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    lnLockAppLogin.visibility = View.GONE
                    lnAppsList.visibility = View.VISIBLE

                    val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                }
            }
            btnStartSetPassword -> {
                lnChooseLockApp.visibility = View.VISIBLE
                lnLockAppLogin.visibility = View.GONE
                lnSettPassword.visibility = View.GONE
                lnNoPasswordChose.visibility = View.GONE
                lnAppsList.visibility = View.GONE

                // showPermissions is a one-shot flag cleared before the overlay check, so this
                // prompt appears at most once each time the flag is set, even if the user
                // declines.
                val prefs: LicenseConfig.Prefs = LicenseConfig.prefs
                if (prefs.showPermissions) {
                    prefs.showPermissions = false
                    // Settings.canDrawOverlays exists from API 23, hence the version check before
                    // it; when overlay drawing is not allowed, a dialog sends the user to a
                    // settings screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(
                            MainActivity.instance
                        )
                    ) {
                        // Devices reporting this manufacturer get the vendor permission editor for
                        // this package; all others get the platform overlay settings screen for
                        // this package, started with request code 330.
                        if ("xiaomi" == Build.MANUFACTURER.lowercase(Locale.ROOT)) {
                            val xiaomiIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                            xiaomiIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                            xiaomiIntent.putExtra("extra_pkgname", MainActivity.instance.packageName)
                            AlertDialog.Builder(MainActivity.instance)
                                .setTitle("Please Enable the Popup permissions")
                                .setMessage("You need enable display pop-up windows while running in the background. This process can only be checked by the user")
                                .setPositiveButton("Go to Settings") { dialog, which -> startActivity(xiaomiIntent) }
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setCancelable(false)
                                .show()
                        } else {
                            AlertDialog.Builder(MainActivity.instance)
                                .setTitle("Please Enable the Popup permissions")
                                .setMessage("You need enable display pop-up windows while running in the background. This process can only be checked by the user")
                                .setPositiveButton("Go to Settings") { dialog, which ->
                                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${MainActivity.instance.packageName}"))
                                    startActivityForResult(intent, 330)
                                }
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setCancelable(false)
                                .show()
                        }
                    }
                }
            }
            // Enters setup: with the switch on, both drawings reset to "0" and the prompt to the
            // first-draw text, which the set-pattern listener and btnNextSetPassword treat as step
            // one; with it off, the PIN fields are shown instead.
            btnNextChooseLockApp -> {
                lnSettPassword.visibility = View.VISIBLE
                lnLockAppLogin.visibility = View.GONE
                lnChooseLockApp.visibility = View.GONE
                lnNoPasswordChose.visibility = View.GONE
                lnAppsList.visibility = View.GONE
                if (switchChoseLockApp.isChecked) {
                    setPattern = "0"
                    repeatPattern = "0"
                    txtPattern.text = MainActivity.instance.getString(R.string.draw_your_pattern)
                    txtPattern.visibility = View.VISIBLE
                    lnPattern.visibility = View.GONE
                    edtSetCode.visibility = View.GONE
                    edtSetReEnterCode.visibility = View.GONE
                    patternLockViewSetPassword.visibility = View.VISIBLE
                } else {
                    lnPattern.visibility = View.VISIBLE
                    edtSetCode.visibility = View.VISIBLE
                    edtSetReEnterCode.visibility = View.VISIBLE
                    patternLockViewSetPassword.visibility = View.GONE
                }
            }
            btnBackSetPassword -> {
                // On the re-draw step, Back returns to the first drawing instead of leaving, and
                // the old setPattern stays until a new drawing replaces it; on the first step it
                // goes back to the mode chooser.
                if (txtPattern.text.toString() != MainActivity.instance.getString(R.string.draw_your_pattern)) {
                    patternLockViewSetPassword.clearPattern()
                    txtPattern.text = MainActivity.instance.getString(R.string.draw_your_pattern)
                    return
                }
                lnChooseLockApp.visibility = View.VISIBLE
                lnLockAppLogin.visibility = View.GONE
                lnSettPassword.visibility = View.GONE
                lnNoPasswordChose.visibility = View.GONE
                lnAppsList.visibility = View.GONE
            }
            btnNextSetPassword -> {
                // PIN setup needs a non-empty code typed the same in both fields: "1234" and
                // "1234" saves and opens the list, while "1234" and "1243" shows the mismatch
                // toast and stays.
                if (!switchChoseLockApp.isChecked) {
                    if (edtSetCode.text.toString().isNotEmpty() && edtSetCode.text.toString() == edtSetReEnterCode.text.toString()) {
                        saveCodePassword(edtSetCode.text.toString())
                        lnSettPassword.visibility = View.GONE
                        lnAppsList.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Passwords dose not match",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Pattern setup has two steps told apart by the prompt text. Step one with a
                    // drawing clears the view, switches the prompt to re-draw and returns, and
                    // without one the message stays "Pattern Is Empty". Step two without a drawing
                    // gives "Re Draw Is Empty", a match that saves opens the app list, and a
                    // mismatch gives "Fail" while staying on step two.
                    var message = "Pattern Is Empty"
                    if (txtPattern.text.toString() == MainActivity.instance.getString(R.string.draw_your_pattern)) {
                        if (setPattern.isNotEmpty() && setPattern != "" && setPattern != "0") {
                            patternLockViewSetPassword.clearPattern()
                            txtPattern.text = MainActivity.instance.getString(R.string.re_draw_your_pattern)

                            val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                            return
                        }
                    } else {
                        message = "Re Draw Is Empty"
                        if (repeatPattern.isNotEmpty() && repeatPattern != "" && repeatPattern != "0") {
                            // A pattern that could not be saved ends as a mismatch does.
                            if (setPattern == repeatPattern && savePatternPassword(setPattern)) {
                                Toast.makeText(
                                    requireContext(),
                                    "Success",
                                    Toast.LENGTH_SHORT
                                ).show()
                                lnSettPassword.visibility = View.GONE
                                lnAppsList.visibility = View.VISIBLE

                                val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                                return
                            } else {
                                message = "Fail"
                            }
                        }
                    }
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
                // Reached by the PIN path and after every pattern toast; successful pattern steps
                // toggle the keyboard themselves and return before this.
                val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
            }
            imgBackAppsList -> {
                MainActivity.viewPager.currentItem = 2
                MainActivity.instance.showFragment(HomeFragment())
                MainActivity.viewPager.visibility = View.GONE
                MainActivity.frameLayout.visibility = View.VISIBLE
            }
            // Shows a long toast and switches to HomeFragment without setting the view pager's
            // current page, unlike the back buttons.
            btnProtect -> {
                Toast.makeText(
                    MainActivity.instance,
                    "Apps Lock Running...",
                    Toast.LENGTH_LONG
                ).show()
                MainActivity.instance.showFragment(HomeFragment())
                MainActivity.viewPager.visibility = View.GONE
                MainActivity.frameLayout.visibility = View.VISIBLE
            }
            // Goes back to the first-run panel.
            imgBackChooseAppLock -> {
                lnNoPasswordChose.visibility = View.VISIBLE
                lnLockAppLogin.visibility = View.GONE
                lnSettPassword.visibility = View.GONE
                lnChooseLockApp.visibility = View.GONE
                lnAppsList.visibility = View.GONE
            }
            // The containers are registered as click targets too; their clicks are accepted and
            // ignored here.
            lnHeader -> {}
            lnLockAppLogin -> {}
            lnNoPasswordChose -> {}
            lnSettPassword -> {}
            lnChooseLockApp -> {}
            lnAppsList -> {}
            btnAutoStart -> {
                // The dialog appears only when the helper reports an auto-start screen for this
                // device; AutoStartDialogListener then opens that screen.
                if (AutoStartPermissionHelper.getInstance().isAutoStartPermissionAvailable(MainActivity.instance)) {
                    AlertDialog.Builder(MainActivity.instance)
                        .setTitle("Enable the Auto Start permissions")
                        .setMessage("Some phones require auto start activation, this process can only be checked by the user ,Please give auto start access to this application if needed")
                        .setPositiveButton("Settings or Continue", AutoStartDialogListener)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setCancelable(false)
                        .show()
                }
            }
            // Same overlay prompt as in btnStartSetPassword but without the one-shot flag, so it
            // can be reopened whenever overlay drawing is still denied.
            btnPopup -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !Settings.canDrawOverlays(MainActivity.instance)
                ) {
                    if ("xiaomi" == Build.MANUFACTURER.lowercase(Locale.ROOT)) {
                        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                        intent.putExtra("extra_pkgname", MainActivity.instance.packageName)
                        AlertDialog.Builder(MainActivity.instance)
                            .setTitle("Please Enable the Popup permissions")
                            .setMessage("You need enable display pop-up windows while running in the background. This process can only be checked by the user")
                            .setPositiveButton("Go to Settings") { dialog, which ->
                                startActivity(intent)
                            }
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setCancelable(false)
                            .show()
                    } else {
                        AlertDialog.Builder(MainActivity.instance)
                            .setTitle("Please Enable the Popup permissions")
                            .setMessage("You need enable display pop-up windows while running in the background. This process can only be checked by the user")
                            .setPositiveButton("Go to Settings") { dialog, which ->
                                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${MainActivity.instance.packageName}"))
                                startActivityForResult(intent, 330)
                            }
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setCancelable(false)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Forwards a row tap to that row's lockApp switch, so tapping anywhere on the row acts like
     * tapping the switch.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val app = MainActivity.instance.packageManager.getInstalledApplications(0)[position]
        view.findViewById<SwitchCompat>(R.id.lockApp).performClick()
    }

    /**
     * Chooses the first panel: the first-run panel while 'first_time' is unset or true; after a
     * save, the mode chooser for an empty lock mode, or the login panel showing either the PIN
     * field or the pattern view.
     */
    private fun updateLoginView() {
        val preferences = MainActivity.instance.getSharedPreferences("enter", Context.MODE_PRIVATE)
        if (preferences.getBoolean("first_time", true)) {
            lnNoPasswordChose.visibility = View.VISIBLE
            return
        }
        // No return here; the empty mode matches neither check below, so only the chooser is
        // shown.
        if (LockModeHolder.getLockMode() == "") {
            lnChooseLockApp.visibility = View.VISIBLE
        }
        if (LockModeHolder.getLockMode() == "pin") {
            lnLockAppLogin.visibility = View.VISIBLE
            patternLockViewLogin.visibility = View.GONE
            edtLoginCode.visibility = View.VISIBLE
            return
        }
        if (LockModeHolder.getLockMode() == "pattern") {
            lnLockAppLogin.visibility = View.VISIBLE
            patternLockViewLogin.visibility = View.VISIBLE
            edtLoginCode.visibility = View.GONE
        }
    }

    /**
     * Stores the PIN, sets mode "pin" and clears 'first_time', so the next updateLoginView opens
     * the PIN login.
     */
    private fun saveCodePassword(edtPassword: String?) {
        PinStore.savePin(edtPassword, context)
        LockModeHolder.setLockMode("pin", context)

        val preferences = MainActivity.instance.getSharedPreferences("enter", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("first_time", false).apply()
    }

    /**
     * Writes the pattern text to the private 'pattern' file, replacing any earlier one, then
     * clears 'first_time' and sets mode "pattern" only after the write finished. Any exception,
     * including a null pattern, returns false, which the caller reports as "Fail".
     */
    private fun savePatternPassword(pattern: String?): Boolean {
        try {
            val activity = MainActivity.instance
            val fileOutputStream = activity.openFileOutput("pattern", Context.MODE_PRIVATE)
            val bytes = pattern!!.toByteArray(Charsets.UTF_8)
            fileOutputStream.write(bytes)
            fileOutputStream.flush()
            fileOutputStream.close()

            val preferences = activity.getSharedPreferences("enter", Context.MODE_PRIVATE)
            preferences.edit().putBoolean("first_time", false).apply()

            LockModeHolder.setLockMode("pattern", context)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Looks up every view from rootView and registers this fragment as listener; btnLogs has no
     * field and gets its own lambda that opens LogsActivity.
     */
    private fun bindViews() {
        imgBack = rootView.findViewById(R.id.imgBack)
        lnHeader = rootView.findViewById(R.id.lnHeader)
        lnLockAppLogin = rootView.findViewById(R.id.lnLockAppLogin)
        lnNoPasswordChose = rootView.findViewById(R.id.lnNoPasswordChose)
        lnSettPassword = rootView.findViewById(R.id.lnSettPassword)
        lnChooseLockApp = rootView.findViewById(R.id.lnChooseLockApp)
        lnAppsList = rootView.findViewById(R.id.lnAppsList)
        btnLoginToAppLocker = rootView.findViewById(R.id.btnLoginToAppLocker)
        patternLockViewLogin = rootView.findViewById(R.id.patternLockViewLogin)
        edtLoginCode = rootView.findViewById(R.id.edtLoginCode)
        txtPattern = rootView.findViewById(R.id.txtPattern)
        btnStartSetPassword = rootView.findViewById(R.id.btnStartSetPassword)
        switchChoseLockApp = rootView.findViewById(R.id.switchChoseLockApp)
        btnNextChooseLockApp = rootView.findViewById(R.id.btnNextChooseLockApp)
        patternLockViewSetPassword = rootView.findViewById(R.id.patternLockViewSetPassword)
        lnPattern = rootView.findViewById(R.id.lnPattern)
        edtSetCode = rootView.findViewById(R.id.edtSetCode)
        edtSetReEnterCode = rootView.findViewById(R.id.edtSetReEnterCode)
        btnBackSetPassword = rootView.findViewById(R.id.btnBackSetPassword)
        btnNextSetPassword = rootView.findViewById(R.id.btnNextSetPassword)
        imgBackAppsList = rootView.findViewById(R.id.imgBackAppsList)
        lnPermissions = rootView.findViewById(R.id.lnPermissions)
        btnAutoStart = rootView.findViewById(R.id.btnAutoStart)
        btnPopup = rootView.findViewById(R.id.btnPopup)
        listApps = rootView.findViewById(R.id.listApps)
        btnProtect = rootView.findViewById(R.id.btnProtect)
        imgBackChooseAppLock = rootView.findViewById(R.id.imgBackChooseAppLock)

        imgBack.setOnClickListener(this)
        lnHeader.setOnClickListener(this)
        lnLockAppLogin.setOnClickListener(this)
        lnNoPasswordChose.setOnClickListener(this)
        lnSettPassword.setOnClickListener(this)
        lnChooseLockApp.setOnClickListener(this)
        lnAppsList.setOnClickListener(this)

        btnLoginToAppLocker.setOnClickListener(this)
        btnStartSetPassword.setOnClickListener(this)
        btnNextChooseLockApp.setOnClickListener(this)
        btnBackSetPassword.setOnClickListener(this)
        btnNextSetPassword.setOnClickListener(this)
        imgBackAppsList.setOnClickListener(this)

        btnProtect.setOnClickListener(this)
        imgBackChooseAppLock.setOnClickListener(this)

        btnAutoStart.setOnClickListener(this)
        btnPopup.setOnClickListener(this)
        rootView.findViewById<View>(R.id.btnLogs).setOnClickListener { startActivity(Intent(activity, LogsActivity::class.java)) }
    }

    /**
     * Builds the filtered list and adapter synchronously on the main thread so the list has
     * content at once, then posts a background reload 1.5 seconds later.
     */
    private fun loadInstalledApps() {
        val activity = MainActivity.instance
        applist = filterLaunchableApps(activity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA))
        listadaptor = AppListAdapter(activity, R.layout.app_list_item, applist)
        Handler().postDelayed(
            LoadAppsStarter,
            1500
        )
        listApps.adapter = listadaptor
        listApps.onItemClickListener = this
    }

    /** Check the service (LockService.class) is running or not */
    private fun isServiceRunning(cls: Class<*>): Boolean {
        // Scans up to Integer.MAX_VALUE running services and matches by fully qualified class
        // name.
        val services = (MainActivity.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Integer.MAX_VALUE)

        services.forEach {
            if (cls.name == it.service.className) {
                return true
            }
        }
        return false
    }

    /** Start the lockservice */
    private fun startLockService() {
        if (!isServiceRunning(LockService::class.java)) {
            MainActivity.instance.startService(Intent(requireContext(), LockService::class.java))
        }
    }

    /** Request Usage Access Permission */
    private fun requestUsageAccess() {
        // When usage access is missing, it opens the usage-access settings screen and shows a long
        // toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasUsageStatsPermission()) {
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            Toast.makeText(
                requireContext(),
                getString(R.string.please_give_usage_Stats),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Reloads the app list off the main thread through the companion fields. applist is replaced
     * first, and adapter creation and the service check sit in a try whose failures are dropped;
     * for example requireContext throws once the fragment is detached, and the previous adapter
     * then stays. onPostExecute runs on the main thread and attaches whatever adapter the
     * companion holds.
     */
    internal class AppListLoadTask : AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            applist = instance.filterLaunchableApps(instance.packageManager.getInstalledApplications(PackageManager.GET_META_DATA))
            try {
                listadaptor = AppListAdapter(instance.requireContext(), R.layout.app_list_item, applist)
                if (!instance.isServiceRunning(LockService::class.java)) {
                    instance.startLockService()
                }
            } catch (e: Exception) {
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            instance.listApps.adapter = listadaptor
            instance.listApps.onItemClickListener = instance
            super.onPostExecute(result)
        }
    }

}
