/*
 * Launches a prepared Google Pay task from an Activity and turns the Activity result into one
 * listener call: onSuccess with the gateway token, onCancel, or onError.
 */
package ru.zensabex.lk.application.google_pay

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import org.json.JSONObject

object GooglePayHelper {

    /**
     * Tags the launched request; processResult ignores results that carry any other request code.
     */
    private const val REQUEST_CODE = 7777

    fun startPayment(activity: Activity, paymentData: Task<PaymentData>) {
        AutoResolveHelper.resolveTask(paymentData, activity, REQUEST_CODE)
    }

    fun processResult(requestCode: Int, resultCode: Int, data: Intent?, listener: GooglePayListener) {
        if (requestCode != REQUEST_CODE) {
            return
        } else if (data == null) {
            listener.onCancel()
            return
        } else when (resultCode) {

            Activity.RESULT_OK -> {
                // If getFromIntent returns null, the code below calls onCancel; a missing JSON key
                // makes getJSONObject or getString throw JSONException instead.
                val result = PaymentData.getFromIntent(data)
                    ?.toJson()
                    ?.let(::JSONObject)
                    ?.getJSONObject("paymentMethodData")
                    ?.getJSONObject("tokenizationData")
                    ?.getString("token")
                if (result != null) listener.onSuccess(GooglePayToken(result))
                else listener.onCancel()
            }

            Activity.RESULT_CANCELED -> {
                listener.onCancel()
            }

            AutoResolveHelper.RESULT_ERROR -> {
                listener.onError()
            }
        }
    }
}
