/*
 * Supplies a BundleToNotificationMapper by resolving an EventManager and passing it to
 * NotificationModule.provideBundleMapper. The event manager is fetched anew on each get(), and
 * nothing is cached in the factory.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.notification.mapper.BundleToNotificationMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideBundleMapperFactory implements Factory<BundleToNotificationMapper> {
  private final NotificationModule module;

  private final Provider<EventManager> eventManagerProvider;

  public NotificationModule_ProvideBundleMapperFactory(
      NotificationModule module,
      Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public BundleToNotificationMapper get() {
    // With a single dependency there is no ordering concern; the module call happens after the
    // event manager resolves.
    return provideBundleMapper(module, eventManagerProvider.get());
  }

  public static NotificationModule_ProvideBundleMapperFactory create(NotificationModule module,
      Provider<EventManager> eventManagerProvider) {
    return new NotificationModule_ProvideBundleMapperFactory(module, eventManagerProvider);
  }

  /**
   * A null mapper from the module throws NullPointerException here.
   */
  public static BundleToNotificationMapper provideBundleMapper(NotificationModule instance,
      EventManager eventManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideBundleMapper(eventManager));
  }
}
