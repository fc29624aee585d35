/*
 * Confirms a single product purchase with a signature and builds the resulting order. The purchase
 * is first signed through PurchaseRepository. The returned request ids then feed
 * GetOrderItemInteractor, and the outcome of that second step is reported to Analytics as either
 * success or error.
 */
package ru.zensabex.lk.domain.interactor.otp

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.repository.PurchaseRepository

class ClientPurchaseInteractor(
    private val analytics: Analytics = get(Analytics::class.java),
    private val purchaseRepository: PurchaseRepository = get(PurchaseRepository::class.java),
    private val getOrderItemInteractor: GetOrderItemInteractor = get(GetOrderItemInteractor::class.java)
) {
    suspend operator fun invoke(action: SecureAction.ClientBuyProduct, signature: String): OtpResult.ClientSinglePurchaseResult {
        // Exactly one product-amount pair is signed, so only the first value of the result map is
        // used. An empty map makes first() throw outside the runCatching block below, so no
        // analytics event is sent.
        val requestIds = purchaseRepository.signProducts(
            signature,
            listOf(action.id to action.amount),
            action.purchaseRequisites,
            files = action.files,
            horizonPeriod = action.horizonPeriod,
        ).values.first()

        // runCatching covers only building the order item. On success it logs the item's analytics
        // payload, on failure it logs an error event, and getOrThrow rethrows the original
        // exception so the caller still sees the failure.
        return runCatching {
            getOrderItemInteractor(
                SpecProductId.from(action.id, requestIds),
                requestIds,
                action.amount.orZero(),
                action.isReplenish,
            ).let { item ->
                OtpResult.ClientSinglePurchaseResult(
                    order = ClientOrder.Single(item, action.isReplenish, action.source)
                )
            }
        }.onSuccess { analytics.onClientPurchaseSmsSuccess(it.order.orderItem.analytics) }
            .onFailure { analytics.onClientPurchaseSmsError() }
            .getOrThrow()
    }
}
