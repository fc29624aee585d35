/*
 * Supplies a LocalImageSource by resolving a Context and an EventManager from their providers and
 * passing them to ImageModule.provideLocalImageResource. Each get() resolves both dependencies
 * again and calls the module, keeping nothing between calls.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.image.LocalImageSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageModule_ProvideLocalImageResourceFactory implements Factory<LocalImageSource> {
  private final ImageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<EventManager> eventManagerProvider;

  public ImageModule_ProvideLocalImageResourceFactory(
      ImageModule module,
      Provider<Context> contextProvider,
      Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public LocalImageSource get() {
    // The context is resolved before the event manager because Java evaluates arguments left to
    // right.
    return provideLocalImageResource(module, contextProvider.get(), eventManagerProvider.get());
  }

  public static ImageModule_ProvideLocalImageResourceFactory create(
      ImageModule module,
      Provider<Context> contextProvider,
      Provider<EventManager> eventManagerProvider) {
    return new ImageModule_ProvideLocalImageResourceFactory(
        module,
        contextProvider,
        eventManagerProvider);
  }

  /**
   * Shared by get() and by callers that hold both dependencies; a null from the module becomes a
   * NullPointerException instead of a null LocalImageSource.
   */
  public static LocalImageSource provideLocalImageResource(
      ImageModule instance,
      Context context,
      EventManager eventManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLocalImageResource(context, eventManager));
  }
}
