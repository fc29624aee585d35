/*
 * Screen states, where isEnabled controls sending and currentRating carries the chosen star value.
 */
package ru.zensabex.lk.presentation.promo.rating

sealed class RatingViewState(val isEnabled: Boolean, open val currentRating: Int = 0) {

    object Start : RatingViewState(false, 0)

    /**
     * Enabled only for 3 to 1000 characters, so "ok" (length 2) keeps sending off.
     */
    data class BadRating(val feedbackText: String = "", override val currentRating: Int = 0) :
        RatingViewState(feedbackText.length in 3..1000, currentRating)

    data class Finish(override val currentRating: Int) : RatingViewState(true, currentRating)

    data class GoodRating(override val currentRating: Int) : RatingViewState(true, currentRating)

}
