/*
 * OkHttp interceptor that stamps each request with OS, app version, device model and a fixed
 * User-Agent.
 */
package ru.zensabex.lk.data.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.zensabex.lk.data.AppBuildInfoProvider

class AppInfoInterceptor(
    appBuildInfoProvider: AppBuildInfoProvider
) : Interceptor {

    /**
     * Build info is read once, when the interceptor is constructed, and reused for all requests.
     */
    private val appBuildInfo = appBuildInfoProvider.appBuildInfo
    private val userAgent =
        "okhttp/4.10.0 (${appBuildInfo.appVersion}/${appBuildInfo.appVersionCode})"

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        // header() replaces any existing value with the same name instead of adding a duplicate.
        builder.header("alfa-os-name", "Android")
        builder.header("alfa-os-version", appBuildInfo.osVersion)
        builder.header("alfa-app-version", appBuildInfo.appVersion)
        builder.header("alfa-app-version-code", appBuildInfo.appVersionCode.toString())
        builder.header("alfa-device-model", appBuildInfo.deviceModel)
        builder.header("User-Agent", userAgent)
        return chain.proceed(builder.build())
    }
}
