/*
 * Dagger Factory that reads the Context held by LibModule. get() calls the module each time and
 * keeps no state of its own.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context that LibModule was built with.
 */
public final class LibModule_ProvideContextFactory implements Factory<Context> {
  private final LibModule module;

  public LibModule_ProvideContextFactory(LibModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static LibModule_ProvideContextFactory create(LibModule module) {
    return new LibModule_ProvideContextFactory(module);
  }

  public static Context provideContext(LibModule instance) {
    // Throws NullPointerException rather than returning a null Context.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
