package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage

/**
 * The result's id is serverId, a colon, then messageId, so "s1" and "42" give "s1:42". The nested
 * sentAt is flattened to its millis.
 */
fun PushMessageDto.toPushMessage(serverId: String): PushMessage {
    return PushMessage(
        this.fullMessage,
        serverId + ":" + this.messageId,
        this.read,
        this.secured,
        this.sentAt.millis,
        this.sessionKey,
        this.shortMessage,
        this.pushAttributes,
    )
}
