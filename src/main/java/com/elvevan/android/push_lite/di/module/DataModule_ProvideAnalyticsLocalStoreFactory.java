/*
 * Wraps DataModule's method for the local analytics store in Dagger's Factory contract. Building
 * an EventLocalStore needs a Context and an EventLocalMapper, and the mapper comes from
 * DataModule_ProvideAnalyticsEventLocalMapperFactory. The store it produces is in turn the second
 * input of the EventManager factory in this package.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.analytics.local.EventLocalMapper;
import com.elvevan.android.push_lite.analytics.local.EventLocalStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAnalyticsLocalStoreFactory implements Factory<EventLocalStore> {
  private final DataModule module;

  private final Provider<EventLocalMapper> eventLocalMapperProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor takes context first and mapper second, and create() and get() use the same
   * order.
   */
  public DataModule_ProvideAnalyticsLocalStoreFactory(DataModule module,
      Provider<Context> contextProvider, Provider<EventLocalMapper> eventLocalMapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventLocalMapperProvider = eventLocalMapperProvider;
  }

  @Override
  public EventLocalStore get() {
    // Pulls the context and then the mapper on every call, so each request reaches both providers
    // and the module again.
    return provideAnalyticsLocalStore(module, contextProvider.get(), eventLocalMapperProvider.get());
  }

  public static DataModule_ProvideAnalyticsLocalStoreFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<EventLocalMapper> eventLocalMapperProvider) {
    return new DataModule_ProvideAnalyticsLocalStoreFactory(module, contextProvider, eventLocalMapperProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so downstream EventManager
   * construction never sees a null store.
   */
  public static EventLocalStore provideAnalyticsLocalStore(DataModule instance, Context context,
      EventLocalMapper eventLocalMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsLocalStore(context, eventLocalMapper));
  }
}
