/*
 * Supplies PushMessagesToNotificationMapper instances to Dagger. It fetches an EventManager from
 * its provider on each get call, passes it to NotificationModule.providePushMessagesMapper and
 * checks the result for null.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.notification.mapper.PushMessagesToNotificationMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NotificationModule_ProvidePushMessagesMapperFactory implements Factory<PushMessagesToNotificationMapper> {
  private final NotificationModule module;
  private final Provider<EventManager> eventManagerProvider;

  public NotificationModule_ProvidePushMessagesMapperFactory(NotificationModule module,
      Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public PushMessagesToNotificationMapper get() {
    // Every get performs a new EventManager lookup and module call; this factory holds no
    // instance.
    return providePushMessagesMapper(module, eventManagerProvider.get());
  }

  public static NotificationModule_ProvidePushMessagesMapperFactory create(NotificationModule module,
      Provider<EventManager> eventManagerProvider) {
    return new NotificationModule_ProvidePushMessagesMapperFactory(module, eventManagerProvider);
  }

  public static PushMessagesToNotificationMapper providePushMessagesMapper(NotificationModule instance,
      EventManager eventManager) {
    // Throws NullPointerException when the module method returns null, instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.providePushMessagesMapper(eventManager));
  }
}
