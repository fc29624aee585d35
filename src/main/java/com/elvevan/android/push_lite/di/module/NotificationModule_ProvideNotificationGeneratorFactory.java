/*
 * Dagger Factory for NotificationGenerator. get() resolves a Context from its provider and passes
 * it to NotificationModule.provideNotificationGenerator. The constructor and create only store the
 * module and the provider, so no Context is read until a generator is requested.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;
import com.elvevan.android.push_lite.notification.NotificationGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a NotificationGenerator from NotificationModule. Unscoped: every get() builds a new one.
 */
public final class NotificationModule_ProvideNotificationGeneratorFactory implements Factory<NotificationGenerator> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationModule_ProvideNotificationGeneratorFactory(NotificationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationGenerator get() {
    return provideNotificationGenerator(module, contextProvider.get());
  }

  public static NotificationModule_ProvideNotificationGeneratorFactory create(NotificationModule module, Provider<Context> contextProvider) {
    return new NotificationModule_ProvideNotificationGeneratorFactory(module, contextProvider);
  }

  public static NotificationGenerator provideNotificationGenerator(NotificationModule instance, Context context) {
    // This static method lets a caller that holds a module and a Context skip the factory. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationGenerator(context));
  }
}
