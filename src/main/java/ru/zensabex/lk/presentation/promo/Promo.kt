/*
 * Lists the kinds of promo the app can show. Each case holds only the data that its screen or
 * dialog needs.
 */
package ru.zensabex.lk.presentation.promo

import java.io.Serializable

import ru.zensabex.core.domain.model.stories.StoryId

/**
 * Serializable so that a promo can be stored in an Intent extra inside PromoResult.
 */
sealed class Promo : Serializable {

    object UserBlockedPromo : Promo()

    class InvalidPassport(val message: String) : Promo()

    class OutdatedPassport(val isIadAvailable: Boolean) : Promo()

    object PendingIdentificationPromo : Promo()

    object FnsIdentPromo : Promo()

    object FnsIdentDeclinedPromo : Promo()

    class MotivationPromo(val proposalId: PromoProposalId) : Promo()

    class Story(val storyId: StoryId) : Promo()

    class PopupStories(val storiesIds: List<StoryId>) : Promo()

}
