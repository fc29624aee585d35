/*
 * Serializable navigation argument carrying only the id of a survey.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

class SurveyArgs(
    val id: Long
) : Serializable
