/*
 * Supplies an ISyncController from the widest set of inputs among these factories: a PushRepo, a
 * Configuration, a NetworkConfiguration, an IPushController, two IdsStorage instances, an
 * EventManager and a Context. The IPushController type is the one
 * LibModule_ProvidePushControllerFactory produces. Every get() resolves all eight dependencies
 * again, in argument order, and passes them to LibModule.provideSyncController, whose result must
 * be non-null.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.IPushController;
import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration;
import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage;
import com.elvevan.android.push_lite.sync.ISyncController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibModule_ProvideSyncControllerFactory implements Factory<ISyncController> {
  private final LibModule module;

  private final Provider<PushRepo> pushRepoImplProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<NetworkConfiguration> networkConfigurationProvider;

  private final Provider<IPushController> pushControllerProvider;

  /**
   * Both IdsStorage providers share one type, so only their position tells them apart. This one is
   * the waiting storage and must stay before the processed one in every parameter list.
   */
  private final Provider<IdsStorage> waitingPushIdsStorageProvider;

  private final Provider<IdsStorage> pushProcessedIdsStorageProvider;

  private final Provider<EventManager> analyticsEventManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Swapping the two IdsStorage arguments here or in create() still compiles, but it feeds the
   * waiting storage where the processed one is expected, and the reverse.
   */
  public LibModule_ProvideSyncControllerFactory(
      LibModule module,
      Provider<PushRepo> pushRepoImplProvider,
      Provider<Configuration> configurationProvider,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<IPushController> pushControllerProvider,
      Provider<IdsStorage> waitingPushIdsStorageProvider,
      Provider<IdsStorage> pushProcessedIdsStorageProvider,
      Provider<EventManager> analyticsEventManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.pushRepoImplProvider = pushRepoImplProvider;
    this.configurationProvider = configurationProvider;
    this.networkConfigurationProvider = networkConfigurationProvider;
    this.pushControllerProvider = pushControllerProvider;
    this.waitingPushIdsStorageProvider = waitingPushIdsStorageProvider;
    this.pushProcessedIdsStorageProvider = pushProcessedIdsStorageProvider;
    this.analyticsEventManagerProvider = analyticsEventManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISyncController get() {
    // Nine arguments are passed, eight of them resolved from providers. Evaluation runs left to
    // right, so the push repo is resolved first and the context last.
    return provideSyncController(
        module,
        pushRepoImplProvider.get(),
        configurationProvider.get(),
        networkConfigurationProvider.get(),
        pushControllerProvider.get(),
        waitingPushIdsStorageProvider.get(),
        pushProcessedIdsStorageProvider.get(),
        analyticsEventManagerProvider.get(),
        contextProvider.get());
  }

  /**
   * Static alternative to the public constructor, with the same parameter order and no extra
   * checks.
   */
  public static LibModule_ProvideSyncControllerFactory create(
      LibModule module,
      Provider<PushRepo> pushRepoImplProvider,
      Provider<Configuration> configurationProvider,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<IPushController> pushControllerProvider,
      Provider<IdsStorage> waitingPushIdsStorageProvider,
      Provider<IdsStorage> pushProcessedIdsStorageProvider,
      Provider<EventManager> analyticsEventManagerProvider,
      Provider<Context> contextProvider) {
    return new LibModule_ProvideSyncControllerFactory(
        module,
        pushRepoImplProvider,
        configurationProvider,
        networkConfigurationProvider,
        pushControllerProvider,
        waitingPushIdsStorageProvider,
        pushProcessedIdsStorageProvider,
        analyticsEventManagerProvider,
        contextProvider);
  }

  /**
   * Passes the two storages to the module in the same waiting-then-processed order it receives
   * them; a null result throws NullPointerException.
   */
  public static ISyncController provideSyncController(
      LibModule instance,
      PushRepo pushRepo,
      Configuration configuration,
      NetworkConfiguration networkConfiguration,
      IPushController pushController,
      IdsStorage waitingPushIdsStorage,
      IdsStorage pushProcessedIdsStorage,
      EventManager analyticsEventManager,
      Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSyncController(pushRepo, configuration, networkConfiguration, pushController, waitingPushIdsStorage, pushProcessedIdsStorage, analyticsEventManager, context));
  }
}
