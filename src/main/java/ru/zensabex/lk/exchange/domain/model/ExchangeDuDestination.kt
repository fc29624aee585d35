/*
 * Pairs a ShortAdsProduct exchange target with its Yield; not Serializable.
 */
package ru.zensabex.lk.exchange.domain.model

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.Yield

data class ExchangeDuDestination(
    val product: ShortAdsProduct,
    val yield: Yield,
)
