/*
 * Dagger members injector for MessageReceiverWorker. It stores four providers, and injectMembers
 * takes one value from each and writes it into the worker through the matching static inject
 * method. The storage field is tied to a named qualifier, so it receives only the IdsStorage bound
 * under that exact name.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage;
import com.elvevan.android.push_lite.sync.ISyncController;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MessageReceiverWorker_MembersInjector implements MembersInjector<MessageReceiverWorker> {
  private final Provider<Configuration> configurationProvider;

  private final Provider<IdsStorage> pushProcessedIdsStorageProvider;

  private final Provider<EventManager> analyticsEventManagerProvider;

  private final Provider<ISyncController> syncControllerProvider;

  public MessageReceiverWorker_MembersInjector(Provider<Configuration> configurationProvider,
      Provider<IdsStorage> pushProcessedIdsStorageProvider,
      Provider<EventManager> analyticsEventManagerProvider,
      Provider<ISyncController> syncControllerProvider) {
    this.configurationProvider = configurationProvider;
    this.pushProcessedIdsStorageProvider = pushProcessedIdsStorageProvider;
    this.analyticsEventManagerProvider = analyticsEventManagerProvider;
    this.syncControllerProvider = syncControllerProvider;
  }

  /**
   * This factory mirrors the constructor; both keep the providers without fetching from them.
   */
  public static MembersInjector<MessageReceiverWorker> create(
      Provider<Configuration> configurationProvider,
      Provider<IdsStorage> pushProcessedIdsStorageProvider,
      Provider<EventManager> analyticsEventManagerProvider,
      Provider<ISyncController> syncControllerProvider) {
    return new MessageReceiverWorker_MembersInjector(configurationProvider, pushProcessedIdsStorageProvider, analyticsEventManagerProvider, syncControllerProvider);
  }

  @Override
  public void injectMembers(MessageReceiverWorker instance) {
    // Values are fetched and assigned in this fixed order. If one get throws, the fields before it
    // are already set and the fields after it stay unset.
    injectConfiguration(instance, configurationProvider.get());
    injectPushProcessedIdsStorage(instance, pushProcessedIdsStorageProvider.get());
    injectAnalyticsEventManager(instance, analyticsEventManagerProvider.get());
    injectSyncController(instance, syncControllerProvider.get());
  }

  public static void injectConfiguration(MessageReceiverWorker instance,
      Configuration configuration) {
    instance.configuration = configuration;
  }

  /**
   * The qualifier string must match the binding's name exactly. Changing it points this field at a
   * different binding, or at none.
   */
  @Named("PendingProcessedPushIdsStorage")
  public static void injectPushProcessedIdsStorage(MessageReceiverWorker instance,
      IdsStorage pushProcessedIdsStorage) {
    instance.pushProcessedIdsStorage = pushProcessedIdsStorage;
  }

  public static void injectAnalyticsEventManager(MessageReceiverWorker instance,
      EventManager analyticsEventManager) {
    instance.analyticsEventManager = analyticsEventManager;
  }

  public static void injectSyncController(MessageReceiverWorker instance,
      ISyncController syncController) {
    // This replaces whatever the worker held. It can be called alone to set just this field.
    instance.syncController = syncController;
  }
}
