/*
 * Implements SurveyRepository over SurveyApi, passing every response through ResponseConverter.
 * Fetches turn a SurveyResponse into survey/result pairs, while save and finish both flatten a
 * SurveyResult into a SaveAnswersRequest via toRequest.
 */
package ru.zensabex.data.survey.data

import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.core.domain.model.survey.SurveyFinal
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.survey.data.dto.SaveAnswersRequest
import ru.zensabex.data.survey.domain.SurveyRepository
import ru.zensabex.data.survey.domain.SurveyResult

class ApiSurveyRepository(
    private val converter: ResponseConverter,
    private val api: SurveyApi
) : SurveyRepository {

    override suspend fun getSurveys(): List<Survey> {
        val response = api.getSurveys()
        // Only the survey half of each converted pair is kept.
        return converter.convert(response).map { it.first }
    }

    override suspend fun getSurvey(id: SurveyId): Pair<Survey, SurveyResult> {
        val response = api.getSurvey(id.value)
        // first() throws NoSuchElementException if the converted list is empty.
        return converter.convert(response).first()
    }

    override suspend fun save(id: SurveyId, result: SurveyResult) {
        val response = api.saveAnswers(id.value, result.toRequest())
        // Uses convertResult because this endpoint is declared to return no body.
        converter.convertResult(response)
    }

    override suspend fun finish(id: SurveyId, result: SurveyResult): SurveyFinal {
        val response = api.finishSurvey(id.value, result.toRequest())
        return converter.convert(response)
    }

    // Answers of the current question are flagged only when it is the last one.
    private fun SurveyResult.toRequest(): SaveAnswersRequest {
        // Example: with isLast true and current being question 3, only question 3's answers get
        // isEnd = true; with isLast false, none are flagged.
        val currentId = if (isLast) current else null
        // Each selected answer becomes its own entry, so a question with no selection sends
        // nothing, and customAnswer is set only for custom answers.
        return answers
            .flatMap { result ->
                result.selected.map { (answer, value) ->
                    SaveAnswersRequest.Answer(
                        isEnd = currentId == result.id,
                        questionId = result.id.value,
                        answerId = answer.id.value,
                        customAnswer = if (answer.isCustom) value else null
                    )
                }
            }
            .let(::SaveAnswersRequest)
    }
}
