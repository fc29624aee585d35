/*
 * Client purchase version of the bank requisite selection screen. Its view model is assembled from
 * Koin-resolved dependencies, and the chosen payout destination is wrapped into a SecureAction for
 * either a collection or a single-product purchase, then sent to OTP confirmation. The OTP outcome
 * drives navigation: a single purchase continues to payment method selection, while a collection
 * purchase stores the order as a result and returns to an earlier screen.
 */
package ru.zensabex.lk.presentation.zpif.requisites

import androidx.navigation.fragment.navArgs

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.navigation.args.PaymentScreenArgs
import ru.zensabex.lk.navigation.args.RequisitesInputArgs
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.common.setClientOrderResult
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteFragment
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.presentation.base.BaseViewModel

class RequisitesInputFragment : SelectBankRequisiteFragment() {

    private val args by navArgs<RequisitesInputFragmentArgs>()

    /**
     * Every dependency is resolved from the global Koin container when the view model is created;
     * the amount comes from the navigation arguments.
     */
    override fun createViewModel(): SelectBankRequisiteViewModel {
        return SelectBankRequisiteViewModel(
            args.args.money,
            ClientRequisitesAnalytics(KoinJavaComponent.get(BuyAnalyticsFlow::class.java, null)),
            KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
            KoinJavaComponent.get(RequisitesRepository::class.java),
            KoinJavaComponent.get(InvestorInfoRepository::class.java),
            KoinJavaComponent.get(BankRepository::class.java),
            KoinJavaComponent.get(DataActualityRepository::class.java),
            KoinJavaComponent.get(GetSavedRequisitesInteractor::class.java)
        )
    }

    /**
     * No stepper subtitle here; the second title is always empty.
     */
    override fun getTitles(stepper: Pair<Int, Int>?) = Pair<String, String>(getString(R.string.payment_details), "")

    override fun getDescription(accountStep: Boolean) = if (accountStep) "" else getString(R.string.zpif_requisite_desc)

    /**
     * Any other OTP result type is ignored and the screen stays put.
     */
    override fun onOtpResult(result: OtpResult) {
        when (result) {
            is OtpResult.ClientSinglePurchaseResult -> {
                navigateToPayment(result.order)
            }

            is OtpResult.Purchase -> {
                // The order is stored as the result before navigating back.
                setClientOrderResult(result.order)
                getJoinNavigator().backTo(
                    R.id.clientOfferDetailFragment,
                    R.id.showcaseCollectionPurchaseFragment
                )
            }

            else -> {}
        }
    }

    private fun showOtp(action: SecureAction) {
        // If otp is null, no confirmation starts and navigateNext has no effect.
        otp?.launch(action)
    }

    override fun navigateNext(destination: SaleDestination) {
        // In both branches the chosen destination goes in as the bankRequisite of
        // PurchaseRequisites.
        val action = when (val inputArgs = args.args) {
            is RequisitesInputArgs.Collection -> {
                SecureAction.CollectionPurchase(
                    inputArgs.collection,
                    inputArgs.source,
                    inputArgs.files,
                    purchaseRequisites = PurchaseRequisites(bankRequisite = destination)
                )
            }

            is RequisitesInputArgs.Single ->
                SecureAction.ClientBuyProduct(
                    inputArgs.displayName,
                    inputArgs.id,
                    inputArgs.type,
                    inputArgs.isReplenish,
                    PurchaseRequisites(bankRequisite = destination),
                    null,
                    inputArgs.source
                )
        }
        showOtp(action)
    }

    private fun navigateToPayment(order: ClientOrder.Single) {
        val productId = order.orderItem.identifier

        // This local shadows the fragment's args property, which is why the source below is read
        // through this.args.
        val args = PaymentScreenArgs(
            productId,
            order.isReplenish,
            order.orderItem.purchaseRequest,
            order.fullPrice,
            this.args.args.source,
            null
        )

        // The product id, replenish flag, purchase request and full price all come from the
        // confirmed order, not from the screen's own arguments.
        nav(RequisitesInputFragmentDirections.toPaymentMethod(args))
    }
}
