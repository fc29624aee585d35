/*
 * Builds the list of promos to show at a popup place on the main screen. The outdated-passport
 * promo and the account-freeze promo are each added on their own whenever present. After them
 * comes at most one exclusive promo, picked by a fixed priority. The returned list can be empty.
 */
package ru.zensabex.lk.domain.promo

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.promo.GetAdditionalProposalStoryInteractor
import ru.zensabex.lk.domain.interactor.promo.GetPopupStoriesInteractor
import ru.zensabex.lk.domain.interactor.promo.GetUserBlockPromoInteractor
import ru.zensabex.lk.domain.interactor.promo.MotivationPromoInteractor
import ru.zensabex.lk.domain.interactor.promo.OutdatedPassportPromoInteractor
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class MainScreenPromoStrategy(
    private val getPopupStoriesInteractor: GetPopupStoriesInteractor =
        get(GetPopupStoriesInteractor::class.java),
    private val motivationPromoInteractor: MotivationPromoInteractor = MotivationPromoInteractor(),
    private val getUserBlockPromoInteractor: GetUserBlockPromoInteractor =
        get(GetUserBlockPromoInteractor::class.java),
    private val getPropStoryInteractor: GetAdditionalProposalStoryInteractor = GetAdditionalProposalStoryInteractor(),
    private val outdatedPassportPromoInteractor: OutdatedPassportPromoInteractor = OutdatedPassportPromoInteractor(),
    private val featureToggler: FeatureToggler = get(FeatureToggler::class.java),
    private val userContext: UserContext = get(UserContext::class.java),
) {

    /**
     * Promos appear in the list in the order they are added here: passport, then freeze, then the
     * exclusive one.
     */
    suspend operator fun invoke(place: Story.PopupPlace): List<Promo> {
        val result = mutableListOf<Promo>()
        // outdated passport
        if (outdatedPassportPromoInteractor()) {
            // The passport promo records whether personal data change is enabled, so it can offer
            // that option.
            val isPersonalDataChangeAvailable = featureToggler.isEnabled(Feature.PERSONAL_DATA_CHANGE)
            result.add(Promo.OutdatedPassport(isPersonalDataChangeAvailable))
        }

        // account freeze
        getUserBlockPromoInteractor()?.let {
            result.add(it)
        }

        // at most one exclusive promo
        getExclusivePromo(place)?.let {
            result.add(it)
        }
        return result
    }

    /**
     * The first source that yields a promo wins and the later interactors are not called.
     * Motivation counts only when autonotifications are on, then the additional proposal story,
     * then popup stories.
     */
    private suspend fun getExclusivePromo(place: Story.PopupPlace): Promo? {
        // motivation
        if (userContext.isAutonotificationEnabled) {
            motivationPromoInteractor()?.let {
                return Promo.MotivationPromo(it)
            }
        }
        // additional proposal single story
        getPropStoryInteractor()?.let {
            return Promo.Story(it)
        }
        // Popup stories are the only source here that depends on the place.
        return getPopupStoriesInteractor(place)?.let { Promo.PopupStories(it) }
    }
}
