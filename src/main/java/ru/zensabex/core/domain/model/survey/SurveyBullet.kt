package ru.zensabex.core.domain.model.survey

import java.io.Serializable

/**
 * One bullet line of the survey intro.
 */
data class SurveyBullet(
    val text: String
) : Serializable
