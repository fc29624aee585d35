/*
 * Sends the user's app rating to the server, choosing the request shape by score.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.request.RateRequest
import ru.zensabex.lk.domain.repository.RatingRepository

class RatingRepositoryImpl(
    private val api: Api,
    private val converter: ResponseConverter,
) : RatingRepository {

    /**
     * Ratings 1 to 3 carry the text, while 4 and 5 drop it. Any other value, such as 0 or 6, sends
     * nothing; for example, rate 3 sends both the rating and the text.
     */
    override suspend fun saveAppRate(rate: Int, text: String?) {
        // Low ratings are sent with the review text, high ratings without it
        when (rate) {
            in 1..<4 -> save(RateRequest(rate, text))
            in 4..<6 -> save(RateRequest(rate))
        }
    }

    private suspend fun save(request: RateRequest) {
        converter.convertResult(api.sendAppReviews(request))
    }
}
