/*
 * Dagger Factory whose get() returns NetworkModule's Moshi, calling the module every time without
 * caching.
 */
package com.elvevan.android.push_lite.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Moshi instance shared by the Retrofit converter.
 */
public final class NetworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  /**
   * The only input; the module decides how the Moshi is configured.
   */
  private final NetworkModule module;

  public NetworkModule_ProvideMoshiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static NetworkModule_ProvideMoshiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(NetworkModule instance) {
    // A null Moshi from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
