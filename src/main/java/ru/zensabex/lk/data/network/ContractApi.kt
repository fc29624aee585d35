/*
 * Retrofit interface that reads a contract's management fee and success fee. Each call takes the
 * contract id in the path and spectreId as a query parameter.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.lk.data.network.dto.ManageFeeDto
import ru.zensabex.lk.data.network.dto.SuccessFeeDto

/**
 * Commission endpoints of the contract service.
 */
interface ContractApi {

    @GET("contract-service/contracts/{contractId}/manager-fee")
    suspend fun getManagerFee(
        @Path("contractId") contractId: Long,
        @Query("spectreId") spectreId: Long,
    ): Response<ManageFeeDto>

    /**
     * Same parameters as getManagerFee; only the path and the result type differ.
     */
    @GET("contract-service/contracts/{contractId}/success-fee")
    suspend fun getSuccessFee(
        @Path("contractId") contractId: Long,
        @Query("spectreId") spectreId: Long,
    ): Response<SuccessFeeDto>
}
