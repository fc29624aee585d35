/*
 * Fills NotificationHandlingActivity's lateinit configuration field from a Provider. injectMembers
 * takes one Configuration and passes it to the static injectConfiguration, which assigns the field
 * directly. This must finish before onCreate reads configuration.permissionsPrefix, because
 * reading an unset lateinit field throws.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected Configuration on a NotificationHandlingActivity created by the system.
 */
public final class NotificationHandlingActivity_MembersInjector implements MembersInjector<NotificationHandlingActivity> {
  private final Provider<Configuration> configurationProvider;

  public NotificationHandlingActivity_MembersInjector(Provider<Configuration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<NotificationHandlingActivity> create(Provider<Configuration> configurationProvider) {
    return new NotificationHandlingActivity_MembersInjector(configurationProvider);
  }

  @Override
  public void injectMembers(NotificationHandlingActivity instance) {
    // The provider is asked on each call, not once when the injector is built.
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectConfiguration(NotificationHandlingActivity instance, Configuration configuration) {
    instance.configuration = configuration;
  }
}
