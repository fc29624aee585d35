/*
 * Sends showcase screen analytics, picking a guest event name or a cabinet name from
 * AccountProvider.isGuest on each call. Filter, purchase and period events follow that split and
 * carry their data as string pairs, while the showcase-shown and call-order events use one name
 * for everyone. Opening the showcase also raises a CRM event. No state is kept between calls.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticKeyId
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.client.CabinetShowcaseScrnEvent
import ru.zensabex.ui.utils.className

class ShowcaseFlow(
    private val transport: AnalyticsTransport,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor,
    private val accountProvider: AccountProvider,
) {

    fun onFilterShow() {
        // isGuest is read on every call, so events follow the account state at the moment of the
        // action, not at construction.
        val eventId = if (accountProvider.isGuest) {
            "af_list_filter_show"
        } else {
            "af_cabinet_list_filter_show"
        }
        transport.send(event = eventId)
    }

    fun cancelFilter() {
        val eventId =
            if (accountProvider.isGuest) "af_list_filter_cancel" else "af_cabinet_list_filter_cancel"
        transport.send(event = eventId)
    }

    fun clearFilter() {
        val eventId =
            if (accountProvider.isGuest) "af_list_filter_clear" else "af_cabinet_list_filter_clear"
        transport.send(event = eventId)
    }

    fun applyFilter(
        minSum: String,
        maxSum: String,
        riskLvl: List<String>,
        currency: List<String>,
        productType: List<String>,
        composition: List<String>,
    ) {
        val eventId =
            if (accountProvider.isGuest) "af_list_filter_apply" else "af_cabinet_list_filter_apply"
        // Each list is joined with the default ", " separator of joinToString, so a two-item list
        // such as [A, B] becomes "A, B" and an empty list is sent as an empty string; the sums are
        // forwarded unchanged.
        transport.send(
            eventId,
            "af_sum_min" to minSum,
            "af_sum_max" to maxSum,
            "af_risk_level" to riskLvl.joinToString(),
            "af_currency" to currency.joinToString(),
            "af_product_type" to productType.joinToString(),
            "af_composition" to composition.joinToString()
        )
    }

    /**
     * Guests and clients get differently named events but the same parameters: the product name
     * under two keys, the numeric id as text, and the key-id pair from getAnalyticKeyId.
     */
    fun onShowcasePurchaseClick(product: AnalyticsProduct) {
        val eventId =
            if (accountProvider.isGuest) "af_product_popolnit" else "af_content_purchase_start"
        transport.send(
            event = eventId,
            "af_content_id" to product.name,
            "af_product_name" to product.name,
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
        )
    }

    /**
     * The period is reported by its class name through className(), and the product by the ads
     * display name and identifier.
     */
    fun onClientPeriodClicked(period: NewDaysPeriod, ads: ShortAdsProduct) {
        val eventName =
            if (accountProvider.isGuest) "af_content_period_set" else "af_cabinet_content_period_set"
        transport.send(
            event = eventName,
            "af_period" to period.className(),
            "af_product_name" to ads.displayName,
            "af_product_id" to ads.identifier.id.toString(),
            ads.identifier.getAnalyticKeyId(),
        )
    }

    fun onShowcaseShown() {
        transport.send(event = "af_cabinet_newShowcase",)
        // The CRM event goes out after the analytics event on every call, for guests as well as
        // clients.
        sendCrmEventInteractor.invoke(CabinetShowcaseScrnEvent)
    }

    /**
     * No guest split here; the same id, key-id pair and name as in the purchase event are sent, in
     * a different order.
     */
    fun onDetailCallOrder(product: AnalyticsProduct) {
        transport.send(
            event = "af_showcase_detail_call_order",
            "af_product_id" to product.id.id.toString(),
            product.id.getAnalyticKeyId(),
            "af_product_name" to product.name,
        )
    }
}
