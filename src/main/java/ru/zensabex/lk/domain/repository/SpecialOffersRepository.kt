/*
 * Loads PersonalSuggestions in one suspend call that takes no parameters.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.lk.domain.model.PersonalSuggestions

interface SpecialOffersRepository {
    suspend fun loadSpecialOffers(): PersonalSuggestions
}
