package com.elvevan.android.push_lite.notification.entity

import android.app.NotificationManager
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.elvevan.android.push_lite.image.entity.ThumbnailImage

/**
 * A push ready to be drawn: the texts and settings of a PushNotification with its images loaded.
 * logoUrl and bigPictureUrl hold the bitmaps loaded from those urls.
 */
data class PushNotificationFormed(
    val id: Int,
    val messageId: String,
    val title: String?,
    val message: String?,
    val bigTitle: String?,
    val bigMessage: String?,
    val deepLink: String?,
    val actions: List<PushAction.ButtonAction>,
    val customParams: Map<String, String>,
    val vibration: List<Long>,
    val lights: Int,
    val thumbnailIconColor: Int,
    val soundFileName: String?,
    val channelId: String,
    val channelName: String,
    val channelPriority: Int = NotificationManager.IMPORTANCE_HIGH,
    val priority: Int = NotificationCompat.PRIORITY_HIGH,
    val thumbnailIcon: ThumbnailImage = ThumbnailImage.ThumbnailIconId(android.R.drawable.sym_def_app_icon),
    val logoUrl: Bitmap? = null,
    val bigPictureUrl: Bitmap? = null,
) {
    companion object {
        fun mapFromPushNotification(push: PushNotification) = PushNotificationFormed(
            id = push.id,
            messageId = push.messageId,
            title = push.pushTitle,
            message = push.pushMessage,
            bigTitle = push.pushBigTitle,
            bigMessage = push.pushBigMessage,
            deepLink = push.deepLink,
            actions = push.actions,
            // params without a value are not passed on to the tap intents
            customParams = push.additionalParams.filterValues { it != null }.mapValues { it.value!! },
            vibration = push.vibroPending,
            lights = push.lightsOnParams,
            thumbnailIconColor = push.thumbnailIconVibroPending,
            soundFileName = push.soundUrlPending,
            channelId = push.channelId,
            channelName = push.channelName,
        )
    }
}
