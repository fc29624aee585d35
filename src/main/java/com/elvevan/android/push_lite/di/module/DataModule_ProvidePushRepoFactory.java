/*
 * Wraps DataModule's push-repo method in Dagger's Factory contract. It joins a
 * LitePushRemoteDataSource with the PreferenceStore produced by
 * DataModule_ProvidePreferenceStoreFactory. A single get() therefore reaches through that store's
 * own providers for Context and PreferenceConfiguration before the module builds the PushRepo.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePushRepoFactory implements Factory<PushRepo> {
  private final DataModule module;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<LitePushRemoteDataSource> pushApiProvider;

  /**
   * The remote source comes first and the preference store second, in the constructor, in create()
   * and in get(); the fields are declared in the other order.
   */
  public DataModule_ProvidePushRepoFactory(DataModule module,
      Provider<LitePushRemoteDataSource> pushApiProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.pushApiProvider = pushApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public PushRepo get() {
    // The remote-source provider is queried before the store provider, and both are queried on
    // every call.
    return providePushRepo(module, pushApiProvider.get(), preferenceStoreProvider.get());
  }

  public static DataModule_ProvidePushRepoFactory create(DataModule module,
      Provider<LitePushRemoteDataSource> pushApiProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new DataModule_ProvidePushRepoFactory(module, pushApiProvider, preferenceStoreProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so a PushRepo obtained here is never
   * null.
   */
  public static PushRepo providePushRepo(DataModule instance, LitePushRemoteDataSource api,
      PreferenceStore storage) {
    return Preconditions.checkNotNullFromProvides(instance.providePushRepo(api, storage));
  }
}
