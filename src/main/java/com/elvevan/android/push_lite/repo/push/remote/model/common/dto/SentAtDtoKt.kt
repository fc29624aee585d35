package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.domain.SentAt

/**
 * Copies millis as is, with no unit or range conversion.
 */
fun SentAtDto.toSentAt(): SentAt {
    return SentAt(this.millis)
}
