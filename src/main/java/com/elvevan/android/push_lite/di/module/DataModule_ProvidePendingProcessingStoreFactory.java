/*
 * Wraps DataModule's pending-processing store method in Dagger's Factory contract. It builds an
 * IdsStorage from a Context. It yields the same type as DataModule_ProvideProcessedStoreFactory,
 * but the two call different module methods, so each can return a separately configured store.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePendingProcessingStoreFactory implements Factory<IdsStorage> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvidePendingProcessingStoreFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdsStorage get() {
    // The context provider is queried on every call, and the module is asked again each time.
    return providePendingProcessingStore(module, contextProvider.get());
  }

  public static DataModule_ProvidePendingProcessingStoreFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvidePendingProcessingStoreFactory(module, contextProvider);
  }

  /**
   * A null IdsStorage from the module becomes a NullPointerException.
   */
  public static IdsStorage providePendingProcessingStore(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePendingProcessingStore(context));
  }
}
