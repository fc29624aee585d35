/*
 * Reads and replaces product requisites on the dashboard service through one path: GET returns a
 * list, and PUT sends a single request object and expects no body.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import ru.zensabex.data.open_model.ProductRequisiteRequestOpenDto
import ru.zensabex.data.open_model.ProductRequisitesResponseInnerOpenDto

interface RequisitesApi {

    @GET("/dashboard-service/products-requisites")
    suspend fun getProductsRequisites(): Response<List<ProductRequisitesResponseInnerOpenDto>>

    @PUT("/dashboard-service/products-requisites")
    suspend fun putProductsRequisites(
        @Body request: ProductRequisiteRequestOpenDto,
    ): Response<Unit>
}
