/*
 * OkHttp interceptor that changes the status to 400 when the body parses as a ServerErrorDto with
 * a service or system error, so Retrofit treats the response as unsuccessful. Any other body, or
 * any parse exception, lets the response through with its original status.
 */
package com.elvevan.android.push_lite.repo.push.arch

import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.push.remote.model.errors.ServerErrorDto
import com.squareup.moshi.Moshi
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

class ServiceErrorInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val moshi = Moshi.Builder().build()
        val bodyS = response.body?.run {
            this.source().let { bs ->
                bs.request(Long.MAX_VALUE) // Buffer the entire body.

                // Reading from a clone of the buffer leaves the body unread for later consumers.
                bs.buffer.clone().readString(Charset.forName("UTF-8"))
            }
        }

        try {
            // A missing body is parsed as an empty string, which Moshi rejects, so the exception
            // is logged and the response passes unchanged.
            val errorNew: ServerErrorDto? = moshi.adapter(ServerErrorDto::class.java).fromJson(bodyS ?: "")
            return if (errorNew?.serviceError != null ||
                errorNew?.systemError != null
            ) {
                response.newBuilder()
                    .code(400/* can use custom code */)
                    .build()
            } else {
                response
            }
        } catch (e: Exception) {
            Logger.d("ServiceErrorInterceptor", e)
        }

        return response
    }
}
