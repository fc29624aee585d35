package ru.zensabex.core.domain.model.survey

import java.io.Serializable

/**
 * One bullet of the survey's final screen: a title and its text.
 */
data class SurveyFinalBullet(
    val title: String,
    val text: String
) : Serializable
