/*
 * Writes LiteProxyConfiguration's lateinit configuration field from a Provider. injectMembers
 * takes one Configuration and passes it to the static injectConfiguration, which assigns the field
 * directly. The static form also lets callers inject a Configuration they already hold.
 */
package com.elvevan.android.push_lite.repo.config.proxy;

import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected Configuration on a LiteProxyConfiguration built elsewhere.
 */
public final class LiteProxyConfiguration_MembersInjector implements MembersInjector<LiteProxyConfiguration> {
  private final Provider<Configuration> configurationProvider;

  public LiteProxyConfiguration_MembersInjector(Provider<Configuration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<LiteProxyConfiguration> create(Provider<Configuration> configurationProvider) {
    return new LiteProxyConfiguration_MembersInjector(configurationProvider);
  }

  @Override
  public void injectMembers(LiteProxyConfiguration instance) {
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(LiteProxyConfiguration instance, Configuration configuration) {
    // Until this runs, getPushClient throws because the lateinit field is unset.
    instance.configuration = configuration;
  }
}
