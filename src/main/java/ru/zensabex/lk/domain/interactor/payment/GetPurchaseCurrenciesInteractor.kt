/*
 * Chooses the amount to show and the ordered list of currencies the user can pick for a purchase.
 */
package ru.zensabex.lk.domain.interactor.payment

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.currencies
import ru.zensabex.core.domain.payment.takeRubCurrencyOrFirst
import ru.zensabex.core.utils.placeFirst

class GetPurchaseCurrenciesInteractor {

    operator fun invoke(
        amount: Money?,
        minAmounts: List<Money>,
        acquiringEnabled: Boolean,
        productCurrency: Currency,
        type: EnlargedType
    ): Pair<Money, List<Currency>> {
        // With acquiring on, the default currency comes from the minimum amounts, rubles first;
        // otherwise it is the product's currency.
        val currencyCode = when {
            acquiringEnabled -> minAmounts.takeRubCurrencyOrFirst
            else -> productCurrency
        }
        val currencies = when {
            type.isDu -> minAmounts.currencies
            else -> listOf(amount?.currency ?: currencyCode)
        }
        // A null amount becomes zero in the default currency. The weight-sorted list is then
        // passed to placeFirst with that currency.
        return (amount ?: Money(0.0, amount?.currency ?: currencyCode)) to
                currencies.sortedBy { it.weight }.placeFirst(currencyCode)
    }
}
