/*
 * Dagger Factory that yields a PushSettingsManager by asking ConfigModule, using a Context taken
 * from its provider on every get(). The static create and provideSettingsManager methods let a
 * component build the factory, or call the module without one.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;
import com.elvevan.android.push_lite.event.PushSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the PushSettingsManager from ConfigModule, built from the library's context.
 */
public final class ConfigModule_ProvideSettingsManagerFactory implements Factory<PushSettingsManager> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvideSettingsManagerFactory(ConfigModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushSettingsManager get() {
    return provideSettingsManager(module, contextProvider.get());
  }

  public static ConfigModule_ProvideSettingsManagerFactory create(ConfigModule module, Provider<Context> contextProvider) {
    return new ConfigModule_ProvideSettingsManagerFactory(module, contextProvider);
  }

  public static PushSettingsManager provideSettingsManager(ConfigModule instance, Context context) {
    // Throws NullPointerException if the module method returns null, so a null never enters the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsManager(context));
  }
}
