package com.abc.security.applocker

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.abc.security.Activity_TOSAccept
import com.padrasoft.app.R

class LockService : Service() {
    lateinit var preferences: SharedPreferences
    lateinit var context: Context

    /**
     * Interval between foreground checks.
     */
    private val delayMillis = 700 // 0.7 seconds


    private var handler: Handler? = null
    var lockStore: AppLockStore? = null


    private var currentPackage: String? = null
    private var lockedPackage: String? = null


    /**
     * Binding is not supported; always returns null.
     */
    override fun onBind(intent: Intent): IBinder? {
       return null
    }

    /**
     * Called when the service is created; starts it in the foreground.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d("CHECK SERVICE ==> ", "The service has been created".uppercase())
        val notification = createForegroundNotification()
        // The id must be non-zero. Calling this in onCreate puts the service in the foreground
        // before any check runs.
        startForeground(1, notification)
    }

    /**
     * Called when the service is destroyed; broadcasts a restart request to StartReceiver.
     */

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacks(periodicCheck)
        val broadcastIntent = Intent()
        broadcastIntent.action = "restartservice"
        // An explicit class makes the broadcast reach StartReceiver directly instead of relying on
        // the action alone.
        broadcastIntent.setClass(this, StartReceiver::class.java)
        this.sendBroadcast(broadcastIntent)
        super.onDestroy()
        Log.d("CHECK SERVICE ==> ", "The service has been destroyed".uppercase())
    }

    /**
     * Called when the service is started; begins the periodic check.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Must exist before runCheck, because the first tick's finally block posts through it.
        // A repeated start replaces the running loop rather than adding a second one.
        handler?.removeCallbacks(periodicCheck)
        handler = Handler()
        runCheck()
        return START_STICKY
    }

    /**
     * Called when the app's task is removed. Schedules an AlarmManager alarm
     * that starts this service again one second later.
     */

    override fun onTaskRemoved(rootIntent: Intent) {
        Log.d("CHECK SERVICE ==> ", "onTaskRemoved".uppercase())


        //Restart service in 1000 ms
        val intentService = Intent(applicationContext, LockService::class.java)
        intentService.setPackage(packageName)
        val restartServicePI =
            PendingIntent.getService(this, 1, intentService, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        applicationContext.getSystemService(ALARM_SERVICE)
        val alarmService = applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
        // ELAPSED_REALTIME fires 1000 ms after removal and does not wake a sleeping device.
        alarmService[AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000] =
            restartServicePI


    }


    /**
     * Checks the foreground app and shows the lock screen when needed.
     * Reposts itself on the handler every delayMillis.
     */
    private val periodicCheck: Runnable = object : Runnable {


        override fun run() {

            try {
                context = this@LockService

                preferences = context.getSharedPreferences(
                    "chosen_apps",
                    MODE_PRIVATE
                ) // preferences holding the apps chosen by the user

                consumeEditor(preferences.edit())

                // Rebuilt on every tick so the check reads the current lock state.
                lockStore = AppLockStore(context)


                currentPackage = getForegroundAppPackage(context) //the current app is getting

                val isLockEnabled: Boolean = lockStore!!.isLockEnabled //permission lock or not


                if (isLockEnabled) {

                    // Keys are package names; a package with no entry counts as not locked.
                    val isLocked = preferences.getBoolean(currentPackage, false)//if app locked

                    if (isLocked) {

                        // Queries the foreground app again, so this can differ from currentPackage
                        // if the user switched apps in between.
                        lockedPackage = getForegroundAppPackage(context)


                        showLockScreen(getForegroundAppPackage(context)) //app is locked
                    }
                } else {

                    // A null package throws here; the catch absorbs it until the next tick.
                    val lockApp: Boolean = currentPackage!!.startsWith("com.padrasoft.app")

                    if (!lockApp) {

                        // Marks a pending lock only when the user has moved to an app outside this
                        // one that differs from the last locked package.
                        if (currentPackage != lockedPackage) {

                            lockStore!!.setLockStatus("true")
                        }
                    }
                }


            } catch (e: Exception) {

            } finally {


                // Reposting in finally keeps the loop alive after a failed tick, because every
                // exception in the body is swallowed; the next check runs 700 ms later.
                handler!!.postDelayed(this, delayMillis.toLong())
            }

        }
    }


    /**
     * Create a notification as the visual indicator that the service is running, needed for Android O.
     * A notification needs a channel on Oreo, this is created here as well.
     */
    private fun createForegroundNotification(): Notification {

        val input = Intent(this, Activity_TOSAccept::class.java)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channelId = "ENDLESS SERVICE CHANNEL"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(channelId, "Endless Service notifications channel", importance)
            notificationChannel.description = "Endless Service channel"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, input, PendingIntent.FLAG_IMMUTABLE)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channelId = createChannel("ServiceLock", "Lock Service")
            NotificationCompat.Builder(this, channelId).also {

                // Ongoing, so the user cannot swipe the notification away while the service runs.
                it.setOngoing(true)
                it.setSubText("Apps Lock Service")
                it.setContentTitle(getString(R.string.app_name))
                it.setTicker(getString(R.string.app_name))
                it.setContentIntent(pendingIntent)
                it.setSmallIcon(R.mipmap.ic_launcher_round)
                it.setPriority(NotificationCompat.PRIORITY_HIGH)
                it.setCategory(Notification.CATEGORY_SERVICE)
                it.setVisibility(Notification.VISIBILITY_PRIVATE)
                // The channel is high importance, so the sound is cleared on the notification
                // itself.
                it.setSound(null)
            }.build()
        } else {
            Notification.Builder(this)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setSubText("Apps Lock Service")
                .setContentTitle(getString(R.string.app_name))
                .setTicker(getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .build()
        }
    }


    /**
     * NotificationChannel needs API 26; the only caller checks the version first.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(id: String, name: String): String {

        val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)

        channel.lightColor = Color.BLUE
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        return id
    }


    /**
     * Returns the package name of the app currently in the foreground.
     * From Lollipop on it uses the most recently used entry of the usage stats of the
     * last 10 seconds, before that the top activity of the running tasks.
     *
     * @param context
     * returns package name, or null if none was found
     */
    @SuppressLint("NewApi")
    fun getForegroundAppPackage(context: Context): String? {

        var currentApp: String? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Get the most frontApp using the usageStats
            val usageStatsManager = context.getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager

            // We get usage stats for the last 10 seconds
            val timeEnd = System.currentTimeMillis()
            // A 10000 ms window: if no app was used in the last 10 seconds the list is empty and
            // null is returned.
            val timeBegin = timeEnd - 10000

            // Statistics of the queried time range
            @SuppressLint("WrongConstant") val usageStatsManagerList =
                usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, timeBegin, timeEnd)

            if (usageStatsManagerList != null) {
                // Sorted by "last time used"
                val sortedMap = sortedMapOf<Long, UsageStats>()

                for (usageStats in usageStatsManagerList) {
                    // Keyed by lastTimeUsed, so the last key is the most recent app; two entries
                    // with the same timestamp keep only the later one in the list.
                    sortedMap[usageStats.lastTimeUsed] = usageStats
                }

                if (sortedMap.isNotEmpty()) {
                    currentApp = sortedMap[sortedMap.lastKey()]!!.packageName
                }
            }
        } else {
            val activityManager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Only the top task is needed to name the foreground app.
            val taskInfoList = activityManager.getRunningTasks(1)

            val componentInfo = taskInfoList[0].topActivity
            currentApp = componentInfo!!.packageName
        }
        return currentApp
    }

    fun consumeEditor(editor: SharedPreferences.Editor?){}


    /**
     * Starts the periodic check, which reposts itself every { delayMillis }
     */
    fun runCheck()  {
        // The first check runs right away on the calling thread; later ones run on the handler's
        // looper.
        periodicCheck.run()
    }

    /*Purpose of a function => Open the lock activity for the current lock mode*/
    fun  showLockScreen(app:String?) {

        // Known modes are "tp", "pin" and "pattern"; any other mode opens no lock screen. "tp" and
        // "pin" open the same screen and differ only in the extra they pass.
        if (LockModeHolder.getLockMode()=="tp"){

            val intentLock = Intent(this, EnterNormalPIN::class.java)
            intentLock.putExtra("app", app)
            intentLock.putExtra("try", "true")
            // Needed to start an activity from a service context.
            intentLock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intentLock)

        }
        if (LockModeHolder.getLockMode()=="pin"){

            val intentLock = Intent(this, EnterNormalPIN::class.java)
            intentLock.putExtra("app", app)
            intentLock.putExtra("pin", "true")
            intentLock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intentLock)

        }
        if (LockModeHolder.getLockMode()=="pattern"){
            val intentLock = Intent(this, EnterPatternLock::class.java)
            intentLock.putExtra("app", app)
            intentLock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intentLock)
        }


    }

}
