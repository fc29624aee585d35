/*
 * Supplies singleton settings and configuration objects, each built from the injected Context. The
 * module keeps the ednaAppId it was constructed with and forwards it only into the Configuration
 * binding, which also needs an EventManager. Whoever builds the component must therefore hand over
 * a ConfigModule instance carrying that id, and null is accepted.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.LiteConfiguration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import com.elvevan.android.push_lite.repo.config.PreferenceConfiguration
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ConfigModule(
        private val ednaAppId: String?
) {

    @Provides
    @Singleton
    fun provideSettingsManager(context: Context): PushSettingsManager {
        return PushSettingsManager(context)
    }

    @Provides
    @Singleton
    fun provideConfiguration(context: Context, eventManager: EventManager): Configuration {
        // Configuration is bound to the LiteConfiguration implementation, and the nullable id is
        // passed through as received.
        return LiteConfiguration(context, eventManager, ednaAppId)
    }

    @Provides
    @Singleton
    fun providePreferencesConfiguration(context: Context): PreferenceConfiguration {
        return PreferenceConfiguration(context)
    }

    @Provides
    @Singleton
    fun provideNetworkConfiguration(context: Context): NetworkConfiguration {
        return NetworkConfiguration(context)
    }
}
