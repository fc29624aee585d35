/*
 * Wraps DataModule's analytics method, which builds the EventManager from an EventRepo and an
 * EventLocalStore, in Dagger's Factory contract. Those two inputs come from the repo factory and
 * the local-store factory in this package. Each get() therefore reaches down the chain of
 * providers: API, data source, repo, and on the other side mapper and local store.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.analytics.EventRepo;
import com.elvevan.android.push_lite.analytics.local.EventLocalStore;
import com.elvevan.android.push_lite.analytics.manager.EventManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAnalyticsFactory implements Factory<EventManager> {
  private final DataModule module;

  private final Provider<EventLocalStore> eventLocalStoreProvider;

  private final Provider<EventRepo> eventRepoProvider;

  /**
   * The constructor, create() and get() all take the repo before the local store, even though the
   * fields are declared in the opposite order.
   */
  public DataModule_ProvideAnalyticsFactory(DataModule module, Provider<EventRepo> eventRepoProvider,
      Provider<EventLocalStore> eventLocalStoreProvider) {
    this.module = module;
    this.eventRepoProvider = eventRepoProvider;
    this.eventLocalStoreProvider = eventLocalStoreProvider;
  }

  @Override
  public EventManager get() {
    // The repo provider is queried before the local-store provider, and both are queried on every
    // call.
    return provideAnalytics(module, eventRepoProvider.get(), eventLocalStoreProvider.get());
  }

  public static DataModule_ProvideAnalyticsFactory create(DataModule module,
      Provider<EventRepo> eventRepoProvider, Provider<EventLocalStore> eventLocalStoreProvider) {
    return new DataModule_ProvideAnalyticsFactory(module, eventRepoProvider, eventLocalStoreProvider);
  }

  /**
   * A null EventManager from the module fails here with NullPointerException.
   */
  public static EventManager provideAnalytics(DataModule instance, EventRepo eventRepo,
      EventLocalStore eventLocalStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(eventRepo, eventLocalStore));
  }
}
