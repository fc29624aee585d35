/*
 * Unwraps a survey response into pairs of a survey and its result.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.survey.domain.SurveyResult

@Serializable
class SurveyResponse : Dto<List<Pair<Survey, SurveyResult>>> {
    private var surveys: List<SurveyDto>? = null

    override fun convert(): List<Pair<Survey, SurveyResult>> {
        // A missing surveys field is treated as an empty list before the entries are converted.
        return (surveys ?: emptyList()).safeConvertList()
    }
}
