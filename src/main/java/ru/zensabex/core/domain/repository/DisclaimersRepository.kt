/*
 * Declares suspend fetches of disclaimers by id, returned as a list, and of a resident disclaimer,
 * returned as one String.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId

interface DisclaimersRepository {

    /**
     * accessToken defaults to null in both calls.
     */
    suspend fun getDisclaimer(
        id: DisclaimerId,
        accessToken: String? = null
    ): List<Disclaimer>

    suspend fun getResidentDisclaimer(accessToken: String? = null): String
}
