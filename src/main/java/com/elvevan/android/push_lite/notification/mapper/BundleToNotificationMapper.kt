/*
 * Turns the string extras of an Android Bundle into a PushNotification, starting from
 * PushNotification.emptyPush() and filling it in three copy() stages: identity and text, then
 * actions, icons, colours and deep link, then vibration, sound, channel and leftover keys.
 * Actions, colours and vibration are parsed by the shared parse helpers, which also receive the
 * EventManager. Any exception ends mapping early and is reported through sendAnalytics and logged.
 */
package com.elvevan.android.push_lite.notification.mapper

import android.os.Bundle
import android.util.Log

import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.extentions.toModInt
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.notification.entity.PushNotification
import com.elvevan.android.push_lite.utils.parseActions
import com.elvevan.android.push_lite.utils.parseColor
import com.elvevan.android.push_lite.utils.parseVibration

class BundleToNotificationMapper(private val analyticsEventManager: EventManager) :
    Mapper<Bundle, PushNotification> {
    /**
     * Parse errors do not escape: out is reassigned after each stage, so a later throw keeps the
     * fields set by earlier stages and leaves the rest as in emptyPush(). For example, a failing
     * parseActions call leaves id, titles and messages filled but no actions or icons.
     */
    override suspend fun map(input: Bundle): PushNotification {
        var out = PushNotification.emptyPush()

        try {
            val pushTitle = input.getString(EXTRA_PUSH_TITLE)
            val pushBigTitle = input.getString(EXTRA_PUSH_BIG_TITLE)
            // A missing server id falls back to "0". A non-numeric id makes toLong() throw
            // NumberFormatException before the first copy(), so the result stays equal to
            // emptyPush().
            val serverMessageId = input.getString(EXTRA_SERVER_MESSAGE_ID) ?: "0"
            val notificationId = serverMessageId.toLong().toModInt()

            val message = input.getString(EXTRA_MESSAGE) ?: ""
            val bigMessage = input.getString(EXTRA_PUSH_BIG_MESSAGE)
            val chlSentAt = input.getString(EXTRA_CHL_SENT_AT)

            out = out.copy(
                id = notificationId,
                messageId = serverMessageId,
                pushTitle = pushTitle,
                pushBigTitle = pushBigTitle,
                pushMessage = message,
                pushBigMessage = bigMessage,
                pushSentAt = chlSentAt
            )

            val lightsOnParams = input.getString(EXTRA_LIGHTS)

            val listActions: List<PushAction.ButtonAction> =
                parseActions(
                    serverMessageId,
                    input.getString(EXTRA_ACTIONS),
                    analyticsEventManager
                )
            val deepLink = input.getString(EXTRA_DEEP_LINK)

            val iconColor = input.getString(EXTRA_THUMBNAIL_ICON_COLOR)

            val thumbnailIconUrl = input.getString(EXTRA_THUMBNAIL_ICON_URL_KEY)

            val largeIconUrl = input.getString(EXTRA_LOGO_ICON_URL_KEY)
            val largeIconUrlBig = input.getString(EXTRA_LARGE_ICON_URL_KEY)

            // The parsed thumbnail icon colour goes into thumbnailIconVibroPending below, and the
            // lights extra goes through the same parseColor call.
            val channelColor = parseColor(iconColor, analyticsEventManager)

            out = out.copy(
                lightsOnParams = parseColor(lightsOnParams, analyticsEventManager),
                deepLink = deepLink,
                actions = listActions,
                largeIconUrl = largeIconUrl,
                largeIconUrlBig = largeIconUrlBig,
                thumbnailIconVibroPending = channelColor,
                thumbnailIconUrl = thumbnailIconUrl
            )

            val vibroString = input.getString(EXTRA_VIBRATE)
            // A null or empty vibrate extra skips parseVibration and gives an empty pattern.
            val vibroPending = if (vibroString.isNullOrEmpty()) {
                listOf()
            } else {
                parseVibration(vibroString, analyticsEventManager)
            }

            // Only the text before the first dot is kept, so "chime.mp3" becomes "chime", and a
            // name without a dot passes through whole.
            val soundUrl = input.getString(EXTRA_SOUND)?.substringBefore(".")

            // Channel name and channel id are both read from the NotificationChannel extra,
            // falling back to "Default channel" when it is absent.
            val name = input.getString(EXTRA_CHANNEL_NAME) ?: "Default channel"
            val channelId = input.getString(EXTRA_CHANNEL_NAME) ?: "Default channel"
            // Keys not handled above are passed on as additional params
            val additionalExpectedParams =
                input.keySet().minus(knownKeySet).associateWith { input.getString(it) }

            // Each bundle key outside knownKeySet maps to its getString value, and a key whose
            // value is not a String maps to null, because Bundle.getString returns null on a type
            // mismatch.
            out = out.copy(
                vibroPending = vibroPending,
                soundUrlPending = soundUrl,
                additionalParams = additionalExpectedParams,
                channelName = name,
                channelId = channelId
            )
        } catch (e: Exception) {
            // The exception is not rethrown, so callers get back the partly filled out instead.
            sendAnalytics(e, "BundleToNotificationMapper.map")

            Log.e("BundleNotifMapper", "parse exception${e.message}")
        }

        return out
    }

    /**
     * Wraps the exception in an ExceptionEvent whose Mechanism carries funName, plus a data map
     * holding the class and function names, then hands it to the EventManager.
     */
    private fun sendAnalytics(e: Exception, funName: String) {
        analyticsEventManager.transferExceptionEvent(
            ExceptionEvent(e).apply {
                mechanism = Mechanism(
                    true,
                    funName,
                    "BundleNotificationMapper parse exception",
                    data = mapOf(
                        "class" to "BundleToNotificationMapper",
                        "function" to funName
                    )
                )


            }
        )
    }

    /**
     * Keys listed here never appear in additionalParams. This includes sessionKey, messageId,
     * newMessagesAvailable, ps and onlyPush, which map does not read. setWhen, action and
     * action_params are not listed, so they pass through as additional params when present.
     */
    private val knownKeySet = setOf(
        EXTRA_MESSAGE,
        EXTRA_SESSION_KEY,
        EXTRA_MESSAGE_ID,
        EXTRA_SERVER_MESSAGE_ID,
        EXTRA_NEW_MESSAGES_AVAILABLE,
        EXTRA_PS,
        EXTRA_CHL_SENT_AT,
        EXTRA_SOUND,
        EXTRA_DEEP_LINK,
        EXTRA_VIBRATE,
        EXTRA_THUMBNAIL_ICON_URL_KEY,
        EXTRA_LARGE_ICON_URL_KEY,
        EXTRA_ONLY_PUSH,
        EXTRA_LOGO_ICON_URL_KEY,
        EXTRA_PUSH_BIG_MESSAGE,
        EXTRA_CHANNEL_NAME,
        EXTRA_PUSH_BIG_TITLE,
        EXTRA_ACTIONS,
        EXTRA_LIGHTS,
        EXTRA_PUSH_TITLE,
        EXTRA_THUMBNAIL_ICON_COLOR,
    )

    companion object {
        const val EXTRA_MESSAGE = "alert"
        const val EXTRA_SESSION_KEY = "sessionKey"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_SERVER_MESSAGE_ID = "serverMessageId"
        const val EXTRA_NEW_MESSAGES_AVAILABLE = "newMessagesAvailable"
        const val EXTRA_PS = "ps"
        const val EXTRA_SET_WHEN = "setWhen"
        const val EXTRA_CHL_SENT_AT = "chlSentAt"
        const val EXTRA_SOUND = "sound"
        const val EXTRA_DEEP_LINK = "deeplink"
        const val EXTRA_VIBRATE = "vibrate"
        const val EXTRA_ONLY_PUSH = "onlyPush"
        const val EXTRA_THUMBNAIL_ICON_URL_KEY = "thumbnailIconUrl"
        const val EXTRA_THUMBNAIL_ICON_COLOR = "thumbnailIconColor"

        const val EXTRA_LOGO_ICON_URL_KEY = "logoURL"
        const val EXTRA_LARGE_ICON_URL_KEY = "bigContentLogoURL"
        const val EXTRA_PUSH_BIG_MESSAGE = "bigContentText"
        const val EXTRA_CHANNEL_NAME = "NotificationChannel"
        const val EXTRA_PUSH_BIG_TITLE = "bigContentTitle"
        const val EXTRA_ACTION_PARAMS = "action_params"
        const val EXTRA_ACTION = "action"
        const val EXTRA_ACTIONS = "actions"
        const val EXTRA_PUSH_TITLE = "title"
        const val EXTRA_LIGHTS = "lights"
    }
}
