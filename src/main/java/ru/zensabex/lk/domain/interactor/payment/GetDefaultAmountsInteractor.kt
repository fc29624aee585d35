/*
 * Builds a map of starting amounts, one per currency, for buying or replenishing a product. The
 * map is seeded from the given money, or else from the repository's default amount filed under
 * RUB. Each requested currency is then raised to at least the product's minimum for it.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.lk.domain.model.PurchaseType
import ru.zensabex.lk.domain.repository.PurchaseRepository

class GetDefaultAmountsInteractor(
    private val purchaseRepository: PurchaseRepository,
) {

    suspend operator fun invoke(
        product: ClientProductInfo,
        money: Money?,
        isReplenish: Boolean,
        currencies: List<Currency>,
    ): Map<Currency, Double> {
        val reference =
            if (isReplenish) {
                product.minReplenishAmounts
            } else {
                product.minAmounts
            }
        val amountsMap = mutableMapOf<Currency, Double>()
        if (money != null) {
            amountsMap[money.currency] = money.amount
        } else {
            amountsMap[Currency.RUB] = getDefaultAmount(product.identifier, isReplenish).amount
        }
        currencies.forEach {
            // A currency missing from the minimums falls back to the amount that orZero supplies.
            val currencyValue = reference.find { refAmount -> refAmount.currency == it }.orZero().amount
            val amount = amountsMap[it]
            // Example: with a 500 RUB seed and a 1000 RUB minimum, RUB becomes 1000. A seed
            // currency that is not in currencies keeps its value.
            if (amount == null || amount < currencyValue) {
                amountsMap[it] = currencyValue
            }
        }
        return amountsMap
    }

    private suspend fun getDefaultAmount(id: ProductId, isReplenish: Boolean): Money {
        val purchaseType =
            if (isReplenish) {
                PurchaseType.ClientReplenish
            } else {
                PurchaseType.ClientPurchase
            }
        return purchaseRepository.getDefaultAmount(id, purchaseType)
    }

}
