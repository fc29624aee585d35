/*
 * Declares a Retrofit endpoint that returns structured news for the issuer IDs, which are passed
 * as one query string.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.zensabex.lk.data.network.dto.news.NewsToStructureDto

interface NewsApi {

	// Отправка запроса на получение структурированных новостей
	@GET("news-platform/news/ids")
	suspend fun getNewsToStructure(@Query("issuerIds") issuerIds: String): Response<NewsToStructureDto>
}
