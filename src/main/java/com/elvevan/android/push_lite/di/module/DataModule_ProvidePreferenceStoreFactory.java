/*
 * Wraps DataModule's preference-store method in Dagger's Factory contract. It combines a Context
 * with the PreferenceConfiguration produced by
 * ConfigModule_ProvidePreferencesConfigurationFactory. The PreferenceStore it returns is the
 * storage input of DataModule_ProvidePushRepoFactory. Each get() walks back through the
 * configuration provider, so the whole chain is asked again.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.PreferenceConfiguration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePreferenceStoreFactory implements Factory<PreferenceStore> {
  private final DataModule module;

  private final Provider<PreferenceConfiguration> configurationProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor, create() and get() all put the context before the configuration, while the
   * fields are declared in reverse order.
   */
  public DataModule_ProvidePreferenceStoreFactory(DataModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PreferenceStore get() {
    // Reads the context provider before the configuration provider on every call.
    return providePreferenceStore(module, contextProvider.get(), configurationProvider.get());
  }

  public static DataModule_ProvidePreferenceStoreFactory create(DataModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceConfiguration> configurationProvider) {
    return new DataModule_ProvidePreferenceStoreFactory(module, contextProvider, configurationProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so the push repo factory never gets a
   * null store.
   */
  public static PreferenceStore providePreferenceStore(DataModule instance, Context context,
      PreferenceConfiguration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceStore(context, configuration));
  }
}
