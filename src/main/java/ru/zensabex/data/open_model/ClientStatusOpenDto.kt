/*
 * Decodes a client's status JSON object through kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status and score are non-null; the six task and success fields accept JSON null, and the finish
 * date stays a raw string.
 */
@Serializable
class ClientStatusOpenDto(
    @SerialName("status")
    val status: String,
    @SerialName("score")
    val score: Long,
    @SerialName("availableTaskCount")
    val availableTaskCount: Long?,
    @SerialName("numberOfDaysUntilNextTask")
    val numberOfDaysUntilNextTask: Long?,
    @SerialName("successPercent")
    val successPercent: Double?,
    @SerialName("successTasks")
    val successTasks: Long?,
    @SerialName("tasksAmount")
    val tasksAmount: Long?,
    @SerialName("lastTaskFinishDate")
    val lastTaskFinishDate: String?,
)
