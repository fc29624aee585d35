/*
 * Pairs a client product with optional fund interval data. isNotEmpty is false only when manager,
 * info sheet and video URL are null and both minimum-amount lists are empty.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.lk.domain.interactor.showcase.FundIntervalData

class AboutInfoV3(
    val product: ClientProductInfo,
    val fundIntervalData: FundIntervalData?,
) {

    private val isEmpty: Boolean =
        product.manager == null && product.infoSheet == null
            && product.videoUrl == null && product.infoSheet == null
            && product.minAmounts.isEmpty() && product.minReplenishAmounts.isEmpty()

    val isNotEmpty: Boolean = !isEmpty
}
