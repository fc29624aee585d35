/*
 * Adapts ConfigModule's configuration method to Dagger's Factory contract for Configuration. The
 * factory holds the module and two providers. Each get() pulls a Context and then an EventManager
 * and passes both to the static provideConfiguration, which can also be called directly with ready
 * values. Both create() and the constructor take the context provider before the event manager
 * provider.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideConfigurationFactory implements Factory<Configuration> {
  private final ConfigModule module;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvideConfigurationFactory(ConfigModule module,
      Provider<Context> contextProvider, Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public Configuration get() {
    // Both providers are queried on every call, context first, and the module is asked again each
    // time; nothing is cached.
    return provideConfiguration(module, contextProvider.get(), eventManagerProvider.get());
  }

  public static ConfigModule_ProvideConfigurationFactory create(ConfigModule module,
      Provider<Context> contextProvider, Provider<EventManager> eventManagerProvider) {
    return new ConfigModule_ProvideConfigurationFactory(module, contextProvider, eventManagerProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so no caller ever receives a
   * null Configuration.
   */
  public static Configuration provideConfiguration(ConfigModule instance, Context context,
      EventManager eventManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfiguration(context, eventManager));
  }
}
