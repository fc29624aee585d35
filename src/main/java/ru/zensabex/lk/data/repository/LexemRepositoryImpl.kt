/*
 * Fetches the platform's string table from the API and returns it as a key-to-text map through the
 * shared response converter.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.repository.LexemRepository

class LexemRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api
) : LexemRepository {

    override suspend fun getLatestStrings(): Map<String, String> {

        val rawResponse = api.getPlatformStrings()
        return converter.convertScalar(rawResponse)
    }
}
