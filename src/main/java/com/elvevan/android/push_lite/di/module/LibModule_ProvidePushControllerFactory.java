/*
 * Supplies an IPushController by resolving a Context, a PushRepo and a PushDeviceInfo and passing
 * them to LibModule.providePushController. The PushDeviceInfo type is the one
 * NetworkModule_ProvideDeviceInfoFactory produces. Each get() resolves all three dependencies
 * again before the module is called.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.IPushController;
import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibModule_ProvidePushControllerFactory implements Factory<IPushController> {
  private final LibModule module;

  private final Provider<Context> contextProvider;

  /**
   * Typed as PushRepo despite the name; any PushRepo the graph binds is what reaches the module.
   */
  private final Provider<PushRepo> pushRepoImplProvider;

  private final Provider<PushDeviceInfo> deviceInfoProvider;

  public LibModule_ProvidePushControllerFactory(
      LibModule module,
      Provider<Context> contextProvider,
      Provider<PushRepo> pushRepoImplProvider,
      Provider<PushDeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pushRepoImplProvider = pushRepoImplProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public IPushController get() {
    // Context, push repo and device info are resolved in that order, left to right.
    return providePushController(
        module,
        contextProvider.get(),
        pushRepoImplProvider.get(),
        deviceInfoProvider.get());
  }

  public static LibModule_ProvidePushControllerFactory create(
      LibModule module,
      Provider<Context> contextProvider,
      Provider<PushRepo> pushRepoImplProvider,
      Provider<PushDeviceInfo> deviceInfoProvider) {
    return new LibModule_ProvidePushControllerFactory(
        module,
        contextProvider,
        pushRepoImplProvider,
        deviceInfoProvider);
  }

  /**
   * Static helper used by get(); it throws NullPointerException rather than returning a null
   * controller.
   */
  public static IPushController providePushController(
      LibModule instance,
      Context context,
      PushRepo pushRepo,
      PushDeviceInfo deviceInfo) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePushController(context, pushRepo, deviceInfo));
  }
}
