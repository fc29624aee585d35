/*
 * Posts Android notifications for incoming push messages and cancels them by id. notify drops the
 * empty push. Otherwise, on a background IO scope, it loads three images through
 * ImageDownloaderRepo and merges them into a PushNotificationFormed. It then switches to the main
 * dispatcher so NotificationGenerator can fill the builder, and posts the result under the message
 * id. cancel turns a string message id into the int id that NotificationManager expects.
 */
package com.elvevan.android.push_lite.notification.creator

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.elvevan.android.push_lite.extentions.toModInt
import com.elvevan.android.push_lite.image.ImageDownloaderRepo
import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.entity.PushNotification
import com.elvevan.android.push_lite.notification.entity.PushNotificationFormed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewPushMessageNotifier(
    private val context: Context,
    private val notifyGenerator: NotificationGenerator,
    private val imageDownloaderRepo: ImageDownloaderRepo,
) {
    /**
     * SupervisorJob keeps a failure in one notification's coroutine from cancelling the other
     * pending notifications in this scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun notify(message: PushNotification) {
        val builder = NotificationCompat.Builder(context, message.channelId)

        if (message == PushNotification.emptyPush()) {
            return
        }

        // The three image loads run one after another, and the notification is posted only after
        // all of them return.
        ioScope.launch {
            val thumbnailIcon = imageDownloaderRepo
                .loadThumbnailIcon(message.thumbnailIconUrl)
            val logo = imageDownloaderRepo
                .loadBitmap(message.largeIconUrl)
            val bigPicture = imageDownloaderRepo
                .loadBitmap(message.largeIconUrlBig)

            // The mapped entity's image fields are replaced with the loaded results.
            val formedPush = PushNotificationFormed.mapFromPushNotification(message).copy(
                thumbnailIcon = thumbnailIcon,
                logoUrl = logo,
                bigPictureUrl = bigPicture
            )

            withContext(Dispatchers.Main) {
                notificationManager.notify(message.id, notifyGenerator.generate(formedPush, builder))
            }
        }
    }

    fun cancel(messageId: String) {
        val notifyMgr =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A purely numeric id is parsed directly. For example, "abc:42" throws here, so the catch
        // parses "42". If the tail is not numeric either, NumberFormatException escapes cancel.
        val id = try {
            messageId.toLong().toModInt()
        } catch (e: NumberFormatException) {
            // ids that aren't plain numbers carry the numeric part after the last ':'
            messageId.split(":").last().toLong().toModInt()
        }
        notifyMgr.cancel(id)
    }
}
