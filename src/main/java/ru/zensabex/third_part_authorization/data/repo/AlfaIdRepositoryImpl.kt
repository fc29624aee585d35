/*
 * Fetches an authorization URL and, given a code and state, the person's info; each call hands the
 * raw API response to the shared ResponseConverter to get the domain value.
 */
package ru.zensabex.third_part_authorization.data.repo

import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.third_part_authorization.data.AlfaIdApi
import ru.zensabex.third_part_authorization.domain.repo.AlfaIdRepository

internal class AlfaIdRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: AlfaIdApi
) : AlfaIdRepository {

    /**
     * Takes no arguments and keeps no state, so every call sends a new request.
     */
    override suspend fun getAuthUrl(): String = converter.convert(api.getAuthUrl())

    override suspend fun getUserInfo(
        code: String,
        state: String
    ): PersonInfo = converter.convert(api.getUserInfo(code, state))
}
