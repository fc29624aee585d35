/*
 * Serializable result pairing a required list of user answers with a nullable CRM identifier.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class SurveyResultDTOOpenDto(
    val userAnswers: List<UserAnswerDTOOpenDto>,
    val crmId: String?,
)
