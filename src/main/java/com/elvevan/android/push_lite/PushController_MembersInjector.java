/*
 * Fills PushController's pushController field, typed as the IPushController interface, from a
 * Provider. injectMembers takes one value from the provider and passes it to the static
 * injectPushController, which writes the field directly. That static method can also be called on
 * its own with a ready instance.
 */
package com.elvevan.android.push_lite;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected IPushController on a PushController built elsewhere.
 */
public final class PushController_MembersInjector implements MembersInjector<PushController> {
  private final Provider<IPushController> pushControllerProvider;

  public PushController_MembersInjector(Provider<IPushController> pushControllerProvider) {
    this.pushControllerProvider = pushControllerProvider;
  }

  public static MembersInjector<PushController> create(Provider<IPushController> pushControllerProvider) {
    return new PushController_MembersInjector(pushControllerProvider);
  }

  @Override
  public void injectMembers(PushController instance) {
    injectPushController(instance, pushControllerProvider.get());
  }

  public static void injectPushController(PushController instance, IPushController pushController) {
    instance.pushController = pushController;
  }
}
