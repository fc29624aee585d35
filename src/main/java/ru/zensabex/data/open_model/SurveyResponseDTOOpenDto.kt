/*
 * Serializable wrapper for a survey list; the list itself may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class SurveyResponseDTOOpenDto(val surveys: List<SurveyDTOOpenDto>?)
