/*
 * Implements the passport-check repository by sending the token to the network API and converting
 * the response into a ShortInvestor.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.user.ShortInvestor
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.repository.CheckPassportRepository

class CheckPassportRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api
) : CheckPassportRepository {

    override suspend fun checkPersonalData(token: String): ShortInvestor {
        // The raw API response goes straight to the converter, which alone produces the returned
        // value.
        return converter.convert(api.checkPersonalData(token))
    }
}
