/*
 * Checks personal data by token and returns a ShortInvestor result.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.user.ShortInvestor

interface CheckPassportRepository {

    suspend fun checkPersonalData(token: String): ShortInvestor
}
