/*
 * Unit tests of RiskProfileQuestsState alone, with no app running. Each call's result is used as
 * the next state, so the tests chain setAnswer, setNextQuestion and setPrevQuestion and compare
 * the codes of visibleQuestions. The seven questions hold two branches: 7.2 and 7.3 depend on the
 * answer to 7.1, and 10.2 and 10.3 on the answer to 10.1, with 8 shown either way.
 */
package ru.zensabex.lk.risk_profile

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.core.domain.model.risk_profile.RiskQuestionId
import ru.zensabex.data.risk_profile.domain.model.RiskProfileAnswer
import ru.zensabex.data.risk_profile.domain.model.RiskProfileQuestion
import ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.RiskProfileQuestsState

/** The questionnaire skips the follow-up questions of an answer "NOT" and counts its steps by the questions shown. */
class RiskProfileQuestsBranchingTest {

    /**
     * Builds a single-select question; each answer gets its code for both of its two string
     * arguments.
     */
    private fun question(id: Long, code: String, vararg answers: Pair<Long, String>) = RiskProfileQuestion(
        id = RiskQuestionId(id),
        code = code,
        textTitle = "Вопрос $code",
        textDesc = null,
        answers = answers.map { (answerId, answerCode) -> RiskProfileAnswer(RiskAnswerId(answerId), answerCode, answerCode, null) },
        multiselect = false,
    )

    private val questions = listOf(
        question(1, "7.1", 11L to "YES", 12L to "NOT"),
        question(2, "7.2", 21L to "A"),
        question(3, "7.3", 31L to "A"),
        question(4, "8", 41L to "A"),
        question(5, "10.1", 51L to "YES", 52L to "NOT"),
        question(6, "10.2", 61L to "A"),
        question(7, "10.3", 71L to "A"),
    )

    /**
     * Begins at 7.1, the first question.
     */
    private val start = RiskProfileQuestsState(allQuestions = questions, currentQuestion = questions.first())

    private fun RiskProfileQuestsState.codes() = visibleQuestions.map { it.code }

    @Test
    fun answerNotHidesItsFollowUpsAndTheNextStepSkipsThem() {
        assertEquals(listOf("7.1", "7.2", "7.3", "8", "10.1", "10.2", "10.3"), start.codes())
        // stepCount follows the number of visible questions: 7 here, 5 once two follow-ups are
        // hidden.
        assertEquals(7, start.editorStateNew.stepCount)

        val not = start.setAnswer(RiskAnswerId(12))
        assertEquals(listOf("7.1", "8", "10.1", "10.2", "10.3"), not.codes())
        val next = not.setNextQuestion()
        assertEquals("8", next.currentQuestion.code)
        // currentStep counts from zero over the shown questions: 8 comes second after 7.1, so its
        // step is 1.
        assertEquals(1, next.currentStep)
        assertEquals(5, next.editorStateNew.stepCount)

        // changing the single answer back to YES brings the follow-ups back
        val yes = next.setPrevQuestion().setAnswer(RiskAnswerId(11))
        assertEquals("7.2", yes.setNextQuestion().currentQuestion.code)
        assertEquals(7, yes.visibleQuestions.size)
    }

    @Test
    fun eachBranchIsDecidedByItsOwnFirstQuestion() {
        // With YES on 7.1, four next steps pass 7.2, 7.3 and 8 to reach 10.1.
        val state = start.setAnswer(RiskAnswerId(11))
            .setNextQuestion().setNextQuestion().setNextQuestion().setNextQuestion()
        assertEquals("10.1", state.currentQuestion.code)

        val tenNot = state.setAnswer(RiskAnswerId(52))
        assertEquals(listOf("7.1", "7.2", "7.3", "8", "10.1"), tenNot.codes())
        // the last shown question has no next one
        assertEquals("10.1", tenNot.setNextQuestion().currentQuestion.code)
        // The double negation asserts that the right button stays enabled even on the last shown
        // question.
        assertEquals(false, tenNot.editorStateNew.rightButtonInfo.enabled.not())
    }
}
