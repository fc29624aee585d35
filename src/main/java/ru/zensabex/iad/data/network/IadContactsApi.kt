/*
 * Declares Retrofit suspend endpoints for changing the phone, confirming the email and paging
 * through CHANGE_DATA operations within a from–to range. Each returns a raw Response that the
 * caller must check for success. ACCESS_TOKEN_PARAM names the query parameter that changePhone can
 * carry a token in.
 */
package ru.zensabex.iad.data.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import ru.zensabex.iad.data.dto.ChangePhoneRequest
import ru.zensabex.iad.data.dto.FundChangeDataOperationsDto

interface IadContactsApi {
    /**
     * Retrofit leaves out a header or query parameter whose value is null, so the same call can be
     * sent with or without the code and token.
     */
    @POST("security/change-phone")
    suspend fun changePhone(
        @Body request: ChangePhoneRequest,
        @Header("VerificationCode") code: String? = null,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<ResponseBody>

    @POST("investor-service/email/confirm")
    suspend fun confirmEmail(): Response<ResponseBody>

    // получить историю операций по портфелю
    @GET("operation-service/operations")
    suspend fun getPortfolioChangeDataHistory(
        @Query("fundTypes") fundTypes: String = "CHANGE_DATA",
        @Query("pageSize") pageSize: Int = 0,
        @Query("pageNumber") pageNumber: Int = 0,
        @Query("from") from: String,
        @Query("to") to: String,
    ): Response<FundChangeDataOperationsDto>
}

internal const val ACCESS_TOKEN_PARAM = "access_token"
