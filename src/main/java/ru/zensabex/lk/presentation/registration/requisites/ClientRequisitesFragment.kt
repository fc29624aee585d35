/*
 * Client variant of the requisites screen, which reads a ClientRequisitesArgs from its navigation
 * arguments and builds the view model from the item, the currency and the order's collection data.
 * A collection order turns on multi-requisite mode. After success, any order that is not Single
 * returns from showSuccess without navigating. A single order goes to the easy-buy final screen
 * when the additional purchase is an Offer, and otherwise to the replenish success screen.
 */
package ru.zensabex.lk.presentation.registration.requisites

import androidx.navigation.fragment.navArgs

import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs
import ru.zensabex.lk.navigation.args.OperationsFinalArgs

class ClientRequisitesFragment : RequisitesFragment() {

    private val args: ClientRequisitesFragmentArgs by navArgs()

    override val isMultiRequisite: Boolean
        get() {
            return args.args.order is ClientOrder.Collection
        }

    /**
     * collectionAnalyticsId stays null unless the order is a collection.
     */
    override fun createViewModel(): RequisitesViewModel = RequisitesViewModel(
        data = RequisitesLoad.Client(
            item = args.args.item,
            collectionAnalyticsId = (args.args.order as? ClientOrder.Collection)?.collection?.analyticsId,
            currency = args.args.currency,
        ),
        screenType = ScreenType.CLIENT,
        isReplenish = args.args.order.isReplenish,
    )

    override fun showSuccess() {
        args.args.order.let { order ->
            if (order !is ClientOrder.Single) return
            val additionalPurchase = args.args.additionalPurchase
            // An Offer needs the easy-buy final screen; any other additional purchase is passed on
            // unchanged in the replenish success args.
            if (additionalPurchase is ClientAdditionalPurchase.Offer) {
                ClientRequisitesFragmentDirections.toFinalEasyBuy(
                        FinalEasyBuyArgs(
                            order = order,
                            paymentMethod = PaymentMethod.Requisite,
                            emptyList(),
                            additionalPurchase = additionalPurchase
                        )
                    ).nav()
            } else {
                ClientRequisitesFragmentDirections.toSuccess(
                        OperationsFinalArgs.Replenish(
                            order = order,
                            paymentMethod = PaymentMethod.Requisite,
                            emptyList(),
                            additionalPurchase = additionalPurchase
                        )
                    ).nav()
            }
        }
    }
}
