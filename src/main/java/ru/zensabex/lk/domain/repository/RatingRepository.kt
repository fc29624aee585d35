/*
 * Saves an Int app rating in a suspend call; the text is optional.
 */
package ru.zensabex.lk.domain.repository

interface RatingRepository {
    suspend fun saveAppRate(rate: Int, text: String? = null)
}
