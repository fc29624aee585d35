/*
 * Outcome of one question: its id, text, order and correctness. Equality compares all four fields.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

data class AnswerResult(
    val questionId: EduQuestionId,
    val questionText: String,
    val orderNumber: Int,
    val correct: Boolean
) : Serializable
