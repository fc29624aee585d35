/*
 * Marks a story as viewed. For client accounts it first tells the proposal repository the story's
 * id, then it records the view in the stories repository. The repositories and account come from
 * Koin by default, except the proposal repository, which is built directly.
 */
package ru.zensabex.lk.domain.interactor.stories

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.lk.domain.repository.StoriesRepository

class StoriesWasViewedInteractor(
    private val storiesRepository: StoriesRepository = get(StoriesRepository::class.java),
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
    private val account: AccountProvider = get(AccountProvider::class.java)
) {

    suspend operator fun invoke(story: Story) {
        // Non-client accounts skip the proposal call, but markViewed still runs for them.
        if (account.isClient) {
            proposalRepository.markAdditionalProposalStoryViewed(story.id.id)
        }
        storiesRepository.markViewed(story)
    }
}
