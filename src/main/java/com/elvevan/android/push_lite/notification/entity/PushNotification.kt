package com.elvevan.android.push_lite.notification.entity

/**
 * A push as the mappers read it from a bundle or a synced message, before its images are loaded.
 * lightsOnParams and thumbnailIconVibroPending (the icon color) are -1 when unset.
 */
data class PushNotification(
    val id: Int = 0,
    val messageId: String = "",
    val pushTitle: String? = null,
    val pushBigTitle: String? = null,
    val pushMessage: String? = null,
    val pushBigMessage: String? = null,
    val pushSentAt: String? = null,
    val lightsOnParams: Int = -1,
    val deepLink: String? = null,
    val actions: List<PushAction.ButtonAction> = emptyList(),
    val largeIconUrl: String? = null,
    val largeIconUrlBig: String? = null,
    val thumbnailIconVibroPending: Int = -1,
    val thumbnailIconUrl: String? = null,
    val vibroPending: List<Long> = emptyList(),
    val soundUrlPending: String? = null,
    val additionalParams: Map<String, String?> = emptyMap(),
    val channelName: String = "Default channel",
    val channelId: String = "Default channel",
) {
    companion object {
        private val EMPTY = PushNotification()

        /** The push a mapper starts from; one that stays equal to it is not shown. */
        fun emptyPush(): PushNotification = EMPTY
    }
}
