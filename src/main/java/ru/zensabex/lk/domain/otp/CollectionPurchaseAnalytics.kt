/*
 * Reports analytics for the OTP step of buying a collection. Showing the screen sends a fixed
 * event through AnalyticsTransport. Invoking the action notifies ClientOfferAnalytics with the
 * collection's analyticsId, but only when the collection is a client offer. Both collaborators
 * default to Koin lookups.
 */
package ru.zensabex.lk.domain.otp

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics

class CollectionPurchaseAnalytics(
    private val collection: ShortCollection,
    private val analyticsFlow: ClientOfferAnalytics = KoinJavaComponent.get(ClientOfferAnalytics::class.java),
    private val transport: AnalyticsTransport = KoinJavaComponent.get(AnalyticsTransport::class.java)
) : SecureActionAnalytics {
    override fun onSecureActionShowed() {
        transport.send("af_selected_contract_scrn")
    }

    override fun onInvokeSecureAction() {
        if (collection.isClientOffer) {
            analyticsFlow.onOtpSignClicked(collection.analyticsId)
        }
    }
}
