/*
 * Reports the rating popup's lifecycle to the analytics transport as one named event per user
 * action: shown, postponed, closed, rating sent and market opened. The mark is attached to an
 * event wherever the method receives one.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.presentation.promo.rating.RatingViewState

class RatingFlow(private val transport: AnalyticsTransport) {

    fun onRatingShowed() {
        transport.send("af_rating_popup_start")
    }

    fun onRatingLaterClicked() {
        transport.send("af_rating_popup_later")
    }

    /**
     * af_comment carries a code rather than the text. BadRating always gives "0", whatever the
     * comment. Any other state gives "1" for an empty comment and "2" otherwise. For example, a
     * non-bad state with mark 5 and comment "ok" sends af_mark "5" and af_comment "2".
     */
    fun onRatingCloseClicked(state: RatingViewState, mark: Int, comment: String) {
        val event = when (state) {
            is RatingViewState.BadRating -> "0"
            else -> when {
                comment.isEmpty() -> "1"
                else -> "2"
            }
        }
        transport.send("af_rating_popup_close", "af_mark" to "$mark", "af_comment" to event)
    }

    fun onSendRatingClicked(mark: Int) {
        transport.send("af_rating_popup_send", "af_mark" to "$mark")
    }

    fun onMarketRatingClicked(mark: Int) {
        transport.send("af_rating_popup_market", "af_mark" to "$mark")
    }


}
