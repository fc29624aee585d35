/*
 * Implements the client offer repository by calling ClientOfferApi and turning its responses into
 * domain values through ResponseConverter. The offer list is loaded inside
 * callCacheStorage.clientOffers.joinPreviousOrRun, and it is read from ClientOfferStore when the
 * store holds a value. Purchases turn each product triple into one network request, and marking an
 * offer as read updates the server before the local store.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.core.domain.model.offer.CurrenciesRate
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.ClientOfferApi
import ru.zensabex.lk.data.network.request.ClientOfferPurchaseRequest
import ru.zensabex.lk.data.network.request.ProductOfferPurchaseRequest
import ru.zensabex.lk.data.network.request.toRequest
import ru.zensabex.lk.data.store.ClientOfferStore
import ru.zensabex.lk.domain.repository.ClientOfferRepository

class ClientOfferRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: ClientOfferApi,
    private val store: ClientOfferStore,
    private val callCacheStorage: CallCacheStorage
) : ClientOfferRepository {
    override suspend fun getClientOffers(): List<ClientOffer> {
        return callCacheStorage.clientOffers.joinPreviousOrRun {
            // When the store returns null, offers are fetched and converted as a list. In either
            // case the result is saved back, so the store is rewritten even when it already held
            // the value.
            val result = store.get() ?: converter.safeConvertList(api.getClientOffers())
            store.save(result)
            result
        }
    }

    override suspend fun buyClientOffer(
        id: Long,
        items: List<Triple<ProductId, PurchaseRequest, Money>>
    ) {
        // Each (productId, purchaseRequest, money) triple becomes one ProductOfferPurchaseRequest,
        // and the optional fund, strategy and contract ids are passed as null when they are
        // absent.
        val request = ClientOfferPurchaseRequest(
            items.map { (productId, purchaseRequest, money) ->
                ProductOfferPurchaseRequest(
                    productId.fundId?.value,
                    purchaseRequest.id.fundRequestId,
                    purchaseRequest.requestNumber,
                    productId.strategyId?.value,
                    purchaseRequest.id.contractId?.value,
                    purchaseRequest.contractNumber,
                    money.toRequest()
                )
            }
        )
        converter.convertResult(api.buyClientOffer(id, request))
    }

    override suspend fun getClientOfferById(offerId: Long): ClientOffer {
        return converter.convert(api.getClientOfferById(offerId))
    }

    override suspend fun markAsRead(offerId: Long) {
        converter.convertResult(api.markClientOfferAsRead(offerId))
        // The local store changes only after the server call's result has been converted.
        store.markAsRead(ClientOfferId(offerId))
    }

    override suspend fun getExchangeRate(currencies: Set<Currency>): CurrenciesRate {
        // Only the exact set {RUB} skips the network and returns a rate of 1.0. A set such as
        // {RUB, USD} still goes to the API.
        if (currencies == setOf(Currency.RUB)) {
            return CurrenciesRate(mapOf(Currency.RUB to 1.0))
        }
        // Codes are joined with commas in the set's iteration order, so two currencies give
        // "code1,code2".
        val currenciesRequest = currencies.joinToString(",") { it.code }
        return converter.convert(api.getExchangeRate(currenciesRequest))
    }

}
