/*
 * Supplies a LitePushRemoteDataSource by taking a Context, a PreferenceStore, a Configuration, a
 * NetworkConfiguration and a PushLiteApi and letting NetworkModule.providePushApi combine them.
 * The PushLiteApi input is the type NetworkModule_ProvidePushLiteApiFactory produces from a
 * Retrofit. That Retrofit is in turn the type NetworkModule_ProvideRetrofitFactory builds from a
 * NetworkConfiguration, an OkHttpClient and a Moshi. Each get() resolves all five inputs again
 * before calling the module.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushRemoteDataSource;
import com.elvevan.android.push_lite.repo.push.remote.api.PushLiteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidePushApiFactory implements Factory<LitePushRemoteDataSource> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<NetworkConfiguration> networkConfigurationProvider;

  /**
   * API interface the module wraps; in the type chain shown here it is the last step before the
   * remote data source.
   */
  private final Provider<PushLiteApi> pushLiteApiProvider;

  public NetworkModule_ProvidePushApiFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Configuration> configurationProvider,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<PushLiteApi> pushLiteApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.configurationProvider = configurationProvider;
    this.networkConfigurationProvider = networkConfigurationProvider;
    this.pushLiteApiProvider = pushLiteApiProvider;
  }

  @Override
  public LitePushRemoteDataSource get() {
    // The five providers are resolved left to right, context first and the PushLiteApi last.
    return providePushApi(
        module,
        contextProvider.get(),
        preferenceStoreProvider.get(),
        configurationProvider.get(),
        networkConfigurationProvider.get(),
        pushLiteApiProvider.get());
  }

  public static NetworkModule_ProvidePushApiFactory create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Configuration> configurationProvider,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<PushLiteApi> pushLiteApiProvider) {
    return new NetworkModule_ProvidePushApiFactory(
        module,
        contextProvider,
        preferenceStoreProvider,
        configurationProvider,
        networkConfigurationProvider,
        pushLiteApiProvider);
  }

  /**
   * The parameter is named config here, but it takes the same position that get() fills from
   * configurationProvider. A null data source from the module throws NullPointerException.
   */
  public static LitePushRemoteDataSource providePushApi(
      NetworkModule instance,
      Context context,
      PreferenceStore preferenceStore,
      Configuration config,
      NetworkConfiguration networkConfiguration,
      PushLiteApi pushLiteApi) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePushApi(context, preferenceStore, config, networkConfiguration, pushLiteApi));
  }
}
