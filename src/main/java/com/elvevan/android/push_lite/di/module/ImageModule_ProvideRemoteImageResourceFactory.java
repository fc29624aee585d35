/*
 * Supplies a RemoteImageSource from a Context, an OkHttpClient, a Configuration and an
 * EventManager, each taken from its own provider and handed to
 * ImageModule.provideRemoteImageResource. Only the module and the four providers are stored. Every
 * get() resolves all four again and calls the module, so whether repeated calls share one object
 * depends on what the module returns.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.image.RemoteImageSource;
import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ImageModule_ProvideRemoteImageResourceFactory implements Factory<RemoteImageSource> {
  private final ImageModule module;

  private final Provider<Context> contextProvider;

  /**
   * Source of the HTTP client passed to the module; its get() runs on every get() of this factory.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<EventManager> eventManagerProvider;

  public ImageModule_ProvideRemoteImageResourceFactory(
      ImageModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Configuration> configurationProvider,
      Provider<EventManager> eventManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.configurationProvider = configurationProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public RemoteImageSource get() {
    // Resolution order follows the argument list: context, HTTP client, configuration, then event
    // manager.
    return provideRemoteImageResource(
        module,
        contextProvider.get(),
        okHttpClientProvider.get(),
        configurationProvider.get(),
        eventManagerProvider.get());
  }

  public static ImageModule_ProvideRemoteImageResourceFactory create(
      ImageModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Configuration> configurationProvider,
      Provider<EventManager> eventManagerProvider) {
    return new ImageModule_ProvideRemoteImageResourceFactory(
        module,
        contextProvider,
        okHttpClientProvider,
        configurationProvider,
        eventManagerProvider);
  }

  /**
   * The non-null check wraps the module call, so a module returning null surfaces here as
   * NullPointerException.
   */
  public static RemoteImageSource provideRemoteImageResource(
      ImageModule instance,
      Context context,
      OkHttpClient okHttpClient,
      Configuration configuration,
      EventManager eventManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRemoteImageResource(context, okHttpClient, configuration, eventManager));
  }
}
