/*
 * Acts only on the ringing state of the phone-state broadcast with a number present. It looks the
 * number up in the blocked store, blocking the calling thread until the lookup returns. On a
 * match, with ANSWER_PHONE_CALLS granted on API 28 or later, it ends the call through
 * TelecomManager and passes intentData and the number to the service lifecycle.
 */
package com.abc.security.di

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.syvivia.data.BlockedContactsDataSource
import com.abc.security.injection.ReceiverCallback
import com.abc.security.injection.ServiceLifecycle
import kotlinx.coroutines.runBlocking

/**
 * Ends an incoming call, while it rings, when its number contains a blocked number, and tells
 * of it through the service lifecycle's notification.
 */
internal class IncomingCallHandler(
    private val blockedContactsDataSource: BlockedContactsDataSource,
    private val serviceLifecycle: ServiceLifecycle
) : ReceiverCallback {

    override fun onHandle(context: Context, intent: Intent, intentData: Intent) {
        if (intent.getStringExtra(TelephonyManager.EXTRA_STATE) != TelephonyManager.EXTRA_STATE_RINGING) {
            return
        }
        // The broadcast comes once without the number and, with READ_CALL_LOG, once with it.
        val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) ?: return
        // A null lookup result means the number is not blocked, so the handler returns without
        // touching the call.
        runBlocking { blockedContactsDataSource.getSyviViaByNumber(number) } ?: return
        // On older APIs or without the grant, the call keeps ringing and no alert is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
        ) {
            @Suppress("DEPRECATION")
            context.getSystemService(TelecomManager::class.java)!!.endCall()
            serviceLifecycle.handleAction(context, intentData, number)
        }
    }
}
