/*
 * Wraps DataModule's event-local-mapper method in Dagger's Factory contract. The method has no
 * inputs, so the factory holds only the module. Its EventLocalMapper is the mapper input of
 * DataModule_ProvideAnalyticsLocalStoreFactory.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.analytics.local.EventLocalMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideAnalyticsEventLocalMapperFactory implements Factory<EventLocalMapper> {
  private final DataModule module;

  public DataModule_ProvideAnalyticsEventLocalMapperFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public EventLocalMapper get() {
    // Calls the module on every get(); any reuse of a mapper is up to the module.
    return provideAnalyticsEventLocalMapper(module);
  }

  public static DataModule_ProvideAnalyticsEventLocalMapperFactory create(DataModule module) {
    return new DataModule_ProvideAnalyticsEventLocalMapperFactory(module);
  }

  /**
   * Throws NullPointerException instead of returning null.
   */
  public static EventLocalMapper provideAnalyticsEventLocalMapper(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsEventLocalMapper());
  }
}
