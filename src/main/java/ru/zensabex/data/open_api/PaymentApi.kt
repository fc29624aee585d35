/*
 * Declares Retrofit endpoints that list payment requisites and search banks by text.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.zensabex.data.open_model.BankRequisitesOpenDto
import ru.zensabex.data.open_model.PaymentRequisitesOpenDto

interface PaymentApi {

    /**
     * The trailing slash is sent as written, so this targets a different URL than the same path
     * without it.
     */
    @GET("/payment-requisites/")
    suspend fun paymentRequisites(): Response<List<PaymentRequisitesOpenDto>>

    @GET("/special/banks/search")
    suspend fun searchBanks(@Query("searchString") searchString: String): Response<List<BankRequisitesOpenDto>>
}
