/*
 * Immutable question record holding its answer list, an optional default given only as an
 * AnswerId, and a QuestionType.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

data class SurveyQuestion(
    val id: QuestionId,
    val text:String,
    val description: String,
    val answers: List<SurveyAnswer>,
    val defaultAnswer: AnswerId?,
    val type: QuestionType
) : Serializable
