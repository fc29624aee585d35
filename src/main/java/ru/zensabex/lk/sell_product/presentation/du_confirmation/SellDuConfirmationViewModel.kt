/*
 * Holds the state of the confirmation screen and turns user actions into one-shot events through
 * post. The state comes only from the navigation args. It is set in init and set again on retry.
 * Continue asks for an OTP for a SaleDu action. An OTP result of true leads to the success screen,
 * and false posts nothing.
 */
package ru.zensabex.lk.sell_product.presentation.du_confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class SellDuConfirmationViewModel(
    private val args: SellDuConfirmationArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder
) : BaseViewModel<SellDuConfirmationViewEvents>() {
    private val _viewState = MutableLiveData<SellDuConfirmationViewState>()
    /**
     * distinctUntilChanged drops a state equal to the last one, such as the identical state that
     * load sets again on retry. The check relies on data class equality.
     */
    val viewState: LiveData<SellDuConfirmationViewState> = _viewState.distinctUntilChanged()
    private var state by _viewState.delegate()

    /**
     * The getter builds a new logger on each access, with this ViewModel passed in.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(vm = this)

    init {
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    /**
     * Nothing is fetched here, so retrying only rebuilds the same state from args.
     */
    private fun load() {
        state = SellDuConfirmationViewState(args.source, args.destination)
    }

    fun onContinueClicked() {
        // SaleDu takes the destination first and the source second, the reverse of the order in
        // the view state.
        val du = SecureAction.SaleDu(args.destination, args.source)
        post(SellDuConfirmationViewEvents.ShowOtp(du))
    }

    fun onChangeRequisitesClicked() {
        post(SellDuConfirmationViewEvents.NavigateOnEdit)
    }

    fun onDisclaimerClicked() {
        // The disclaimer is keyed by the sold product's id and type, both taken from the source
        // contract.
        val confirm = DisclaimerId.SaleConfirm(
            args.source.product.productId,
            args.source.product.type
        )
        post(SellDuConfirmationViewEvents.ShowDisclaimer(confirm))
    }

    /**
     * A false result is ignored here, and the screen stays as it is.
     */
    fun onOtpReceived(success: Boolean) {
        if (success) {
            val du = SellProductSuccessArgs.SellDu(args.source)
            post(SellDuConfirmationViewEvents.ShowSuccess(du))
        }
    }
}
