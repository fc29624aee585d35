/*
 * Adapts ConfigModule's network-configuration method to Dagger's Factory contract. The factory
 * keeps only the module and a Context provider. Each get() takes a fresh Context and delegates to
 * the static method, which callers that already hold a Context can use directly.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.NetworkConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideNetworkConfigurationFactory implements Factory<NetworkConfiguration> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvideNetworkConfigurationFactory(ConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConfiguration get() {
    // The context provider is queried on each call, so a new request always reaches the module.
    return provideNetworkConfiguration(module, contextProvider.get());
  }

  public static ConfigModule_ProvideNetworkConfigurationFactory create(ConfigModule module,
      Provider<Context> contextProvider) {
    return new ConfigModule_ProvideNetworkConfigurationFactory(module, contextProvider);
  }

  /**
   * A null result from the module method is turned into a NullPointerException rather than being
   * returned.
   */
  public static NetworkConfiguration provideNetworkConfiguration(ConfigModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConfiguration(context));
  }
}
