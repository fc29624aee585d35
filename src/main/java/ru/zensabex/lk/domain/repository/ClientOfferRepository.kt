package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.CurrenciesRate
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

/**
 * Client offer repository
 */
interface ClientOfferRepository {
    /**
     * Get client offers with price and currency
     * @return list of [ClientOffer]
     */
    suspend fun getClientOffers(): List<ClientOffer>

    /**
     * [Triple.first] product id
     * [Triple.second] purchase request
     * [Triple.third] payment amount
     */
    suspend fun buyClientOffer(id: Long, items: List<Triple<ProductId, PurchaseRequest, Money>>)

    /**
     * Mark client offer as read
     * @param offerId id of [ClientOffer]
     */
    suspend fun markAsRead(offerId: Long)

    /**
     * Returns null when no offer matches the id. In buyClientOffer, each Triple pairs a product id
     * with its purchase request and payment amount.
     */
    suspend fun getClientOfferById(offerId: Long): ClientOffer

    suspend fun getExchangeRate(currencies: Set<Currency>): CurrenciesRate
}
