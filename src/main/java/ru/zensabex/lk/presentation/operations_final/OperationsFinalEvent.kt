/*
 * Lists the events of the final-operation screen as a closed hierarchy, so a `when` over them can
 * be exhaustive. Events that need no data are singleton objects, and the others are classes that
 * carry what acting on them requires.
 */
package ru.zensabex.lk.presentation.operations_final

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.lk.navigation.args.AutopaymentArgs

sealed class OperationsFinalEvent {

    object GoToDetails : OperationsFinalEvent()

    object ShowReferralBottom : OperationsFinalEvent()

    /**
     * Keeps the single order, the payment method, the related order ids and the offer together in
     * one event.
     */
    class ShowAdditionalPurchase(
        val order: ClientOrder.Single,
        val paymentMethod: PaymentMethod,
        val ordersId: List<OrderId>,
        val additionalPurchase: ClientAdditionalPurchase.Offer,
    ) : OperationsFinalEvent()

    class ShowInfoFromBanner(
        val banner: BottomSheetInfo,
    ) : OperationsFinalEvent()

    class ShowDisclaimer(
        val id: DisclaimerId,
    ) : OperationsFinalEvent()

    class ShowInfo(
        val title: String,
        val text: String,
    ) : OperationsFinalEvent()

    /**
     * `args` has the same `AutopaymentArgs` type that the autopayment screen receives, and
     * `identifier` carries the product.
     */
    class ShowAutopaymentDialog(
        val args: AutopaymentArgs,
        val identifier: ProductId
    ) : OperationsFinalEvent()

    object ShowAbInfo :  OperationsFinalEvent()

}
