/*
 * Declares Retrofit suspend endpoints that return suggestion lists for addresses and for the fio
 * and givenBy inputs. Each list is wrapped in a Response, so callers check the status themselves.
 */
package ru.zensabex.iad.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AutocompleteApi {
    /**
     * type defaults to "ANY", so callers normally pass only query.
     */
    @GET("address-suggestions")
    suspend fun getAddressSuggestions(
        @Query("type") type: String = "ANY",
        @Query("query") query: String,
    ): Response<List<AddressAutocompleteDto>>

    @GET("investor-service/fio-suggestions")
    suspend fun fioSuggestions(@Query("query") query: String): Response<List<String>>

    @GET("investor-service/fms-suggestions")
    suspend fun givenBySuggestions(@Query("query") query: String): Response<List<String>>
}
