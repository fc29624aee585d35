/*
 * Wires the data layer as component-scoped singletons: preference storage, two
 * SharedPreferences-backed id storages, the push repository, the analytics chain and the token
 * controller. The analytics bindings form a chain. AnalyticsApi is wrapped into an
 * AnalyticsEventDataSource, that into an EventRepo, and the repo together with a local store built
 * from the EventLocalMapper yields the EventManager. The push repo combines
 * LitePushRemoteDataSource with the PreferenceStore. TokenController pulls in Configuration, that
 * repo and the EventManager, so Dagger resolves all of them before building it.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.analytics.AnalyticsApi
import com.elvevan.android.push_lite.analytics.AnalyticsEventDataSource
import com.elvevan.android.push_lite.analytics.AnalyticsEventDataSourceDefault
import com.elvevan.android.push_lite.analytics.EventLocalMapperDefault
import com.elvevan.android.push_lite.analytics.EventRepo
import com.elvevan.android.push_lite.analytics.EventRepoDefault
import com.elvevan.android.push_lite.analytics.local.EventLocalMapper
import com.elvevan.android.push_lite.analytics.local.EventLocalStore
import com.elvevan.android.push_lite.analytics.local.EventLocalStoreDefault
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.analytics.manager.EventManagerDefault
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.PreferenceConfiguration
import com.elvevan.android.push_lite.repo.push.LitePushRepoImpl
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.local.LitePreferenceStore
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorageProcessed
import com.elvevan.android.push_lite.repo.push.remote.LitePushRemoteDataSource
import com.elvevan.android.push_lite.tokens.TokenController
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class DataModule {

    companion object {
        const val PENDING_PROCESSING_PUSH_IDS_STORAGE_AUTHORITY = "pendingProcessingPushIdsStorageAuthority"
        const val TYPE_PENDING_PROCESSING = "typePendingProcessing"
        const val PENDING_PROCESSING_PUSH_IDS_STORAGE = "PendingProcessingPushIdsStorage"

        const val PENDING_PROCESSED_PUSH_IDS_STORAGE_AUTHORITY = "pendingProcessedPushIdsStorageAuthority"
        const val TYPE_PENDING_PROCESSED = "typePendingProcessed"
        const val PENDING_PROCESSED_PUSH_IDS_STORAGE = "PendingProcessedPushIdsStorage"
    }

    @Provides
    @Singleton
    fun providePreferenceStore(
            context: Context,
            configuration: PreferenceConfiguration
    ): PreferenceStore {
        return LitePreferenceStore(context, configuration)
    }

    @Provides
    @Singleton
    @Named(PENDING_PROCESSING_PUSH_IDS_STORAGE)
    fun providePendingProcessingStore(context: Context): IdsStorage {
        // Each storage opens its own private preferences file, so the processing ids are never
        // written to the same file as the processed ones.
        val preferences = context.getSharedPreferences(PENDING_PROCESSING_PUSH_IDS_STORAGE_AUTHORITY, Context.MODE_PRIVATE)
        // Built as an anonymous subclass, unlike the processed store below. Both are
        // IdsStorageProcessed instances that differ in preferences file and type tag.
        return object : IdsStorageProcessed(preferences, TYPE_PENDING_PROCESSING) {}
    }

    @Provides
    @Singleton
    @Named(PENDING_PROCESSED_PUSH_IDS_STORAGE)
    fun provideProcessedStore(context: Context): IdsStorage {
        val preferences = context.getSharedPreferences(PENDING_PROCESSED_PUSH_IDS_STORAGE_AUTHORITY, Context.MODE_PRIVATE)
        return IdsStorageProcessed(preferences, TYPE_PENDING_PROCESSED)
    }

    @Provides
    @Singleton
    fun providePushRepo(
            pushApi: LitePushRemoteDataSource,
            preferenceStore: PreferenceStore
    ): PushRepo {
        return LitePushRepoImpl(pushApi, preferenceStore)
    }

    @Provides
    @Singleton
    fun provideAnalyticsApi(api: AnalyticsApi): AnalyticsEventDataSource {
        return AnalyticsEventDataSourceDefault(api)
    }

    @Provides
    @Singleton
    fun provideAnalyticsRepo(
            pushApi: AnalyticsEventDataSource
    ): EventRepo {
        return EventRepoDefault(pushApi)
    }

    @Provides
    @Singleton
    fun provideAnalyticsEventLocalMapper(): EventLocalMapper {
        return EventLocalMapperDefault()
    }

    @Provides
    @Singleton
    fun provideAnalyticsLocalStore(
            context: Context,
            eventLocalMapper: EventLocalMapper
    ): EventLocalStore {
        return EventLocalStoreDefault(context, eventLocalMapper)
    }

    /**
     * This EventManager is injected into ConfigModule's Configuration, both ImageModule sources,
     * LibModule's SyncController and the token controller below, so they all share one instance.
     */
    @Provides
    @Singleton
    fun provideAnalytics(
            eventRepo: EventRepo,
            eventLocalStore: EventLocalStore
    ): EventManager {
        return EventManagerDefault(eventRepo, eventLocalStore)
    }

    @Provides
    @Singleton
    fun provideTokenController(
            context: Context,
            configuration: Configuration,
            pushRepo: PushRepo,
            eventManager: EventManager
    ): TokenController {
        return TokenController(context, configuration, pushRepo, eventManager)
    }
}
