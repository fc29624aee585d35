/*
 * Dagger members injector for RegistrationWorker. It keeps providers for configuration,
 * repository, event manager and token controller. injectMembers fetches one value from each in
 * that order and assigns it through the matching static method. No qualifier is used here, so each
 * field takes the unnamed binding of its type.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.tokens.TokenController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationWorker_MembersInjector implements MembersInjector<RegistrationWorker> {
  private final Provider<Configuration> configurationProvider;

  private final Provider<PushRepo> pushRepoProvider;

  private final Provider<EventManager> analyticsEventManagerProvider;

  /**
   * This is fetched last, so a failure in any earlier provider leaves the token controller unset.
   */
  private final Provider<TokenController> tokenControllerProvider;

  public RegistrationWorker_MembersInjector(Provider<Configuration> configurationProvider,
      Provider<PushRepo> pushRepoProvider,
      Provider<EventManager> analyticsEventManagerProvider,
      Provider<TokenController> tokenControllerProvider) {
    this.configurationProvider = configurationProvider;
    this.pushRepoProvider = pushRepoProvider;
    this.analyticsEventManagerProvider = analyticsEventManagerProvider;
    this.tokenControllerProvider = tokenControllerProvider;
  }

  public static MembersInjector<RegistrationWorker> create(
      Provider<Configuration> configurationProvider, Provider<PushRepo> pushRepoProvider,
      Provider<EventManager> analyticsEventManagerProvider,
      Provider<TokenController> tokenControllerProvider) {
    // No values are resolved here; the providers are only stored.
    return new RegistrationWorker_MembersInjector(configurationProvider, pushRepoProvider, analyticsEventManagerProvider, tokenControllerProvider);
  }

  @Override
  public void injectMembers(RegistrationWorker instance) {
    // Each call to injectMembers fetches anew from every provider; injecting twice repeats all
    // four lookups and overwrites the fields.
    injectConfiguration(instance, configurationProvider.get());
    injectPushRepo(instance, pushRepoProvider.get());
    injectAnalyticsEventManager(instance, analyticsEventManagerProvider.get());
    injectTokenController(instance, tokenControllerProvider.get());
  }

  public static void injectConfiguration(RegistrationWorker instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  public static void injectPushRepo(RegistrationWorker instance, PushRepo pushRepo) {
    instance.pushRepo = pushRepo;
  }

  public static void injectAnalyticsEventManager(RegistrationWorker instance,
      EventManager analyticsEventManager) {
    instance.analyticsEventManager = analyticsEventManager;
  }

  public static void injectTokenController(RegistrationWorker instance,
      TokenController tokenController) {
    // This writes the field directly, so it can also be used alone to replace only the token
    // controller.
    instance.tokenController = tokenController;
  }
}
