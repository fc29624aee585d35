/*
 * Serializable record of one answer to one question, with optional free text.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class UserAnswerDTOOpenDto(
    val questionId: Long,
    val answerId: Long,
    val isEnd: Boolean,
    val customAnswer: String?
)
