/*
 * Fetches one page of a fund's management data. pageNumber and pageSize are required, and from is
 * added to the query only when non-null.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.lk.data.network.dto.FundManagementsDto

interface FundApi {
    @GET("fund-service/funds/{fundId}/management")
    suspend fun getFundManagement(
        @Path("fundId") fundId: Long,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("from") from: String? = null
    ) : Response<FundManagementsDto>
}
