/*
 * Runs card payment for a client order, either a single order or a collection, on top of the
 * shared acquiring fragment. createViewModel takes the order from the navigation arguments, picks
 * the request id and amount, and pairs them with a success processor. The base class calls back on
 * success or on a processor error. The fragment then sends the user to the operation final screen
 * with the resulting order ids.
 */
package ru.zensabex.lk.presentation.acquiring

import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.domain.payment.acquiring.ClientAcquiringSuccessProcessor
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.OperationsFinalArgs

class ClientAcquiringFragment : BaseAcquiringFragment<ClientOrder, List<OrderId>>() {
    private val analytics: Analytics by inject()
    private val buyFlow: BuyAnalyticsFlow by inject()
    val args: ClientAcquiringFragmentArgs by navArgs()

    override fun createViewModel(): AcquiringViewModel<ClientOrder, List<OrderId>> {
        val order = args.args.order
        val requestIdWithAmount: Pair<RequestIdentifier, Money> =
            getRequestIdWithAmount(order)
        // The add-new-card analytics event fires only for replenish orders that are single;
        // collections never log it.
        if (order.isReplenish && order is ClientOrder.Single) analytics.openScreenAddNewCard(order.orderItem.analytics)
        return AcquiringViewModel(
            requestIdentifier = requestIdWithAmount.first,
            amount = requestIdWithAmount.second,
            data = order,
            processor = ClientAcquiringSuccessProcessor(
                order,
                saveBinding = args.args.saveBinding
            )
        )
    }

    override fun showSuccess(orderId: OrderId, data: ClientOrder, res: List<OrderId>) {
        // The paying order id goes first, ahead of the processor's ids; for example orderId 5 with
        // res [5, 7] gives [5, 5, 7].
        val ids = listOf(orderId) + res
        if (data is ClientOrder.Single) {
            // Single orders drop duplicates, so the example above reaches the replenish screen as
            // [5, 7]; collections keep the list unchanged.
            navigateToSuccess(data, PaymentMethod.NewCard, ids.distinct())
        } else if (data is ClientOrder.Collection) {
            buyFlow.onClientBuyCollections(data)
            navigate(
                OperationsFinalArgs.CollectionBuy(
                    data,
                    PaymentMethod.NewCard,
                    ids
                )
            )
        }
    }

    /**
     * Only single orders leave the screen here, with just the paying order id; a collection leads
     * to no navigation.
     */
    override fun showProcessorError(orderId: OrderId, data: ClientOrder) {
        if (data is ClientOrder.Single) {
            navigateToSuccess(
                data,
                PaymentMethod.NewCard,
                listOf(orderId)
            )
        }
    }

    private fun navigateToSuccess(
        data: ClientOrder.Single,
        paymentMethod: PaymentMethod,
        ordersId: List<OrderId>
    ) {
        // The additionalPurchase flag is read straight from this screen's navigation arguments.
        navigate(
            OperationsFinalArgs.Replenish(
                data,
                paymentMethod,
                ordersId,
                additionalPurchase = args.args.additionalPurchase
            )
        )
    }

    private fun navigate(operationArgs: OperationsFinalArgs) {
        jNav(NavigationScreen.OperationFinal(operationArgs))
    }

    /**
     * A collection uses only its first item's purchase request id and money, not a sum over its
     * items; an empty item list makes first() throw.
     */
    private fun getRequestIdWithAmount(order: ClientOrder): Pair<RequestIdentifier, Money> {
        return when (order) {
            is ClientOrder.Single -> order.request.id to order.fullPrice
            is ClientOrder.Collection -> order.orderItems.first().let { it.purchaseRequest.id to order.orderItems.first().money }
        }
    }
}
