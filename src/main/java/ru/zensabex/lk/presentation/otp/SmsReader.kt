/*
 * Listens for SMS Retriever user-consent broadcasts and passes the consent Intent to the optional
 * callback. subscribe registers this receiver under the retriever's send permission, starts the
 * consent request and records the registration in isReceiverRegistered. unsubscribe and failed
 * broadcasts both go through unregisterReceiver, which checks that flag, so a second unregister
 * does nothing.
 */
package ru.zensabex.lk.presentation.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable

import androidx.annotation.RequiresApi

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsReader(
    private val result: ((Intent) -> Unit)? = null
) : BroadcastReceiver() {

    private val filter: IntentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
    private var isReceiverRegistered = false

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras ?: return
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
            val statusCode = status?.statusCode
            val consentIntent = extras.getParcelable<Parcelable>(SmsRetriever.EXTRA_CONSENT_INTENT) as? Intent
            val success = statusCode == CommonStatusCodes.SUCCESS
            // Only a successful status that carries a consent Intent reaches the callback. Any
            // other status, or a missing Intent, unregisters the receiver, so subscribe must be
            // called again before another code can arrive.
            if (consentIntent != null && success) {
                result?.invoke(consentIntent)
            } else {
                unregisterReceiver(context)
            }
        }
    }

    fun subscribe(context: Context) {
        // From Android 13 the export flag can be passed. RECEIVER_EXPORTED lets the broadcast from
        // another app, guarded by SEND_PERMISSION, reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            subscribe33(context)
        } else {
            subscribeOld(context)
        }
        SmsRetriever.getClient(context).startSmsUserConsent(null)
        // The flag is set after registering so that unregisterReceiver knows a live registration
        // exists.
        isReceiverRegistered = true
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun subscribe33(context: Context) {
        context.registerReceiver(this, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
    }

    private fun subscribeOld(context: Context) {
        context.registerReceiver(this, filter, SmsRetriever.SEND_PERMISSION, null)
    }

    fun unsubscribe(context: Context) {
        unregisterReceiver(context)
    }

    private fun unregisterReceiver(context: Context) {
        if (isReceiverRegistered) {
            context.unregisterReceiver(this)
            isReceiverRegistered = false
        }
    }
}
