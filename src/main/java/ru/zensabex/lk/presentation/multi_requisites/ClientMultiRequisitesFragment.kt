/*
 * Client variant of the multi-requisites screen. It reads ClientMultiRequisitesArgs from the
 * navigation arguments and builds the view model from the order's items and currency. On
 * completion or on an item tap, it builds the argument object for the next screen.
 */
package ru.zensabex.lk.presentation.multi_requisites

import androidx.navigation.fragment.navArgs

import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentFragmentDirections
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs

class ClientMultiRequisitesFragment: MultiRequisitesFragment() {


    private val args by navArgs<ClientMultiRequisitesFragmentArgs>()

    override fun createViewModel(): MultiRequisitesViewModel {
        // No jwt is passed here, unlike the guest variant; the items come straight from the
        // collection order.
        return MultiRequisitesViewModel(
            currency = args.args.currency,
            jwt = null,
            orderItems = args.args.order.orderItems
        )
    }

    override fun onDoneClick() {

        val arg = OperationsFinalArgs.CollectionBuy(
            order = args.args.order,
            paymentMethod = PaymentMethod.Requisite,
            ordersId = listOf()
        )
        jNav(NavigationScreen.OperationFinal(arg))
    }

    override fun onItemClick(item: OrderItem) {

        val requisiteArg = ClientRequisitesArgs(
            item = item,
            order = args.args.order,
            additionalPurchase = ClientAdditionalPurchase.Unavailable,
            currency = Currency.RUB
        )
        val action = ClientCollectionPaymentFragmentDirections.actionPaymentByRequisites(requisiteArg)
        nav(action)
    }
}
