/*
 * Roots the dependency graph in the Context the module is constructed with and builds the two
 * top-level controllers. Every Context parameter in the other modules resolves to the provider
 * here, so the component cannot be built without a LibModule instance. The sync controller is
 * assembled from the push repo, both configurations, the push controller, DataModule's two named
 * id storages and the shared EventManager.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.IPushController
import com.elvevan.android.push_lite.InnerPushControllerImpl
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.di.module.DataModule.Companion.PENDING_PROCESSED_PUSH_IDS_STORAGE
import com.elvevan.android.push_lite.di.module.DataModule.Companion.PENDING_PROCESSING_PUSH_IDS_STORAGE
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.sync.ISyncController
import com.elvevan.android.push_lite.sync.SyncController
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class LibModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideContext(): Context {
        return context
    }

    @Provides
    @Singleton
    fun providePushController(
        context: Context,
        pushRepoImpl: PushRepo,
        deviceInfo: PushDeviceInfo
    ): IPushController {
        // The push controller receives the PushDeviceInfo that NetworkModule builds from stored
        // tokens and ids.
        return InnerPushControllerImpl(context, pushRepoImpl, deviceInfo)
    }

    @Provides
    @Singleton
    fun provideSyncController(
        pushRepoImpl: PushRepo,
        configuration: Configuration,
        networkConfiguration: NetworkConfiguration,
        pushController: IPushController,
        @Named(PENDING_PROCESSING_PUSH_IDS_STORAGE)
        waitingPushIdsStorage: IdsStorage,
        @Named(PENDING_PROCESSED_PUSH_IDS_STORAGE)
        pushProcessedIdsStorage: IdsStorage,
        analyticsEventManager: EventManager,
        context: Context
    ): ISyncController {
        return SyncController(
            pushRepo = pushRepoImpl,
            configuration = configuration,
            networkConfiguration = networkConfiguration,
            pushController = pushController,
            waitingPushIdsStorage = waitingPushIdsStorage,
            pushProcessedIdsStorage = pushProcessedIdsStorage,
            analyticsEventManager = analyticsEventManager,
            applicationContext = context
        )
    }
}
