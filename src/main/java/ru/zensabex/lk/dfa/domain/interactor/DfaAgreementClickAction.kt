/*
 * Closed set of outcomes for an agreement click, one of which carries a link to show.
 */
package ru.zensabex.lk.dfa.domain.interactor

sealed class DfaAgreementClickAction {
    class ShowWebView(
        val link: String,
    ) : DfaAgreementClickAction()

    object ToOtp : DfaAgreementClickAction()

    object Close : DfaAgreementClickAction()

    object Error : DfaAgreementClickAction()
}
