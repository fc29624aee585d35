package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.event.EventHandler
import dagger.Module
import dagger.Provides

/**
 * Dagger module of the handler that receives the library's push events.
 */
@Module
class HandlerModule {

    @Provides
    fun provideEventHandler(context: Context): EventHandler {
        return EventHandler(context)
    }
}
