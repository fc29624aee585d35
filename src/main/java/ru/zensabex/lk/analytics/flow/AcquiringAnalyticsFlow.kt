/*
 * Sends bank payment form analytics events, using a cabinet event id for clients and a
 * registration id otherwise. The close event is sent directly when requested, while the screen
 * event is sent only when proceedAnalytics sees a URL whose path contains AlfaPageUrl.
 */
package ru.zensabex.lk.analytics.flow

import android.net.Uri
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class AcquiringAnalyticsFlow(
    val transport: AnalyticsTransport
) {

    fun onAcquiringClose(isClient: Boolean) {
        val analyticsId = if (isClient) {
            "af_cabinet_payment_bank_form_close_tap"
        } else {
            "af_reg_payment_bank_form_close_tap"
        }
        transport.send(analyticsId)
    }

    fun proceedAnalytics(url: Uri, isClient: Boolean) {
        // A Uri without a path sends nothing.
        val path = url.path ?: return
        if (path.contains(AlfaPageUrl)) {
            onAcquiringWebViewShow(isClient)
        }
    }

    private fun onAcquiringWebViewShow(isClient: Boolean) {
        val analyticsId = if (isClient) {
            "af_cabinet_payment_bank_form_scrn"
        } else {
            "af_reg_payment_bank_form_scrn"
        }
        transport.send(analyticsId)
    }
}

private const val AlfaPageUrl = "/payment/merchants/alfapage"
