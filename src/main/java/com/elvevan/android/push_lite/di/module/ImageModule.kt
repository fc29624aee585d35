/*
 * Builds the image download stack: a repository that combines a local image source with a remote
 * one. The remote source is handed a dedicated OkHttpClient along with Configuration. Both sources
 * report to the shared EventManager, and the repository receives the Context plus the two sources
 * as singletons.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.image.ImageDownloaderRepo
import com.elvevan.android.push_lite.image.ImageDownloaderRepoImpl
import com.elvevan.android.push_lite.image.LocalImageSource
import com.elvevan.android.push_lite.image.RemoteImageSource
import com.elvevan.android.push_lite.repo.config.Configuration
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class ImageModule {

    /**
     * All three timeouts are 30 seconds, so a stalled connect, read or write gives up after half a
     * minute instead of OkHttp's default.
     */
    companion object {

        private const val CONNECT_TIMEOUT_IN_SECONDS = 30L

        private const val READ_TIMEOUT_IN_SECONDS = 30L

        private const val WRITE_TIMEOUT_IN_SECONDS = 30L
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .build()
    }

    @Provides
    @Singleton
    fun provideImageDownloader(
            context: Context,
            localImageSource: LocalImageSource,
            remoteImageSource: RemoteImageSource
    ): ImageDownloaderRepo {
        return ImageDownloaderRepoImpl(context, localImageSource, remoteImageSource)
    }

    @Provides
    @Singleton
    fun provideLocalImageResource(
            context: Context,
            eventManager: EventManager
    ): LocalImageSource {
        return LocalImageSource(context, eventManager)
    }

    @Provides
    @Singleton
    fun provideRemoteImageResource(
            context: Context,
            okHttpClient: OkHttpClient,
            configuration: Configuration,
            eventManager: EventManager
    ): RemoteImageSource {
        return RemoteImageSource(context, okHttpClient, configuration, eventManager)
    }
}
