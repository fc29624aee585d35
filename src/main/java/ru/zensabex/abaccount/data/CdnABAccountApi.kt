/*
 * Retrofit API fetching the products blacklist JSON as AvailableProductsDto, wrapped in Response
 * so callers can check the status.
 */
package ru.zensabex.abaccount.data

import retrofit2.Response
import retrofit2.http.GET
import ru.zensabex.abaccount.data.dto.AvailableProductsDto

internal interface CdnABAccountApi {

    @GET("ab_account_products_blacklist.json")
    suspend fun getProductsBlacklist(): Response<AvailableProductsDto>
}
