/*
 * Reports taps and impressions on the newer showcase layout. For clients the event names put
 * cabinet_ after af_, and guests get the plain showcase names. Google Play rating results and
 * catalog product clicks use a single name whatever the account type.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getFullParams

class ShowcaseV4Flow(
    private val transport: AnalyticsTransport,
    private val accountProvider: AccountProvider
) {

    /**
     * Any account that AccountProvider does not mark as guest counts as a client.
     */
    private fun isClient() = !accountProvider.isGuest

    /**
     * The when is an expression without else, so the compiler requires IIS, DU and PIF to cover
     * every filter type; PIF is reported under the funds name.
     */
    fun onAllProductsQuickFilterClick(type: AdsFilterProductType) {
        transport.send(
            event = when (type) {
                AdsFilterProductType.IIS -> if (isClient()) "af_cabinet_showcase_allProducts_IIS_filter_tap" else "af_showcase_allProducts_IIS_filter_tap"
                AdsFilterProductType.DU -> if (isClient()) "af_cabinet_showcase_allProducts_du_filter_tap" else "af_showcase_allProducts_du_filter_tap"
                AdsFilterProductType.PIF -> if (isClient()) "af_cabinet_showcase_allProducts_funds_filter_tap" else "af_showcase_allProducts_funds_filter_tap"
            },
        )
    }

    fun onBannerBlockShow() {
        transport.send(event = if (isClient()) "af_cabinet_showcase_banner_show" else "af_showcase_banner_show",)
    }

    fun onBannerBlockClick() {
        transport.send(event = if (isClient()) "af_cabinet_showcase_banner_tap" else "af_showcase_banner_tap",)
    }

    fun onAllProductsBtnClick() {
        transport.send(event = if (isClient()) "af_cabinet_showcase_allProducts_button_tap" else "af_showcase_allProducts_button_tap",)
    }

    /**
     * Always sent with the guest name, even for clients.
     */
    fun onGooglePlaySuccess() {
        transport.send(event = "af_guest_showcase_google_play_rate_success",)
    }

    fun onGooglePlayError() {
        transport.send(event = "af_guest_showcase_google_play_rate_error",)
    }

    /**
     * Sends the product's full parameter set under the catalog click event, with no guest split.
     */
    fun onShowcaseAllProductClicked(product: AnalyticsProduct) {
        transport.send(
            event = "af_cabinet_catalog_product_click",
            product.getFullParams()
        )
    }
}
