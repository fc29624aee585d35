/*
 * Dagger members injector that fills four fields of a MessageReadWorker. It holds one Provider per
 * dependency. injectMembers asks each provider for a value and passes it to the matching static
 * inject method, which assigns the worker's field directly. Any static method can also be called
 * on its own to set one field, and nothing is fetched until injectMembers runs.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReadWorker_MembersInjector implements MembersInjector<MessageReadWorker> {
  /**
   * Providers are kept rather than values, so building the injector resolves no dependency.
   */
  private final Provider<PushRepo> pushRepoProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<NetworkConfiguration> networkConfigurationProvider;

  private final Provider<EventManager> analyticsEventManagerProvider;

  public MessageReadWorker_MembersInjector(Provider<PushRepo> pushRepoProvider,
      Provider<Configuration> configurationProvider,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<EventManager> analyticsEventManagerProvider) {
    // Providers are stored as given, with no null check. A null provider fails only when
    // injectMembers calls get on it.
    this.pushRepoProvider = pushRepoProvider;
    this.configurationProvider = configurationProvider;
    this.networkConfigurationProvider = networkConfigurationProvider;
    this.analyticsEventManagerProvider = analyticsEventManagerProvider;
  }

  public static MembersInjector<MessageReadWorker> create(Provider<PushRepo> pushRepoProvider,
      Provider<Configuration> configurationProvider,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<EventManager> analyticsEventManagerProvider) {
    return new MessageReadWorker_MembersInjector(pushRepoProvider, configurationProvider, networkConfigurationProvider, analyticsEventManagerProvider);
  }

  @Override
  public void injectMembers(MessageReadWorker instance) {
    // Each get runs once per injection, in this order. Whether it returns the same object or a new
    // one depends on how the binding is scoped.
    injectPushRepo(instance, pushRepoProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectNetworkConfiguration(instance, networkConfigurationProvider.get());
    injectAnalyticsEventManager(instance, analyticsEventManagerProvider.get());
  }

  public static void injectPushRepo(MessageReadWorker instance, PushRepo pushRepo) {
    // This overwrites any earlier value and needs the worker field to be visible from this
    // package.
    instance.pushRepo = pushRepo;
  }

  public static void injectConfiguration(MessageReadWorker instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  public static void injectNetworkConfiguration(MessageReadWorker instance,
      NetworkConfiguration networkConfiguration) {
    instance.networkConfiguration = networkConfiguration;
  }

  public static void injectAnalyticsEventManager(MessageReadWorker instance,
      EventManager analyticsEventManager) {
    instance.analyticsEventManager = analyticsEventManager;
  }
}
