/*
 * Returns the short ads products that are open for purchase and list at least one minimum amount
 * in RUB; products priced only in other currencies are dropped.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.AdsRepository

class GetAvailableAdsProductsInteractor(
    private val adsRepository: AdsRepository
) {

    suspend operator fun invoke(): List<ShortAdsProduct> = adsRepository.getShortAdsProducts()
        .filter { it.isPurchaseAvailable && it.minAmounts.any { amount -> amount.currency == Currency.RUB } }
}
