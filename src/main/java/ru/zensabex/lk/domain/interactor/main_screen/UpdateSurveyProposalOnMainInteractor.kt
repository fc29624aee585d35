/*
 * Marks each stored proposal tied to a given survey as processing and sends it back to the
 * repository. All proposals are read, only those whose survey deeplink carries the matching survey
 * id are kept, and the filtered list goes to a helper that sends each converted proposal through
 * asyncAllSuccessful.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.surveyDeeplink
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.core.domain.model.toProcessing
import ru.zensabex.core.utils.asyncAllSuccessful
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.repository.ProposalRepository
import kotlinx.coroutines.coroutineScope

class UpdateSurveyProposalOnMainInteractor(
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl()
) {

    suspend operator fun invoke(surveyId: SurveyId) = coroutineScope {
        proposalRepository
            .getProposals()
            .mapNotNull { proposal ->
                proposal
                    .takeIf {
                        // A proposal with no survey deeplink, or a deeplink without a survey id,
                        // counts as not matching and is dropped.
                        it.surveyDeeplink
                            ?.surveyId
                            ?.equals(surveyId)
                            ?: false
                    }
            }
            .run { updateProposal(this) }
    }

    private suspend fun updateProposal(proposals: List<Proposal>) =
        proposals.asyncAllSuccessful {
            proposalRepository.sendProposal(proposal = it.toProcessing())
        }

}
