/*
 * Retrofit API for the multipart personal-data-change POST, which sends a request part plus an
 * optional verification code and up to three files, and returns the raw response.
 */
package ru.zensabex.iad_data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface IadApi {

    /**
     * Retrofit leaves out a null header or a null file part.
     */
    @Multipart
    @POST("investor-service/personal-data-change")
    suspend fun changePersonalData(
        @Part(value = "request") request: RequestBody,
        @Header(value = "VerificationCode") code: String? = null,
        @Part file1: MultipartBody.Part? = null,
        @Part file2: MultipartBody.Part? = null,
        @Part file3: MultipartBody.Part? = null,
    ): Response<ResponseBody>
}
