/*
 * Retrofit declarations for document bundles: listing them, refusing or signing bundles, and
 * downloading one document's raw body under either a contract or a request. Every call returns a
 * Response wrapper, so HTTP error codes reach the caller for checking instead of being thrown.
 */
package ru.zensabex.data.documents.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.ResponseBody

import ru.zensabex.data.documents.data.network.dto.DocumentBundleDto
import ru.zensabex.data.documents.data.network.dto.DocumentBundleResponseDto
import ru.zensabex.data.documents.data.network.dto.SignDocumentBundlesRequest

interface DocumentsApi {

    /**
     * forSign defaults to false, so a call with no arguments still sends forSign=false.
     */
    @GET("/documents/bundles")
    suspend fun getDocuments(
        @Query("forSign") forSign: Boolean = false
    ): Response<List<DocumentBundleDto>>

    @POST("/documents/bundles/{bundleKey}/refuse-sign")
    suspend fun refuseDocument(@Path("bundleKey") bundleKey: String): Response<Void>

    @POST("/documents/bundles/sign")
    suspend fun signDocuments(
        @Body signDocumentBundlesRequest: SignDocumentBundlesRequest
    ): Response<List<DocumentBundleResponseDto>>

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the slash-prefixed /documents routes resolve from the host root.
     */
    @GET("contracts/{contractId}/documents/{documentId}")
    suspend fun downloadContractBundleDocument(
        @Path(value = "documentId") documentId: String,
        @Path(value = "contractId") contractId: String,
    ): Response<ResponseBody>

    @GET("requests/{requestId}/documents/{documentId}")
    suspend fun downloadRequestBundleDocument(
        @Path(value = "documentId") documentId: String,
        @Path(value = "requestId") requestId: String,
    ): Response<ResponseBody>
}
