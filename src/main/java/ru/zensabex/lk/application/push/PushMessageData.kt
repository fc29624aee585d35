/*
 * Reads a push's string extras from a Bundle into nullable fields; any missing key gives null.
 */
package ru.zensabex.lk.application.push

import android.net.Uri
import android.os.Bundle

import ru.zensabex.lk.domain.utils.extractCodeFromMessage

class PushMessageData(bundle: Bundle) {
    val otpCode = bundle.getString("otpCode")
        ?.extractCodeFromMessage()
    val deeplink = bundle.getUri("deepLink")
    val webUrl = bundle.getUri("webLink")
    val messageId = bundle.getString("messageId")
    val campaignId = bundle.getString("campaignId")
    val logo = bundle.getUri("logo")
}

/**
 * A missing key yields null, so Uri.parse is never called on absent text.
 */
internal fun Bundle.getUri(key: String): Uri? {
    return this.getString(key)?.let { Uri.parse(it) }
}
