/*
 * Wraps DataModule's processed-store method in Dagger's Factory contract. It turns a Context into
 * an IdsStorage. It returns the same type as the pending-processing factory but comes from a
 * separate module method, so the two stores are kept apart by which factory is used.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideProcessedStoreFactory implements Factory<IdsStorage> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideProcessedStoreFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdsStorage get() {
    // The context provider is queried each time, so every get() reaches the module again.
    return provideProcessedStore(module, contextProvider.get());
  }

  public static DataModule_ProvideProcessedStoreFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideProcessedStoreFactory(module, contextProvider);
  }

  /**
   * A null result from the module raises NullPointerException instead of being returned.
   */
  public static IdsStorage provideProcessedStore(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideProcessedStore(context));
  }
}
