/*
 * Keeps, in memory, every request sent through the chain and a ResponseData for each response. The
 * body is read from a cloned buffer, so the response passes on unread.
 */
package ru.zensabex.lk.data.network

import java.nio.charset.Charset
import java.util.Collections
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import ru.zensabex.lk.domain.AppContext

class SaveRequestInterceptor(private val appContext: AppContext) : Interceptor {

    /**
     * Wrapped with Collections.synchronizedList because OkHttp can run interceptors for several
     * calls at once on different threads. Entries are only ever added.
     */
    private val requestList: MutableList<Request> = Collections.synchronizedList(mutableListOf<Request>())
    private val responseList: MutableList<ResponseData> = Collections.synchronizedList(mutableListOf<ResponseData>())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()
        requestList.add(request)

        val response = chain.proceed(request)
        // The endpoint comes from response.request, the request that finally reached the server,
        // not from the copy stored above.
        responseList.add(ResponseData(
            endPoint = response.request.url.encodedPath,
            body = readResponseBody(response))
        )
        return response
    }

    private fun readResponseBody(response: Response): String {
        return response.body?.let { responseBody ->
            val source = responseBody.source()
            source.request(Long.MAX_VALUE)
            val buffer: Buffer = source.buffer
            val responseBodyString = buffer.clone().readString(Charset.defaultCharset())
            responseBodyString
        } ?: "{}"
    }
}
