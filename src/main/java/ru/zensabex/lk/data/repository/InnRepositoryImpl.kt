/*
 * Fetches the INN for a token from the API and converts the raw response into an Inn value with
 * the shared response converter.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.repository.InnRepository

class InnRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
) : InnRepository {

    override suspend fun getInn(token: String): Inn =
        converter.convert(api.getInn(token))
}
