/*
 * Builds Retrofit APIs and their OkHttp clients for the main server and CDN hosts. Every client
 * goes through createClient, which adds the shared analytics and app-info interceptors, installs
 * custom certificates when they loaded, and then appends caller-specific interceptors. Main-server
 * APIs add TokenUpdaterInterceptor except for the unauthorised variant. CDN APIs also accept
 * plain-text bodies. Server addresses and certificates are read lazily, once, on first use.
 */
package ru.zensabex.lk.data.network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.tls.HandshakeCertificates
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.Timeout
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.AppContext
import java.util.concurrent.TimeUnit

class ApiFactoryImpl(
    private val json: Json,
    private val certificatesProvider: CertificatesProvider,
    private val buildConfig: BuildConfig,
    appContext: AppContext,
    private val appInfoInterceptor: AppInfoInterceptor
) : ApiFactory {
    /**
     * One instance is shared by every client this factory builds.
     */
    private val analyticsRequestInterceptor = AnalyticsRequestInterceptor(appContext)

    private val apiUrl by lazy {
        buildConfig.run {
            serverUrl
        }
    }

    // Null when the custom certificates can't be loaded; the platform trust store is used then.
    private val certificates: HandshakeCertificates? by lazy {
        certificatesProvider.runCatching { handshakeCertificates }.getOrNull()
    }

    private val cdnUrl by lazy { buildConfig.run { cdnServerUrl } }

    /**
     * Uses createClient's default arguments, so no token interceptor is added.
     */
    override fun <T> createApiWithoutAuthorization(clazz: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(createClient())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(clazz)
    }

    override fun <T> createCdnApi(clazz: Class<T>, goodPathInterceptor: Boolean): T {
        return createBaseCdnApi(clazz, cdnUrl, goodPathInterceptor)
    }

    override fun <T> createSelectelCdnApi(clazz: Class<T>): T {
        // Uses the storage's own address (a setting) instead of cdnUrl and never adds GoodPathInterceptor.
        return createBaseCdnApi(clazz, AppMain.context.getString(R.string.selectel_cdn_url))
    }

    private fun <T> createBaseCdnApi(
        clazz: Class<T>,
        fullAddress: String,
        goodPathInterceptor: Boolean = false
    ): T {
        // ScalarsConverterFactory is registered before the JSON converter, so String and primitive
        // bodies are handled as plain text and not parsed as JSON.
        return Retrofit.Builder()
            .baseUrl(fullAddress)
            .client(
                createClient(
                    listOfNotNull(
                        if (goodPathInterceptor) {
                            // Gets the same address used as the base URL.
                            GoodPathInterceptor(fullAddress)
                        } else {
                            // listOfNotNull drops this entry, leaving only TsInterceptor.
                            null
                        },
                        TsInterceptor()
                    )
                )
            )
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(clazz)
    }

    /**
     * Same as createLegacyApi, but with caller-supplied timeouts.
     */
    override fun <T> createApi(clazz: Class<T>, timeout: Timeout): T {
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(createClient(listOf(TokenUpdaterInterceptor()), timeout))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(clazz)
    }

    override fun <T> createLegacyApi(clazz: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(createClient(listOf(TokenUpdaterInterceptor())))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(clazz)
    }

    override fun createClient(
        additionalInterceptors: List<Interceptor>,
        timeout: Timeout
    ): OkHttpClient {
        // Timeout values are treated as seconds. Application interceptors run in the order they
        // are added: analytics, then app info, then the additional ones.
        return OkHttpClient.Builder()
            .connectTimeout(timeout.connect, TimeUnit.SECONDS)
            .readTimeout(timeout.read, TimeUnit.SECONDS)
            .writeTimeout(timeout.write, TimeUnit.SECONDS)
            .addInterceptor(analyticsRequestInterceptor)
            .addInterceptor(appInfoInterceptor)
            .apply {
                // Without loaded certificates the builder keeps OkHttp's default SSL setup.
                certificates?.let {
                    sslSocketFactory(it.sslSocketFactory(), it.trustManager)
                }
            }
            .apply {
                // Appends after the shared interceptors, so these see the headers already added.
                additionalInterceptors.forEach { additionalInterceptor ->
                    interceptors().add(additionalInterceptor)
                }
            }
            .build()
    }
}
