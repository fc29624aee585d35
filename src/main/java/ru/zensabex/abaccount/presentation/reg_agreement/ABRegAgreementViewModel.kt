/*
 * Drives the bank-agreement screen by turning user actions into events that the screen consumes
 * through post. Tapping the disclaimer records analytics and asks for the agreement PDF. Tapping
 * the action button applies the agreement in the background, reloads the account status and routes
 * by that status to a web page, an OTP confirmation or closing the screen. The OTP screen's result
 * closes this screen with the returned status.
 */
package ru.zensabex.abaccount.presentation.reg_agreement

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureAction
import ru.zensabex.abaccount.domain.secure.AbAgreementSecureActionResult
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.data.network.humanErrorMessage
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.BaseViewModel

class ABRegAgreementViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val agreementRepository: AgreementRepository,
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor,
    private val analytics: ABAccountsAnalytics
) : BaseViewModel<ABRegAgreementEvent>() {

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    fun onDisclaimerClick() {
        analytics.onBankAgreementClick()
        post(ABRegAgreementEvent.Pdf(LL.abaccount_agreement_pdf))
    }

    fun onActionClick() {
        analytics.onAgreementAction()
        launchIO(true) {
            // Both calls share one runCatching, so the status is read only after applyAgreement
            // returns, and a failure in either call becomes the error case.
            val result = runCatching {
                agreementRepository.applyAgreement(AgreementType.PDAB)
                getABAccountStatusInteractor()
            }

            // The status is routed on the main dispatcher.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { status ->
                    onNewStatus(status)
                }
            }

            result.exceptionOrNull()?.let { err ->
                if (err is CancellationException) return@launchIO
                logError(err)
                viewModelScope.launch(Dispatchers.Main) {
                    result.exceptionOrNull()?.let { error ->
                        showErrorOrDefaultMessage(error.humanErrorMessage)
                    }
                }
            }
        }
    }

    internal fun onNewStatus(status: ABAccountStatus?) {
        // A null status falls into the else branch and closes with null.
        when (status) {
            is ABAccountStatus.DontHaveBankAccount -> {
                post(ABRegAgreementEvent.WebView(status.link))
            }
            ABAccountStatus.UnsignedAlfaBankAgreement -> {
                post(ABRegAgreementEvent.Otp(ABAgreementSecureAction))
            }
            else -> {
                // Any other status ends the flow, and the status is handed back to the caller.
                post(ABRegAgreementEvent.Close(status))
            }
        }
    }

    fun onOtpResult(result: OtpResult) {
        // OtpResult values of any other type are ignored.
        when (result) {
            is AbAgreementSecureActionResult -> post(ABRegAgreementEvent.Close(result.status), true)
        }
    }
}
