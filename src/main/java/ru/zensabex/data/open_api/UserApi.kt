/*
 * Retrofit calls spanning several services, covering account lookups, phone change, email
 * confirmation and personal-data change requests. Each returns Response, so HTTP errors reach the
 * caller as status codes.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import ru.zensabex.data.open_model.AlfaIdAuthURLOpenDto
import ru.zensabex.data.open_model.AlfaIdUserInfoOpenDto
import ru.zensabex.data.open_model.ChangePhoneRequestOpenDto
import ru.zensabex.data.open_model.ChangePhoneStatusOpenDto
import ru.zensabex.data.open_model.UserSplitOpenDto

interface UserApi {

    @GET("/abaccount-service/alfa-id-service/auth-url")
    suspend fun alfaIdAuthURL(): Response<AlfaIdAuthURLOpenDto>

    /**
     * Both query values default to null, and Retrofit omits null query parameters, so calling with
     * no arguments sends the request without a query string.
     */
    @GET("/abaccount-service/alfa-id-service/user-info")
    suspend fun alfaIdUserInfo(
        @Query("code") code: String? = null,
        @Query("state") state: String? = null,
    ): Response<AlfaIdUserInfoOpenDto>

    /**
     * The verification code goes in the VerificationCode header, separate from the JSON body that
     * carries the phone change request.
     */
    @POST("/security/change-phone")
    suspend fun changePhone(
        @Header("VerificationCode") verificationCode: String,
        @Body request: ChangePhoneRequestOpenDto,
    ): Response<ChangePhoneStatusOpenDto>

    @POST("/investor-service/email/confirm")
    suspend fun emailConfirm(): Response<Unit>

    @POST("/investor-service/personal-data-change")
    suspend fun sendPersonalDataChange(): Response<Unit>

    @GET("/security/user-split")
    suspend fun userSplit(
        @Query("phone") phone: String? = null,
    ): Response<UserSplitOpenDto>
}
