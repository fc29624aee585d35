/*
 * Dagger Factory that assembles an ImageDownloaderRepo. get() takes a Context, a LocalImageSource
 * and a RemoteImageSource from their providers, in that order, and passes all three to
 * ImageModule.provideImageDownloader. The constructor only stores the module and the providers, so
 * nothing is resolved until get() is called.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;
import com.elvevan.android.push_lite.image.ImageDownloaderRepo;
import com.elvevan.android.push_lite.image.LocalImageSource;
import com.elvevan.android.push_lite.image.RemoteImageSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ImageDownloaderRepo from ImageModule over the local and the remote image sources.
 */
public final class ImageModule_ProvideImageDownloaderFactory implements Factory<ImageDownloaderRepo> {
  private final ImageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalImageSource> localImageSourceProvider;

  private final Provider<RemoteImageSource> remoteImageSourceProvider;

  public ImageModule_ProvideImageDownloaderFactory(ImageModule module, Provider<Context> contextProvider, Provider<LocalImageSource> localImageSourceProvider, Provider<RemoteImageSource> remoteImageSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localImageSourceProvider = localImageSourceProvider;
    this.remoteImageSourceProvider = remoteImageSourceProvider;
  }

  @Override
  public ImageDownloaderRepo get() {
    // Every get() resolves all three providers again, so unscoped sources are built anew on each
    // call. The result is cached only if the component wraps this factory in a scope.
    return provideImageDownloader(module, contextProvider.get(), localImageSourceProvider.get(), remoteImageSourceProvider.get());
  }

  public static ImageModule_ProvideImageDownloaderFactory create(ImageModule module, Provider<Context> contextProvider, Provider<LocalImageSource> localImageSourceProvider, Provider<RemoteImageSource> remoteImageSourceProvider) {
    return new ImageModule_ProvideImageDownloaderFactory(module, contextProvider, localImageSourceProvider, remoteImageSourceProvider);
  }

  public static ImageDownloaderRepo provideImageDownloader(ImageModule instance, Context context, LocalImageSource localImageSource, RemoteImageSource remoteImageSource) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideImageDownloader(context, localImageSource, remoteImageSource));
  }
}
