/*
 * Supplies a PushDeviceInfo from a Context, a PreferenceStore and a Configuration, passed to
 * NetworkModule.provideDeviceInfo. The result type is the one
 * LibModule_ProvidePushControllerFactory takes as its device info. Every get() resolves the three
 * dependencies again and calls the module, storing nothing.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideDeviceInfoFactory implements Factory<PushDeviceInfo> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Preference store handed to the module alongside the configuration;
   * NetworkModule_ProvidePushApiFactory takes the same type.
   */
  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Configuration> configurationProvider;

  public NetworkModule_ProvideDeviceInfoFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Configuration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PushDeviceInfo get() {
    // Resolved left to right: context, preference store, configuration.
    return provideDeviceInfo(
        module,
        contextProvider.get(),
        preferenceStoreProvider.get(),
        configurationProvider.get());
  }

  public static NetworkModule_ProvideDeviceInfoFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Configuration> configurationProvider) {
    return new NetworkModule_ProvideDeviceInfoFactory(
        module,
        contextProvider,
        preferenceStoreProvider,
        configurationProvider);
  }

  /**
   * Callable directly with ready dependencies; a null device info from the module throws
   * NullPointerException here.
   */
  public static PushDeviceInfo provideDeviceInfo(
      NetworkModule instance,
      Context context,
      PreferenceStore preferenceStore,
      Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDeviceInfo(context, preferenceStore, configuration));
  }
}
