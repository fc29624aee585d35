/*
 * Immutable answer record with display text, an optional description and image, a custom flag, and
 * optional links to an action and a QuestionId.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

data class SurveyAnswer(
    val id: AnswerId,
    val text: String,
    val description: String?,
    val image: String?,
    val isCustom: Boolean,
    val action: SurveyAction?,
    val nextQuestionId: QuestionId?
) : Serializable
