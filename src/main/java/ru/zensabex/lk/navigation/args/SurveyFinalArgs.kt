/*
 * Serializable arguments pairing final survey data with the survey's id.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.survey.SurveyFinal

class SurveyFinalArgs(
    val data: SurveyFinal,
    val id: Long
) : Serializable
