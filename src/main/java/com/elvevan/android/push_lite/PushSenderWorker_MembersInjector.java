/*
 * Dagger members injector for PushSenderWorker, covering six dependencies: a dispatcher, two
 * configurations, a repository, a named ID storage and an event manager. The constructor and
 * create only store providers. injectMembers pulls a value from each in turn and hands it to a
 * static inject method that writes the worker's field. The storage is selected by a qualifier name
 * that differs from the receiver injector's, so the two workers draw from separate IdsStorage
 * bindings.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration;
import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PushSenderWorker_MembersInjector implements MembersInjector<PushSenderWorker> {
  /**
   * Each provider field lines up with one constructor parameter and one inject method. Adding a
   * dependency means touching all three, plus create.
   */
  private final Provider<NotificationDispatcher> notificationDispatcherProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<NetworkConfiguration> networkConfigurationProvider;

  private final Provider<PushRepo> pushRepoProvider;

  private final Provider<IdsStorage> waitingPushIdsStorageProvider;

  private final Provider<EventManager> analyticsEventManagerProvider;

  /**
   * Parameters are positional; the order here must match the order create passes them in.
   */
  public PushSenderWorker_MembersInjector(
      Provider<NotificationDispatcher> notificationDispatcherProvider,
      Provider<Configuration> configurationProvider,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<PushRepo> pushRepoProvider, Provider<IdsStorage> waitingPushIdsStorageProvider,
      Provider<EventManager> analyticsEventManagerProvider) {
    this.notificationDispatcherProvider = notificationDispatcherProvider;
    this.configurationProvider = configurationProvider;
    this.networkConfigurationProvider = networkConfigurationProvider;
    this.pushRepoProvider = pushRepoProvider;
    this.waitingPushIdsStorageProvider = waitingPushIdsStorageProvider;
    this.analyticsEventManagerProvider = analyticsEventManagerProvider;
  }

  public static MembersInjector<PushSenderWorker> create(
      Provider<NotificationDispatcher> notificationDispatcherProvider,
      Provider<Configuration> configurationProvider,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<PushRepo> pushRepoProvider, Provider<IdsStorage> waitingPushIdsStorageProvider,
      Provider<EventManager> analyticsEventManagerProvider) {
    return new PushSenderWorker_MembersInjector(notificationDispatcherProvider, configurationProvider, networkConfigurationProvider, pushRepoProvider, waitingPushIdsStorageProvider, analyticsEventManagerProvider);
  }

  @Override
  public void injectMembers(PushSenderWorker instance) {
    // Six get calls run in sequence. For example, if pushRepoProvider.get throws, then
    // notificationDispatcher, configuration and networkConfiguration are already set, while
    // pushRepo, waitingPushIdsStorage and analyticsEventManager are left as they were.
    injectNotificationDispatcher(instance, notificationDispatcherProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectNetworkConfiguration(instance, networkConfigurationProvider.get());
    injectPushRepo(instance, pushRepoProvider.get());
    injectWaitingPushIdsStorage(instance, waitingPushIdsStorageProvider.get());
    injectAnalyticsEventManager(instance, analyticsEventManagerProvider.get());
  }

  public static void injectNotificationDispatcher(PushSenderWorker instance,
      NotificationDispatcher notificationDispatcher) {
    instance.notificationDispatcher = notificationDispatcher;
  }

  public static void injectConfiguration(PushSenderWorker instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  public static void injectNetworkConfiguration(PushSenderWorker instance,
      NetworkConfiguration networkConfiguration) {
    instance.networkConfiguration = networkConfiguration;
  }

  public static void injectPushRepo(PushSenderWorker instance, PushRepo pushRepo) {
    instance.pushRepo = pushRepo;
  }

  /**
   * This name differs from the one on the receiver worker's storage. Dagger treats the two as
   * distinct keys, so this field never receives that storage unless the bindings themselves share
   * an object.
   */
  @Named("PendingProcessingPushIdsStorage")
  public static void injectWaitingPushIdsStorage(PushSenderWorker instance,
      IdsStorage waitingPushIdsStorage) {
    // This assigns the worker's field directly and replaces any earlier value.
    instance.waitingPushIdsStorage = waitingPushIdsStorage;
  }

  public static void injectAnalyticsEventManager(PushSenderWorker instance,
      EventManager analyticsEventManager) {
    instance.analyticsEventManager = analyticsEventManager;
  }
}
