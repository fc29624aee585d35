/*
 * Fetches the benefits JSON from the CDN-side Retrofit client.
 */
package ru.zensabex.alfa_wealth.data

import retrofit2.Response
import retrofit2.http.GET
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthDataDto

interface AlfaWealthCdnApi {

    /**
     * Has no leading slash, so it resolves relative to the base URL's path.
     */
    @GET("alfawealth.json")
    suspend fun getAlfaWealthBenefits(): Response<AlfaWealthDataDto>

}
