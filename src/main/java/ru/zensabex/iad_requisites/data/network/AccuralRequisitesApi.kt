/*
 * Declares the Retrofit endpoints for reading and replacing product requisites; both use one path
 * and differ only by HTTP method.
 */
package ru.zensabex.iad_requisites.data.network

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import ru.zensabex.iad_requisites.data.dto.AccuralRequisitesDto

internal interface AccuralRequisitesApi {

    @GET("/dashboard-service/products-requisites")
    suspend fun getAccuralRequisitesInfo(): Response<List<AccuralRequisitesDto>>

    /**
     * The reply has no body, so callers can only inspect its status.
     */
    @PUT("/dashboard-service/products-requisites")
    suspend fun putAccuralRequisitesInfo(@Body body: RequestBody): Response<Void>
}
