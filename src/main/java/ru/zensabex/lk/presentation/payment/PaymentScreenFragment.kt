/*
 * Runs the payment screen: Compose draws whatever the view model publishes in mainState, and every
 * user action in the view goes straight to a view model method. One-off viewEvents come back
 * through dispatchEvent, which turns them into navigation, bottom sheets, the Google Pay sheet, an
 * OTP launch or a bank-app launch. Outcomes from outside the screen go back into the view model:
 * Google Pay callbacks, the OTP result, the attached-document result and each resume. The OTP
 * launcher is created in onCreate, so it already exists when onViewCreated starts observing the
 * events that launch it.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.lk.application.google_pay.GooglePayToken
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.navArgs
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import ru.zensabex.attach_documents.presentation.AttachDocumentFragment
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.application.google_pay.GooglePayHelper
import ru.zensabex.lk.application.google_pay.GooglePayListener
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs
import ru.zensabex.lk.presentation.payment.dialogs.CommissionBottomSheet
import ru.zensabex.lk.presentation.payment.dialogs.PaymentSelectCurrenciesBottomSheet
import ru.zensabex.lk.presentation.payment.dialogs.PaymentSelectMethodBottomSheet
import ru.zensabex.lk.presentation.payment.dialogs.PurchaseBannerBottomSheet
import ru.zensabex.lk.presentation.payment.dialogs.SbpBottomSheet
import ru.zensabex.lk.presentation.payment.dialogs.YandexCashbackTemporaryBottomSheet
import ru.zensabex.lk.presentation.payment.view.PaymentScreenView
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs
import ru.zensabex.lk.util.AlfaTechLoggerImpl
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.onKeyboardVisibility
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.showBankApp

/**
 * Implements GooglePayListener so the Google Pay outcome (onSuccess, onCancel, onError) reaches
 * the view model rather than being handled here.
 */
class PaymentScreenFragment : BaseComposeFragment(), GooglePayListener {

    /**
     * Navigation arguments; only their args field is used, as the view model's constructor input.
     */
    private val args: PaymentScreenFragmentArgs by navArgs()
    /**
     * Created lazily on first read, which is in onCreate, where the bound references such as
     * viewModel::onPhotoAttached are built, so the navigation arguments must be present by then.
     */
    private val viewModel by alfaViewModel { PaymentScreenViewModel(args.args) }

    /**
     * Stays null until onCreate registers the OTP contract; a ShowOtp event with a null launcher
     * is dropped by the safe call.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData holds a value, so PaymentScreenView can
        // receive a null state on first composition.
        val mainState = viewModel.mainState.observeAsState().value
        PaymentScreenView(
            state = mainState,
            hintable = this,
            onBack = ::onBack,
            onAmountChanged = viewModel::onAmountChanged,
            onSwitchPaymentMethodClick = viewModel::onSelectClick,
            onSwitchCurrencyClick = viewModel::onSelectCurrencyClick,
            onButtonClick = viewModel::onPayClicked,
            onDisclaimerClick = viewModel::onDisclaimerClick,
            onHideKeyboard = ::hideKbrd,
            onHintCommissionClick = viewModel::onCommissionClicked,
            onBannerClickListener = viewModel::onBannerClicked,
            onYandexBannerClickListener = viewModel::onYandexBannerClickListener,
            onSaveNewCardListener = viewModel::onSaveBindingChanged,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootComposeView.setBackgroundColor(Color.WHITE)
        // Each keyboard show or hide is reported to the view model, which can adjust mainState.
        rootComposeView.onKeyboardVisibility(viewModel::onKeyboardStatusChanged)
        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so events stop when the view is destroyed and are
        // observed again once it is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::dispatchEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After a ShowPhoto event opens the attach-documents screen, the chosen document comes
        // back through onPhotoAttached.
        with(AttachDocumentFragment) { subscribeToAttachDocsResult(viewModel::onPhotoAttached) }

        // Only an OtpResult counts as success; any other result, such as a cancelled check, closes
        // the screen through onBack.
        otp = otpFragmentView.registerOtpContract(this) { result ->
            if (result is OtpResult) viewModel.onOtpSuccess(result) else onBack()
        }
    }

    override fun onCancel() {
        viewModel.onGooglePayCancel()
    }

    override fun onError() {
        viewModel.onGooglePayError()
    }

    /**
     * Requisite clicks inside the disclaimer sheet go back to the view model.
     */
    private fun showDisclaimer(disclaimer: DisclaimerId) {
        showDialog(DisclaimerBottomSheet(disclaimer, viewModel::onRequisiteClick))
    }

    /**
     * Public wrapper so the view can receive it as the ::hideKbrd reference.
     */
    fun hideKbrd() {
        hideKeyboard()
    }

    /**
     * Reapplied on every start, so the bars are light again after returning from another screen;
     * nothing happens when no activity is attached.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one after creation included, not only after returning
        // from another app.
        viewModel.onSbpResult()
    }

    /**
     * Repackages the event's order, extra purchase and save-card choice into arguments for the
     * acquiring screen.
     */
    private fun showAcquiring(event: PaymentScreenEvent.ShowAcquiring) {
        val actual = ClientAcquiringArgs(
            order = event.order,
            additionalPurchase = event.additionalPurchase,
            saveBinding = event.saveBinding
        )
        val acquiring = PaymentScreenFragmentDirections.toClientAcquiring(actual)
        nav(acquiring)
    }

    private fun openGooglePay(paymentData: Task<PaymentData>) {
        // With no attached activity the method returns silently and Google Pay is never started.
        GooglePayHelper.startPayment(activity ?: return, paymentData)
    }

    /**
     * Only the token string goes to the view model, not the wrapper object.
     */
    override fun onSuccess(token: GooglePayToken) {
        viewModel.onGooglePaySuccess(token.token)
    }

    /**
     * A finished payment is shown on the shared success screen as a Replenish operation.
     */
    private fun showPaymentSuccess(event: PaymentScreenEvent.ShowPaymentSuccess) {
        navigate(
            OperationsFinalArgs.Replenish(
                order = event.order,
                paymentMethod = event.paymentMethod,
                ordersId = event.ordersId,
                additionalPurchase = event.additionalPurchase
            )
        )
    }

    private fun navigate(args: OperationsFinalArgs) {
        val success = PaymentScreenFragmentDirections.toSuccess(args)
        nav(success)
    }

    /**
     * The requisites item is taken from the order itself, and the currency comes from the event.
     */
    private fun showRequisites(event: PaymentScreenEvent.ShowRequisites) {
        val toRequisites = PaymentScreenFragmentDirections.toClientRequisites(
            ClientRequisitesArgs(
                item = event.order.orderItem,
                order = event.order,
                additionalPurchase = event.additionalPurchase,
                currency = event.currency,
            )
        )
        nav(toRequisites)
    }

    /**
     * Every event type has its own branch, and FocusAmountField is deliberately ignored here.
     */
    private fun dispatchEvent(event: PaymentScreenEvent) {
        when (event) {
            is PaymentScreenEvent.ShowAcquiring -> showAcquiring(event)
            is PaymentScreenEvent.OpenGooglePay -> openGooglePay(event.paymentData)
            is PaymentScreenEvent.ShowPaymentSuccess -> showPaymentSuccess(event)
            is PaymentScreenEvent.ShowRequisites -> showRequisites(event)
            is PaymentScreenEvent.ShowDisclaimer -> showDisclaimer(event.disclaimer)
            is PaymentScreenEvent.ShowOtp -> otp?.launch(event.action)
            is PaymentScreenEvent.ShowPhoto -> jNav(NavigationScreen.AttachDocs(DocumentsType.SingleProduct))
            is PaymentScreenEvent.FocusAmountField -> Unit
            is PaymentScreenEvent.ShowPaymentMethodSelector -> showPaymentMethodSelector(event.paymentMethods, event.selected)
            is PaymentScreenEvent.ShowCurrenciesSelector -> showCurrencySelector(event.currencies, event.selected)
            is PaymentScreenEvent.ShowSbpBottomSheet -> showSbpBottomSheet(event.sbpInfos)
            is PaymentScreenEvent.ShowBankApp -> process(event)
            is PaymentScreenEvent.ShowIisFullBottom -> showIisFullBottom()
            is PaymentScreenEvent.ShowYandexCashbackTemporaryBottom -> showDialog(YandexCashbackTemporaryBottomSheet())
            is PaymentScreenEvent.ShowBannerBottomSheet -> showDialog(PurchaseBannerBottomSheet.new(event.banner.bottomInfo))
            is PaymentScreenEvent.ShowCommissionBottom -> showCommissionBottom(event)
        }
    }

    /**
     * The commission sheet takes a list, so the single product is wrapped in a one-element list.
     */
    private fun showCommissionBottom(event: PaymentScreenEvent.ShowCommissionBottom) {
        showDialog(CommissionBottomSheet.new(event.incrementCommission, listOf(event.product)))
    }

    /**
     * If the bank app cannot be opened, the user sees the SBP load error and the throwable is
     * logged as non-fatal, and the screen stays open.
     */
    private fun process(event: PaymentScreenEvent.ShowBankApp) {
        showBankApp(event.uri, event.info) {
            showErrorMessage(R.string.sbp_load_error)
            AlfaTechLoggerImpl.logNonFatal(it)
        }
    }

    /**
     * Whatever the user picks in the sheet goes to onMethodChanged, and the sheet holds no state
     * of its own.
     */
    private fun showPaymentMethodSelector(
        paymentMethods: List<PaymentMethod>,
        selected: PaymentMethod?
    ) {
        showDialog(PaymentSelectMethodBottomSheet.new(paymentMethods, selected) {
            viewModel.onMethodChanged(it)
        })
    }

    /**
     * Same pattern as the method selector: the picked currency goes to onCurrencySelected.
     */
    private fun showCurrencySelector(currencies: List<Currency>, selected: Currency?) {
        showDialog(PaymentSelectCurrenciesBottomSheet.new(currencies, selected) {
            viewModel.onCurrencySelected(it)
        })
    }

    /**
     * Both the button and dismissing the sheet call onBack, so after this notice the user always
     * leaves the payment screen.
     */
    private fun showIisFullBottom() {
        showDialog(SimpleBottomSheet.new(
            params = SimpleBottomSheetParams(
                title = LL.product_invest_cant_invest_more_iis_title,
                content = TextContent.Plain(LL.product_invest_cant_invest_more_iis_text),
                redButton = getString(R.string.clear)
            ),
            onPositiveClicked = ::onBack,
            dismissListener = ::onBack
        ))
    }

    /**
     * Choosing an SBP app in the sheet is reported to onSbpSelectClicked, which may then emit
     * ShowBankApp.
     */
    private fun showSbpBottomSheet(sbpInfos: List<SbpApp>) {
        showDialog(SbpBottomSheet.newInstance(sbpInfos, viewModel::onSbpSelectClicked))
    }

}
