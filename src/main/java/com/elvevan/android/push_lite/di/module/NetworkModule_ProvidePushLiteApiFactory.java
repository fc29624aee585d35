/*
 * Supplies a PushLiteApi by resolving a Retrofit and passing it to
 * NetworkModule.providePushLiteApi; the resulting type is what NetworkModule_ProvidePushApiFactory
 * consumes.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.repo.push.remote.api.PushLiteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidePushLiteApiFactory implements Factory<PushLiteApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePushLiteApiFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushLiteApi get() {
    // The Retrofit is resolved on each call; the factory keeps no PushLiteApi of its own.
    return providePushLiteApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvidePushLiteApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePushLiteApiFactory(module, retrofitProvider);
  }

  /**
   * A module returning null makes this throw NullPointerException instead.
   */
  public static PushLiteApi providePushLiteApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePushLiteApi(retrofit));
  }
}
