/*
 * Turns an AnalyticsApi into an AnalyticsEventDataSource through DataModule, following Dagger's
 * Factory contract. The data source it yields has the type that
 * DataModule_ProvideAnalyticsRepoFactory expects from its pushApiProvider. The link from API to
 * data source to EventRepo runs through these two factories.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.analytics.AnalyticsApi;
import com.elvevan.android.push_lite.analytics.AnalyticsEventDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAnalyticsApiFactory implements Factory<AnalyticsEventDataSource> {
  private final DataModule module;

  private final Provider<AnalyticsApi> apiProvider;

  public DataModule_ProvideAnalyticsApiFactory(DataModule module,
      Provider<AnalyticsApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public AnalyticsEventDataSource get() {
    // The api provider is read on each call, so the module wraps whatever instance that provider
    // currently returns.
    return provideAnalyticsApi(module, apiProvider.get());
  }

  public static DataModule_ProvideAnalyticsApiFactory create(DataModule module,
      Provider<AnalyticsApi> apiProvider) {
    return new DataModule_ProvideAnalyticsApiFactory(module, apiProvider);
  }

  /**
   * The method name says Api, but the result is the data-source type. A null from the module
   * raises NullPointerException.
   */
  public static AnalyticsEventDataSource provideAnalyticsApi(DataModule instance,
      AnalyticsApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsApi(api));
  }
}
