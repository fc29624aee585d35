/*
 * Decodes a one-survey response with the app's Json settings and converts it to the survey and its
 * replayed result. It then checks how stored answers, validation and re-answering move through
 * applyAnswers and toNext.
 */
package ru.zensabex.data.survey

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import ru.zensabex.core.domain.model.survey.QuestionId
import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.data.survey.data.dto.SurveyResponse
import ru.zensabex.data.survey.domain.SurveyResult
import ru.zensabex.data.survey.domain.SurveyValidationError
import ru.zensabex.data.survey.domain.applyAnswers
import ru.zensabex.data.survey.domain.toNext

class SurveyConversionTest {

    /**
     * Unknown keys are skipped, and nullable fields may be absent from the body.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; explicitNulls = false }

    // Question 1 leads to question 2 through answer 11, or ends the survey through custom answer 12
    private val body = """
        {"surveys":[{"id":75,"title":"Опрос","startQuestionId":1,"questions":[
          {"id":1,"questionType":"SINGLE","answers":[
            {"id":11,"text":"Да","nextQuestionId":2,"isUserAnswer":true},
            {"id":12,"text":"Свой ответ","answerType":"CUSTOM"}]},
          {"id":2,"questionType":"SINGLE","answers":[{"id":21,"text":"Готово"}]}
        ]}]}
    """

    /**
     * single fails unless the response converts to exactly one survey and result pair.
     */
    private fun load(): Pair<Survey, SurveyResult> =
        json.decodeFromString(SurveyResponse.serializer(), body).convert().single()

    @Test
    fun storedAnswers_areReplayedUpToTheFirstUnansweredQuestion() {
        val (survey, result) = load()

        // Answer 11 carries isUserAnswer, so question 1 counts as answered and the result stops at
        // question 2, the first one without an answer; both questions are on the path, hence
        // progress 2 to 2.
        assertEquals(QuestionId(2), result.current)
        assertEquals(2 to 2, result.progress)
        assertTrue(result.isLast)
        assertFalse(result.isFirst)
        assertEquals(QuestionId(1), survey.startQuestionId)
    }

    @Test
    fun answering_isValidatedAndReansweringDropsLaterAnswers() {
        val (survey, result) = load()
        // A result set back at question 1 that keeps the replayed answers.
        val first = SurveyResult(QuestionId(1), result.answers, survey)
        // The first question's two answers in declared order: 11, then the custom 12.
        val (yes, custom) = survey.getQuestion(QuestionId(1)).answers

        try {
            // An empty choice is rejected with HasNoAnswer, which carries the question's id, 1.
            first.applyAnswers(survey, emptyList())
            fail("no answer accepted")
        } catch (e: SurveyValidationError.HasNoAnswer) {
            assertEquals(1L, e.id)
        }
        try {
            // A CUSTOM answer whose text is only whitespace counts as blank.
            first.applyAnswers(survey, listOf(custom to " "))
            fail("blank custom answer accepted")
        } catch (e: SurveyValidationError.BlankCustomAnswer) {
            assertEquals(custom, e.answer)
        }

        // Answer 11 names question 2 as next, so toNext moves the result there.
        val second = first.applyAnswers(survey, listOf(yes to "")).toNext(survey)
        val answeredSecond = second.applyAnswers(survey, listOf(survey.getQuestion(QuestionId(2)).answers.first() to ""))
        assertEquals(2, answeredSecond.answers.size)

        // The custom answer has no next question, so choosing it drops question 2's answer and
        // makes question 1 the last.
        val changed = SurveyResult(QuestionId(1), answeredSecond.answers, survey).applyAnswers(survey, listOf(custom to "мой"))
        assertEquals(listOf(QuestionId(1)), changed.answers.map { it.id })
        assertTrue(changed.isLast)
    }
}
