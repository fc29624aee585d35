/*
 * OkHttp interceptor that copies analytics identifiers and the session id from AppContext into
 * headers on every outgoing request.
 */
package ru.zensabex.lk.data.network

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.domain.AppContext

class AnalyticsRequestInterceptor(private val appContext: AppContext = get(AppContext::class.java)) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // Each optional identifier header is added only when its value is non-null.
        appContext.appMetricaId?.let {
            builder.addHeader("AppMetricaDeviceId", it)
        }

        appContext.appsFlyerId?.let {
            builder.addHeader("AppsflyerID", it)
        }

        appContext.advertisingId?.let {
            builder.addHeader("IDFA", it)
        }

        // Always added, and read on each request, so a changed session id applies to the next
        // call. addHeader appends rather than replaces.
        builder.addHeader("session-id", appContext.sessionId.value)

        return chain.proceed(builder.build())
    }
}
