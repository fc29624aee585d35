/*
 * Builds and posts one high-priority notification per build call from a push's title and text and
 * its optional PushMessageData. On API 26 and later the channel is created or refreshed first,
 * then the tap intent is prepared. Posting waits until the logo, if there is one, has loaded
 * through Glide. Notification ids come from a file-level counter shared by all instances, so ids
 * keep increasing even across separate builders.
 */
package ru.zensabex.lk.application.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.data.network.formatServerDateTime
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity

/**
 * Used as a string both for the channel and for the builder, so the two must match for
 * notifications to land in this channel.
 */
private const val CHANNEL_ID = 1488

// Starts below any time-based id, so the first push keeps its time-based id even when the
// truncated millis are negative; later ids only move forward.
private val lastNotificationId = AtomicInteger(Int.MIN_VALUE)

/**
 * [RU]
 *
 * Здесь строится нотификация, получившая контент из двух пушей.
 * */
class NotificationBuilder(private val clock: Clock = RealtimeClock()) {

    fun build(
        context: Context,
        title: String?,
        text: String?,
        data: PushMessageData?,
    ) {
        val notificationManager = getNotificationManager(context)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID.toString())
        // The tap intent, including its delivery time extra, is made now, not when the user taps.
        val pendingIntent = getPendingIntent(context, pushMessageData = data)

        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Without a logo the callback runs at once. With one, nothing is posted until Glide
        // reports success or failure, and a failed load posts without a large icon.
        loadBitmap(context, uri = data?.logo) { bitmap ->
            val notification = builder
                .setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorAccent
                    )
                )
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(bitmap)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setSound(notificationSoundUri)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setGroup("ru.zensabex.lk.application.info_push")
                .setContentIntent(pendingIntent)
                .build()

            // A time-based id, moved past the last one when pushes share a millisecond, gives each
            // push its own notification instead of replacing the previous one.
            notificationManager.notify(nextNotificationId(clock.nowDateTime().millis.toInt()), notification)
        }
    }

    // Returns now unless it does not exceed the last id handed out, in which case it returns the
    // last id plus one. Example: last 5000 and now 5000 give 5001; a later now of 5003 gives 5003.
    // A failed compareAndSet means another thread moved the counter, so the loop rereads it and
    // tries again.
    private fun nextNotificationId(now: Int): Int {
        while (true) {
            val last = lastNotificationId.get()
            val next = if (now > last) now else last + 1
            if (lastNotificationId.compareAndSet(last, next)) return next
        }
    }

    private fun loadBitmap(
        context: Context,
        uri: Uri?,
        action: (Bitmap?) -> Unit,
    ) {
        // The bitmap is cropped to a circle, and the decoded result is cached on disk.
        if (uri != null) {
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        action(null)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        action(resource)
                    }
                })
        } else {
            action(null)
        }
    }

    private fun getNotificationManager(context: Context): NotificationManager {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // API 29 and later get the extra channel settings, API 26 to 28 get the plain channel, and
        // older versions get none because channels do not exist there.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> prepareChannel29(
                notificationManager,
                context
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> prepareChannel26(
                notificationManager,
                context
            )
            else -> notificationManager
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun prepareChannel29(notificationManager: NotificationManager, context: Context): NotificationManager {
        // Lockscreen privacy, the badge, Do Not Disturb bypass and bubbles are set on top of the
        // base channel. setAllowBubbles needs API 29, which is why this path is separate.
        val channel = createChannel(context)

        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.importance = NotificationManager.IMPORTANCE_HIGH
        channel.setShowBadge(true)
        channel.setBypassDnd(true)
        channel.setAllowBubbles(true)

        notificationManager.createNotificationChannel(channel)

        return notificationManager
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun prepareChannel26(notificationManager: NotificationManager, context: Context): NotificationManager {
        val channel = createChannel(context)

        notificationManager.createNotificationChannel(channel)

        return notificationManager
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel(context: Context): NotificationChannel {
        val name = context.getString(R.string.app_name)
        return NotificationChannel(CHANNEL_ID.toString(), name, NotificationManager.IMPORTANCE_HIGH)
    }

    private fun getPendingIntent(context: Context, pushMessageData: PushMessageData?): PendingIntent {
        val routeIntent = getRouteIntent(pushMessageData = pushMessageData, context = context)

        // Request codes are drawn from 0 to 99, so two notifications can get the same one. If
        // their intents also match, FLAG_UPDATE_CURRENT makes them share one PendingIntent
        // carrying the newest extras. FLAG_ONE_SHOT lets it fire once.
        return PendingIntent.getActivity(
            context,
            Random.nextInt(100),
            routeIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private fun getRouteIntent(pushMessageData: PushMessageData?, context: Context): Intent {
        val webUrl = pushMessageData?.webUrl
        val deeplink = pushMessageData?.deeplink

        return when {
            // A web URL wins over a deeplink and opens with no package, flags or extras, so
            // whatever handles it sees no push markers.
            webUrl != null -> Intent(Intent.ACTION_VIEW, webUrl)
            else -> {
                if (deeplink != null) {
                    Intent(Intent.ACTION_VIEW, deeplink)
                } else {
                    Intent(context, UnauthRegistrationActivity::class.java)
                }.apply {
                    // Pinning the package keeps the intent inside this app, and AlfaNotification
                    // reads the extras back.
                    `package` = context.packageName
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    putExtra(DEEPLINK_MESSAGE_ID_KEY, pushMessageData?.messageId)
                    putExtra(DEEPLINK_CAMPAIGN_ID_KEY, pushMessageData?.campaignId)
                    putExtra(DEEPLINK_IS_PUSH, true)
                    // Stamped with the build time, in the server date-time format.
                    putExtra(DEEPLINK_DELIVERY_TIME_KEY, clock.nowDateTime().formatServerDateTime())
                }
            }
        }
    }
}

/**
 * Only the message id key is public. AlfaNotification reads the other three through equal string
 * literals, so renaming a value here needs the same change there.
 */
const val DEEPLINK_MESSAGE_ID_KEY = "DEEPLINK_MESSAGE_ID_KEY"
private const val DEEPLINK_CAMPAIGN_ID_KEY = "DEEPLINK_CAMPAIGN_ID_KEY"
private const val DEEPLINK_IS_PUSH = "DEEPLINK_IS_PUSH"
private const val DEEPLINK_DELIVERY_TIME_KEY = "DEEPLINK_DELIVERY_TIME_KEY"
