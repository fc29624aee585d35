/*
 * Handles the confirmation step of moving a source contract into a target product. It turns user
 * actions into one-shot events (back, disclaimer, code entry, success) and reports clicks to
 * analytics. The state is built once from the navigation args and is never reassigned here, so it
 * always carries the same source and destination as args. The flow runs in order: onActionClicked
 * posts ShowOtp, and a later call to onOtpSuccess with a successful result posts ShowSuccess with
 * the final-screen arguments.
 */
package ru.zensabex.lk.exchange.presentation.du.confirmation

import androidx.lifecycle.LiveData

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.navigation.args.exchange.DuExchangeConfirmationArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

class DuExchangeConfirmationViewModel(
    private val args: DuExchangeConfirmationArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null),
    private val productExchangeFlow: ProductExchangeFlow =
        KoinJavaComponent.get(ProductExchangeFlow::class.java, null)
) : BaseViewModel<DuExchangeConfirmationViewEvent>() {

    private val _viewState = NotNullMutableLiveData(getDefaultState())
    val viewState: LiveData<DuExchangeConfirmationViewState> = _viewState

    /**
     * This is a getter, so every access builds a new logger bound to this view model.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLogger.build(this)

    fun onBackPressed() {
        // Analytics is reported before GoBack is posted, keyed by the source product id.
        productExchangeFlow.cabinetChangeCloseClick(args.sourceContract.shortProduct.productId)
        post(DuExchangeConfirmationViewEvent.GoBack)
    }

    fun onDisclaimerClicked() {
        post(
            DuExchangeConfirmationViewEvent.ShowDisclaimer(
                DisclaimerId.DuExchangeConfirmation(
                    id = args.targetProduct.identifier
                )
            )
        )
    }

    /**
     * Posts ShowOtp first, then logs the confirm click. The values logged come from the state,
     * which match args because the state is never changed.
     */
    fun onActionClicked() {
        post(
            DuExchangeConfirmationViewEvent.ShowOtp(
                SecureAction.DuExchange(
                    sourceContractId = args.sourceContract.contractId.value,
                    targetStrategyId = args.targetProduct.identifier.requireStrategyId.value
                )
            )
        )
        val state = _viewState.value

        productExchangeFlow.cabinetChangeConfirmClick(
            fromName = state.source.shortProduct.displayName,
            fromId = state.source.shortProduct.productId,
            destId = state.destProduct.identifier,
            destName = state.destProduct.displayName,
            summ = state.source.balance
        )
    }

    fun onOtpSuccess(result: OtpResult.DuExchangeResult) {
        // A failed result is dropped silently: no event is posted, so the screen stays where it
        // is.
        if (!result.success)
            return

        // The amount passed to the final screen is the whole balance of the source contract.
        val arg = OperationsFinalArgs.DuExchange(
            contractId = args.sourceContract.contractId.value,
            sourceProduct = args.sourceContract.shortProduct,
            destProduct = args.targetProduct,
            money = args.sourceContract.balance
        )

        post(DuExchangeConfirmationViewEvent.ShowSuccess(result = arg))
    }

    private fun getDefaultState() =
        DuExchangeConfirmationViewState(
            source = args.sourceContract,
            destProduct = args.targetProduct
        )
}
