/*
 * Supplies a NewPushMessageNotifier by resolving a Context, a NotificationGenerator and an
 * ImageDownloaderRepo and passing them to NotificationModule.provideNewPushMessageNotifier. Each
 * get() resolves the three inputs again, context first. The module result is checked to be
 * non-null before it is returned. The factory stores only the module and the providers, so it adds
 * no sharing of its own.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.image.ImageDownloaderRepo;
import com.elvevan.android.push_lite.notification.NotificationGenerator;
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideNewPushMessageNotifierFactory implements Factory<NewPushMessageNotifier> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationGenerator> notificationGeneratorProvider;

  /**
   * Input for the notifier whose provider is asked again on each get().
   */
  private final Provider<ImageDownloaderRepo> imageDownloaderRepoProvider;

  public NotificationModule_ProvideNewPushMessageNotifierFactory(
      NotificationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationGenerator> notificationGeneratorProvider,
      Provider<ImageDownloaderRepo> imageDownloaderRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationGeneratorProvider = notificationGeneratorProvider;
    this.imageDownloaderRepoProvider = imageDownloaderRepoProvider;
  }

  @Override
  public NewPushMessageNotifier get() {
    // Evaluation runs left to right, so the notification generator resolves before the
    // ImageDownloaderRepo; if it throws, the ImageDownloaderRepo provider is not called.
    return provideNewPushMessageNotifier(
        module,
        contextProvider.get(),
        notificationGeneratorProvider.get(),
        imageDownloaderRepoProvider.get());
  }

  public static NotificationModule_ProvideNewPushMessageNotifierFactory create(
      NotificationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationGenerator> notificationGeneratorProvider,
      Provider<ImageDownloaderRepo> imageDownloaderRepoProvider) {
    return new NotificationModule_ProvideNewPushMessageNotifierFactory(
        module,
        contextProvider,
        notificationGeneratorProvider,
        imageDownloaderRepoProvider);
  }

  /**
   * Direct path for callers with ready dependencies; a null notifier from the module throws
   * NullPointerException.
   */
  public static NewPushMessageNotifier provideNewPushMessageNotifier(
      NotificationModule instance,
      Context context,
      NotificationGenerator notificationGenerator,
      ImageDownloaderRepo imageDownloaderRepo) {
    return Preconditions.checkNotNullFromProvides(instance.provideNewPushMessageNotifier(context, notificationGenerator, imageDownloaderRepo));
  }
}
