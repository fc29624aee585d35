/*
 * Handles an agreement click by applying the PDABDFA agreement, then reading the account status
 * and the AB_WEB_VIEW toggle to pick one next action. Any exception from these suspending calls
 * reaches the caller.
 */
package ru.zensabex.lk.dfa.domain.interactor

import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.model.ABCardStatus
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetOnDfaAgreementClickInteractor(
    private val agreementRepository: AgreementRepository,
    private val abAccountRepository: ABAccountRepository,
    private val toggler: FeatureToggler
) {

    suspend operator fun invoke(): DfaAgreementClickAction {
        agreementRepository.applyAgreement(AgreementType.PDABDFA)
        val clientABInfo = abAccountRepository.getStatus()
        val isWebViewEnabled = toggler.isEnabled(Feature.AB_WEB_VIEW)
        // A questionnaire link takes priority: when it is present, account and card status are
        // ignored, and a disabled toggle yields Error.
        return if (clientABInfo.questionnaireLink != null) {
            if (isWebViewEnabled)
                DfaAgreementClickAction.ShowWebView(clientABInfo.questionnaireLink!!)
            else DfaAgreementClickAction.Error
        } else if (clientABInfo.account || clientABInfo.cardStatusCode == ABCardStatus.READY) {
            // Either an open account or a READY card is enough.
            DfaAgreementClickAction.ToOtp
        } else {
            DfaAgreementClickAction.Close
        }
    }
}
