/*
 * Lists the one-shot events the agreement view model sends to DfaAgreementFragment, which handles
 * every subclass in its when; ShowOtp carries the SecureAction for the OTP launcher, and ShowPdf
 * and ShowWebView carry the link to open.
 */
package ru.zensabex.lk.dfa.presentation.agreement

import ru.zensabex.core.domain.model.otp.SecureAction

sealed class DfaAgreementViewEvent {

    /**
     * Закрытие фрагмента
     */
    object Close : DfaAgreementViewEvent()

    /**
     * Открытие экрана otp
     */
    class ShowOtp(
        val action: SecureAction,
    ) : DfaAgreementViewEvent()

    /**
     * Открытие pdf
     */
    class ShowPdf(
        val link: String,
    ) : DfaAgreementViewEvent()

    /**
     * Открытие ссылки
     */
    class ShowWebView(
        val link: String,
    ) : DfaAgreementViewEvent()

    /**
     * Открытие ошибки
     */
    object ShowError : DfaAgreementViewEvent()

    /**
     * Открытие финального экрана
     */
    object ShowFinal : DfaAgreementViewEvent()
}
