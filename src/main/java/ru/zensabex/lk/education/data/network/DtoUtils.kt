/*
 * Maps server status strings to domain enums by exact match on each constant's serverName; both
 * null and unmatched strings are handed to convertError with a message.
 */
package ru.zensabex.lk.education.data.network

import ru.zensabex.data.convertError
import ru.zensabex.lk.education.domain.model.EducationTestStatus
import ru.zensabex.lk.education.domain.model.ProgressStatus

fun String?.convertTestStatus(): EducationTestStatus {
    if (this == null) convertError("empty TestStatus")
    return EducationTestStatus.values().find { it.serverName == this }
        ?: convertError("wrong TestStatus")
}

fun String?.convertProgressStatus(): ProgressStatus {
    if (this == null) convertError("empty  progressStatus")
    return ProgressStatus.values().find { it.serverName == this }
        ?: convertError("Unknown  progressStatus, $this")
}
