/*
 * One Retrofit call loads the positions of a contract for a date given as text.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.data.open_model.ContractPositionsDTOOpenDto

interface ContractApi {
    /**
     * A null groupType or blocked leaves that query parameter out of the URL.
     */
    @GET("/contract-service/contracts/{contractId}/position/v3")
    suspend fun getContractPositions(
        @Path("contractId") contractId: String,
        @Query("date") date: String,
        @Query("groupType") groupType: String? = null,
        @Query("blocked") blocked: Boolean? = null,
    ): Response<ContractPositionsDTOOpenDto>
}
