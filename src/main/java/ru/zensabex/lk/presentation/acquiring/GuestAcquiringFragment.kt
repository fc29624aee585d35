/*
 * Runs card payment for a guest order that comes in through the navigation arguments.
 * createViewModel charges the order's full price against the purchase request of its order item.
 * It also passes the order's jwt to the view model. Both outcomes reported by the base class lead
 * to the registration success screen through the generated navigation action.
 */
package ru.zensabex.lk.presentation.acquiring

import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.lk.domain.model.registration.GuestPaymentResult
import ru.zensabex.lk.domain.payment.acquiring.GuestAcquiringSuccessProcessor
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs

class GuestAcquiringFragment : BaseAcquiringFragment<GuestOrder, GuestPaymentResult>() {

    val args: GuestAcquiringFragmentArgs by navArgs()

    override fun createViewModel(): AcquiringViewModel<GuestOrder, GuestPaymentResult> {
        // The request id comes from the order's single order item, and the amount is always the
        // order's full price.
        val requestIdWithAmount =
            args.arg.order.orderItem.purchaseRequest.id to args.arg.order.fullPrice
        return AcquiringViewModel(
            requestIdentifier = requestIdWithAmount.first,
            amount = requestIdWithAmount.second,
            data = args.arg.order,
            processor = GuestAcquiringSuccessProcessor(args.arg.order),
            jwt = args.arg.order.jwt
        )
    }

    /**
     * Success and processor error both lead to the same registration success screen, with card
     * payment.
     */
    override fun showSuccess(orderId: OrderId, data: GuestOrder, res: GuestPaymentResult) {
        navigate(RegSuccessArgs(data, PaymentType.CARD, orderId))
    }

    override fun showProcessorError(orderId: OrderId, data: GuestOrder) {
        navigate(RegSuccessArgs(data, PaymentType.CARD, orderId))
    }

    private fun navigate(successArgs: RegSuccessArgs) {
        // This screen navigates with the generated directions action and nav, not with jNav as the
        // client screen does.
        val success = GuestAcquiringFragmentDirections.actionAcquiring2Success(successArgs)
        nav(success)
    }
}
