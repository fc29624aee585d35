/*
 * Hands out shared player dependencies: one cached MusicServiceConnection, a lazily built
 * MusicSource and a DefaultDataSource.Factory. The factory is held only weakly, so it can be
 * garbage-collected and rebuilt on the next request. clearComponents drops the connection and the
 * factory reference, so the next provide call builds new ones, but musicSource stays the same
 * instance.
 */
package ru.zensabex.lk.audio_service.exoplayer.di

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultDataSource
import ru.zensabex.lk.audio_service.exoplayer.MusicServiceConnection
import ru.zensabex.lk.audio_service.exoplayer.MusicSource
import java.lang.ref.WeakReference

object ExoPlayerModule {

    private var connector: MusicServiceConnection? = null

    private var factoryRf: WeakReference<DefaultDataSource.Factory>? = null

    fun provideDataSourceFactory(context: Context): DefaultDataSource.Factory {
        val factory = factoryRf?.get()
        if (factory != null) return factory
        val f = DefaultDataSource.Factory(context)
        factoryRf = WeakReference(f)
        return f
    }

    val musicSource: MusicSource by lazy {
        MusicSource()
    }

    fun provideMusicServiceConnection(context: Context): MusicServiceConnection {
        val con = connector
        if (con != null) return con

        val newCon = MusicServiceConnection(context)
        connector = newCon
        return newCon
    }

    fun clearComponents() {
        connector = null
        factoryRf?.clear()
    }
}
