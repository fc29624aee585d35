/*
 * Declares the Retrofit calls for bank requisites: recipient details for a contract or fund, bank
 * search, saved payment requisites and account validation. Each call suspends and returns the raw
 * Response, so callers check the status and body themselves. Where the token is null, Retrofit
 * leaves out the access_token query parameter.
 */
package ru.zensabex.lk.select_requisites.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.lk.select_requisites.data.network.dto.BankPaymentRequisiteDto
import ru.zensabex.lk.select_requisites.data.network.dto.BankValidationDto
import ru.zensabex.lk.select_requisites.data.network.dto.ForeignCurrencyRequisiteDto
import ru.zensabex.lk.select_requisites.data.network.dto.PaymentRequisiteDto
import ru.zensabex.lk.select_requisites.data.network.dto.RequisiteDto

interface SelectBankRequisitesApi {

    @GET("am/contracts/{contractId}/recipient")
    suspend fun getContractRequisites(
        @Path("contractId") contractId: Long,
        @Query("currency") currency: String?,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null
    ): Response<RequisiteDto>

    /**
     * Same endpoint as getContractRequisites, and only the parsed body type differs, so the caller
     * picks the shape by currency.
     */
    @GET("am/contracts/{contractId}/recipient")
    suspend fun getContractForeignCurrencyRequisites(
        @Path("contractId") contractId: Long,
        @Query("currency") currency: String?,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null
    ): Response<ForeignCurrencyRequisiteDto>

    @GET("mf/funds/{fundId}/recipient")
    suspend fun getFundRequisites(
        @Path("fundId") fundId: Long,
        @Query("requestId") requestId: Long,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null
    ): Response<RequisiteDto>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the relative paths here.
     */
    @GET("/special/banks/search")
    suspend fun getBank(
        @Query("searchString") searchString: String
    ): Response<List<BankPaymentRequisiteDto>>

    @GET("/payment-requisites")
    suspend fun getPaymentRequisites(): Response<List<PaymentRequisiteDto>>

    /**
     * If bic or currency is null, that parameter is left out of the query.
     */
    @GET("special/bank-accounts/validation")
    suspend fun getBankAccountValidation(
        @Query("account") account: String,
        @Query("bic") bic: String?,
        @Query("currency") currency: String?,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null
    ): Response<BankValidationDto>
}

/**
 * This is the query name under which every optional token in this interface is sent.
 */
internal const val ACCESS_TOKEN_PARAM = "access_token"
