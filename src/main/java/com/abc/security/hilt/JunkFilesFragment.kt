/*
 * Runs a storage junk scanner screen that moves between four panels: a permission prompt
 * (rtPermission), an analyzing panel with circular progress, a clean page with category
 * checkboxes, and a completion panel. A scan or clean runs on a new Thread through scanAndReport,
 * which configures a FileScanner over the external storage root, blocks on startScan, then posts
 * the size result and the next panel back to the UI thread. The navigator's isReady flag is
 * cleared while work runs and set again when it ends, and the back buttons check it before
 * leaving. onCreateView must run first, because it sets the companion instance and binds every
 * view that the other methods use.
 */
package com.abc.security.hilt

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.abc.security.license.MainActivity
import com.abc.security.mmd.adapter.junk.FileScanner
import com.padrasoft.app.R
import me.tankery.lib.circularseekbar.CircularSeekBar
import mehdi.sakout.fancybuttons.FancyButton
import java.text.DecimalFormat

/**
 * Serves as the click listener for every view that bindViews registers, so onClick tells clicks
 * apart by comparing the clicked view with the bound fields.
 */
class JunkFilesFragment : Fragment(), View.OnClickListener {

    // Method to safely clear clipboard content
    private fun clearClipboard() {
        try {
            val clipboard = MainActivity.navigator.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // clearPrimaryClip exists only from API 28 (P), so older releases replace the current
            // clip with a newly built plain-text clip instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboard.clearPrimaryClip()
            } else {
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        } catch (e: NullPointerException) {
            // Clipboard service not available
            MainActivity.navigator.instance.runOnUiThread(
                ClipboardFailureToast
            )
        }
    }

    /* ---------- UI ---------- */
    lateinit var progressView: CircularSeekBar
    /**
     * Set to "0%" before each scan or clean and to "100%" when scanAndReport finishes; tapping it
     * starts a report-only scan through the listener set in onCreateView.
     */
    lateinit var txtProgress: TextView
    private lateinit var imgBackAnalyzing: ImageView
    /**
     * One of four panels, with lnAnalyzing, lnCleanPage and lnComplete; most transitions in this
     * class set the visibility of each of them explicitly so that one panel shows at a time.
     */
    private lateinit var rtPermission: RelativeLayout
    private lateinit var btnPermit: FancyButton
    private lateinit var lnCleanPage: LinearLayout
    private lateinit var imgBackCleanPage: ImageView
    /**
     * Receives the localized "found" or "freed" label followed by the size from formatSize once a
     * scan ends.
     */
    private lateinit var txtRiskNumber: TextView
    /**
     * Its checked state is read on the worker thread when a clean starts and is passed as
     * cleanTemp.
     */
    private lateinit var cbTemporaryAppFiles: CheckBox
    /**
     * Passed as clearClip; when checked, the clipboard is cleared before the file scan begins.
     */
    private lateinit var cbClipBoard: CheckBox
    /**
     * Passed as cleanApk, which ends up as the third argument to the scanner's setUpFilters.
     */
    private lateinit var cbApkFiles: CheckBox
    private lateinit var cbHiddenCatches: CheckBox
    private lateinit var cbThumbnails: CheckBox
    private lateinit var cbOptimizablePhotos: CheckBox
    /**
     * Passed as cleanEmpty, which is forwarded to the scanner's setEmptyDir.
     */
    private lateinit var cbEmptyDir: CheckBox
    private lateinit var btnSafeClean: FancyButton
    private lateinit var btnDeepClean: FancyButton
    /**
     * Tapping it shows or hides the clipboard, APK and temporary-file checkboxes as one group.
     */
    private lateinit var imgOpenOrCloseSafeClean: ImageView
    private lateinit var imgOpenOrCloseDeepClean: ImageView
    lateinit var lnComplete: LinearLayout
    private lateinit var btnDone: FancyButton
    private lateinit var btnSkip: FancyButton
    /**
     * Changed to "Cleaning...." when either clean button starts work.
     */
    private lateinit var txtDes: TextView

    /* ---------- state ---------- */
    private var junkPaths: MutableList<String>? = null
    /**
     * Root view inflated in onCreateView; bindViews looks up every child from it, so it must be
     * assigned before bindViews runs.
     */
    private lateinit var views: View

    /**
     * Static handles to the newest fragment and its analyzing panel. scanAndReport hands instance
     * to the scanner, so every new onCreateView replaces what those static fields point to.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: JunkFilesFragment

        @SuppressLint("StaticFieldLeak")
        lateinit var lnAnalyzing: LinearLayout

        /**
         * Passed with each runtime permission request and checked in onRequestPermissionsResult,
         * so that only answers to requestStoragePermission are handled there.
         */
        private const val REQUEST_CODE_WRITE_STORAGE = 1777
    }

    /* ---------- bind views ---------- */
    private fun bindViews() {
        progressView = views.findViewById(R.id.progressView)
        txtProgress = views.findViewById(R.id.txtProgress)
        // Writes the companion field rather than an instance field, so the static panel always
        // belongs to the last bound layout.
        lnAnalyzing = views.findViewById(R.id.lnAnalyzing)
        imgBackAnalyzing = views.findViewById(R.id.imgBackAnalyzing)
        rtPermission = views.findViewById(R.id.rtPermission)
        btnPermit = views.findViewById(R.id.btnPermit)
        lnCleanPage = views.findViewById(R.id.lnCleanPage)
        imgBackCleanPage = views.findViewById(R.id.imgBackCleanPage)
        txtRiskNumber = views.findViewById(R.id.txtRiskNumber)
        cbTemporaryAppFiles = views.findViewById(R.id.cbTemporaryAppFiles)
        cbClipBoard = views.findViewById(R.id.cbClipBoard)
        cbApkFiles = views.findViewById(R.id.cbApkFiles)
        cbHiddenCatches = views.findViewById(R.id.cbHiddenCatches)
        cbThumbnails = views.findViewById(R.id.cbThumbnails)
        cbEmptyDir = views.findViewById(R.id.cbEmptyDir)
        cbOptimizablePhotos = views.findViewById(R.id.cbOptimizablePhotos)
        btnSafeClean = views.findViewById(R.id.btnSafeClean)
        btnDeepClean = views.findViewById(R.id.btnDeepClean)
        imgOpenOrCloseSafeClean = views.findViewById(R.id.imgOpenOrCloseSafeClean)
        imgOpenOrCloseDeepClean = views.findViewById(R.id.imgOpenOrCloseDeepClean)
        lnComplete = views.findViewById(R.id.lnComplete)
        btnDone = views.findViewById(R.id.btnDone)
        btnSkip = views.findViewById(R.id.btnSkip)
        txtDes = views.findViewById(R.id.txtDes)
        // Registering a listener also makes a view clickable, so the panels that onClick ignores
        // still take in touches instead of passing them to views beneath. txtProgress is left out
        // here and gets its own listener in onCreateView.
        lnAnalyzing.setOnClickListener(this)
        imgBackAnalyzing.setOnClickListener(this)
        rtPermission.setOnClickListener(this)
        btnPermit.setOnClickListener(this)
        lnCleanPage.setOnClickListener(this)
        imgBackCleanPage.setOnClickListener(this)
        txtRiskNumber.setOnClickListener(this)
        cbTemporaryAppFiles.setOnClickListener(this)
        cbClipBoard.setOnClickListener(this)
        cbApkFiles.setOnClickListener(this)
        cbEmptyDir.setOnClickListener(this)
        cbHiddenCatches.setOnClickListener(this)
        cbThumbnails.setOnClickListener(this)
        cbOptimizablePhotos.setOnClickListener(this)
        btnSafeClean.setOnClickListener(this)
        btnDeepClean.setOnClickListener(this)
        imgOpenOrCloseSafeClean.setOnClickListener(this)
        imgOpenOrCloseDeepClean.setOnClickListener(this)
        lnComplete.setOnClickListener(this)
        btnDone.setOnClickListener(this)
        btnSkip.setOnClickListener(this)
    }

    /**
     * Setting isReady lets the analyzing panel's back button navigate again.
     */
    fun showMain() { MainActivity.navigator.isReady = true
    }

    /**
     * Called from the worker thread, so the reset is posted to the UI thread. The lock covers only
     * the posting, and the values change later when the UI thread runs the posted work.
     */
    @Synchronized
    private fun resetProgress() {
      MainActivity.navigator.instance.runOnUiThread {
            progressView.progress = 0f
            progressView.max = 1f
        }
    }

    /* ---------- main scan ---------- */
    @SuppressLint("SetTextI18n")
    private fun scanAndReport(
        cleanMode: Boolean,
        clearClip: Boolean,
        cleanEmpty: Boolean,
        cleanApk: Boolean,
        cleanTemp: Boolean
    ) {
        // Each scan runs on a newly started Thread, so this runs once per thread. Calling it a
        // second time on the same thread would throw.
        Looper.prepare()
        resetProgress()

        // 0. special stages
        if (clearClip) clearClipboard()

        // 1. build scanner
        val sd = Environment.getExternalStorageDirectory()
        // Scans from the root of external storage. The flag setters below map the arguments one to
        // one: cleanEmpty to setEmptyDir, cleanMode to setDelete and cleanTemp to
        // setTemporaryAppFiles.
        val scanner = FileScanner(sd, MainActivity.navigator.instance)
        scanner.setEmptyDir(cleanEmpty)
        scanner.setDefaultRules(true)
        scanner.setDelete(cleanMode)
        scanner.setTemporaryAppFiles(cleanTemp)
        // Passes the companion instance, which is the fragment whose onCreateView ran last.
        scanner.setFragment(instance)
        scanner.setContext(MainActivity.navigator.instance)

        // 2. go!
        scanner.setUpFilters(true, true, cleanApk)
        // Blocks this worker thread until the scan ends and returns the byte total that is shown
        // through formatSize.
        val total = scanner.startScan()

       // View changes must happen on the UI thread. A clean goes to the completion panel, while a
       // report-only scan opens the clean page so the user can choose categories.
       MainActivity.navigator.instance.runOnUiThread {
            txtRiskNumber.text = getString(if (cleanMode) R.string.freed else R.string.found) + " " + formatSize(total)
            progressView.progress = progressView.max
            txtProgress.text = "100%"
            if (cleanMode) {
                lnCleanPage.visibility = View.GONE
                lnAnalyzing.visibility = View.GONE
                lnComplete.visibility = View.VISIBLE
            }
            else{
                lnCleanPage.visibility = View.VISIBLE
                lnAnalyzing.visibility = View.GONE
                lnComplete.visibility = View.GONE
            }
           // Clearing the busy state here, after the result is shown, lets the back buttons leave
           // the screen again.
           MainActivity.navigator.isReady = true
        }
    }

    /* ---------- helpers ---------- */
    fun formatSize(size: Long): String {
        // Uses strict comparisons: 1536 gives 1536 / 1024 = "1.5 KB", exactly 1024 stays "1024 B",
        // and 1048576 gives "1024 KB". DecimalFormat "#.##" keeps at most two decimals and drops
        // trailing zeros.
        val mb = 1024 * 1024L
        val df = DecimalFormat("#.##")
        return when {
            size > mb -> df.format(size.toDouble() / mb) + " MB"
            size > 1024 -> df.format(size.toDouble() / 1024) + " KB"
            else -> df.format(size.toDouble()) + " B"
        }
    }

    /**
     * Creates the list the first time it is called. The lock stops two threads from both creating
     * it.
     */
    @Synchronized
    fun getJunkPaths(): MutableList<String> {
        if (junkPaths == null) {
            junkPaths = ArrayList(HashSet())
            junkPaths!!.remove("[")
            junkPaths!!.remove("]")
        }
        return junkPaths!!
    }

    /* ---------- permission ---------- */
    @Synchronized
    fun requestStoragePermission() {
        // From Android 11 (R), all-files access is also needed, so MANAGE_EXTERNAL_STORAGE is
        // added to the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Asked through the fragment, so that the answer reaches onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE), REQUEST_CODE_WRITE_STORAGE
            )
            // All-files access is granted on a system settings screen, so when it is missing the
            // user is told why and sent to that screen. The package URI opens the entry for this
            // app.
            if (!Environment.isExternalStorageManager()) {
               MainActivity.navigator.instance.also {
                    Toast.makeText(it, R.string.permission_needed, Toast.LENGTH_LONG).show()
                    startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.fromParts("package", it.packageName, null)))
                }
            }
        } else {
            // Before R, only the read and write storage permissions are requested.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE_WRITE_STORAGE
            )
        }
    }

    /**
     * Registered while the fragment is being constructed, as the activity-result API requires.
     * onRequestPermissionsResult launches it with the general settings screen, and a RESULT_OK
     * return starts a report-only scan.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            val data = result.data
            rtPermission.visibility = View.GONE
            lnCleanPage.visibility = View.GONE
            lnAnalyzing.visibility = View.VISIBLE
            lnComplete.visibility = View.GONE
            progressView.progress = 0f
            txtProgress.text = "0%"
            // A report pass: cleanMode is false, so nothing is deleted, and among the other flags
            // only cleanApk is enabled.
            Thread { scanAndReport(false, false, false, true, false) }.start()
        }
    }

    /* ---------- lifecycle ---------- */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must come before bindViews and before any scan, because scanAndReport and the companion
        // lnAnalyzing depend on this fragment.
        instance = this
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        views = inflater.inflate(R.layout.fragment_junk_files_mmd, container, false)
        bindViews()

        // default visibility
        rtPermission.visibility = View.GONE
        lnCleanPage.visibility = View.GONE
        lnAnalyzing.visibility = View.GONE
        lnComplete.visibility = View.GONE
        progressView.progress = 0f

        // permission check
       val act = MainActivity.navigator
        // The when stops at the first missing permission and shows the prompt, setting isReady so
        // the user can still navigate away. When everything is granted, the analyzing panel
        // appears, but no scan starts until txtProgress is tapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            when {
                ContextCompat.checkSelfPermission(act.instance,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ->
                    { MainActivity.navigator.isReady = true
                        rtPermission.visibility = View.VISIBLE }
                ContextCompat.checkSelfPermission(act.instance,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ->
                    { MainActivity.navigator.isReady = true
                        rtPermission.visibility = View.VISIBLE }
                !Environment.isExternalStorageManager() ->
                    { MainActivity.navigator.isReady = true
                        rtPermission.visibility = View.VISIBLE }
                else -> {
                    rtPermission.visibility = View.GONE
                    lnCleanPage.visibility = View.GONE
                    lnAnalyzing.visibility = View.VISIBLE
                    lnComplete.visibility = View.GONE
                    progressView.progress = 0f
                }
            }
        } else {
            when {
                ContextCompat.checkSelfPermission(act.instance,Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED ->
                    { MainActivity.navigator.isReady = true
                        rtPermission.visibility = View.VISIBLE }
                ContextCompat.checkSelfPermission(act.instance,Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED ->
                    { MainActivity.navigator.isReady = true
                        rtPermission.visibility = View.VISIBLE }
                else -> {
                    rtPermission.visibility = View.GONE
                    lnCleanPage.visibility = View.GONE
                    lnAnalyzing.visibility = View.VISIBLE
                    lnComplete.visibility = View.GONE
                    progressView.progress = 0f
                }
            }
        }

        // tapping the progress text starts a scan
        txtProgress.setOnClickListener {
            // Starts a report-only scan with the same flags as the permission result path. isReady
            // is cleared so the back buttons wait until scanAndReport sets it again.
            val nav =MainActivity.navigator
           nav.isReady = false
            rtPermission.visibility = View.GONE
            lnCleanPage.visibility = View.GONE
            lnAnalyzing.visibility = View.VISIBLE
            lnComplete.visibility = View.GONE
            progressView.progress = 0f
            txtProgress.text = "0%"
            Thread { scanAndReport(false, false, false, true, false) }.start()
            nav.isReady = false
        }
        act.instance.getSharedPreferences("APPS_CONFIGS", Context.MODE_PRIVATE)

        return views
    }

    /**
     * Only grantResults[0] is checked, which is WRITE_EXTERNAL_STORAGE because it comes first in
     * both request arrays. An empty result, from an interrupted request, changes nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_WRITE_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Intent(Settings.ACTION_SETTINGS))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v) {
            lnAnalyzing -> { /* nothing */ }
            // Leaves for the home fragment only when no scan is running. Otherwise it shows a
            // toast and stays on this screen.
            imgBackAnalyzing -> {
              val nav = MainActivity.navigator
                if (nav.isReady) {
                    MainActivity.navigator.viewPager.currentItem = 2
                    MainActivity.navigator.instance.showFragment(HomeFragment())
                    MainActivity.navigator.viewPager.visibility = View.GONE
                    MainActivity.navigator.frameLayout.visibility = View.VISIBLE
                } else
                    Toast.makeText(nav.instance, "Wait Main Thread Running...", Toast.LENGTH_LONG).show()
            }

            rtPermission -> { /* nothing */ }
            // If every needed permission is already granted, it shows the analyzing panel and
            // returns without asking again. Otherwise it marks the screen ready and requests
            // permissions.
            btnPermit -> {
               val act = MainActivity.navigator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (ContextCompat.checkSelfPermission(act.instance,Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(act.instance,Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        Environment.isExternalStorageManager()
                    ) {
                        rtPermission.visibility = View.GONE
                        lnCleanPage.visibility = View.GONE
                        lnAnalyzing.visibility = View.VISIBLE
                        lnComplete.visibility = View.GONE
                        progressView.progress = 0f
                        return
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(act.instance,Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(act.instance,Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        rtPermission.visibility = View.GONE
                        lnCleanPage.visibility = View.GONE
                        lnAnalyzing.visibility = View.VISIBLE
                        lnComplete.visibility = View.GONE
                        progressView.progress = 0f
                        return
                    }
                }
               MainActivity.navigator.isReady = true
                requestStoragePermission()
            }
            lnCleanPage -> { /* nothing */ }
            // Blocked while the analyzing panel is visible. onClick already runs on the UI thread,
            // so runOnUiThread runs ShowHomeTab at once.
            imgBackCleanPage -> {
                if (lnAnalyzing.visibility != View.VISIBLE) {
                    MainActivity.navigator.instance.runOnUiThread(
                        ShowHomeTab
                    )
                } else Toast.makeText(MainActivity.navigator.instance, "please wait...", Toast.LENGTH_LONG).show()
            }
            // Checkbox states are read inside the thread lambda, so they are the values at the
            // moment the worker runs. The JUNK_FILE_LAST_UPDATE timestamp is stored when the clean
            // starts, not when it finishes.
            btnSafeClean -> {
                lnCleanPage.visibility = View.GONE
                lnAnalyzing.visibility = View.VISIBLE
                lnComplete.visibility = View.GONE

                progressView.progress = 0f
                txtProgress.text = "0%"
                txtDes.text="Cleaning...."
                Thread {
                    scanAndReport(
                        true,
                        cbClipBoard.isChecked,
                        cbEmptyDir.isChecked,
                        cbApkFiles.isChecked,
                        cbTemporaryAppFiles.isChecked
                    )
                }.start()
                val nav =MainActivity.navigator
                nav.instance.getSharedPreferences("APPS_CONFIGS", Context.MODE_PRIVATE).edit().putLong("JUNK_FILE_LAST_UPDATE", System.currentTimeMillis()).apply()
                nav.isReady = false
            }

            // Passes the same four checkbox states as btnSafeClean. It clears isReady before
            // starting the thread and does not store the timestamp.
            btnDeepClean -> {
                lnCleanPage.visibility = View.GONE
                lnAnalyzing.visibility = View.VISIBLE
                lnComplete.visibility = View.GONE
                progressView.progress = 0f
                txtProgress.text = "0%"
                txtDes.text="Cleaning...."
                MainActivity.navigator.isReady = false
                Thread {
                    scanAndReport(
                        true,
                        cbClipBoard.isChecked,
                        cbEmptyDir.isChecked,
                        cbApkFiles.isChecked,
                        cbTemporaryAppFiles.isChecked
                    )
                }.start()
            }
            // The visibility of cbClipBoard stands for the whole group, so the three checkboxes
            // always switch together.
            imgOpenOrCloseSafeClean -> {
                if (cbClipBoard.visibility == View.VISIBLE) {
                    cbClipBoard.visibility = View.GONE
                    cbApkFiles.visibility = View.GONE
                    cbTemporaryAppFiles.visibility = View.GONE
                } else {
                    cbClipBoard.visibility = View.VISIBLE
                    cbApkFiles.visibility = View.VISIBLE
                    cbTemporaryAppFiles.visibility = View.VISIBLE
                }
            }

            // The visibility of cbHiddenCatches stands for this group of three checkboxes.
            imgOpenOrCloseDeepClean -> {
                if (cbHiddenCatches.visibility == View.VISIBLE) {
                    cbHiddenCatches.visibility = View.GONE
                    cbThumbnails.visibility = View.GONE
                    cbOptimizablePhotos.visibility = View.GONE
                } else {
                    cbHiddenCatches.visibility = View.VISIBLE
                    cbThumbnails.visibility = View.VISIBLE
                    cbOptimizablePhotos.visibility = View.VISIBLE
                }
            }

            lnComplete -> { /* nothing */ }
            // ShowHomeAfterDone sets isReady before navigating, so the home screen opens with the
            // busy state cleared.
            btnDone ->  {
                MainActivity.navigator.instance.runOnUiThread(
                    ShowHomeAfterDone
                )
            }
            btnSkip -> {
                MainActivity.navigator.instance.runOnUiThread(
                    ShowHomeAfterSkip
                )
            }
            else -> { /* nothing */ }
        }
    }
    /* ---------- UI-thread runnables ---------- */
    private object ClipboardFailureToast : Runnable {
        /**
         * Singleton runnables like this one look up the navigator when they run instead of holding
         * it, so they can be reused across fragment instances.
         */
        override fun run() {
            Toast.makeText(MainActivity.navigator.instance, "Failed to clear clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlike the two runnables below, this one leaves isReady unchanged.
     */
    private object ShowHomeTab : Runnable {
        override fun run() {
            MainActivity.navigator.viewPager.currentItem = 2
            MainActivity.navigator.instance.showFragment(HomeFragment())
            MainActivity.navigator.viewPager.visibility = View.GONE
            MainActivity.navigator.frameLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Same steps as ShowHomeAfterSkip: it sets isReady, moves the pager to index 2, shows a new
     * HomeFragment and swaps the pager for the frame layout.
     */
    private object ShowHomeAfterDone : Runnable {
        override fun run() {
            MainActivity.navigator.isReady = true
            MainActivity.navigator.viewPager.currentItem = 2
            MainActivity.navigator.instance.showFragment(HomeFragment())
            MainActivity.navigator.viewPager.visibility = View.GONE
            MainActivity.navigator.frameLayout.visibility = View.VISIBLE
        }
    }

    private object ShowHomeAfterSkip : Runnable {
        override fun run() {
            MainActivity.navigator.isReady = true
            MainActivity.navigator.viewPager.currentItem = 2
            MainActivity.navigator.instance.showFragment(HomeFragment())
            MainActivity.navigator.viewPager.visibility = View.GONE
            MainActivity.navigator.frameLayout.visibility = View.VISIBLE
        }
    }
}
