/*
 * Immutable record of a title, image, button text and bullet list, with every field required and
 * non-null.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

data class SurveyIntro(
    val detailTitle: String,
    val detailImage: String,
    val detailButtonText: String,
    val detailBulletsText: List<SurveyBullet>
) : Serializable
