/*
 * Drives a memory-booster screen. A first tap on the progress label fills a circular bar in
 * 5-point steps from a background Timer, then fills in RAM figures: some are read from
 * /proc/meminfo and ActivityManager, others come from Random. The optimize button is limited to
 * once per 20 minutes, with the last boost time kept under BOOSTER_LAST_UPDATE in the APPS_CONFIGS
 * preferences. When a boost is allowed, the enabled running apps go either to BoosterScanTask or
 * to BoosterService, the bar refills, the start image slides away, and new figures are computed
 * and stored in the "pharid" preferences, which runMemoryScan reads back. The progress counter i
 * is captured by both click listeners and changed on Timer threads, while every view change is
 * posted through MainActivity.instance.runOnUiThread.
 */
package com.abc.security.hilt

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.abc.security.license.MainActivity
import com.abc.security.mmd.adapter.booster.BoostAlarm
import com.abc.security.mmd.adapter.booster.BoosterService
import com.abc.security.mmd.adapter.booster.BoosterUtil
import com.abc.security.mmd.adapter.booster.ProcessInfo
import com.padrasoft.app.R
import me.tankery.lib.circularseekbar.CircularSeekBar
import mehdi.sakout.fancybuttons.FancyButton
import java.io.RandomAccessFile
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

class BoosterFragment : Fragment() {
    private  lateinit var txtDescription : TextView
    private  lateinit var imgStartBoost : ImageView
    private  lateinit var lnBoostDetail : LinearLayout
    private  lateinit var progressView : CircularSeekBar
    private  lateinit var btnOptimize : FancyButton
    private  lateinit var txtProgress : TextView
    private  lateinit var txtWeight : TextView
    /**
     * Reassigned from sharedPreferences on each animation end; it is only used for the write in
     * onAnimationEnd.
     */
    lateinit var editor: SharedPreferences.Editor
    /**
     * Set to the "pharid" file at the start of onCreateView, before any listener or runMemoryScan
     * can read it.
     */
    lateinit var sharedPreferences: SharedPreferences
    private var boosterService: BoosterService? = null
    /**
     * Casts the binder to BoosterService.LocalBinder, so boosterService stays null until
     * onServiceConnected arrives; serviceBound records whether onDestroy has a binding to undo.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            boosterService = (service as BoosterService.LocalBinder).service
            serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            boosterService = null
            serviceBound = false
        }
    }
    private var weightTask: TimerTask? = null
    var memoryTask: TimerTask? = null
    /**
     * Stays 0 until the first slide animation ends, so runMemoryScan before any boost subtracts
     * only the fixed 30 MB.
     */
    var usedRamMb :Int= 0
    private var runningProcesses :Int= 0
    /**
     * Raised by one on each run of weightTask and never reset, so the label keeps counting from
     * its last value.
     */
    var progressMb = 0
    var serviceBound = false
    private lateinit var rootView: View


    private lateinit var txtRunningProcesses : TextView
    private lateinit var txtSpaceRunningProcess : TextView
    private lateinit var txtPrestigeRamUsage : TextView
    private lateinit var txtTotalRamUsage : TextView


    /**
     * Must run after rootView is inflated; reading any of these lateinit views earlier throws
     * UninitializedPropertyAccessException.
     */
    private fun bindViews() {
        txtRunningProcesses = rootView.findViewById(R.id.txtTotalRunningProcess)
        txtSpaceRunningProcess = rootView.findViewById(R.id.txtSpaceRunningProcess)
        txtPrestigeRamUsage = rootView.findViewById(R.id.txtPrestigeRamUsage)
        txtTotalRamUsage = rootView.findViewById(R.id.txtTotalRamUsage)
        txtDescription = rootView.findViewById(R.id.txtDes)
        imgStartBoost = rootView.findViewById(R.id.imgStartBoost)
        lnBoostDetail = rootView.findViewById(R.id.lnBoostDetail)
        progressView = rootView.findViewById(R.id.progressView)
        btnOptimize = rootView.findViewById(R.id.btnOptimize)
        txtProgress = rootView.findViewById(R.id.txtProgress)
        txtWeight = rootView.findViewById(R.id.txtWeight)

    }

    /**
     * Only the first line of /proc/meminfo is read. If the file can't be opened, load stays null,
     * pattern.matcher(null) throws, and the catch leaves title as the empty string.
     */
    fun formatTotalMemory(): String {
        var title = ""
        val decimalFormat = DecimalFormat("#.##")
        try {
            // Declared outside the inner try so the parse block can close it after the numbers are
            // read.
            var reader: RandomAccessFile? = null
            var load: String? = null
            try {
                reader = RandomAccessFile("/proc/meminfo", "r")
                load = reader.readLine()
            } catch (ignored: Exception) {
            }
            var totRam = 0.0
            var number = ""
            try {
                val pattern = Pattern.compile("(\\d+)")
                val matcher = pattern.matcher(load)
                // the last number on the MemTotal line is the total in KB
                while (matcher.find()) {
                    number = matcher.group(1)
                }
                try {
                    reader!!.close()
                } catch (ignored: Exception) {
                }
                // The value is in kB, so each unit below divides by a further 1024.
                totRam = java.lang.Double.parseDouble(number)
                val totalMb = totRam / 1024
                val totalGb = totRam / (1024 * 1024)
                val totalTb = totRam / (1024 * 1024 * 1024)
                // Units step by 1024 from kB, e.g. 3891124 kB gives totalGb ≈ 3.71, so "3.71 GB".
                if (totalTb > 1) {
                    title = decimalFormat.format(totalTb) + " TB"
                } else if (totalGb > 1) {
                    title = decimalFormat.format(totalGb) + " GB"
                } else if (totalMb > 1) {
                    title = decimalFormat.format(totalMb) + " MB"
                } else {
                    title = decimalFormat.format(totRam) + " KB"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return title
        } finally {
        }
    }

    /**
     * availMem is in bytes, and dividing by 1048576 gives whole MB: 2147483648 bytes gives 2048.
     * Any exception, such as the activity's system service call failing, returns the starting
     * value of 200.
     */
    fun getAvailableMemoryMb(): Long {
        var availableMemoryMb: Long = 200
        try {
            val mi = ActivityManager.MemoryInfo()
            val activityManager =
                MainActivity.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(mi)
            availableMemoryMb = mi.availMem / 1048576L
        } catch (ignored: Exception) {
        }
        return availableMemoryMb
    }

    /**
     * Calling startService before bindService keeps BoosterService running as a started service,
     * not just for as long as this binding exists. The preferences are assigned first because both
     * listeners below depend on them.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MainActivity.instance.apply {
            this@BoosterFragment.sharedPreferences = getSharedPreferences("pharid", Context.MODE_PRIVATE)
            startService(Intent(this@BoosterFragment.activity, BoosterService::class.java))
            bindService(
                Intent(this@BoosterFragment.activity, BoosterService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
        rootView = inflater.inflate(R.layout.fragment_booster_mmd, container, false)
        bindViews()
        // Shared progress counter for both timers below; btnOptimize resets it to 0 before its own
        // run.
        var i = 0.0F
        txtProgress.setOnClickListener(object : View.OnClickListener {

            @SuppressLint("SetTextI18n")
            override fun onClick(view: View?) {
                // The label changes to "Analyzing..." at once, so further taps no longer match the
                // start string and cannot start a second timer.
                if (txtProgress.getText().toString() == getString(R.string.start)) {
                    txtProgress.setText("Analyzing...")
                    val timer = Timer()
                    val timerTask: TimerTask = object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer thread, not the UI thread; the bar is set on the UI thread.
                            val progress = i
                            MainActivity.instance.runOnUiThread { progressView.setProgress(progress) }
                            // From 0, steps of 5 reach 100 on the 20th run. With a 2000 ms delay
                            // and a 100 ms period, that happens about 3.9 s after the tap.
                            i = i + 5
                            if (i == 100.0f) {
                                timer.cancel()
                                MainActivity.instance.runOnUiThread(object :
                                    Runnable {
                                    override fun run() {
                                        val preferences = MainActivity.instance.getSharedPreferences(
                                            "APPS_CONFIGS",
                                            Context.MODE_PRIVATE
                                        )
                                        // Elapsed milliseconds since the last boost. With no
                                        // stored value the default 0 makes this the whole epoch
                                        // time, so a first boost always passes.
                                        val lastUpdate =
                                            System.currentTimeMillis() - preferences.getLong(
                                                "BOOSTER_LAST_UPDATE",
                                                0
                                            )
                                        // Uses the same 20-minute rule as btnOptimize, so the
                                        // button is offered only when a tap would run a real
                                        // boost.
                                        val minBoostInterval: Long = 1200000
                                        if (lastUpdate >= minBoostInterval) {
                                            btnOptimize.setVisibility(View.VISIBLE)
                                        } else {
                                            btnOptimize.setVisibility(View.GONE)
                                            txtDescription.setText("Phone  Optimized")
                                        }
                                        txtProgress.setVisibility(View.GONE)
                                        txtWeight.setVisibility(View.VISIBLE)
                                        lnBoostDetail.setVisibility(View.VISIBLE)
                                    }
                                })
                            }
                        }
                    }
                    timer.scheduleAtFixedRate(timerTask, 2000, 100)
                    txtProgress.setVisibility(View.VISIBLE)
                    try {
                        val random = Random()
                        // Random percentage from 40 to 99.
                        val prespRam = random.nextInt(60) + 40
                        txtPrestigeRamUsage.setText("$prespRam%")
                        // Fills the RAM and process labels right away, while the bar is still
                        // running on the timer.
                        runMemoryScan()
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        })
        btnOptimize.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("ShowToast", "SetTextI18n")
            override fun onClick(v: View?) {
                val mActivity = MainActivity.instance
                val preferences = mActivity.getSharedPreferences("APPS_CONFIGS", Context.MODE_PRIVATE)
                val lastUpdate = System.currentTimeMillis() - preferences.getLong("BOOSTER_LAST_UPDATE", 0)
                // 20 minutes must pass between two boosts
                val minBoostInterval: Long = 1200000
                if (lastUpdate >= minBoostInterval) {
                    // The timestamp is written before any work starts, so a second tap within 20
                    // minutes takes the else branch.
                    val editor = preferences.edit()
                    editor.putLong("BOOSTER_LAST_UPDATE", System.currentTimeMillis())
                    editor.apply()
                    btnOptimize.setVisibility(View.GONE)
                    lnBoostDetail.setVisibility(View.GONE)
                    progressView.setProgress(0f)
                    i = 0f
                    val mProcesses: MutableList<ProcessInfo> = ArrayList()
                    // Throws if the activity's monitor service is not set.
                    val monitorService =
                        mActivity.monitorService!!
                    for (info in monitorService.runningApps) {
                        // Only entries marked enabled are passed on to be closed.
                        if (info.isEnabled) {
                            mProcesses.add(info)
                        }
                    }
                    // Below API 18 the list goes to BoosterScanTask. On API 23+ without overlay
                    // permission only the settings screen opens. Otherwise, if BoosterUtil grants
                    // it, the list goes to the bound service.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        BoosterScanTask().execute(mProcesses)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                        // Sistem overlay izni eksik, kullanıcıdan izin verilmesi istenir.
                        startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + MainActivity.instance.packageName)
                            )
                        )
                    } else if (BoosterUtil.isPermissionGranted(activity)) {
                        // The activity's list is cleared and its bound service released before the
                        // booster service receives the filtered copy; boosterService!! throws if
                        // the connection has not arrived yet.
                        MainActivity.instance.monitorService!!.runningApps.clear()
                        MainActivity.instance
                            .getBoundService()
                            .release()
                        boosterService!!.updateProcesses(mProcesses)
                    }
                    btnOptimize.setVisibility(View.GONE)
                    imgStartBoost.setVisibility(View.VISIBLE)
                    // Uses a 2500 ms delay and a 20 ms period, so i reaches 100 on the 20th run,
                    // about 2.88 s after the tap.
                    val timer = Timer()
                    val timerTask: TimerTask = object : TimerTask() {
                        override fun run() {
                            val progress = i
                            MainActivity.instance.runOnUiThread { progressView.setProgress(progress) }
                            i = i + 5
                            if (i == 100.0f) {
                                timer.cancel()
                                MainActivity.instance.runOnUiThread(object :
                                    Runnable {
                                    override fun run() {
                                        txtDescription.setText("Phone  Optimized")
                                    }
                                })
                            }
                        }
                    }
                    timer.scheduleAtFixedRate(timerTask, 2500, 20)
                    // Hides the weight and progress labels and starts the 3 s slide after 1.5 s,
                    // so it ends about 4.5 s in, before the 6.5 s runnable below.
                    startProgressAnimation()
                    // Created on the click's thread, which is the main thread, so the delayed
                    // runnable also runs there.
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        @SuppressLint("InflateParams")
                        override fun run() {
                            // The screen may have been left within the delay: the alarm is set
                            // through the activity, and only a shown screen gets the toast.
                            val i: Intent = Intent(
                                MainActivity.instance,
                                BoostAlarm::class.java
                            )
                            // Request code 0 with FLAG_ONE_SHOT means the broadcast can fire once;
                            // a later boost builds a fresh PendingIntent.
                            val PendingUpdateIntent: PendingIntent = PendingIntent.getBroadcast(
                                MainActivity.instance, 0, i,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                            )
                            val alarmManager = MainActivity.instance
                                .getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            // Kotlin's indexed-set form of AlarmManager.set(type, triggerAt,
                            // operation); 100 * 1000 ms puts BoostAlarm 100 s ahead, waking the
                            // device if needed.
                            alarmManager[AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100 * 1000] =
                                PendingUpdateIntent
                            // getLayoutInflater and activity need an attached fragment, so
                            // everything after this point is skipped once the fragment is removed.
                            if (!isAdded) return
                            val inflater = getLayoutInflater(arguments)
                            val layout = inflater.inflate(
                                R.layout.row_toast,
                                null
                            )
                            val text =
                                layout.findViewById<TextView>(R.id.textView1)
                            text.text = "Phone  Optimized! check few minute."
                            val toast: Toast = Toast(activity)
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 70)
                            toast.duration = Toast.LENGTH_LONG
                            toast.view = layout
                            toast.show()
                            btnOptimize.setVisibility(View.VISIBLE)
                        }
                    }, 6500)
                } else {
                    // Within the 20-minute window nothing is closed, but the same alarm and toast
                    // are still issued and the button is hidden.
                    val i: Intent =
                        Intent(activity, BoostAlarm::class.java)
                    val PendingUpdateIntent: PendingIntent = PendingIntent.getBroadcast(
                        activity, 0, i,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val alarmManager = mActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    alarmManager[AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100 * 1000] =
                        PendingUpdateIntent
                    val inflater = getLayoutInflater(arguments)
                    val layout = inflater.inflate(R.layout.row_toast, null)
                    val text = layout.findViewById<TextView>(R.id.textView1)
                    text.text = "Phone  Optimized! check few minute."
                    val toast: Toast = Toast(activity)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 70)
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = layout
                    toast.show()
                    btnOptimize.setVisibility(View.GONE)
                }
            }
        })
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    fun startProgressAnimation() {
        // Moves the start image 1000 px upward. fillAfter keeps it at the end position instead of
        // snapping back.
        val animSlide = TranslateAnimation(
            0f,
            0f,
            0f,
            -1000f
        )
        animSlide.duration = 3000
        animSlide.repeatCount = 0
        animSlide.interpolator = LinearInterpolator()
        animSlide.fillAfter = true
        txtWeight.setVisibility(View.GONE)
        txtProgress.setVisibility(View.GONE)
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                imgStartBoost.startAnimation(animSlide)
            }
        }, 1500)
        animSlide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                btnOptimize.setVisibility(View.GONE)
            }

            override fun onAnimationEnd(animation: Animation) {
                val rand = Random()
                // usedRamMb is from 30 to 129 and the shown percentage from 20 to 59.
                usedRamMb = rand.nextInt(100) + 30
                Random().nextInt(10)
                val prespRam = Random().nextInt(40) + 20
                txtPrestigeRamUsage.setText("$prespRam%")
                txtTotalRamUsage.setText(getAvailableMemoryMb().toString() + " MB of " + formatTotalMemory())
                // With 1500 MB available and usedRamMb 100, this shows "1370 MB of …" and the
                // weight label shows "1400 MB".
                txtSpaceRunningProcess.setText((getAvailableMemoryMb() - usedRamMb - 30).toString() + " MB of " + formatTotalMemory())
                txtWeight.setText((getAvailableMemoryMb() - usedRamMb).toString() + " MB")
                // commit writes synchronously, so a runMemoryScan right after sees the stored
                // "value" and the flag "0".
                editor = sharedPreferences.edit()
                editor.putString("value", (getAvailableMemoryMb() - usedRamMb).toString() + " MB")
                // Shows the stored value until BoostAlarm sets "booster" back to "1".
                editor.putString("booster", "0")

                editor.commit()
                Log.e("used mem", getAvailableMemoryMb().toString() + " MB")
                Log.e("used mem", formatTotalMemory())
                txtWeight.setVisibility(View.VISIBLE)
                lnBoostDetail.setVisibility(View.VISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * Unbinds only while bound and connected; resetting serviceBound stops a second unbind call.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (serviceBound && boosterService != null) {
            MainActivity.instance.unbindService(serviceConnection)
            serviceBound = false
        }
    }

    @SuppressLint("SetTextI18n")
    fun runMemoryScan() {
        val timer = Timer()
        weightTask = object : TimerTask() {
            @SuppressLint("SetTextI18n")
            override fun run() {
                try {
                    activity!!.runOnUiThread {
                        progressMb = progressMb + 1
                        txtWeight.setText("$progressMb" + "MB")
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }
        timer.schedule(weightTask, 30, 30)
        val rand = Random()
        val x = rand.nextInt(60)
        timer.cancel()
        weightTask!!.cancel()
        timer.purge()
        // Starts with the live available memory, then replaces it with the stored text when
        // "booster" is "0"; a missing key counts as "1".
        txtWeight.setText(getAvailableMemoryMb().toString() + " MB")
        if(sharedPreferences.getString("booster","1")=="0"){
            txtWeight.setText(sharedPreferences.getString("value","50MB"))

        }

        // The task cancels its own timer on its first UI-thread run, so it refreshes the label
        // once, about 100 ms later.
        val ramTimer = Timer()
        try {
            memoryTask = object : TimerTask() {
                override fun run() {
                    try {
                        // activity!! throws once the fragment is detached; the surrounding catch
                        // drops that run.
                        activity!!.runOnUiThread {
                            txtWeight.setText(getAvailableMemoryMb().toString() + " MB")
                            if(sharedPreferences.getString("booster","1")=="0"){
                                txtWeight.setText(sharedPreferences.getString("value","50MB"))

                            }
                            ramTimer.cancel()
                            memoryTask!!.cancel()
                            ramTimer.purge()
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
        ramTimer.schedule(memoryTask, 100, 100)
        Log.e("used mem", getAvailableMemoryMb().toString() + " MB")
        Log.e("used mem", formatTotalMemory())
        txtTotalRamUsage.setText(getAvailableMemoryMb().toString() + " MB of " + formatTotalMemory())
        // Before any boost usedRamMb is 0, so 1500 MB available shows "1470 MB of …".
        txtSpaceRunningProcess.setText((getAvailableMemoryMb() - usedRamMb - 30).toString() + " MB of " + formatTotalMemory())
        // Random count from 15 to 64.
        runningProcesses = Random().nextInt(50) + 15
        txtRunningProcesses.setText("" + runningProcesses)
    }

    /**
     * Walks the list on a background thread, closing each process by its label and waiting 400 ms
     * between them, so 10 entries take about 4 s.
     */
    class BoosterScanTask : AsyncTask<List<ProcessInfo?>, ProcessInfo, Void>() {
        override fun doInBackground(vararg params: List<ProcessInfo?>?): Void? {
            // Only the first list passed to execute is used; a null entry throws at info!!.
            for (info: ProcessInfo? in params[0]!!) {
                BoosterUtil.killProcess(MainActivity.instance, info!!.label)
                publishProgress(info)
                try {
                    Thread.sleep(400)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return null
        }
    }
}
