/*
 * Rewrites each outgoing request onto fullAddress, keeping only the original encoded path and
 * query, so the request's own scheme and host are replaced.
 */
package ru.zensabex.lk.data.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

// исправляет "//" в запросе к "/api "//api/user/profile -> /api/user/profile"
class GoodPathInterceptor(private val fullAddress: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // For example, a fullAddress ending in /api/ and the path /user/profile give
        // .../api/user/profile.
        val newUrl = if (fullAddress.endsWith("/") && request.url.encodedPath.startsWith("/")) {
            fullAddress.dropLast(1) + request.url.encodedPath
        } else {
            fullAddress + request.url.encodedPath
        }

        // The encoded query is reattached after a ?, or nothing is added when the query is absent.
        return chain.proceed(request.newBuilder().url(newUrl + (request.url.encodedQuery?.let { "?$it" } ?: "")).build())
    }
}
