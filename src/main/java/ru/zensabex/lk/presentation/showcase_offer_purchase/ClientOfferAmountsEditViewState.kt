/*
 * Helpers over product lists and the purchase state: a string key for a list built from each
 * identifier, amount and currency symbol, the list's summed amount, and removal by product
 * identifier.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.sum

internal fun List<AmountedProduct>.hash() = joinToString(";") { "${it.ads.identifier}_${it.money.amount}_${it.money.currency.symbol}" }

val List<AmountedProduct>.total: Money
    get() = map { it.money }.sum()

internal fun ClientOfferPurchaseViewState.deleteProduct(id: ProductId) = copy(
    products = products.filter { it.ads.identifier != id }
)
