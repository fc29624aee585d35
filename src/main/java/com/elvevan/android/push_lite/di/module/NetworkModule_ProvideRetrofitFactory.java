/*
 * Supplies a Retrofit built by NetworkModule.provideRetrofit from a NetworkConfiguration, an
 * OkHttpClient and a Moshi. Retrofit is the input type of the PushLiteApi and AnalyticsApi
 * factories in this package. Every get() resolves all three inputs again before calling the
 * module.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.repo.config.NetworkConfiguration;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<NetworkConfiguration> networkConfigurationProvider;

  /**
   * The same OkHttpClient type is also taken by ImageModule_ProvideRemoteImageResourceFactory.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.networkConfigurationProvider = networkConfigurationProvider;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Resolved left to right: network configuration, client, Moshi.
    return provideRetrofit(
        module,
        networkConfigurationProvider.get(),
        clientProvider.get(),
        moshiProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<NetworkConfiguration> networkConfigurationProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideRetrofitFactory(
        module,
        networkConfigurationProvider,
        clientProvider,
        moshiProvider);
  }

  /**
   * Non-null is enforced on the module result; a null Retrofit throws NullPointerException.
   */
  public static Retrofit provideRetrofit(
      NetworkModule instance,
      NetworkConfiguration networkConfiguration,
      OkHttpClient client,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofit(networkConfiguration, client, moshi));
  }
}
