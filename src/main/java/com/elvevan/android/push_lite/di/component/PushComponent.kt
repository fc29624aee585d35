/*
 * Declares a PushScope dependency graph for building and dispatching notifications, layered over
 * LibComponent. DaggerInjector must pass a LibComponent instance to its builder. Any binding not
 * supplied by NotificationModule or HandlerModule can only come from that component's provision
 * methods.
 */
package com.elvevan.android.push_lite.di.component

import com.elvevan.android.push_lite.PushSenderWorker
import com.elvevan.android.push_lite.di.module.HandlerModule
import com.elvevan.android.push_lite.di.module.NotificationModule
import com.elvevan.android.push_lite.di.scope.PushScope
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher
import com.elvevan.android.push_lite.notification.mapper.BundleToNotificationMapper
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import dagger.Component

@PushScope
@Component(
  dependencies = [LibComponent::class],
  modules = [NotificationModule::class, HandlerModule::class]
)
interface PushComponent {

  // region Classes

  fun configuration(): Configuration

  /**
   * Bindings are resolved by return type, so the method name has no effect on which binding is
   * used.
   */
  fun networkConConfiguration(): NetworkConfiguration

  fun newPushMessageNotifier(): NewPushMessageNotifier

  fun notificationGenerator(): NotificationGenerator

  fun notificationDispatcher(): NotificationDispatcher

  fun notificationMapper(): BundleToNotificationMapper

  // region Injects

  fun inject(worker: PushSenderWorker)
  /**
   * PushSettingsManager is also exposed by LibComponent. This overload fills its fields from the
   * push graph, which adds the notification bindings.
   */
  fun inject(service: PushSettingsManager)
  fun inject(proxyDispatcher: LiteProxyDispatcher)

  // endregion

}
