/*
 * Serializable request body carrying a platform log's view, problem type and message, copied from
 * a PlatformLog.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.lk.domain.model.PlatformLog

@Serializable
class PlatformLogRequest (
    val view: String,
    val problemType: String,
    val message: String,
) {
    constructor(log: PlatformLog) : this(log.view, log.problemType, log.message)
}
