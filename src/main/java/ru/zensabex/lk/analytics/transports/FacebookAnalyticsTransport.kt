/*
 * Logs events and purchases through the Facebook AppEventsLogger, which is created lazily once the
 * Facebook SDK reports full initialization. Until then getLogger returns null, and every call is
 * dropped silently rather than queued. Analytic id updates are ignored.
 */
package ru.zensabex.lk.analytics.transports

import android.content.Context
import android.os.Bundle

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

import java.math.BigDecimal
import java.util.Currency

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.toBundle

/**
 * Facebook analytics transport
 *
 */
class FacebookAnalyticsTransport(
    private val context: Context,
) : AnalyticsTransport {

    /**
     * Cached after the first successful creation, so isFullyInitialized is only checked while this
     * is still null.
     */
    private var logger: AppEventsLogger? = null

    override fun send(event: String, params: Map<String, String>) {
        getLogger()?.logEvent(event, params.toBundle())
    }

    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) {
        val bundle: Bundle = params.toBundle()
        // The currency goes under the SDK's standard currency key, while the amount is passed as
        // the separate value argument of logEvent.
        bundle.putString(
            AppEventsConstants.EVENT_PARAM_CURRENCY,
            amount.currency.code
        )

        getLogger()?.logEvent(event, amount.amount, bundle)
    }

    override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit

    override fun sendAfPurchase(amount: Money) {
        val logger = getLogger() ?: return
        // Currency.getInstance throws for a code that is not an ISO 4217 currency.
        // BigDecimal(Double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827...
        val currency = Currency.getInstance(amount.currency.code)
        val bigDecimalAmount = BigDecimal(amount.amount)
        logger.logPurchase(bigDecimalAmount, currency)
    }

    private fun getLogger(): AppEventsLogger? {
        return logger ?: newLoggerInstance()
    }

    private fun newLoggerInstance(): AppEventsLogger? {
        return if (FacebookSdk.isFullyInitialized()) {
            logger = AppEventsLogger.newLogger(context)
            logger
        } else {
            null
        }
    }

}
