/*
 * Completes a collection purchase that has been confirmed with a signature. It signs every product
 * of the collection in one repository call and builds an order item for each signed product. It
 * then loads exchange rates and fund tariffs for those items and wraps everything in a collection
 * client order, returned as a purchase result. Each stage runs in a chained let block that feeds
 * the next.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.lk.domain.repository.TariffRepository

class CollectionPaymentInteractor(
    private val purchaseRepository: PurchaseRepository,
    private val clientOfferRepository: ClientOfferRepository,
    private val tariffRepository: TariffRepository,
    private val getOrderItemInteractor: GetOrderItemInteractor,
) {

    suspend operator fun invoke(
        action: SecureAction.CollectionPurchase,
        signature: String
    ) = purchaseRepository.signProducts(
        signature = signature,
        products = action.collection.products.map { it.identifier to null },
        purchaseRequisites = action.purchaseRequisites,
        files = action.files
    ).let { requests ->
        // Keep the collection's product order, only for products that were signed
        action.collection.products.filter { it.identifier in requests }.map { product ->
            val request = requests[product.identifier]!!
            getOrderItemInteractor(
                specProductId = SpecProductId.from(product.identifier, request),
                request = request,
                amount = action.collection.getProductDefaultAmount(product.identifier),
                replenish = false
            )
        }
    }.let { orderItems ->
        val currencies = orderItems.map { it.money.currency }.toSet()
        // RUB is always added to the requested set. For example, items in USD and EUR request
        // rates for USD, EUR and RUB.
        val exchangeRate = clientOfferRepository.getExchangeRate(currencies + Currency.RUB)
        // Items without a fundId are skipped, so the tariff request can be empty.
        val tariff = tariffRepository.getFundsTariff(orderItems.mapNotNull { it.identifier.fundId })
        ClientOrder.Collection(
            collection = action.collection,
            rates = exchangeRate,
            fundTariffs = tariff,
            orderItems = orderItems,
            source = action.source,
            false
        )
    }.let { clientOrder ->
        OtpResult.Purchase(clientOrder)
    }
}
