/*
 * Retrofit endpoint that returns enabled feature names as strings.
 */
package ru.zensabex.toggler.data

import retrofit2.Response
import retrofit2.http.GET

interface TogglerApi {
    @GET("investor-service/special/feature")
    suspend fun getFeatures(): Response<List<String>>
}
