/*
 * Wraps DataModule's analytics-repo method in Dagger's Factory contract. It turns an
 * AnalyticsEventDataSource, the output of DataModule_ProvideAnalyticsApiFactory, into an
 * EventRepo. That repo is in turn the first input of the EventManager factory.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.analytics.AnalyticsEventDataSource;
import com.elvevan.android.push_lite.analytics.EventRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAnalyticsRepoFactory implements Factory<EventRepo> {
  private final DataModule module;

  /**
   * Despite the field name, this provider supplies the analytics data source, not a push API type.
   */
  private final Provider<AnalyticsEventDataSource> pushApiProvider;

  public DataModule_ProvideAnalyticsRepoFactory(DataModule module,
      Provider<AnalyticsEventDataSource> pushApiProvider) {
    this.module = module;
    this.pushApiProvider = pushApiProvider;
  }

  @Override
  public EventRepo get() {
    // The provider is queried afresh on each get().
    return provideAnalyticsRepo(module, pushApiProvider.get());
  }

  public static DataModule_ProvideAnalyticsRepoFactory create(DataModule module,
      Provider<AnalyticsEventDataSource> pushApiProvider) {
    return new DataModule_ProvideAnalyticsRepoFactory(module, pushApiProvider);
  }

  /**
   * Rejects a null repo from the module with NullPointerException.
   */
  public static EventRepo provideAnalyticsRepo(DataModule instance,
      AnalyticsEventDataSource pushApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsRepo(pushApi));
  }
}
