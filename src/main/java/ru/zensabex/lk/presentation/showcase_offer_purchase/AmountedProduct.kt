/*
 * Couples a product with the amount entered for it in the amount editor.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class AmountedProduct(
    val ads: ShortAdsProduct,
    val money: Money,
) {
    /**
     * Throws NoSuchElementException if minAmounts has no entry in that currency.
     */
    fun getMinAmount(currency: Currency): Money = ads.minAmounts.first { it.currency == currency }

    fun toPair() = ads to money
}
