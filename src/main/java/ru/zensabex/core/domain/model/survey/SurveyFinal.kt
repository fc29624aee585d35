/*
 * Immutable record grouping a title, text, image and bullet list with an optional SurveyFinalItem
 * and SurveyAction.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

data class SurveyFinal(
    val title: String,
    val text: String,
    val image: String,
    val surveyItems: SurveyFinalItem?,
    val action: SurveyAction?,
    val bullets: List<SurveyFinalBullet>
) : Serializable
