/*
 * Declares the library-wide singleton dependency graph built from five modules. Its provision
 * methods expose network, configuration, storage, image, settings, push and analytics objects.
 * They serve both callers that fetch these objects directly and PushComponent, which depends on
 * this component and can only see what is listed here. The inject methods fill the injected fields
 * of the controller, three workers, the activity and the proxy configuration.
 */
package com.elvevan.android.push_lite.di.component

import android.content.Context
import com.elvevan.android.push_lite.MessageReadWorker
import com.elvevan.android.push_lite.MessageReceiverWorker
import com.elvevan.android.push_lite.NotificationHandlingActivity
import com.elvevan.android.push_lite.PushController
import com.elvevan.android.push_lite.RegistrationWorker
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.di.module.ConfigModule
import com.elvevan.android.push_lite.di.module.DataModule
import com.elvevan.android.push_lite.di.module.ImageModule
import com.elvevan.android.push_lite.di.module.LibModule
import com.elvevan.android.push_lite.di.module.NetworkModule
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.image.ImageDownloaderRepo
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import com.elvevan.android.push_lite.repo.config.PreferenceConfiguration
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.squareup.moshi.Moshi
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Dagger component for the library. This component handles the dependencies needed by
 * the library and exposes objects that can be used by other components.
 */
@Singleton
@Component(modules = [
  LibModule::class,
  ConfigModule::class,
  NetworkModule::class,
  DataModule::class,
  ImageModule::class
])
/**
 * Singleton-scoped bindings are created once per instance of this component, and DaggerInjector
 * keeps a single instance.
 */
internal interface LibComponent {

  // region Classes

  fun context(): Context

  @Named("retrofitClient")
  fun okHttpClient(): OkHttpClient

  @Named("retrofitLite")
  fun provideRetrofit(): Retrofit

  fun moshi(): Moshi

  fun configuration(): Configuration

  fun preferenceConfiguration(): PreferenceConfiguration

  fun networkConfiguration(): NetworkConfiguration

  fun preferenceStore(): PreferenceStore

  fun pushDeviceInfo(): PushDeviceInfo


  // region Flows

  fun imageDownloader(): ImageDownloaderRepo

  /**
   * Both storages share the IdsStorage type, so only the qualifier decides which instance each
   * method returns.
   */
  @Named("PendingProcessingPushIdsStorage")
  fun pendingProcessingStore(): IdsStorage

  @Named("PendingProcessedPushIdsStorage")
  fun pendingProcessedStore(): IdsStorage

  fun settingsManager(): PushSettingsManager

  fun pushRepo(): PushRepo

  fun eventManager(): EventManager

  // endregion

  // region Injects

  fun inject(pushController: PushController)
  /**
   * Dagger picks an inject overload by the argument's static type, so a subclass passed here gets
   * only the fields of the declared type and its supertypes injected.
   */
  fun inject(proxyConfiguration: LiteProxyConfiguration)
  fun inject(worker: RegistrationWorker)
  fun inject(worker: MessageReceiverWorker)
  fun inject(worker: MessageReadWorker)
  fun inject(activity: NotificationHandlingActivity)

  // endregion

}
