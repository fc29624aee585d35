/*
 * Dagger Factory whose get() asks ImageModule for an OkHttpClient. It needs no other inputs, so
 * the module is its only state.
 */
package com.elvevan.android.push_lite.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies the image module's own OkHttpClient, used only to download notification images.
 */
public final class ImageModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ImageModule module;

  public ImageModule_ProvideOkHttpClientFactory(ImageModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Calls the module on every get(); this class caches nothing.
    return provideOkHttpClient(module);
  }

  public static ImageModule_ProvideOkHttpClientFactory create(ImageModule module) {
    return new ImageModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(ImageModule instance) {
    // A null client from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
