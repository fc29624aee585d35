/*
 * Turns taps on the agreement screen into one-shot view events sent through post. The action tap
 * runs the interactor inside launchIO, then switches to the main dispatcher to post the event or
 * an error. The OTP result comes back through onOtpSuccess.
 */
package ru.zensabex.lk.dfa.presentation.agreement

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.data.network.humanErrorMessage
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.domain.interactor.DfaAgreementClickAction
import ru.zensabex.lk.dfa.domain.interactor.GetOnDfaAgreementClickInteractor
import ru.zensabex.lk.dfa.domain.secure.DfaAgreementSecureAction
import ru.zensabex.lk.dfa.domain.secure.DfaAgreementSecureActionResult
import ru.zensabex.presentation.base.BaseViewModel

class DfaAgreementViewModel(
    private val getErrorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val getOnDfaAgreementClickInteractor: GetOnDfaAgreementClickInteractor
) : BaseViewModel<DfaAgreementViewEvent>() {

    /**
     * The getter calls build on every read, so each access gets a new ErrorLogger built for this
     * view model.
     */
    override val logger: ErrorLogger get() = getErrorLoggerBuilder.build(this)

    fun onActionClick(): Job = launchIO {
        runCatching {
            getOnDfaAgreementClickInteractor()
        }.onSuccess { action ->
            viewModelScope.launch(Dispatchers.Main) {
                // Each of the four click actions maps to exactly one event; ToOtp passes the
                // DfaAgreementSecureAction object into ShowOtp.
                when (action) {
                    is DfaAgreementClickAction.ShowWebView -> post(DfaAgreementViewEvent.ShowWebView(action.link))
                    is DfaAgreementClickAction.Close -> post(DfaAgreementViewEvent.Close)
                    is DfaAgreementClickAction.ToOtp -> post(DfaAgreementViewEvent.ShowOtp(DfaAgreementSecureAction))
                    is DfaAgreementClickAction.Error -> post(DfaAgreementViewEvent.ShowError)
                }
            }
        }.onFailure { error ->
            if (error !is CancellationException) {
                // Cancellation is skipped, so it is neither logged nor shown; any other failure is
                // logged, then its human-readable message is shown on the main dispatcher.
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorOrDefaultMessage(error.humanErrorMessage)
                }
            }
        }
    }


    fun onDisclaimerClick() {
        post(DfaAgreementViewEvent.ShowPdf(LL.abdfa_agreement_pdf))
    }

    fun onOtpSuccess(result: OtpResult) {
        // Only a successful result posts ShowFinal; an unsuccessful one posts nothing.
        if ((result as DfaAgreementSecureActionResult).isSuccess) {
            post(DfaAgreementViewEvent.ShowFinal)
        }
    }
}
