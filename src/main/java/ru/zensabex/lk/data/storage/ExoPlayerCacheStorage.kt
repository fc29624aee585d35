/*
 * Builds ExoPlayer media source factories that stream over HTTP through an on-disk LRU cache kept
 * in the app cache directory under "media". The cache is created once, when the object is first
 * used, and each factory built afterwards wraps that same instance, since SimpleCache allows one
 * instance per folder.
 */
package ru.zensabex.lk.data.storage

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import ru.zensabex.lk.AppMain

object ExoPlayerCacheStorage {
    private val simpleCache: SimpleCache? = initCache()
    /**
     * 90 * 1024 * 1024 = 94,371,840 bytes; past this size the evictor drops the least recently
     * used media.
     */
    private const val exoPlayerCacheSize: Long = 90 * 1024 * 1024

    fun getCacheDataSource(): DefaultMediaSourceFactory {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
        val dataSourceFactoryCache = CacheDataSource.Factory()
            .setCache(initCache())
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        return DefaultMediaSourceFactory(dataSourceFactoryCache)
    }

    private fun initCache(): SimpleCache {
        return simpleCache ?: SimpleCache(
            File(AppMain.context.cacheDir, "media"),
            LeastRecentlyUsedCacheEvictor(exoPlayerCacheSize),
            ExoDatabaseProvider(AppMain.context)
        )
    }
}
