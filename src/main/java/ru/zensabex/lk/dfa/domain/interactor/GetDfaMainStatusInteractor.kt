/*
 * Builds a cold flow that runs the DFA onboarding checks in a fixed order when collected, emits
 * the first blocking state it finds and ends there. Availability is checked before Loading is
 * emitted, so an unavailable user gets only Unavailable. Next come the PDABDFA agreement, the
 * account's questionnaire link and card status, and the DFA agreement. Last, the portfolio is
 * fetched, and a failure there is wrapped into a state rather than thrown.
 */
package ru.zensabex.lk.dfa.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.model.ABCardStatus
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.lk.dfa.domain.model.DfaState
import ru.zensabex.lk.dfa.domain.repository.DfaRepository

class GetDfaMainStatusInteractor(
    private val getDfaAvailableInteractor: GetDfaAvailableInteractor,
    private val agreementRepository: AgreementRepository,
    private val abAccountRepository: ABAccountRepository,
    private val dfaRepository: DfaRepository,
) {
    suspend operator fun invoke(): Flow<DfaProgress> = flow {
        if (!getDfaAvailableInteractor()) {
            emit(DfaProgress.Unavailable)
            return@flow
        }

        emit(DfaProgress.Loading)

        if (!agreementRepository.isConfirmed(AgreementType.PDABDFA)) {
            emit(DfaProgress.Loaded(DfaState.UnsignedZensaBexAgreement))
            return@flow
        }

        val client = abAccountRepository.getStatus()
        val questionnaireLink = client.questionnaireLink
        // A non-null link wins over any card status, so the card check runs only for clients
        // without one.
        if (questionnaireLink != null) {
            emit(DfaProgress.Loaded(DfaState.DontHaveBankAccount(questionnaireLink)))
            return@flow
        }

        when (client.cardStatusCode) {
            // REJECT ends the flow as Unavailable, the same as the availability check.
            ABCardStatus.REJECT -> {
                emit(DfaProgress.Unavailable)
                return@flow
            }
            ABCardStatus.IN_PROGRESS -> {
                emit(DfaProgress.Loaded(DfaState.CreatingAccountInProgress))
                return@flow
            }
            else -> Unit
        }

        if (!agreementRepository.isConfirmed(AgreementType.DFA)) {
            emit(DfaProgress.Loaded(DfaState.UnsignedAlfaBankAgreement))
            return@flow
        }

        // Only the portfolio call is guarded; exceptions from the earlier repository calls reach
        // the collector.
        val result = runCatching {
            dfaRepository.getDfaPortfolio()
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            emit(DfaProgress.Loaded(DfaState.DfaPortfolioError(error)))
            return@flow
        }

        val portfolio = result.getOrThrow()
        emit(DfaProgress.Loaded(DfaState.ShowProducts(portfolio)))
    }
}
