/*
 * Fills PushSettingsManager's lateinit eventHandler field. injectMembers takes one EventHandler
 * from the provider and passes it to the static injectEventHandler, which writes the field
 * directly. Once the field is written, the isInitialized check in libEventHandler passes and the
 * getter stops injecting again.
 */
package com.elvevan.android.push_lite.event;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected EventHandler on a PushSettingsManager built by LibComponent.
 */
public final class PushSettingsManager_MembersInjector implements MembersInjector<PushSettingsManager> {
  private final Provider<EventHandler> eventHandlerProvider;

  public PushSettingsManager_MembersInjector(Provider<EventHandler> eventHandlerProvider) {
    this.eventHandlerProvider = eventHandlerProvider;
  }

  public static MembersInjector<PushSettingsManager> create(Provider<EventHandler> eventHandlerProvider) {
    return new PushSettingsManager_MembersInjector(eventHandlerProvider);
  }

  @Override
  public void injectMembers(PushSettingsManager instance) {
    injectEventHandler(instance, eventHandlerProvider.get());
  }

  public static void injectEventHandler(PushSettingsManager instance, EventHandler eventHandler) {
    instance.eventHandler = eventHandler;
  }
}
