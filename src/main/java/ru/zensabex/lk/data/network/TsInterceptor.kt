/*
 * Appends a "t" query parameter, computed from the clock's seconds divided by 20, to GET requests
 * only.
 */
package ru.zensabex.lk.data.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock

internal class TsInterceptor(
    private val clock: Clock = RealtimeClock(),
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val time = (this.clock.nowSeconds() / 20).toString()
        val request = chain.request()
        // Requests with any other method are forwarded unchanged, without the parameter.
        if (request.method != "GET") {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder()
            .addQueryParameter("t", time)
            .build()
        val nexClientRequest = request.newBuilder()
            .url(url)
            .build()
        return chain.proceed(nexClientRequest)
    }
}
