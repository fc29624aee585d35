/*
 * Builds the HTTP stack for the push and analytics services. A named OkHttpClient with error,
 * retry and logging interceptors feeds a named Retrofit that uses a ResultCallAdapterFactory with
 * MainErrorParser and Moshi conversion. PushLiteApi and AnalyticsApi are both created from that
 * one Retrofit. PushLiteApi then goes into the LitePushRemoteDataSource together with preferences
 * and both configurations. The device info binding is a singleton, so it captures the tokens and
 * ids stored at the moment it is first requested.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import android.util.Log
import com.elvevan.android.push_lite.analytics.AnalyticsApi
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import com.elvevan.android.push_lite.repo.push.arch.MainErrorParser
import com.elvevan.android.push_lite.repo.push.arch.ResultCallAdapterFactory
import com.elvevan.android.push_lite.repo.push.arch.ServiceErrorInterceptor
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.LitePushRemoteDataSource
import com.elvevan.android.push_lite.repo.push.remote.LitePushRemoteDataSourceImpl
import com.elvevan.android.push_lite.repo.push.remote.RequestRepeater
import com.elvevan.android.push_lite.repo.push.remote.api.PushLiteApi
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.repo.push.remote.model.domain.buildPushDeviceInfo
import com.elvevan.android.push_lite.utils.pushAddressToJson
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
open class NetworkModule {

    companion object {

        /**
         * Qualifier names that keep this module's client and Retrofit apart from any unqualified
         * OkHttpClient, such as the one ImageModule binds.
         */
        const val RETROFIT_CLIENT = "retrofitClient"

        const val CONNECT_TIMEOUT_IN_SECONDS = 30L

        const val READ_TIMEOUT_IN_SECONDS = 30L

        const val RETROFIT_LITE = "retrofitLite"
    }

    @Provides
    @Singleton
    fun providePushApi(
            context: Context,
            preferenceStore: PreferenceStore,
            configuration: Configuration,
            networkConfiguration: NetworkConfiguration,
            pushLiteApi: PushLiteApi
    ): LitePushRemoteDataSource {
        return LitePushRemoteDataSourceImpl(
                context = context,
                preferenceStore = preferenceStore,
                pushApiLite = pushLiteApi,
                networkConfiguration = networkConfiguration,
                configuration = configuration
        )
    }

    @Provides
    @Singleton
    fun provideDeviceInfo(
            context: Context,
            preferenceStore: PreferenceStore,
            configuration: Configuration
    ): PushDeviceInfo {

        // Only tokens that are present are added, under the keys gcm, hcm and rcm; the fcm token
        // is stored under gcm. With no stored tokens the map stays empty and is passed to
        // pushAddressToJson as is.
        val fcmHcmRcm = mutableMapOf<String, String>()
        val tokens = preferenceStore.getTokensData()
        tokens?.fcm?.let { fcmHcmRcm["gcm"] = it }
        tokens?.hcm?.let { fcmHcmRcm["hcm"] = it }
        tokens?.rcm?.let { fcmHcmRcm["rcm"] = it }

        return buildPushDeviceInfo(context,
                configuration.appPackagePostfix,
                pushAddressToJson(fcmHcmRcm),
                preferenceStore.deviceUuid,
                preferenceStore.installationUid ?: "installationUidNotSaved",
                configuration.providerUid)
    }

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        return Moshi.Builder().build()
    }

    /**
     * Open and protected so a subclass can supply a different client. The Retrofit binding below
     * asks for it through the RETROFIT_CLIENT qualifier.
     */
    @Provides
    @Named(RETROFIT_CLIENT)
    @Singleton
    protected open fun provideOkHttpClient(): OkHttpClient {
        // Interceptors run in the order they are added. The error interceptor sees each call
        // first, then the retry interceptor, and the logging interceptor, added last, sits closest
        // to the network.
        val builder = OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(ServiceErrorInterceptor())
                .addInterceptor(RequestRepeater.retryNetworkInterceptor)
        // BODY level logs the headers and bodies of every request and response made through this
        // client, and is used only when DEBUG logging is enabled for the "OkHttp" tag; otherwise nothing is logged.
        val logLevel = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return builder
                .addInterceptor(HttpLoggingInterceptor().apply { level = logLevel }).build()
    }

    @Provides
    @Named(RETROFIT_LITE)
    @Singleton
    fun provideRetrofit(networkConfiguration: NetworkConfiguration,
                        @Named(RETROFIT_CLIENT) client: OkHttpClient,
                        moshi: Moshi): Retrofit {
        return Retrofit.Builder()
                .addCallAdapterFactory(ResultCallAdapterFactory(MainErrorParser))
                .addConverterFactory(MoshiConverterFactory.create(moshi)).client(client)
                .baseUrl("${networkConfiguration.primaryServerUrl}/")
                .build()
    }

    @Provides
    @Singleton
    fun providePushLiteApi(@Named(RETROFIT_LITE)
                           retrofit: Retrofit): PushLiteApi {
        return retrofit.create(PushLiteApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAnalyticsApi(@Named(RETROFIT_LITE)
                            retrofit: Retrofit): AnalyticsApi {
        // Both API interfaces come from the same Retrofit, so they share its base URL, client,
        // call adapter and converter.
        return retrofit.create(AnalyticsApi::class.java)
    }
}
