/*
 * Holds the immutable detail-screen state and derives from it the purchase source, whether
 * structure sections exist or are loading, and which purchase action to offer. Null structure
 * states mean that section is absent.
 */
package ru.zensabex.lk.presentation.offer

import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.presentation.offer.view.CountriesViewState
import ru.zensabex.lk.presentation.offer.view.CurrenciesViewState
import ru.zensabex.lk.presentation.offer.view.OfferActionState
import ru.zensabex.lk.presentation.offer.view.StructureViewState

data class ClientOfferDetailState(
    val clientOffer: ClientOffer,
    val products: List<Pair<ShortAdsProduct, Money>>,
    val order: ClientOrder.Collection?,
    val isPurchaseAvailable: Boolean,
    val unsignedProducts: Set<ProductId>,
    val countriesState: CountriesViewState? = null,
    val structureState: StructureViewState? = null,
    val currenciesState: CurrenciesViewState? = null,
    val docsRequired: Boolean,
) {

    /**
     * Computed once at construction from the offer id, while the get() properties below recompute
     * on each access; copy() builds a new instance, so this stays in sync.
     */
    val source = PurchaseSource.ClientOfferSource(clientOffer.id.id)

    val hasStructure = countriesState != null || currenciesState != null || structureState != null

    val shortCollection: ShortCollection
        get() = ShortCollection(clientOffer)

    /**
     * All three states must be Loading, so a single null or loaded section makes this false.
     */
    fun isStructureLoading() = countriesState is CountriesViewState.Loading
            && currenciesState is CurrenciesViewState.Loading
            && structureState is StructureViewState.Loading

    val actionState: OfferActionState
        get() = OfferActionState(
            clientOffer.manager?.hasPersonalManager ?: false,
            when {
                // Checks run top-down, so products, preview and availability outrank the order: a
                // preview offer with an order still yields null, not PAYMENT.
                products.isEmpty() -> null
                clientOffer.isPreview -> null
                !isPurchaseAvailable -> null
                // Only when every earlier check passes does an existing order choose PAYMENT;
                // without one the action is OTP.
                order != null -> OfferActionState.OfferPurchaseAction.PAYMENT
                else -> OfferActionState.OfferPurchaseAction.OTP
            },
        )
}
