/*
 * Holds an offer's amounted products, tracks whether they changed since creation and groups them
 * by currency, heaviest weight first.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.payment.Currency

data class ClientOfferPurchaseViewState(
    val clientOffer: ClientOffer,
    val products: List<AmountedProduct>,
    val initialHash: String = products.hash(),
) {
    /**
     * copy() keeps initialHash, so a copy with changed products enables saving.
     */
    val isSaveButtonEnabled: Boolean = initialHash != products.hash()

    val currencyGroups: List<Pair<Currency, List<AmountedProduct>>>
        get() = products.groupBy { it.money.currency }.toList().sortedByDescending { (currency) -> currency.weight }
}
