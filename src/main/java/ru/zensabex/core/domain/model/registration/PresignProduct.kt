/*
 * Describes a product before signing in serializable form. It can be built from either a full or a
 * short ads product, which supply the same six fields, and it derives analytics data and a single
 * ruble minimum at construction.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.rubAmount
import ru.zensabex.core.domain.payment.orZero

class PresignProduct(
        val id: ProductId,
        val displayName: String,
        minAmounts: List<Money>,
        val type: EnlargedType,
        val currency: Currency,
        val needBankAccount: Boolean
) : Serializable {
    val analyticsProduct = AnalyticsProduct(id, displayName, type)
    /**
     * Computed once from the list through rubAmount and then orZero.
     */
    val rubMinAmount = minAmounts.rubAmount.orZero()

    constructor(ads: FullAdsProduct) : this(
            ads.identifier,
            ads.displayName,
            ads.minAmounts,
            ads.type,
            ads.currency,
            ads.needBankAccount
    )

    constructor(ads: ShortAdsProduct) : this(
            ads.identifier,
            ads.displayName,
            ads.minAmounts,
            ads.type,
            ads.currency,
            ads.needBankAccount
    )
}
