/*
 * Sends a consultant-call request for one item, putting its id into NeedConsultRequest as newsId,
 * and checks the response with the converter; exceptions from either step are not caught.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.dto.NeedConsultRequest
import ru.zensabex.lk.domain.repository.ProductManagerRepository

internal class ProductManagerRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api
) : ProductManagerRepository {

    override suspend fun needConsultantCall(id: Long) {
        val response = api.needConsult(NeedConsultRequest(newsId = id))
        return converter.convertResult(response)
    }
}
