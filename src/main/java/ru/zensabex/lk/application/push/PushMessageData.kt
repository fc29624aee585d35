package ru.zensabex.lk.application.push

import android.os.Bundle

import ru.zensabex.lk.domain.utils.extractCodeFromMessage

/**
 * Each field is null when its key is absent. otpCode holds only the extracted code.
 */
class PushMessageData(bundle: Bundle) {
    val otpCode = bundle.getString("otpCode")
        ?.extractCodeFromMessage()
    val deeplink = bundle.getUri("deepLink")
    val webUrl = bundle.getUri("webLink")
    val messageId = bundle.getString("messageId")
    val campaignId = bundle.getString("campaignId")
    val logo = bundle.getUri("logo")
}
