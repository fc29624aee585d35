/*
 * Finds the story id of the first additional proposal of type STORY, using a repository that
 * defaults to ProposalRepositoryImpl.
 */
package ru.zensabex.lk.domain.interactor.promo

import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.model.AdditionalProposalType
import ru.zensabex.lk.domain.repository.ProposalRepository

class GetAdditionalProposalStoryInteractor(
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl()
) {

    /**
     * Returns null when no proposal has type STORY; only the first match is used.
     */
    suspend operator fun invoke(): StoryId? {
        return proposalRepository
            .getAdditionalProposals()
            .firstOrNull { it.type == AdditionalProposalType.STORY }
            ?.storyId
    }
}
