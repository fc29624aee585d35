/*
 * Supplies NotificationDispatcher instances to Dagger. Each get call pulls the five dependencies
 * from their providers and passes them to NotificationModule.provideNotificationDispatcher. The
 * module and providers are fixed at construction, and nothing is cached, so every get asks each
 * provider again and calls the module method once. The static provideNotificationDispatcher lets a
 * caller that already holds the dependencies skip the providers. Both paths reject a null result.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.notification.mapper.BundleToNotificationMapper;
import com.elvevan.android.push_lite.notification.mapper.PushMessagesToNotificationMapper;
import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NotificationModule_ProvideNotificationDispatcherFactory implements Factory<NotificationDispatcher> {
  /**
   * The module object whose provides method builds the dispatcher; it is the receiver on every
   * call.
   */
  private final NotificationModule module;
  private final Provider<Context> contextProvider;
  private final Provider<PushSettingsManager> pushSettingsManagerProvider;
  private final Provider<BundleToNotificationMapper> bundleMapperProvider;
  private final Provider<PushMessagesToNotificationMapper> pushMessagesMapperProvider;
  private final Provider<Configuration> configurationProvider;

  public NotificationModule_ProvideNotificationDispatcherFactory(NotificationModule module,
      Provider<Context> contextProvider,
      Provider<PushSettingsManager> pushSettingsManagerProvider,
      Provider<BundleToNotificationMapper> bundleMapperProvider,
      Provider<PushMessagesToNotificationMapper> pushMessagesMapperProvider,
      Provider<Configuration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pushSettingsManagerProvider = pushSettingsManagerProvider;
    this.bundleMapperProvider = bundleMapperProvider;
    this.pushMessagesMapperProvider = pushMessagesMapperProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NotificationDispatcher get() {
    // Providers are resolved in parameter order: context, push settings, bundle mapper, push
    // messages mapper, configuration. Whether each returns a shared or a fresh object depends on
    // the providers passed in.
    return provideNotificationDispatcher(module, contextProvider.get(), pushSettingsManagerProvider.get(), bundleMapperProvider.get(), pushMessagesMapperProvider.get(), configurationProvider.get());
  }

  /**
   * Static equivalent of the constructor; it stores its arguments without any checks.
   */
  public static NotificationModule_ProvideNotificationDispatcherFactory create(NotificationModule module,
      Provider<Context> contextProvider,
      Provider<PushSettingsManager> pushSettingsManagerProvider,
      Provider<BundleToNotificationMapper> bundleMapperProvider,
      Provider<PushMessagesToNotificationMapper> pushMessagesMapperProvider,
      Provider<Configuration> configurationProvider) {
    return new NotificationModule_ProvideNotificationDispatcherFactory(module, contextProvider, pushSettingsManagerProvider, bundleMapperProvider, pushMessagesMapperProvider, configurationProvider);
  }

  public static NotificationDispatcher provideNotificationDispatcher(NotificationModule instance,
      Context context, PushSettingsManager pushSettingsManager,
      BundleToNotificationMapper bundleToNotificationMapper,
      PushMessagesToNotificationMapper pushMessagesToNotificationMapper,
      Configuration configuration) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null dispatcher.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationDispatcher(context, pushSettingsManager, bundleToNotificationMapper, pushMessagesToNotificationMapper, configuration));
  }
}
