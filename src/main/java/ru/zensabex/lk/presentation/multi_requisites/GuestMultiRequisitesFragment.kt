/*
 * Guest variant of the multi-requisites screen. The view model gets the guest order's jwt and its
 * single order item. Finishing leads to the registration success screen with requisite payment,
 * and tapping an item opens requisites for that item.
 */
package ru.zensabex.lk.presentation.multi_requisites

import androidx.navigation.fragment.navArgs

import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationFragmentDirections
import ru.zensabex.lk.presentation.registration.requisites.GuestRequisitesArgs
import ru.zensabex.lk.presentation.registration.requisites.GuestRequisitesFragmentDirections
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs

class GuestMultiRequisitesFragment: MultiRequisitesFragment() {


    private val args by navArgs<GuestMultiRequisitesFragmentArgs>()

    override fun createViewModel(): MultiRequisitesViewModel {
        return MultiRequisitesViewModel(
            currency = null,
            jwt = args.args.order.jwt,
            orderItems = listOf(
                args.args.order.orderItem
            )
        )
    }

    override fun onDoneClick() {

        val arg = RegSuccessArgs(
            paymentType = PaymentType.REQUISITE,
            order = args.args.order
        )
        val action = GuestRequisitesFragmentDirections.requisitesShowSuccess(arg)

        nav(action)
    }

    override fun onItemClick(item: OrderItem) {

        val requisiteArg = GuestRequisitesArgs(
            item = item,
            order = args.args.order
        )
        val action = PaymentConfirmationFragmentDirections.actionPaymentByRequisites(requisiteArg)

        nav(action)
    }
}
