/*
 * Builds a purchase order for a collection once every product in it has a purchase request.
 * Requests are fetched by product id. If any product lacks one, no order is built and the missing
 * ids are returned instead. Otherwise each product becomes an order item, and exchange rates and
 * fund tariffs are loaded for those items.
 */
package ru.zensabex.lk.domain.interactor.collections

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.lk.domain.repository.TariffRepository

class GetCollectionOrderInteractor(
    private val clientOfferRepository: ClientOfferRepository,
    private val purchaseRepository: PurchaseRepository,
    private val tariffRepository: TariffRepository,
    private val accountProvider: AccountProvider,
    private val getOrderItemInteractor: GetOrderItemInteractor,
) {

    suspend operator fun invoke(collection: ShortCollection, source: PurchaseSource?): Pair<ClientOrder.Collection?, Set<ProductId>> {
        val productIds = collection.products.map { it.identifier }
        // Previews and guest accounts skip the lookup, so every product ends up unsigned and no
        // order is made.
        val requests = if (collection.isPreview || accountProvider.isGuest) {
            emptyMap()
        } else {
            purchaseRepository.getRequests(productIds)
        }
        // Ids with no key in the returned request map; duplicate product ids collapse into one.
        val unsignedProducts = productIds.toSet() - requests.keys
        return if (unsignedProducts.isEmpty()) {
            // In this branch every product id is a key of requests. Amounts come from the
            // collection's defaults, and no item is built as a top-up.
            val orderItems = collection.products.map { product ->
                getOrderItemInteractor.invoke(
                    specProductId = SpecProductId.from(product.identifier, requests[product.identifier]!!),
                    request = requests[product.identifier]!!,
                    amount = collection.getProductDefaultAmount(product.identifier),
                    replenish = false
                )
            }
            // RUB is always added, so the rate request names at least one currency even when the
            // items use none or only foreign ones.
            val allCurrencies = orderItems.map { it.money.currency }.toSet() + Currency.RUB
            val exchange = clientOfferRepository.getExchangeRate(allCurrencies)
            // Only items with a fund id contribute; with none, the tariff lookup gets an empty
            // list.
            val fundTariffs = tariffRepository.getFundsTariff(orderItems.mapNotNull { it.identifier.fundId })

            val order = ClientOrder.Collection(
                collection = collection,
                rates = exchange,
                fundTariffs = fundTariffs,
                orderItems = orderItems,
                source = source,
                isReplenish = false
            )
            order to emptySet()
        } else {
            // The second element is empty exactly when an order was built.
            null to unsignedProducts
        }
    }
}
