/*
 * Shows the payment confirmation screen for a guest order and turns the view model's one-off
 * events into navigation, dialogs, Google Pay launches and bank app openings. User actions go from
 * the Compose view straight to view model handlers. Results come back as
 * PaymentConfirmationViewEvent values, which process dispatches. Google Pay outcomes arrive
 * through the GooglePayListener callbacks and are handed back to the view model. The onStart and
 * onResume hooks also notify the view model.
 */
package ru.zensabex.lk.presentation.registration.payment_confirmation

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.navArgs
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.lk.R
import ru.zensabex.lk.application.google_pay.GooglePayHelper
import ru.zensabex.lk.application.google_pay.GooglePayListener
import ru.zensabex.lk.application.google_pay.GooglePayToken
import ru.zensabex.lk.presentation.acquiring.GuestAcquiringFragmentArg
import ru.zensabex.lk.presentation.payment.dialogs.PurchaseBannerBottomSheet
import ru.zensabex.lk.presentation.payment.dialogs.SbpBottomSheet
import ru.zensabex.lk.presentation.payment.dialogs.YandexCashbackTemporaryBottomSheet
import ru.zensabex.lk.presentation.registration.requisites.GuestRequisitesArgs
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs
import ru.zensabex.lk.util.AlfaTechLoggerImpl
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.showBankApp

class PaymentConfirmationFragment : BaseComposeFragment(), GooglePayListener {

    private val args by navArgs<PaymentConfirmationFragmentArgs>()

    /**
     * The view model is constructed with the nested args value taken from the navigation
     * arguments.
     */
    private val viewModel: PaymentConfirmationViewModel by alfaViewModel {
        PaymentConfirmationViewModel(args = args.args)
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData emits its first state.
        val viewState = viewModel.viewState.observeAsState().value

        // Nothing is drawn until a state exists, so the view never receives a null state.
        if (viewState != null) {
            // The fragment itself is passed as hintable.
            PaymentConfirmationView(
                state = viewState,
                hintable = this,
                onAmountChange = viewModel::onAmountChanged,
                onPayByRequisitesClick = viewModel::onPayByRequisitesClick,
                onPayByCardClicked = viewModel::onPayByCardClicked,
                onGooglePayClicked = viewModel::onGooglePayClicked,
                onDisclaimerClicked = viewModel::onDisclaimerClick,
                onSbpButtonClicked = viewModel::onSbpButtonClicked,
                onBannerClick = viewModel::onBannerClick,
                onBack = ::onBack,
                onYandexBannerClickListener = viewModel::onYandexBannerClickListener
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties event delivery to the view's lifetime, and the
        // observer is re-registered whenever the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onCancel() {
        viewModel.onGooglePayCancel()
    }

    override fun onError() {
        viewModel.onGooglePayError()
    }

    /**
     * The light status and navigation bars are reapplied on every start, before the view model is
     * told the screen started.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
        viewModel.onStart()
    }

    override fun onSuccess(token: GooglePayToken) {
        viewModel.onGooglePaySuccess(token.token)
    }

    /**
     * onSbpResult runs on every resume, including when the user returns from a bank app opened
     * through ShowBankApp.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onSbpResult()
    }

    /**
     * The when is an expression, so every event subtype must have a branch. Branches that call
     * process with a smart-cast event resolve to the more specific overloads below, not back to
     * this function.
     */
    private fun process(viewEvent: PaymentConfirmationViewEvent) = when (viewEvent) {
        is PaymentConfirmationViewEvent.PayByRequisites -> process(viewEvent)
        is PaymentConfirmationViewEvent.PayByCard -> payByCard(viewEvent.order)
        is PaymentConfirmationViewEvent.ShowDisclaimer -> showDisclaimer(viewEvent.disclaimer)
        is PaymentConfirmationViewEvent.OpenGooglePay -> openGooglePay(viewEvent.paymentData)
        is PaymentConfirmationViewEvent.ShowPaymentSuccess -> showPaymentSuccess(viewEvent)
        is PaymentConfirmationViewEvent.ShowBannerBottomSheet -> showBannerBottomSheet(viewEvent.banner)
        is PaymentConfirmationViewEvent.ShowSbpBottomSheet -> showSbpBottomSheet(viewEvent.sbpInfos)
        is PaymentConfirmationViewEvent.ShowBankApp -> process(viewEvent)
        is PaymentConfirmationViewEvent.ShowYandexBanner -> showDialog(YandexCashbackTemporaryBottomSheet())
    }

    /**
     * A failure to open the bank app shows the sbp_load_error message and logs a non-fatal error
     * instead of throwing.
     */
    private fun process(viewEvent: PaymentConfirmationViewEvent.ShowBankApp) {
        showBankApp(
            uri = viewEvent.uri,
            app = viewEvent.info,
            onError = { error ->
                showErrorMessage(R.string.sbp_load_error)
                AlfaTechLoggerImpl.logNonFatal(error)
            }
        )
    }

    /**
     * Picking an app in the sheet is forwarded to the view model's showBankApp; the fragment does
     * not open the app directly.
     */
    private fun showSbpBottomSheet(sbpInfos: List<SbpApp>) {
        showDialog(
            SbpBottomSheet.newInstance(
                items = sbpInfos,
                listener = viewModel::showBankApp,
            )
        )
    }

    private fun process(viewEvent: PaymentConfirmationViewEvent.PayByRequisites) {
        val action = PaymentConfirmationFragmentDirections
            .actionPaymentByRequisites(GuestRequisitesArgs(viewEvent.order.orderItem, viewEvent.order))
        action.nav()
    }

    private fun payByCard(order: GuestOrder) {
        val arg = GuestAcquiringFragmentArg(order = order)
        val action = PaymentConfirmationFragmentDirections.actionPaymentByCard(arg)
        action.nav()
    }

    private fun openGooglePay(paymentData: Task<PaymentData>) {
        // If the fragment is not attached to an activity, the Google Pay launch is silently
        // skipped.
        activity?.let { GooglePayHelper.startPayment(activity = it, paymentData = paymentData) }
    }

    private fun showPaymentSuccess(event: PaymentConfirmationViewEvent.ShowPaymentSuccess) {
        // The payment type is always GOOGLE_PAY on this route.
        val success = RegSuccessArgs(event.order, PaymentType.GOOGLE_PAY, event.paymentResult.ordersId)
        // The success screen receives the order, the payment type and the ordersId from the
        // payment result.
        val action = PaymentConfirmationFragmentDirections.actionRegistrationPaymentSuccess(success)
        action.nav()
    }

    private fun showDisclaimer(disclaimer: DisclaimerId) {
        // The disclaimer sheet receives onPayByRequisitesClick as its second argument, the same
        // handler the requisites button uses.
        showDialog(DisclaimerBottomSheet(disclaimer, viewModel::onPayByRequisitesClick))
    }

    private fun showBannerBottomSheet(banner: PurchaseBanner) {
        // Only the banner's bottomInfo is passed to the sheet.
        showDialog(PurchaseBannerBottomSheet.new(
            bottomInfo = banner.bottomInfo,
        ))
    }

}
