/*
 * Builds Google Pay requests for card payments and checks whether the device can pay with them.
 * One PaymentsClient, set to the test or production environment by build type, serves both calls.
 * isGooglePayAvailable sends a readiness request with the base card method and suspends until the
 * Play Services task completes. createPayment adds gateway tokenization, transaction and merchant
 * details, then returns the unresolved Task for GooglePayHelper.startPayment to run against an
 * Activity. Each private builder returns a new JSONObject, so the two requests never share mutable
 * parts.
 */
package ru.zensabex.lk.application.google_pay

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.application.BuildInfo

class GooglePay(
    context: Context,
    private val config: GooglePayConfig,
) {
    private var isAvailable: Boolean? = null

    private val paymentsClient: PaymentsClient

    init {
        val options = Wallet.WalletOptions.Builder()
            .setEnvironment(if (BuildInfo.isRelease) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST)
            .setTheme(WalletConstants.THEME_LIGHT)
            .build()
        paymentsClient = Wallet.getPaymentsClient(context, options)
    }

    suspend fun isGooglePayAvailable(): Boolean {
        isAvailable?.let { return it }
        val request = IsReadyToPayRequest.fromJson(
            getBaseRequest().put("allowedPaymentMethods", JSONArray().put(getBaseCardPaymentMethod())).toString()
        )

        // Bridges the Play Services callback to a coroutine: the completion listener resumes once,
        // either with the result or with false on ApiException.
        return suspendCancellableCoroutine { continuation ->
            paymentsClient.isReadyToPay(request)
                .addOnCompleteListener { task ->
                    continuation.resume(
                        try {
                            // A null result is not equal to true, so it also counts as
                            // unavailable.
                            task.getResult(ApiException::class.java) == true
                        } catch (exception: ApiException) {
                            exception.printStackTrace()
                            false
                        },
                    )
                }
        }

    }

    /**
     * The Task is not awaited here; the caller passes it to GooglePayHelper.startPayment, and the
     * outcome comes back through the Activity result.
     */
    fun createPayment(amount: Money, merchantId: String): Task<PaymentData> =
        paymentsClient.loadPaymentData(getPaymentDataRequestJson(amount, merchantId))

    companion object {

        // Created when the companion is first accessed, so AppMain.context must be usable by then.
        @JvmField
        val INSTANCE = GooglePay(AppMain.context, GooglePayConfig())

    }

    private fun getBaseRequest(): JSONObject {
        return JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
    }

    private fun getTokenizationSpecification(merchantId: String): JSONObject {
        return JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put(
                "parameters",
                JSONObject()
                    .put("gateway", config.gateway)
                    .put("gatewayMerchantId", merchantId),
            )
    }

    /**
     * Used by both requests: the readiness check sends it unchanged, while the payment request
     * adds tokenizationSpecification to its own copy.
     */
    private fun getBaseCardPaymentMethod(): JSONObject {
        return JSONObject()
            .put("type", "CARD")
            .put(
                "parameters",
                JSONObject()
                    .put("allowedAuthMethods", jsonArray("CRYPTOGRAM_3DS"))
                    .put("allowedCardNetworks", jsonArray("MASTERCARD", "VISA")),
            )
    }

    /**
     * totalPrice is the string form of amount.amount, and currencyCode is passed through
     * unchanged; FINAL marks the total as fixed.
     */
    private fun getTransactionInfo(amount: Money): JSONObject {
        return JSONObject()
            .put("totalPrice", amount.amount.toString())
            .put("totalPriceStatus", "FINAL")
            .put("currencyCode", amount.currency)
    }

    private fun getMerchantInfo(): JSONObject {
        return JSONObject()
            .put("merchantName", config.merchantName)
    }

    /**
     * Adding tokenization here leaves the readiness request unchanged, because
     * getBaseCardPaymentMethod builds a new object on each call.
     */
    private fun getPaymentDataRequestJson(amount: Money, merchantId: String): PaymentDataRequest {
        val paymentMethod = getBaseCardPaymentMethod()
            .put("tokenizationSpecification", getTokenizationSpecification(merchantId))

        return PaymentDataRequest.fromJson(
            getBaseRequest()
                .put("allowedPaymentMethods", JSONArray().put(paymentMethod))
                .put("transactionInfo", getTransactionInfo(amount))
                .put("merchantInfo", getMerchantInfo())
                .toString()
        )
    }

    /**
     * Puts the given strings into a JSONArray in argument order, for example "MASTERCARD" then
     * "VISA".
     */
    private fun jsonArray(vararg items: String) = JSONArray(items.toList())
}
