/*
 * Hosts the app's main screen: a bottom navigation bar swaps single fragments into a frame layout,
 * while a pager sits behind it and is hidden whenever a fragment is shown. On start the activity
 * starts and binds the monitor shield service. It relays the service's menace callbacks to
 * whichever listener a fragment registered, and exposes the service's caches for saving and
 * syncing. Cooler, booster and junk screens are gated on stored license state, and the stored
 * license is re-sent to the server on create. The companion holds the live instance and views
 * statically, so most helpers, tasks and dialogs need onCreate to have run first.
 */
package com.abc.security.license

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.text.format.DateFormat
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.abc.security.AntiVirus.AppState
import com.abc.security.AntiVirus.AssetReader
import com.abc.security.AntiVirus.ItemSorter
import com.abc.security.AntiVirus.Menace
import com.abc.security.AntiVirus.MenaceCache
import com.abc.security.AntiVirus.MonitorShieldService
import com.abc.security.AntiVirus.ProblemRegistry
import com.abc.security.AntiVirus.ThreatScanner
import com.abc.security.LicenseChecker
import com.abc.security.applocker.LockService
import com.abc.security.base.AppController
import com.abc.security.mmd.adapter.booster.BoosterUtil
import com.abc.security.hilt.BoosterFragment
import com.abc.security.hilt.CoolerFragment
import com.abc.security.hilt.HomeFragment
import com.abc.security.hilt.JunkFilesFragment
import com.abc.security.hilt.SettingFragment
import com.abc.security.mmd.picker.LicenseInfo
import com.abc.security.mmd.picker.PickerPagerAdapter
import com.eskilld.configs.NonSwipeableViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.padrasoft.app.R
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts both as the screen and as the service's MenaceListener; it registers itself once bound and
 * forwards each callback to menaceListener.
 */
class MainActivity : InjectedActivity(), MonitorShieldService.MenaceListener {
    lateinit var bottomBar: BottomNavigationView
    /**
     * True while the frame holds a HomeFragment; showFragment sets it and onBackPressed reads it
     * to choose between returning home and the exit prompt.
     */
    private var isHomeShown = true
    /**
     * monitorService and serviceInstance are both set from the binder on connect and cleared on
     * disconnect; getBoundService and the tasks read the first, while the cache getters and
     * setMenaceListener read the second.
     */
    var monitorService: MonitorShieldService? = null
    private var serviceInstance: MonitorShieldService? = null
    /**
     * Set from bindService's return in onStart and again on connect; onStop unbinds only while it
     * is true, so the connection is unbound at most once per bind.
     */
    private var isBound = false
    private var exitPending = false // Flag to track if user has confirmed exit

    /**
     * Receives the local binder once bindService completes; both callbacks run on the main thread.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            setBound(true)
            // The cast holds only for a service in this process whose onBind returns
            // MonitorShieldService.LocalBinder; any other binder type throws ClassCastException
            // here.
            val binder = service as MonitorShieldService.LocalBinder
            setServiceInstance(binder.getService())
            if (getServiceInstance() != null) {
                Exception("Service instance is null. At it can't be!!!!")
            }
            // Registering here means menace callbacks begin only after the connection; until then
            // onMenaceFound and onPackagesScanned are not called by the service.
            getServiceInstance()!!.registerListener(this@MainActivity)

            monitorService = binder.getService()
            // Counting starts only here because StatsLoadTask dereferences
            // getMonitorShieldService() with !!, which is null before this point.
            StatsLoadTask().execute()
            supportFragmentManager
        }

        // Called when the service's process goes away, not on unbindService; both references are
        // dropped, so the !! getters throw NullPointerException instead of reaching a gone
        // service.
        override fun onServiceDisconnected(name: ComponentName) {
            setServiceInstance(null)
            monitorService = null
            updateBoundState(false)
        }
    }

    private var menaceListener: MonitorShieldService.MenaceListener? = null
    /**
     * Forwarded to the listener setMenaceListener stored last; with no listener the callback is
     * dropped.
     */
    override fun onMenaceFound(menace: Menace?) {
        menaceListener?.onMenaceFound(menace)
    }

    override fun onPackagesScanned(
        packages: List<PackageInfo>?,
        findings: Set<Menace>?
    ) {
        menaceListener?.onPackagesScanned(packages, findings)
    }

    fun updateBoundState(connected: Boolean) {
    }

    fun setBound(bound: Boolean) {
        this.isBound = bound
    }

    fun setServiceInstance(service: MonitorShieldService?) {
        this.serviceInstance = service
    }

    /**
     * Only one listener is held, so a newly registered fragment replaces the previous one. When
     * the service is bound, refresh() is called on it at once; before binding only the listener is
     * stored.
     */
    fun setMenaceListener(listener: MonitorShieldService.MenaceListener?) {
        menaceListener = listener
        if (serviceInstance != null) {
            Log.d("Debbb ==> ", "Not Null _serviceInstance")
            serviceInstance!!.refresh()
        } else {
            Log.d("Debbb ==> ", "IS Null _serviceInstance")
        }
    }


    /**
     * These three getters go through serviceInstance!! and throw NullPointerException if read
     * before onServiceConnected or after a disconnect.
     */
    val menaces: Set<Menace>
        get() = serviceInstance!!.menacesCacheSet.set

    val userWhiteList: ProblemRegistry
        get() = serviceInstance!!.userWhiteList

    val menacesCache: MenaceCache
        get() = serviceInstance!!.menacesCacheSet


    fun getServiceInstance(): MonitorShieldService? {
        return serviceInstance
    }

    fun getMonitorShieldService(): MonitorShieldService? {
        return monitorService
    }

    /**
     * Non-null variant of getMonitorShieldService for callers that run only after binding;
     * otherwise it throws NullPointerException.
     */
    fun getBoundService(): MonitorShieldService {
        return monitorService!!
    }


    override fun onStart() {
        super.onStart()
        val serviceIntent = Intent(this, MonitorShieldService::class.java)
        // Started as well as bound, so the service keeps running after the unbind in onStop;
        // startService is skipped when AssetReader already finds it running.
        if (!AssetReader.isServiceRunning(
                this,
                MonitorShieldService::class.java
            )
        ) {
            this.startService(serviceIntent)
            Log.d("Debbb ==> ", "OnStart ")
        } else Log.d("Debbb ==> ", "OnStart ")

        // Bound from here on, so onStop unbinds even before the connection is made.
        isBound = bindService(serviceIntent, connection, BIND_AUTO_CREATE)
    }

    /**
     * Unbinding on every stop pairs with the bind in every onStart; the started service itself
     * keeps running.
     */
    override fun onStop() {
        super.onStop()
        if (isBound) {
            unbindService(connection)
            isBound = false
        }
    }

    /**
     * Replaces whatever fragment occupies frameId in the given activity's manager; commit is
     * asynchronous, so the new fragment attaches only when the transaction runs.
     */
    fun replaceFragment(
        activity: AppCompatActivity,
        fragment: Fragment,
        frameId: Int,
    ) {
        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(frameId, fragment)
        transaction.commit()
    }


    /**
     * Persists the whitelist and the menace cache through ItemSorter, then passes both to
     * ThreatScanner.sync; every read goes through serviceInstance, so this needs a bound service.
     */
    fun syncScanData() {
        ItemSorter.save(this, userWhiteList)

        ItemSorter.save(this, menacesCache)

        ThreatScanner.sync(
            this,
            userWhiteList, menacesCache.set
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 505 is the request code requestStoragePermission uses for the all-files access screen;
        // on return the junk screen opens only if access was granted, otherwise a toast asks for
        // it.
        if (requestCode == 505) {
            // On versions before Android 11 this result is not acted on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    instance.showFragment(JunkFilesFragment())
                    viewPager.visibility = View.GONE
                    frameLayout.visibility = View.VISIBLE
                } else {
                    Toast.makeText(
                        instance, "Allow permission for storage access!", Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        if (requestCode == 5001) {
            // Forward the result to the fragment shown in the frame
            val fragment: Fragment = supportFragmentManager.findFragmentById(R.id.frameLayout)!!
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {

        // isReady gates navigation; onCreate sets it true and the companion starts it true, so the
        // else branch runs only while other code has cleared it.
        if (isReady) {
            // From any non-home screen Back returns to home instead of leaving; pager index 2
            // matches the item setupPager selects.
            if (!isHomeShown) {
                viewPager.currentItem = 2
                instance.showFragment(HomeFragment())
                viewPager.visibility = View.GONE
                frameLayout.visibility = View.VISIBLE
                isHomeShown = true
                return
            }


            // A second Back within two seconds of the first: finishAffinity closes this task's
            // activities before the default handling.
            if (exitPending) {
                finishAffinity()
                super.onBackPressed()
                return
            }
            exitPending = true
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

            // Reset flag after 2 seconds
            Handler(Looper.getMainLooper()).postDelayed({
                exitPending = false
            }, 2000)
        } else {
            Toast.makeText(
                instance, "Wait Main Thread Running...", Toast.LENGTH_LONG
            ).show()
        }


    }


    /**
     * Gathers counts from the bound service on a worker thread and reports them through
     * publishProgress in three updates: locked apps, cached menaces, then application size
     * together with junk size.
     */
    private class StatsLoadTask :
        AsyncTask<Void?, Int?, Void?>() {

        private var progressCount = 1
        override fun doInBackground(vararg params: Void?): Void? {

            var count = 0
            // Reaches the service through the static instance, so it needs onCreate and a
            // completed bind; the task is started only from onServiceConnected.
            for (appLock in instance.getMonitorShieldService()!!
                .getAppLocks()) {
                if (appLock.isLocked()) {
                    count++
                }
            }

            publishProgress(count)


            publishProgress(
                instance.getMonitorShieldService()!!
                    .menacesCacheSet.getItemCount()
            )


            count = 0
            for (application in instance.getMonitorShieldService()!!
                .getApplications()) count += (application.getSize() / 1024).toInt()

            var junkSize = 0L
            for (junkOfApplication in BoosterUtil.junkOfApplications) {
                junkSize += junkOfApplication.getSize()
            }
            // Junk sizes are summed as a Long and divided by 1048576 only once, so 3,145,728
            // becomes 3; the application total is sent alongside it as one two-value update.
            publishProgress(count, (junkSize / (1024 * 1024)).toInt())

            return null
        }


        override fun onProgressUpdate(vararg progress: Int?) {

            super.onProgressUpdate(*progress)
        }


    }


    /**
     * Checks for LockService off the main thread and starts it when it is missing; it goes through
     * the static instance, so onCreate posts it with a delay after instance is set.
     */
    class LockServiceStartTask :
        AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            if (!instance.isServiceRunning(LockService::class.java))
                instance.ensureLockServiceRunning()
            return null
        }

        override fun onProgressUpdate(vararg progress: Void?) {

            super.onProgressUpdate(*progress)
        }
    }

    // Sends the license to the server and stores the returned license data
    @SuppressLint("HardwareIds")
    fun activateLicense(license: String) {

        // The URL comes from the system property license.activate.url when that is set, otherwise
        // from licenseInfo's activation endpoint.
        val request = AndroidNetworking.post(System.getProperty("license.activate.url", licenseInfo.getApiActiveLicense()))
        request.addHeaders(
            "Api-key",
            "YOUR_API_KEY"
        )
        request.addHeaders(
            "Accept", "application/json"
        )
        request.addBodyParameter("license", license)
        request.addBodyParameter("version", "1.0.5")
        request.addBodyParameter("device_name", Build.MODEL)
        // product_name depends on the code being sent: the second value of the license code pair
        // selects the second value of the PMS pair, and any other code sends the stored product
        // name.
        request.addBodyParameter(
            "product_name",
            if (license == LicenseConfig.getLicenseCodePair().second)
                LicenseConfig.getPmsPair().second
            else LicenseConfig.getProductName()
        )
        // Settings.Secure android_id identifies the device to the server; from Android 8 it is
        // scoped to the app signing key and user.
        request.addBodyParameter("machine_fingerprint", Settings.Secure.getString(contentResolver, "android_id"))
        request.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(anError: ANError) {
                try {
                    Log.d("Baa ==> ", " onError ... " + anError.errorBody)
                    // The error body is parsed as JSON first, so a missing or non-JSON body, or
                    // one without "message", lands in the catch and no toast is shown; otherwise
                    // the HTTP status code picks the toast.
                    val obj = JSONObject(anError.errorBody)
                    Log.d("Baa ==> ", " onError ... " + obj.getString("message"))
                    showLicenseMessage(anError.errorCode)
                } catch (e: Exception) {
                    Log.d("Baa ==> ", " Error ... " + e)
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onResponse(response: JSONObject) {
                Log.d("Baa ==> ", "ssss")
                try {
                    // The activation flags are set before the data is read, so a data object
                    // missing any field first marks the license active and is then reset by the
                    // catch.
                    licenseInfo.setLicenceActivated(true)
                    LicenseConfig.setLicense(true)
                    // Without a data object the flags stay set and no license details are stored.
                    if (response.has("data")) {
                        val obji = response.getJSONObject("data")
                        val firstName = obji.getString("first_name")
                        LicenseConfig.setFirstName(firstName)
                        val lastName = obji.getString("last_name")
                        LicenseConfig.setLastName(lastName)
                        val phoneNumber = obji.getString("phone_number")
                        LicenseConfig.setPhoneNumber(phoneNumber)
                        val e = obji.getString("email")
                        LicenseConfig.setEmail(e)
                        val licenseCode = obji.getString("license")
                        LicenseConfig.setLicenseCodeServer(licenseCode)
                        val username = obji.getString("username")
                        LicenseConfig.setUsername(username)
                        val password = obji.getString("password")
                        LicenseConfig.setPassword(password)
                        val productName = obji.getString("product_name")
                        LicenseConfig.setProductName(productName)
                        val machineFingerprint = obji.getString("machine_fingerprint")
                        LicenseConfig.setMachineFingerprint(machineFingerprint)
                        val activeDate = obji.getString("active_date")
                        LicenseConfig.setActiveDate(activeDate)
                        val expireDate = obji.getString("expire_date")
                        LicenseConfig.setExpireDate(expireDate)
                        val licenseCode2 = obji.getString("license")
                        LicenseConfig.setLicenseCodeServer(licenseCode2)
                    }
                } catch (e2: Exception) {
                    // Any missing or mistyped field resets product name, both license codes and
                    // the license flag; details written before the failing field keep their new
                    // values.
                    LicenseConfig.setProductName("0")
                    LicenseConfig.setLicenseCode("0")
                    LicenseConfig.setLicenseCodeServer("0")
                    LicenseConfig.setLicense(false)
                    Log.d("Baa ==> ", " Error ... " + e2)
                }
            }
        })
    }

    /**
     * Maps the HTTP error status from activation to a toast; codes outside 480..487 show nothing
     * and change nothing.
     */
    private fun showLicenseMessage(message: Int) {
        when (message) {
            480 -> {
                Toast.makeText(
                    instance,
                    "You have already used the trial version.",
                    Toast.LENGTH_LONG
                ).show()
            }

            481 -> {
                Toast.makeText(
                    instance,
                    "There is no license in the system and it is wrong.",
                    Toast.LENGTH_LONG
                ).show()
            }

            482 -> {
                Toast.makeText(
                    instance,
                    "The product registered for the license is not equal to the product name sent.",
                    Toast.LENGTH_LONG
                ).show()
            }

            483 -> {
                Toast.makeText(
                    instance,
                    "The license in question is disabled and cannot be used.",
                    Toast.LENGTH_LONG
                ).show()
            }

            484 -> {
                Toast.makeText(
                    instance,
                    "The license has expired.",
                    Toast.LENGTH_LONG
                ).show()
            }

            485 -> {
                Toast.makeText(
                    instance,
                    "Maximum use of the license for this device has been completed.",
                    Toast.LENGTH_LONG
                ).show()
            }

            486 -> {
                Toast.makeText(
                    instance,
                    "There was a problem with the api that failed to save and was not checked. try again.",
                    Toast.LENGTH_LONG
                ).show()
            }

            487 -> {
                Toast.makeText(
                    instance,
                    "The deadline for the first use of this license has expired and is not within the specified period.",
                    Toast.LENGTH_LONG
                ).show()
            }

        }

        // Invalid license: clear the stored license data
        if (message in 481..487) {
            // 480 lies outside the range, so the trial-used case shows its message but keeps the
            // stored license; each code from 481 to 487 also clears the expiry date, unlike the
            // catch in onResponse.
            LicenseConfig.setProductName("0")
            LicenseConfig.setLicenseCode("0")
            LicenseConfig.setLicenseCodeServer("0")
            LicenseConfig.setExpireDate("0")
            LicenseConfig.setLicense(false)
        }
    }



    @SuppressLint("SimpleDateFormat")
    private fun bindViews() {
        // Assigns the companion's static views, which showFragment and the dialogs use; it must
        // run after setContentView.
        viewPager = findViewById(R.id.viewPager)
        frameLayout = findViewById(R.id.frameLayout)
        bottomBar = findViewById(R.id.bottomBar)

        setupPager()

    }

    /**
     * The pager gets its adapter and item 2 but is hidden right away, and home is shown in the
     * frame, so the frame is what the user first sees.
     */
    private fun setupPager() {
        val manager = supportFragmentManager
        val adapter = PickerPagerAdapter(manager)

        viewPager.adapter = adapter
        // Set before the listener below is attached, so this selection does not reach
        // onPageSelected.
        viewPager.currentItem = 2


        viewPager.visibility = View.VISIBLE
        frameLayout.visibility = View.GONE


        instance.showFragment(HomeFragment())


        viewPager.visibility = View.GONE
        frameLayout.visibility = View.VISIBLE


        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                viewPager.setCurrentItem(position)
                // The page position is used directly as a menu item id; setSelectedItemId changes
                // the selection only when a menu item has that id.
                bottomBar.setSelectedItemId(position)
            }
        })


    }


    /**
     * Sets isHomeShown from the fragment's type, removes every fragment the manager holds in
     * separate commits, including those the pager adapter added, then replaces the frame content
     * and shows the frame.
     */
    fun showFragment(fragment: Fragment) {
        isHomeShown = fragment is HomeFragment
        Log.d("BBaa ==> ", isHomeShown.toString())

        val fm = supportFragmentManager
        for (fragments in fm.fragments) {

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.remove(fragments)
            fragmentTransaction.commit()
        }
        replaceFragment(this, fragment, R.id.frameLayout)
        viewPager.visibility = View.GONE
        frameLayout.visibility = View.VISIBLE
    }


    /**
     * Queries daily usage stats from epoch 0 to now; the list comes back empty without usage
     * access, so a non-empty result is taken as granted access.
     */
    fun hasUsageAccess(): Boolean {
        val usageStatsManager = getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager
        val endTime = System.currentTimeMillis()
        return !usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            0,
            endTime
        )
            .isEmpty()
    }

    override fun onResume() {
        super.onResume()
        if (hasUsageAccess()) {
            // Only hides the usage prompt; refreshUsageHint is the counterpart that shows it.
            HomeFragment.instance.permissionLayout.visibility = View.GONE
        }
    }

    /**
     * Takes epoch seconds as text: "86400" becomes 86,400,000 ms and formats as 1970/01/02 at UTC,
     * in the device's time zone otherwise; non-numeric text throws NumberFormatException.
     */
    fun formatDate(epochTime: String): String {
        val calendar =
            Calendar.getInstance(Locale.ENGLISH)
        calendar.timeInMillis = epochTime.toLong() * 1000
        return DateFormat.format("yyyy/MM/dd", calendar).toString()
    }

    fun getScanner(): AppState {
        return AppState.getInstance(this)
    }

    /**
     * Matches by class name against the ActivityManager's running-service list; from Android 8
     * that list holds only the caller's own services, which covers LockService.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager
            .getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Starts LockService through AppController's application context, so the start does not depend
     * on this activity; called from the delayed task and from onDestroy.
     */
    private fun ensureLockServiceRunning() {
        if (!isServiceRunning(LockService::class.java)) {
            AppController.getInstance().startService(Intent(this, LockService::class.java))
        }
    }

    private fun refreshUsageHint() {
        // UsageStatsManager exists from Lollipop on, so older versions never show the prompt;
        // hiding it is left to onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !hasUsageAccess()) {
            HomeFragment.instance.permissionLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Android 10 and below open the junk screen directly; from Android 11 the all-files access
     * screen for this package is opened with request code 505 unless access is already held, and
     * onActivityResult completes that path.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            instance.showFragment(JunkFilesFragment())
            viewPager.visibility = View.GONE
            frameLayout.visibility = View.VISIBLE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    // If no activity handles the per-package settings action, the general
                    // all-files access list is opened instead.
                    val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.setData(Uri.parse(String.format("package:%s", instance.applicationContext.packageName)))
                    startActivityForResult(intent, 505)
                } catch (e: Exception) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    startActivityForResult(intent, 505)
                }
            } else {
                instance.showFragment(JunkFilesFragment())
                viewPager.visibility = View.GONE
                frameLayout.visibility = View.VISIBLE
            }
        } else {
            ActivityCompat.requestPermissions(
                instance, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 505
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before bindViews, because setupPager calls instance.showFragment.
        instance = this

        isReady = true

        setContentView(R.layout.activity_main_mmd)

        Log.d("AAA == >", LicenseConfig.getExpireDate())
        Log.d("AAA == >", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString())
        // Clear the stored license once its expire date has passed
        if (LicenseConfig.getExpireDate() != "0" && LicenseConfig.getExpireDate()
                .toLong() < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        ) {
            // Expiry is stored as epoch-seconds text and "0" means none is stored; a stored 1000
            // against a current 2000 clears every license field and the flag.
            LicenseConfig.setProductName("0")
            LicenseConfig.setLicenseCode("0")
            LicenseConfig.setLicenseCodeServer("0")
            LicenseConfig.setExpireDate("0")
            LicenseConfig.setLicense(false)
        }


        bindViews()
        // Both tasks run 1.5 s later on the main looper, after the fragment transactions committed
        // in bindViews.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                LockServiceStartTask().execute()
            },
            1500
        )
        Handler(Looper.getMainLooper()).postDelayed(
            {
                refreshUsageHint()
            },
            1500
        )


        // Re-activation runs only when LicenseChecker reports availability and a license is
        // stored, and it resends the code the server returned last time.
        if (LicenseChecker.isAvailable(this) && LicenseConfig.getLicense())
            activateLicense(LicenseConfig.getLicenseCodeServer())


        // Returning true in every case keeps the tapped item selected, even when a dialog is shown
        // instead of the screen.
        bottomBar.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                if (isReady) {
                    when (item.itemId) {
                        R.id.menuHome -> {
                            instance
                                .showFragment(HomeFragment())
                            viewPager.visibility = View.GONE
                            frameLayout.visibility = View.VISIBLE

                        }

                        // Cooler, booster and junk share one rule: no license opens the
                        // enter-license dialog, a product name other than the first value of the
                        // PMS pair opens the upgrade dialog, and only a match opens the screen.
                        R.id.menuCooler -> {
                            if (LicenseConfig.getLicense()) {
                                if (LicenseConfig.getProductName() != LicenseConfig.getPmsPair()
                                        .first
                                ) {
                                    showUpgradeDialog()
                                } else {
                                    instance.showFragment(CoolerFragment())
                                    viewPager.visibility = View.GONE
                                    frameLayout.visibility = View.VISIBLE
                                }
                            } else {
                                showEnterLicenseDialog()
                            }
                        }

                        R.id.menuBooster -> {
                            if (LicenseConfig.getLicense()) {
                                if (LicenseConfig.getProductName() != LicenseConfig.getPmsPair()
                                        .first
                                ) {
                                    showUpgradeDialog()
                                } else {
                                    instance.showFragment(BoosterFragment())
                                    viewPager.visibility = View.GONE
                                    frameLayout.visibility = View.VISIBLE
                                }
                            } else {
                                showEnterLicenseDialog()
                            }
                        }

                        R.id.menuJunk -> {
                            if (LicenseConfig.getLicense()) {
                                if (LicenseConfig.getProductName() != LicenseConfig.getPmsPair()
                                        .first
                                ) {
                                    showUpgradeDialog()
                                } else {
                                    // Junk goes through the storage permission flow instead of
                                    // showing its fragment directly.
                                    requestStoragePermission()
                                }
                            } else {
                                showEnterLicenseDialog()
                            }
                        }

                        R.id.menuSetting -> {
                            instance
                                .showFragment(SettingFragment("SETTING"))
                            viewPager.visibility = View.GONE
                            frameLayout.visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                } else {
                    Toast.makeText(
                        instance, "Wait Main Thread Running...", Toast.LENGTH_LONG
                    ).show()
                }

                return true
            }

        })


    }


    override fun onDestroy() {
        super.onDestroy()
        // Checking again on destroy leaves LockService running once the screen is gone, since its
        // start uses the application context.
        ensureLockServiceRunning()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        if (item.itemId == android.R.id.home) {
            // Up is handled like Back; every item returns true, so it is reported handled even
            // when it is not Home.
            onBackPressed()
        }
        return true
    }

    /**
     * Holds the current activity and its views statically so fragments, tasks and dialogs can
     * reach them; each is valid only after onCreate and points at the most recently created
     * activity.
     */
    companion object Navigator {
        @JvmField
        val navigator = this
        @JvmField
        val Companion = this
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity
        lateinit var viewPager: NonSwipeableViewPager
        @SuppressLint("StaticFieldLeak")
        lateinit var frameLayout: FrameLayout
        var isReady: Boolean = true
        var licenseInfo: LicenseInfo = LicenseInfo()
        val activity: MainActivity
            get() = instance

        fun viewPager(): NonSwipeableViewPager = viewPager

        fun frameLayout(): FrameLayout = frameLayout

        fun showLicenseDialog() = showEnterLicenseDialog()

        /**
         * Both dialogs use the static instance as context; the positive button opens
         * SettingFragment with ENTER_LICENSE in the frame, and Back only dismisses.
         */
        fun showEnterLicenseDialog() {

            AlertDialog.Builder(instance)
                .setTitle("")
                .setMessage("First Enter License")
                .setPositiveButton(
                    "Enter License"
                ) { dialog, which ->
                    instance.showFragment(SettingFragment("ENTER_LICENSE"))
                    viewPager.setVisibility(View.GONE)
                    frameLayout.setVisibility(View.VISIBLE)

                }
                .setNegativeButton(
                    "Back"
                ) { dialog, which -> dialog.dismiss() }
                .show()
        }

        fun showUpgradeDialog() {

            AlertDialog.Builder(instance)
                .setTitle("")
                .setMessage("Upgrade To Pro Version")
                .setPositiveButton(
                    "Enter Pro License"
                ) { dialog, which ->
                    instance.showFragment(SettingFragment("ENTER_LICENSE"))
                    viewPager.setVisibility(View.GONE)
                    frameLayout.setVisibility(View.VISIBLE)

                }
                .setNegativeButton(
                    "Back"
                ) { dialog, which -> dialog.dismiss() }
                .show()
        }
    }
}
