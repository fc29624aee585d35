/*
 * Serializable question holding its answer options and its position in order.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

data class Question(
    val id: EduQuestionId,
    val text: String,
    val orderNumber: Long,
    val clientAnswerId: EduAnswerId?,
    val answers: List<Answer>,
) : Serializable
