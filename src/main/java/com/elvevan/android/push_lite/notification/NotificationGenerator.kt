/*
 * Turns a PushNotificationFormed into a built Android Notification by filling a
 * NotificationCompat.Builder that the caller supplies. On Android O and later it first makes sure
 * the channel named by the push exists. It then sets the icon, text, vibration, lights and color,
 * adds one button per push action, a content tap intent, an expanded style and a sound. Every
 * button and the content tap open NotificationHandlingActivity, with the app's launcher activity
 * stacked under it when one exists. Each of those intents carries the action and the push's custom
 * parameters as extras.
 */
package com.elvevan.android.push_lite.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.elvevan.android.push_lite.NotificationHandlingActivity
import com.elvevan.android.push_lite.image.entity.ThumbnailImage
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.notification.entity.PushNotificationFormed
import com.elvevan.android.push_lite.utils.BundleTools.mapToBundle
import kotlin.random.Random

/**
 * Keeps only the context, which supplies the package name, package manager, notification service
 * and intents, so one instance can build many notifications.
 */
class NotificationGenerator(private val context: Context) {

    companion object {
        /**
         * Milliseconds used for both the on and the off phase of the light blink, so a set light
         * flashes one second on and one second off.
         */
        private const val DEFAULT_LIGHTS_DELAY: Int = 1000
    }

    /**
     * The builder is changed in place, so after the call the caller's builder still holds every
     * setting applied here.
     */
    fun generate(
        pushNotification: PushNotificationFormed,
        notificationBuilder: NotificationCompat.Builder
    ): Notification {
        // Notification channels exist only from API 26, and the channel is ensured before building
        // so a notification posted under channelId has a channel to go to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(pushNotification)
        }

        // Picks the small icon from whichever ThumbnailImage form the push carries: an IconCompat
        // object or a drawable resource id.
        when (pushNotification.thumbnailIcon) {
            is ThumbnailImage.ThumbnailIconCompat -> {
                notificationBuilder.setSmallIcon(
                    (pushNotification.thumbnailIcon as ThumbnailImage.ThumbnailIconCompat).iconCompat
                )
            }
            is ThumbnailImage.ThumbnailIconId -> {
                notificationBuilder.setSmallIcon(
                    (pushNotification.thumbnailIcon as ThumbnailImage.ThumbnailIconId).iconRes
                )
            }
        }

        // The ticker reuses the message text, and the vibration list becomes a long array of
        // alternating wait and vibrate durations in milliseconds.
        with(notificationBuilder) {
            setContentTitle(pushNotification.title)
                .setContentText(pushNotification.message)
                .setTicker(pushNotification.message)
                .setVibrate(pushNotification.vibration.toLongArray())

            // -1 means no light; any other value is used as the ARGB light color.
            if (pushNotification.lights != -1) {
                setLights(pushNotification.lights, DEFAULT_LIGHTS_DELAY, DEFAULT_LIGHTS_DELAY)
            }
        }

        // The same -1 sentinel applies here, and only other values set the accent color.
        if (pushNotification.thumbnailIconColor != -1) {
            notificationBuilder.setColor(pushNotification.thumbnailIconColor)
        }

        // Each action becomes a button with the system send icon and the action's title. Its
        // intent carries the action under "action" and customParams, converted to a Bundle, under
        // "action_params".
        pushNotification.actions.forEach { action ->
            val intent = Intent(context, NotificationHandlingActivity::class.java)
                .putExtra("action", action)
                .putExtra(
                    "action_params", pushNotification.customParams.mapToBundle()
                )

            // This is null when the package has no launcher activity, and listOfNotNull then
            // leaves only the handler intent, so the tap opens NotificationHandlingActivity alone.
            val openApp = generateLauncherIntent()?.apply {
                putExtra("action", action)
                putExtra(
                    "action_params", pushNotification.customParams.mapToBundle()
                )
            }

            // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
            // not overwrite another button's or notification's extras. The launcher activity, when
            // the app has one, is started beneath NotificationHandlingActivity.
            val pendingIntent = PendingIntent.getActivities(
                context,
                Random.nextInt(0, Int.MAX_VALUE),
                listOfNotNull(openApp, intent).toTypedArray(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val actionBuilder = NotificationCompat.Action.Builder(
                android.R.drawable.ic_menu_send,
                action.title,
                pendingIntent
            ).build()

            notificationBuilder.addAction(actionBuilder)
        }

        // A tap on the body is modeled as a deep-link action built from messageId and deepLink,
        // and goes through the same handler and launcher stack as the buttons.
        val action = PushAction.DeepLinkAction(pushNotification.messageId, pushNotification.deepLink)
        val intent = Intent(context, NotificationHandlingActivity::class.java)
            .putExtra("action", action)
            .putExtra("action_params", pushNotification.customParams.mapToBundle())

        val openApp = generateLauncherIntent()?.apply {
            putExtra("action", action)
            putExtra("action_params", pushNotification.customParams.mapToBundle())
        }

        val pendingIntentContent = PendingIntent.getActivities(
            context,
            Random.nextInt(0, Int.MAX_VALUE),
            listOfNotNull(openApp, intent).toTypedArray(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        notificationBuilder.setContentIntent(pendingIntentContent)

        // With a big picture, the expanded view shows it. The large icon prefers logoUrl and falls
        // back to the picture, and bigLargeIcon(null) hides the large icon while the notification
        // is expanded.
        if (pushNotification.bigPictureUrl != null) {
            notificationBuilder.setLargeIcon(pushNotification.logoUrl ?: pushNotification.bigPictureUrl)

            notificationBuilder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(pushNotification.bigPictureUrl)
                    .bigLargeIcon(null as Bitmap?)
                    .setBigContentTitle(pushNotification.bigTitle ?: pushNotification.title)
                    .setSummaryText(pushNotification.bigMessage ?: pushNotification.message)
            )
        } else {
            // Without a big picture, the expanded view shows the full text and uses bigTitle and
            // bigMessage when present, else title and message.
            if (pushNotification.logoUrl != null) {
                notificationBuilder.setLargeIcon(pushNotification.logoUrl)
            }

            notificationBuilder.setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(pushNotification.bigTitle ?: pushNotification.title)
                    .bigText(pushNotification.bigMessage ?: pushNotification.message)
            )
        }

        with(notificationBuilder) {
            // Auto-cancel dismisses the notification when it is tapped. The builder sound applies
            // before Android O; from O on, the channel's sound is used.
            setPriority(pushNotification.priority)
            setAutoCancel(true)
            setSound(getSoundUri(pushNotification))
        }
            .build()

        return notificationBuilder.build()
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP stops a launcher activity already on top from being recreated; it
     * receives the new intent instead.
     */
    private fun generateLauncherIntent(): Intent? {
        val packageName = context.packageName
        val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage(packageName)
        return launchIntentForPackage?.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }

    private fun getSoundUri(pushNotification: PushNotificationFormed): Uri {
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.packageName + "/raw/" +
                pushNotification.soundFileName
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(pushNotification: PushNotificationFormed) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is reused as it is. Lights, vibration and sound are set only when
        // the channel is first created, so later pushes with other values on the same channelId do
        // not change it.
        var channel = nm.getNotificationChannel(pushNotification.channelId)
        if (channel == null) {
            channel = NotificationChannel(
                pushNotification.channelId,
                pushNotification.channelName,
                pushNotification.channelPriority
            )

            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            if (pushNotification.lights != -1) {
                channel.enableLights(true)
                channel.lightColor = pushNotification.lights
            }

            // Vibration is always enabled, and an empty vibration list leaves the system's default
            // pattern in place.
            channel.enableVibration(true)

            val vibration = pushNotification.vibration.toLongArray()
            if (vibration.isNotEmpty()) {
                channel.vibrationPattern = vibration
            }

            channel.setSound(
                getSoundUri(pushNotification),
                audioAttributes
            )
        }

        // This runs for both a new and an existing channel; for an existing one it registers the
        // object the system already returned.
        nm.createNotificationChannel(channel)
    }
}
