/*
 * Bundles a client product with optional fund interval data, a FAQ flag, description text and
 * cash-flow info, and exposes some product fields as direct properties.
 */
package ru.zensabex.lk.presentation.details.states

import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.domain.interactor.showcase.FundIntervalData
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo

/**
 * Only constructor parameters take part in equals, hashCode and copy; the body properties are
 * derived from product, so copy with a new product recomputes them.
 */
data class ClientProductAboutStateV3(
    val product: ClientProductInfo,
    val fundIntervalData: FundIntervalData?,
    val hasFaq: Boolean,
    val about: String?,
    val cashFlowInfo: CashFlowInfo?
) {

    // Values taken from the product once, when the state is created
    val short: ShortClientProduct = product.shortProduct

    val manager: ProductManager? = product.manager

    val informationSheet: String? = product.infoSheet

    val videoUrl: String? = product.videoUrl
}
