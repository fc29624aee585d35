/*
 * Retrofit endpoints for DFA: a POST to the consent service, by default with scope "dfa" and
 * consent true, and a GET of the portfolio. Both return the raw Response, so callers must check
 * the status themselves.
 */
package ru.zensabex.lk.dfa.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.zensabex.lk.dfa.data.network.dto.DfaAgreementRequestOtpDto
import ru.zensabex.lk.dfa.data.network.dto.DfaPortfolioDto

internal interface DfaApi {
    @POST("abaccount-service/consent")
    suspend fun dfaOtpRequest(
        @Query("scopes") scopes: String = "dfa",
        @Query("consent") consent: Boolean = true,
    ): Response<DfaAgreementRequestOtpDto>

    @GET("abaccount-service/dfa/portfolio")
    suspend fun getDfaPortfolio(): Response<DfaPortfolioDto>
}
