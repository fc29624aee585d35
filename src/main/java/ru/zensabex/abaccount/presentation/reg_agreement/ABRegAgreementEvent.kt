/*
 * Instructions the agreement view model sends its fragment: close with a status, show a PDF, run
 * an OTP check or open a web view.
 */
package ru.zensabex.abaccount.presentation.reg_agreement

import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.domain.model.otp.SecureAction

sealed class ABRegAgreementEvent {
    class Close(val status: ABAccountStatus?) : ABRegAgreementEvent()
    class Pdf(val url: String) : ABRegAgreementEvent()
    class Otp(val action: SecureAction) : ABRegAgreementEvent()
    class WebView(val url: String) : ABRegAgreementEvent()
}
