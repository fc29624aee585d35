/*
 * Turns a PushMessage into a PushNotification by reading each field through a private getString
 * lookup. That lookup prefers pushAttributes and falls back to the fullMessage JSON, which
 * parseFullMessage parses afresh on every lookup. map fills emptyPush() in four copy() stages; on
 * an exception it reports through sendAnalytics, logs, and returns the stages finished so far. The
 * message text has its own lookup that falls back to shortMessage when parsing fullMessage throws.
 */
package com.elvevan.android.push_lite.notification.mapper

import android.util.Log

import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.extentions.toModInt
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.notification.entity.PushNotification
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import com.elvevan.android.push_lite.utils.parseActions
import com.elvevan.android.push_lite.utils.parseColor
import com.elvevan.android.push_lite.utils.parseVibration

import org.json.JSONException
import org.json.JSONObject

class PushMessagesToNotificationMapper(private val analyticsEventManager: EventManager):
    Mapper<PushMessage, PushNotification> {
    /**
     * The stages run in this order: identity and text; actions, icons, colours and deep link;
     * vibration, sound and channel; then additionalParams. A throw in one stage leaves the earlier
     * fields set.
     */
    override suspend fun map(input: PushMessage): PushNotification {
        var out = PushNotification.emptyPush()

        try {
            val pushTitle = input.getString(PUSH_TITLE)
            val pushBigTitle = input.getString(PUSH_BIG_TITLE)

            // Notification id is taken from the last ":"-separated part of the message id
            val notificationId = input.messageId.split(":").last().toLong().toModInt()

            // This can be null when fullMessage is valid JSON without pushNotificationText,
            // because parseFullMessage then returns null instead of throwing. Only a parse
            // exception gets the shortMessage fallback.
            val message = input.getMessageString()
            val bigMessage = input.getString(PUSH_BIG_MESSAGE)
            val messageId = input.messageId

            out = out.copy(
                id = notificationId,
                messageId = messageId,
                pushTitle = pushTitle,
                pushBigTitle = pushBigTitle,
                pushMessage = message,
                pushBigMessage = bigMessage
            )

            val lightsOnParamsString = input.getString(LIGHTS)

            val listActions: List<PushAction.ButtonAction> =
                parseActions(
                    input.messageId,
                    input.getString(ACTIONS),
                    analyticsEventManager
                )

            val deepLinkString = input.getString(DEEP_LINK)

            val iconColor = input.getString(
                THUMBNAIL_ICON_COLOR)
            val thumbnailIconUrlString = input.getString(THUMBNAIL_ICON_URL)

            val largeIconUrlString = input.getString(LOGO_ICON_URL)
            val largeIconUrlBigString = input.getString(BIG_CONTENT_LOGO_URL)

            val channelColor = parseColor(iconColor, analyticsEventManager)

            out = out.copy(
                lightsOnParams = parseColor(lightsOnParamsString, analyticsEventManager),
                deepLink = deepLinkString,
                actions = listActions,
                largeIconUrl = largeIconUrlString,
                largeIconUrlBig = largeIconUrlBigString,
                thumbnailIconVibroPending = channelColor,
                thumbnailIconUrl = thumbnailIconUrlString
            )

            val vibroString = input.getString(VIBRATE)
            // A null or empty vibrate value skips parseVibration and gives an empty pattern.
            val vibroPendingVal = if (vibroString.isNullOrEmpty()) {
                listOf()
            } else {
                parseVibration(vibroString, analyticsEventManager)
            }

            // Sound keeps only the text before the first dot, so "chime.mp3" becomes "chime".
            // Channel name and id both come from the NotificationChannel value and default to
            // "Default channel".
            out = out.copy(
                vibroPending =  vibroPendingVal,
                soundUrlPending = input.getString(SOUND)
                    ?.substringBefore("."),
                channelName = input.getString(CHANNEL_NAME)
                    ?: "Default channel",
                channelId = input.getString(CHANNEL_NAME)
                    ?: "Default channel"
            )

            // Attributes not handled above are passed on as additional params
            val additionalExpectedParams: Map<String, String?>
            val pushAttrs = input.pushAttributes
            // Only attribute keys are considered, so keys present solely in fullMessage never
            // reach additionalParams. Each value still goes through getString, so a null attribute
            // value is looked up in fullMessage instead.
            if (pushAttrs.isNullOrEmpty())
                additionalExpectedParams = mutableMapOf()
            else
                additionalExpectedParams = pushAttrs.keys
                    .minus(knownKeySet)
                    .associateWith { input.getString(it) }

            out = out.copy(additionalParams = additionalExpectedParams)
        } catch (e: Exception) {
            sendAnalytics(e, "PushMessagesToNotificationMapper.map")

            Log.e("PushMsgNotifMapper", "parse exception ${e.message}")
        }

        return out
    }

    /**
     * Attributes win over fullMessage: a key present with a non-null value is returned as is.
     * Otherwise a non-empty fullMessage is parsed, and any parse failure yields null without being
     * reported.
     */
    private fun PushMessage.getString(value: String): String? {
        val pushBigTitle: String? =
            if (!pushAttributes.isNullOrEmpty() && pushAttributes.containsKey(value))
                pushAttributes[value]
            else
                null

        return if (pushBigTitle != null)
            pushBigTitle
        else if (!fullMessage.isNullOrEmpty())
            try {
                parseFullMessage(value, fullMessage)
            } catch (e: Exception) {
                null
            }
        else
            null   }

    /**
     * Unlike getString, this lets an empty fullMessage reach parseFullMessage. That parse throws,
     * so the failure is reported and shortMessage is used; with no attribute and a null
     * fullMessage the result is null.
     */
    private fun PushMessage.getMessageString(): String? =
        if (!pushAttributes.isNullOrEmpty() && pushAttributes[PUSH_MESSAGE] != null)
            pushAttributes[PUSH_MESSAGE]
        else if (fullMessage != null)
            try {
                parseFullMessage(PUSH_MESSAGE, fullMessage)
            } catch (e: Exception) {
                Log.d(
                    "PushMessagesTNMapper",
                    "Couldn't find the $PUSH_MESSAGE parameter for auto-drawing. Using shortMessage instead."
                )
                sendAnalytics(
                    Exception(
                        "Couldn't find the $PUSH_MESSAGE parameter for auto-drawing. Using shortMessage instead.",
                        e
                    ),
                    "parseFullMessage()"
                )
                shortMessage
            }
        else null


    /**
     * map passes its own name as funName, while getMessageString passes "parseFullMessage()", so
     * events show which lookup failed.
     */
    private fun sendAnalytics(e: Exception, funName: String) {
        analyticsEventManager.transferExceptionEvent(
            ExceptionEvent(e).apply {
                mechanism = Mechanism(
                    true,
                    funName,
                    "PushMessageNotificationMapper parse exception",
                    data = mapOf(
                        "class" to "PushMessagesToNotificationMapper",
                        "function" to funName
                    )
                )


            }
        )
    }

    /**
     * Throws JSONException when fullMessage is not a JSON object. An absent key returns null
     * rather than throwing.
     */
    @Throws(JSONException::class)
    private fun parseFullMessage(key: String, fullMessage: String): String? {
        val jsonParam = JSONObject(fullMessage)

        return if (jsonParam.has(key))
            jsonParam.getString(key)
        else
            null
    }

    /**
     * Attribute keys outside this set become additionalParams. pushNotificationText is not listed,
     * so when it is sent as an attribute it appears there as well as in pushMessage.
     */
    private val knownKeySet = setOf(
            SOUND,
            DEEP_LINK,
            VIBRATE,
            THUMBNAIL_ICON_URL,
            BIG_CONTENT_LOGO_URL,
            LOGO_ICON_URL,
            PUSH_BIG_MESSAGE,
            CHANNEL_NAME,
            PUSH_BIG_TITLE,
            ACTIONS,
            LIGHTS,
            PUSH_TITLE,
            THUMBNAIL_ICON_COLOR)

    /**
     * Lookups are case-sensitive, so an attribute spelled other than "thumbnailIconURL" is not
     * read as the thumbnail URL and ends up in additionalParams.
     */
    companion object {
        const val PUSH_TITLE = "title"
        const val PUSH_BIG_TITLE = "bigContentTitle"
        const val PUSH_MESSAGE = "pushNotificationText"
        const val LOGO_ICON_URL = "logoURL"
        const val BIG_CONTENT_LOGO_URL = "bigContentLogoURL"
        const val THUMBNAIL_ICON_URL = "thumbnailIconURL"
        const val THUMBNAIL_ICON_COLOR = "thumbnailIconColor"
        const val PUSH_BIG_MESSAGE = "bigContentText"
        const val CHANNEL_NAME = "NotificationChannel"
        const val LIGHTS = "lights"
        const val DEEP_LINK = "deeplink"
        const val VIBRATE = "vibrate"
        const val SOUND = "sound"
        const val ACTIONS = "actions"
    }
}
