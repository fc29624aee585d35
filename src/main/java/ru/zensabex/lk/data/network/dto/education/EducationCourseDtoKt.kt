package ru.zensabex.lk.data.network.dto.education

import ru.zensabex.data.convertError
import ru.zensabex.lk.education.domain.model.ProgressStatus

fun String?.convertProgressStatus(): ProgressStatus {
    if (this == null) convertError("empty  progressStatus")
    // Matching against serverName is exact and case-sensitive; unmatched strings go to
    // convertError.
    return ProgressStatus.values().firstOrNull { status ->
        status.serverName == this
    } ?: convertError("Unknown  progressStatus, $this")
}
