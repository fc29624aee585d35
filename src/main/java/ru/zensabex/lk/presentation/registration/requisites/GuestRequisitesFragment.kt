/*
 * Guest variant of the requisites screen, whose view model takes its additional-offer flag, JWT
 * and currency from the guest order and never runs in replenish mode. On success it first reports
 * a requisite payment to the guest-buy analytics flow, then navigates to the registration success
 * screen with the same order.
 */
package ru.zensabex.lk.presentation.registration.requisites

import androidx.navigation.fragment.navArgs

import org.koin.android.ext.android.inject

import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs

class GuestRequisitesFragment : RequisitesFragment() {

    private val analytics by inject<GuestBuyAnalyticsFlow>()
    private val args: GuestRequisitesFragmentArgs by navArgs()

    override fun createViewModel(): RequisitesViewModel = RequisitesViewModel(
        data = RequisitesLoad.Guest(
            item = args.args.item,
            isAdditionalOfferFlow = args.args.order.isAdditionalOffer,
            jwt = args.args.order.jwt,
            currency = args.args.order.orderItem.money.currency
        ),
        screenType = ScreenType.GUEST,
        isReplenish = false,
    )

    override fun showSuccess() {
        analytics.onPaymentSuccess(args.args.order, PaymentType.REQUISITE)

        GuestRequisitesFragmentDirections.requisitesShowSuccess(
                RegSuccessArgs(
                    order = args.args.order,
                    paymentType = PaymentType.REQUISITE,
                ),
            ).nav()
    }
}
