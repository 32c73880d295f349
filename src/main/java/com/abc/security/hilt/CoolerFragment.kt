/*
 * Shows the battery temperature and plays a timed "check" or "cool down" sequence while listing a
 * few installed user apps in a horizontal RecyclerView. batteryReceiver gets battery broadcasts,
 * stores the temperature and calls onBatteryChanged, which at 30 °C or more rebuilds the list and
 * calls loadInstalledApps. btnCheck and btnCoolDown both start runCooling, which posts delayed
 * steps that update the status text and progress ring, then shows the result. The apps, adapter
 * and appCount fields are shared and replaced by these paths, so each path sets them before
 * loadInstalledApps reads them.
 */
package com.abc.security.hilt

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.abc.security.license.MainActivity
import com.abc.security.mmd.apps.AppItem
import com.abc.security.mmd.apps.AppListAdapter
import com.padrasoft.app.R

import java.io.File

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator

import kotlin.random.Random

import me.tankery.lib.circularseekbar.CircularSeekBar

import mehdi.sakout.fancybuttons.FancyButton

/**
 * Every system call goes through MainActivity.navigator.activity rather than the fragment's own
 * context, so that activity must be set whenever these methods or listeners run.
 */
class CoolerFragment : Fragment() {

    private lateinit var rootView : View
    lateinit var txtTemp : TextView
    lateinit var txtTempTwo : TextView
    lateinit var btnCoolDown : FancyButton
    lateinit var txtDes : TextView
    lateinit var btnCheck : FancyButton
    private lateinit var lnCoolerDetail : LinearLayout
    private lateinit var lnColling : LinearLayout
    /**
     * Counts user apps added in the current scan; adding stops once it passes 5, so it must be
     * zeroed before each loadInstalledApps call.
     */
    var appCount = 0

    /**
     * Only assigned by btnCheck or by onBatteryChanged at 30 °C or more; reading it before either
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var apps : MutableList<AppItem>
    lateinit var selectedApps : MutableList<AppItem>
    lateinit var adapter : AppListAdapter
    private lateinit var rcApps : RecyclerView

    lateinit var txtCheckColling : TextView

    private lateinit var progressView: CircularSeekBar

    /**
     * Holds 1 until the first battery broadcast arrives, then degrees Celsius, e.g. an extra of
     * 356 becomes 35.6.
     */
    var temperature = 1f

    /**
     * isCheckOnly picks both the step wording ("Check" versus an action verb) and the final
     * outcome. Seven steps are posted at 0, 900, 1800, 2700, 3700, 4400 and 5500 ms, passing
     * indexes 0 to 6 to showStep. Handler() binds to the calling thread's Looper, so this must be
     * called on a thread that has one, as the click listeners do.
     */
    private fun runCooling(isCheckOnly : Boolean){
        // This also delivers "cooler" broadcasts to batteryReceiver. Such an intent without
        // EXTRA_TEMPERATURE sets temperature to 0.1 (the default 1 divided by 10). The export flag
        // exists from API 33; an app targeting API 34 or later must give it, or registering throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MainActivity.navigator.activity.registerReceiver(batteryReceiver, IntentFilter("cooler"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            MainActivity.navigator.activity.registerReceiver(batteryReceiver, IntentFilter("cooler"))
        }

        lnCoolerDetail.visibility = View.GONE
        lnColling.visibility = View.VISIBLE

        try {

            Handler().postDelayed({
                showStep((if(isCheckOnly) "Check" else "Limit") +
                        "  Brightness " + (if(isCheckOnly) "" else "Upto 80%") + " ", 0)
            }, 0)

            Handler().postDelayed({
                showStep((if(isCheckOnly) "Check" else "Decrease") + " Device Performance", 1)
                progressView.progress = 10F
            }, 900)

            Handler().postDelayed({
                showStep((if(isCheckOnly) "Check" else "Close") + "  All Battery Consuming Apps", 2)
                progressView.progress = 20F
            }, 1800)

            Handler().postDelayed({
                showStep((if(isCheckOnly) "Check" else "Closes") + "  System Services like Bluetooth,Screen Rotation,Sync etc.", 3)
                progressView.progress = 46F
            }, 2700)

            Handler().postDelayed({
                showStep((if(isCheckOnly) "Check" else "Closes") + "  System Services like Bluetooth,Screen Rotation,Sync etc.", 4)
                progressView.progress = 68F
            }, 3700)

            Handler().postDelayed({
                showStep((if(isCheckOnly) "Check" else "Closes") + "  System Services like Bluetooth,Screen Rotation,Sync etc.", 5)
                progressView.progress = 88F
            }, 4400)

            Handler().postDelayed({
                showStep((if(isCheckOnly) "Check" else "Closes") + "  System Services like Bluetooth,Screen Rotation,Sync etc.", 6)

                // Check mode shows the measured temperature; cool-down mode shows a computed
                // figure instead.
                if(isCheckOnly){
                    txtTemp.text = "" + temperature  + "°C"
                    txtTempTwo.text = "NOT OPTIMIZED"
                }else{
                    tempDecimal = Random.nextInt(0, 4)
                    // The upper bound is exclusive, so 35.6 °C gives 35 and a value from 30 to 34;
                    // the range is always five wide, so it stays valid below 5 °C.
                    val cpuTempIntegral: Int = Random.nextInt(temperature.toInt() - 5, temperature.toInt())
                    txtTempTwo.text = "Cooled CPU to $cpuTempIntegral.${tempDecimal}°C"
                    btnCoolDown.visibility = View.GONE
                }

                val prefs: SharedPreferences = MainActivity.navigator.activity.getSharedPreferences("APPS_CONFIGS", Context.MODE_PRIVATE)
                val lastUpdateTime = prefs.getLong("COOLER_LAST_UPDATE", 0)
                // 1200000 ms is 20 minutes. btnCoolDown saves this time just before
                // runCooling(false), so on that path only about 5.5 s have passed and the refresh
                // is skipped; it mainly runs for a check made 20 minutes or more after the last
                // cool-down.
                val isTimeEnough = System.currentTimeMillis() - lastUpdateTime >= 1200000
                if (isTimeEnough) {
                    // With null, onBatteryChanged reads the sticky battery intent but keeps the
                    // stored temperature, which only the receiver changes.
                    onBatteryChanged(null)
                }

                lnColling.visibility = View.GONE
                lnCoolerDetail.visibility = View.VISIBLE
                progressView.progress = 100F
            }, 5500)

        } catch (e: Exception) {
        }

    }

    /**
     * index is a list position; a position the adapter lacks, or an adapter not yet assigned,
     * raises an exception that is swallowed here.
     */
    fun showStep(text: String, index : Int){
        txtCheckColling.text = text
        try {
            adapter.notifyItemChanged(index)
        } catch (e: Exception){
        }
    }

    /**
     * The digit, 0 to 3, printed after the decimal point of the cooled figure.
     */
    var tempDecimal = 0
    /**
     * Walks every installed package except one named package and builds an AppItem for each, but
     * adds only non-system apps, at most six. The adapter is notified on every pass, then swapped
     * for a new one over the same list.
     */
    fun loadInstalledApps(isCheckOnly: Boolean) {

        val packManager = MainActivity.navigator.activity.packageManager
        val packages = packManager.getInstalledApplications(PackageManager.GET_META_DATA)

        Log.e("sss", "started")
        Log.e("SSS", "" + packages.size)
        if (packages != null) {
            for (i in packages.indices) {
                val packageName: String = packages[i].packageName
                if (packageName != "fast.cleaner.battery.saver") {
                    try {
                        val appItem = AppItem()
                        val title = packManager.getApplicationLabel(
                            packManager.getApplicationInfo(
                                packageName,
                                PackageManager.GET_META_DATA
                            )
                        ).toString()
                        val path =
                            packManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).publicSourceDir
                        val file = File(path)
                        // Integer division in decimal megabytes plus 20, e.g. 45,300,000 bytes
                        // gives 45 + 20 = 65 and the label "65MB".
                        val appSize = file.length() / (1000 * 1000) + 20
                        // The item's name field carries this size label, not the app title.
                        appItem.name = "" + appSize + "MB"
                        val info = packManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        val icon = MainActivity.navigator.activity.packageManager.getApplicationIcon(packages[i].packageName)

                        appItem.icon = icon
                        // The named infix and binds tighter than !=, so this tests the FLAG_SYSTEM
                        // bit of the flags.
                        val isSystem: Boolean = ApplicationInfo.FLAG_SYSTEM and info.flags != 0

                        if (!isSystem) {
                            Log.e("icaaao-->", "" + info.name)
                            // Only a handful of user apps are listed
                            if(appCount > 5){
                                // Once the list is full, battery broadcasts stop reaching this
                                // fragment until runCooling or onCreateView registers the receiver
                                // again; break ends the scan.
                                MainActivity.navigator.activity.unregisterReceiver(batteryReceiver)
                                break
                            }else{
                                appCount++
                                apps.add(appItem)
                            }
                        }
                        adapter.notifyDataSetChanged()
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e("ERROR", "Unable to find icon for package '" + packageName + "': " + e.message)
                    }
                }
            }
            // With a single app, the adapter the caller attached keeps showing it.
            if(apps.size > 1) {
                Log.d("RRRR ==> ", "OKKKKK")
                // Later showStep calls notify this new adapter, which wraps the same apps list.
                adapter = AppListAdapter(apps)
                adapter.notifyDataSetChanged()
                rcApps.adapter = adapter
            }else{
                Log.d("RRRR ==> ", "FAILLL")
            }
        }
    }

    /**
     * The same receiver object serves both the battery-changed and "cooler" filters, so one
     * unregisterReceiver call removes both.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Battery temperature is reported in tenths of a degree
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 1).toFloat() / 10
            onBatteryChanged(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    fun onBatteryChanged(intent: Intent?) {

        try {
            val batteryStatus: Intent? = intent ?: MainActivity.navigator.activity.registerReceiver(null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val level = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            txtTemp.text = "${temperature}°C"

            if(temperature >= 30){
                apps = mutableListOf()
                mutableListOf<AppItem>()
                rcApps.itemAnimator = SlideInLeftAnimator()
                rcApps.itemAnimator!!.addDuration = 10000
                adapter = AppListAdapter(apps)
                // Horizontal, not reversed, so apps appear left to right in load order.
                val layoutManager = LinearLayoutManager(MainActivity.navigator.activity.applicationContext, RecyclerView.HORIZONTAL, false)
                rcApps.layoutManager = layoutManager
                val interpolator = OvershootInterpolator(1f)
                rcApps.itemAnimator = SlideInUpAnimator(interpolator)
                rcApps.computeHorizontalScrollExtent()
                rcApps.adapter = adapter
                // Resets the six-app limit for this scan, as btnCheck does.
                appCount = 0
                loadInstalledApps(false)
            }

        }catch (e: Exception){
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_cooler_mmd, container,  false)
        txtTemp = rootView.findViewById(R.id.txtTemp)
        txtTempTwo = rootView.findViewById(R.id.txtTempTwo)
        btnCoolDown = rootView.findViewById(R.id.btnCoolDown)
        txtDes = rootView.findViewById(R.id.txtDes)
        lnCoolerDetail = rootView.findViewById(R.id.lnCoolerDetail)
        lnColling = rootView.findViewById(R.id.lnColling)
        progressView = rootView.findViewById(R.id.progressView)
        txtCheckColling = rootView.findViewById(R.id.txtCheckColling)
        btnCheck = rootView.findViewById(R.id.btnCheck)
        txtCheckColling.text = getString(R.string.cool_cpu)
        rcApps = rootView.findViewById(R.id.rcApps)

        // The battery-changed broadcast is sticky, so the receiver gets the current state soon
        // after registering and temperature is filled without waiting for a change.
        MainActivity.navigator.activity.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))


        // The timestamp is saved before runCooling so the 20-minute check in its last step sees
        // this run. The text and the cleared list are set at once, while the sequence keeps
        // running for 5.5 s.
        btnCoolDown.setOnClickListener {
            val prefs: SharedPreferences = MainActivity.navigator.activity.getSharedPreferences("APPS_CONFIGS", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putLong("COOLER_LAST_UPDATE", System.currentTimeMillis())
            editor.apply()
            runCooling(false)
            txtDes.text = "CPU Temperature is Good"
            txtTemp.text = "${temperature}°C"
            rcApps.adapter = null
        }


        // Hides itself, restarts the sequence in check mode and builds an empty list with a fresh
        // adapter before any step tries to notify it.
        btnCheck.setOnClickListener {
            txtCheckColling.text = getString(R.string.cooling_cpu)
            btnCheck.visibility = View.GONE
            // The click already runs on the UI thread, so this runs runCooling at once.
            MainActivity.navigator.activity.runOnUiThread {
                runCooling(true)
            }
            apps = mutableListOf()
            selectedApps = mutableListOf()
            adapter = AppListAdapter(apps)
            val layoutManager = LinearLayoutManager(MainActivity.navigator.activity.applicationContext, RecyclerView.HORIZONTAL, false)
            rcApps.layoutManager = layoutManager
            val interpolator = OvershootInterpolator(1f)
            rcApps.itemAnimator = SlideInUpAnimator(interpolator)
            rcApps.computeHorizontalScrollExtent()
            rcApps.adapter = adapter
            appCount = 0
            // Loading starts after 1000 ms, between the second step at 900 ms and the third at
            // 1800 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                loadInstalledApps(true)
            }, 1000)
        }

        return rootView
    }

    /**
     * The receiver may already be gone because the list filled; the IllegalArgumentException that
     * unregistering then throws is swallowed. Nothing registers it again on resume.
     */
    override fun onPause() {
        super.onPause()
        try {
            MainActivity.navigator.activity.unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
        }
    }
}
