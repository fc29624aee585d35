/*
 * Serializable feedback payload: an estimate ID plus nullable manager ID, comment and reason IDs.
 */
package ru.zensabex.manager.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class ManagerFeedbackDto(
    val managerId: Long?,
    val estimateId: Int,
    val comment: String?,
    val reasonIds: List<Int>?
)
