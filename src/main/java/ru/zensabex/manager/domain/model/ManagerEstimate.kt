/*
 * Describes one estimate: its id, type and score, its prompt texts, selectable reasons, final
 * texts and a contact-sharing flag.
 */
package ru.zensabex.manager.domain.model

import java.io.Serializable

data class ManagerEstimate(
    val id: ManagerEstimateId,
    val type: ManagerEstimateType,
    val score: Int,
    val description: String,
    val question: String,
    val textInput: String,
    val reasons: List<ManagerEstimateReason>,
    val finalTitle: String,
    val finalText: String,
    val shareContact: Boolean,
): Serializable
