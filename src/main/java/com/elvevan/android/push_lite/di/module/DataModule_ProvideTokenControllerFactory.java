/*
 * Supplies a TokenController by taking a Context, a Configuration, a PushRepo and an EventManager
 * from their providers and passing them to DataModule.provideTokenController. The providers are
 * stored once at construction. Every get() asks each of them again and then calls the module, so
 * the factory itself keeps no TokenController between calls.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.tokens.TokenController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideTokenControllerFactory implements Factory<TokenController> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<PushRepo> pushRepoProvider;

  private final Provider<EventManager> eventManagerProvider;

  public DataModule_ProvideTokenControllerFactory(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider,
      Provider<PushRepo> pushRepoProvider,
      Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.pushRepoProvider = pushRepoProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public TokenController get() {
    // Arguments are evaluated left to right, so the context is resolved first and the event
    // manager last; if any provider throws, the module method is never reached.
    return provideTokenController(
        module,
        contextProvider.get(),
        configurationProvider.get(),
        pushRepoProvider.get(),
        eventManagerProvider.get());
  }

  public static DataModule_ProvideTokenControllerFactory create(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider,
      Provider<PushRepo> pushRepoProvider,
      Provider<EventManager> eventManagerProvider) {
    return new DataModule_ProvideTokenControllerFactory(
        module,
        contextProvider,
        configurationProvider,
        pushRepoProvider,
        eventManagerProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies. checkNotNullFromProvides
   * throws NullPointerException when the module returns null, so this never yields null.
   */
  public static TokenController provideTokenController(
      DataModule instance,
      Context context,
      Configuration configuration,
      PushRepo pushRepo,
      EventManager eventManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTokenController(context, configuration, pushRepo, eventManager));
  }
}
