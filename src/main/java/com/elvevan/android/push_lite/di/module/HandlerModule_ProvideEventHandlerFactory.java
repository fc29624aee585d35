/*
 * Dagger Factory for EventHandler. get() takes a Context from its provider and calls
 * HandlerModule.provideEventHandler, which wraps that Context in a new EventHandler. The static
 * create and provideEventHandler methods serve callers that hold the module but no factory.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;
import com.elvevan.android.push_lite.event.EventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the EventHandler from HandlerModule. Unscoped: every get() builds a new handler.
 */
public final class HandlerModule_ProvideEventHandlerFactory implements Factory<EventHandler> {
  private final HandlerModule module;

  private final Provider<Context> contextProvider;

  public HandlerModule_ProvideEventHandlerFactory(HandlerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EventHandler get() {
    return provideEventHandler(module, contextProvider.get());
  }

  public static HandlerModule_ProvideEventHandlerFactory create(HandlerModule module, Provider<Context> contextProvider) {
    return new HandlerModule_ProvideEventHandlerFactory(module, contextProvider);
  }

  public static EventHandler provideEventHandler(HandlerModule instance, Context context) {
    // A null return from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEventHandler(context));
  }
}
