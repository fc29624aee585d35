/*
 * Carries one answer record for kotlinx.serialization; every field is nullable but has no default,
 * so each key must be present, though it may hold null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AnswerDTOOpenDto (
    val id: Long?,
    val text: String?,
    val answerType: String?,
    val nextQuestionId: Long?,
    val isUserAnswer: Boolean?,
    val customAnswer: String?,
    val deeplink: String?,
    val action: String?,
    val description: String?,
    val image: String?
)
