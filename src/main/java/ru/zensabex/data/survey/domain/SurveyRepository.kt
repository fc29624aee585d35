/*
 * Declares suspending survey operations: listing surveys, loading one together with a
 * SurveyResult, saving a result, and finishing a survey to obtain a SurveyFinal.
 */
package ru.zensabex.data.survey.domain

import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.core.domain.model.survey.SurveyFinal
import ru.zensabex.core.domain.model.survey.SurveyId

interface SurveyRepository {
    suspend fun getSurveys(): List<Survey>

    suspend fun getSurvey(id: SurveyId): Pair<Survey, SurveyResult>

    suspend fun save(id: SurveyId, result: SurveyResult)

    suspend fun finish(id: SurveyId, result: SurveyResult): SurveyFinal
}
