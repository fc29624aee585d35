/*
 * Works out which stage of account opening the client has reached and emits it through a cold flow
 * of progress states. The checks run in a fixed order: feature toggle and investor documents, the
 * PDAB agreement, the remote status, the ACCAB agreement, then the account list. The first check
 * that settles the outcome emits and ends the flow.
 */
package ru.zensabex.abaccount.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.abaccount.domain.model.ABCardStatus
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetABAccountStatusProgressInteractor(
    private val agreementRepository: AgreementRepository,
    private val featureToggler: FeatureToggler,
    private val abAccountRepository: ABAccountRepository,
    private val investorRepository: InvestorInfoRepository,
) {

    /**
     * Чтобы перейти к получению aб аккаунта, клиент
     * должен иметь действующий паспорт и быть подписаны
     * все требуемые соглашения.
     */
    suspend operator fun invoke(): Flow<ABAccountProgress> = flow {
        if (!isAvailableDocuments()) {
            emit(ABAccountProgress.Unavailable)
            return@flow
        }

        if (!agreementRepository.isConfirmed(AgreementType.PDAB)) {
            emit(ABAccountProgress.Loaded(ABAccountStatus.UnsignedZensaBexAgreement))
            return@flow
        }

        // Emitted only after the local checks pass, so collectors see Loading just before the
        // repository status requests.
        emit(ABAccountProgress.Loading)

        val client = abAccountRepository.getStatus()

        val questionnaireLink = client.questionnaireLink
        // A non-null questionnaire link wins over any card status, so the card code is not looked
        // at.
        if (questionnaireLink != null) {
            emit(ABAccountProgress.Loaded(ABAccountStatus.DontHaveBankAccount(questionnaireLink)))
            return@flow
        }

        when (client.cardStatusCode) {
            ABCardStatus.REJECT -> {
                emit(ABAccountProgress.Unavailable)
                return@flow
            }
            ABCardStatus.IN_PROGRESS -> {
                emit(ABAccountProgress.Loaded(ABAccountStatus.CreatingAccountInProgress))
                return@flow
            }
            else -> {
                // Only card statuses other than REJECT and IN_PROGRESS reach this agreement check.
                if (!agreementRepository.isConfirmed(AgreementType.ACCAB)) {
                    emit(ABAccountProgress.Loaded(ABAccountStatus.UnsignedAlfaBankAgreement))
                    return@flow
                }
            }
        }

        val info = abAccountRepository.getClientAccountsInfo()

        if (info.accounts.isNotEmpty()) {
            emit(ABAccountProgress.Loaded(ABAccountStatus.Accounts(info.accounts)))
            return@flow
        }

        // An empty account list ends in Unavailable, the same result as a rejected card.
        emit(ABAccountProgress.Unavailable)
    }

    /**
     * Проверка возможности продолжить оформление счета.
     */
    private suspend fun isAvailableDocuments(): Boolean {
        if (!featureToggler.isEnabled(Feature.AB_ACCOUNT)) {
            return false
        }
        val investor = investorRepository.getInvestorInfo()
        // A null document yields false, since null == true is false.
        return investor.legal && investor.document?.russianValidPassport == true
    }
}
