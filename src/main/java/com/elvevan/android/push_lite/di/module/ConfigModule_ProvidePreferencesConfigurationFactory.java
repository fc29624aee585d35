/*
 * Adapts ConfigModule's preferences-configuration method to Dagger's Factory contract. get() reads
 * a Context from its provider and delegates to the static method. The PreferenceConfiguration it
 * yields is the type that DataModule_ProvidePreferenceStoreFactory takes as its configuration
 * input.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.PreferenceConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvidePreferencesConfigurationFactory implements Factory<PreferenceConfiguration> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvidePreferencesConfigurationFactory(ConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceConfiguration get() {
    // Nothing is stored between calls; each get() pulls the context again and asks the module
    // again.
    return providePreferencesConfiguration(module, contextProvider.get());
  }

  public static ConfigModule_ProvidePreferencesConfigurationFactory create(ConfigModule module,
      Provider<Context> contextProvider) {
    return new ConfigModule_ProvidePreferencesConfigurationFactory(module, contextProvider);
  }

  /**
   * Rejects a null return from the module with a NullPointerException.
   */
  public static PreferenceConfiguration providePreferencesConfiguration(ConfigModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferencesConfiguration(context));
  }
}
