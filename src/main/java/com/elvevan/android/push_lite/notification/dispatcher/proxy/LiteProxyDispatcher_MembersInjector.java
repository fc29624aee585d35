/*
 * Fills the two injected fields of an already constructed LiteProxyDispatcher: the notification
 * dispatcher and the analytics event manager, each taken from its provider when injectMembers
 * runs. The static inject methods write the fields directly, so those fields must be visible from
 * this package. Either method can also be called alone to set just one field.
 */
package com.elvevan.android.push_lite.notification.dispatcher.proxy;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LiteProxyDispatcher_MembersInjector implements MembersInjector<LiteProxyDispatcher> {
  private final Provider<NotificationDispatcher> notificationDispatcherProvider;
  private final Provider<EventManager> analyticsEventManagerProvider;

  public LiteProxyDispatcher_MembersInjector(
      Provider<NotificationDispatcher> notificationDispatcherProvider,
      Provider<EventManager> analyticsEventManagerProvider) {
    this.notificationDispatcherProvider = notificationDispatcherProvider;
    this.analyticsEventManagerProvider = analyticsEventManagerProvider;
  }

  public static MembersInjector<LiteProxyDispatcher> create(
      Provider<NotificationDispatcher> notificationDispatcherProvider,
      Provider<EventManager> analyticsEventManagerProvider) {
    return new LiteProxyDispatcher_MembersInjector(notificationDispatcherProvider, analyticsEventManagerProvider);
  }

  @Override
  public void injectMembers(LiteProxyDispatcher instance) {
    // The dispatcher is assigned before the event manager. Each provider is queried once per
    // injectMembers call, and no null check is made on what it returns.
    injectNotificationDispatcher(instance, notificationDispatcherProvider.get());
    injectAnalyticsEventManager(instance, analyticsEventManagerProvider.get());
  }

  public static void injectNotificationDispatcher(LiteProxyDispatcher instance,
      NotificationDispatcher notificationDispatcher) {
    // Direct field write that replaces any dispatcher the instance already held.
    instance.notificationDispatcher = notificationDispatcher;
  }

  public static void injectAnalyticsEventManager(LiteProxyDispatcher instance,
      EventManager analyticsEventManager) {
    instance.analyticsEventManager = analyticsEventManager;
  }
}
