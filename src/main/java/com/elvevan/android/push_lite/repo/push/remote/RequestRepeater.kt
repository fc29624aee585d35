/*
 * Supplies an OkHttp interceptor that re-sends a request when it throws or gets a non-2xx
 * response, for at most three attempts in total. It works by recursing with an attempt counter.
 */
package com.elvevan.android.push_lite.repo.push.remote

import com.elvevan.android.push_lite.logger.Logger

import okhttp3.Interceptor
import okhttp3.Response

internal object RequestRepeater {
    private const val MAX_RETRY_COUNT = 3

    /***
     * Interceptor retry all request with no 2xx response
     * MAX_RETRY_COUNT - max retry count
     */
    private fun proceed(chain: Interceptor.Chain, attempt: Int): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: Exception) {
            Logger.e(
                "Attempt $attempt request ${chain.request().url} fail with ${e.message}"
            )
            // Attempts 1 and 2 are retried after an exception, and the exception from attempt 3 is
            // rethrown.
            if (attempt < MAX_RETRY_COUNT) {
                return proceed(chain, attempt + 1)
            }
            throw e
        }
        // A failed response is closed before retrying so its body is released. A non-2xx response
        // on attempt 3 is returned to the caller as it is.
        return if (!response.isSuccessful && attempt < MAX_RETRY_COUNT) {
            Logger.e(
                "Attempt $attempt " +
                        "request ${chain.request().url} " +
                        "fail with ${response.code}"
            )
            response.close()
            proceed(chain, attempt + 1)
        } else {
            response
        }
    }

    /**
     * The getter builds a new Interceptor on each access, and every intercepted request starts at
     * attempt 1.
     */
    val retryNetworkInterceptor get() = Interceptor { chain -> proceed(chain, 1) }
}
