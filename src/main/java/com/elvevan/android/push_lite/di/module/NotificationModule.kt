/*
 * Dagger module that builds the notification pipeline objects from the Context, the EventManager
 * and the other shared dependencies it is given. No provider here has a scope annotation, so
 * Dagger calls it again each time its type is injected. Both mappers are built here and passed
 * into the dispatcher, so one provider method can change how bundles and push messages become
 * notifications.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context

import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.image.ImageDownloaderRepo
import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier
import com.elvevan.android.push_lite.notification.dispatcher.LiteNotificationDispatcher
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.notification.mapper.BundleToNotificationMapper
import com.elvevan.android.push_lite.notification.mapper.PushMessagesToNotificationMapper
import com.elvevan.android.push_lite.repo.config.Configuration

import dagger.Module
import dagger.Provides

@Module
public class NotificationModule {

    @Provides
    fun provideNotificationGenerator(context: Context): NotificationGenerator {
        return NotificationGenerator(context)
    }

    @Provides
    fun provideNotificationDispatcher(
        context: Context,
        pushSettingsManager: PushSettingsManager,
        bundleMapper: BundleToNotificationMapper,
        pushMessagesMapper: PushMessagesToNotificationMapper,
        configuration: Configuration
    ): NotificationDispatcher {
        // Consumers that ask for the NotificationDispatcher interface get the
        // LiteNotificationDispatcher implementation, which holds both mappers and the
        // Configuration.
        return LiteNotificationDispatcher(
            context,
            pushSettingsManager,
            bundleMapper,
            pushMessagesMapper,
            configuration
        )
    }

    /**
     * Both mappers take the same injected EventManager, so mapping can report analytics events.
     */
    @Provides
    fun provideBundleMapper(eventManager: EventManager): BundleToNotificationMapper {
        return BundleToNotificationMapper(eventManager)
    }

    @Provides
    fun providePushMessagesMapper(eventManager: EventManager): PushMessagesToNotificationMapper {
        return PushMessagesToNotificationMapper(eventManager)
    }

    /**
     * The notifier gets the NotificationGenerator from the provider above, plus an image
     * repository for pictures shown in a notification.
     */
    @Provides
    fun provideNewPushMessageNotifier(
        context: Context,
        notificationGenerator: NotificationGenerator,
        imageDownloaderRepo: ImageDownloaderRepo
    ): NewPushMessageNotifier {
        return NewPushMessageNotifier(context, notificationGenerator, imageDownloaderRepo)
    }
}
