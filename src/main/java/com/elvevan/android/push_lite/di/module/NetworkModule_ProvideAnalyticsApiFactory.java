/*
 * Supplies an AnalyticsApi by resolving a Retrofit from its provider and passing it to
 * NetworkModule.provideAnalyticsApi; the Retrofit is fetched again on every get().
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.analytics.AnalyticsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAnalyticsApiFactory implements Factory<AnalyticsApi> {
  private final NetworkModule module;

  /**
   * Same Retrofit type that NetworkModule_ProvideRetrofitFactory yields.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAnalyticsApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnalyticsApi get() {
    return provideAnalyticsApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideAnalyticsApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAnalyticsApiFactory(module, retrofitProvider);
  }

  /**
   * A null from the module becomes a NullPointerException, so callers of get() can rely on a
   * non-null AnalyticsApi.
   */
  public static AnalyticsApi provideAnalyticsApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsApi(retrofit));
  }
}
