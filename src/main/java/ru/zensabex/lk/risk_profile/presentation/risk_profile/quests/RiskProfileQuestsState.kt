/*
 * Holds the immutable state of a risk-profile questionnaire: all questions, the answers picked per
 * question, and the question on screen. Each change returns a new copy. The derived values are
 * vals set in the class body, so each copy recomputes the visible questions, the step index and
 * the current answers. Answering and moving between questions only ever touch the visible list.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests

import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.core.domain.model.risk_profile.RiskQuestionId
import ru.zensabex.core.utils.addOrRemove
import ru.zensabex.data.risk_profile.domain.model.RiskProfileQuestion
import ru.zensabex.ui.compose.components.keyboard.ButtonInfo
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsState

/**
 * These codes are compared with the code fields of questions and answers, not with their ids. They
 * drive which follow-up questions are hidden.
 */
private const val answerCodeNot = "NOT"
private const val questionCode71 = "7.1"
private const val questionCode72 = "7.2"
private const val questionCode73 = "7.3"
private const val questionCode101 = "10.1"
private const val questionCode102 = "10.2"
private const val questionCode103 = "10.3"

data class RiskProfileQuestsState(
    val allQuestions: List<RiskProfileQuestion> = emptyList(),
    private val selectedAnswersMap: Map<RiskQuestionId, Set<RiskAnswerId>> = emptyMap(),
    val currentQuestion: RiskProfileQuestion
) {

    val allAnswers: Map<RiskQuestionId, Set<RiskAnswerId>> get() = selectedAnswersMap
    /**
     * This is computed once per instance. Because copy builds a new instance, the list follows
     * every change to the answers.
     */
    val visibleQuestions = calculateVisibleQuestions()
    /**
     * This index counts hidden questions too, unlike currentStep.
     */
    val currentPageIndex = allQuestions.indexOfFirst { it.id == currentQuestion.id }
    /**
     * The value is -1 if the current question is not visible; setNextQuestion would then move to
     * the first visible question.
     */
    val currentStep = visibleQuestions.indexOfFirst { it.id == currentQuestion.id }
    val currentAnswers = selectedAnswersMap[currentQuestion.id].orEmpty()
    private val singleSelect = !currentQuestion.multiselect

    /**
     * The step count shrinks when follow-ups are hidden: 12 questions with 7.2 and 7.3 hidden give
     * 10 steps.
     */
    val editorStateNew: KeyboardStepsState
        get() = KeyboardStepsState(
            currentStep = currentStep,
            stepCount = visibleQuestions.size,
            rightButtonInfo = ButtonInfo(
                enabled = currentAnswers.isNotEmpty()
            )
        )

    /**
     * Only the current question's entry is replaced, and the question's multiselect flag decides
     * how addOrRemove treats the set.
     */
    fun setAnswer(answerId: RiskAnswerId): RiskProfileQuestsState =
        selectedAnswersMap.toMutableMap().apply {
            put(
                currentQuestion.id,
                get(currentQuestion.id).addOrRemove(answerId, singleSelect),
            )
        }.let { copy(selectedAnswersMap = it) }

    fun setNextQuestion(): RiskProfileQuestsState {
        // Moving uses visibleQuestions, so hidden follow-ups are skipped; past the last visible
        // question the same state is returned.
        val index = currentStep + 1
        return visibleQuestions.getOrNull(index)
            ?.let { copy(currentQuestion = it) }
            ?: this
    }

    fun setPrevQuestion(): RiskProfileQuestsState {
        val index = currentStep - 1
        return visibleQuestions.getOrNull(index)
            ?.let { copy(currentQuestion = it) }
            ?: this
    }

    // Follow-up questions 7.2/7.3 and 10.2/10.3 are hidden when 7.1 or 10.1 respectively was answered "NOT"
    private fun calculateVisibleQuestions(): List<RiskProfileQuestion> {
        // Answer ids from every question are pooled, and only those found in the 7.1 or 10.1
        // answer list count.
        val answersIds = selectedAnswersMap.values.flatten()
        val answers71 = allQuestions
            .find { it.code == questionCode71 }
            ?.answers
            ?.filter { answersIds.contains(it.id) }
            .orEmpty()
        val answers101 = allQuestions
            .find { it.code == questionCode101 }
            ?.answers
            ?.filter { answersIds.contains(it.id) }
            .orEmpty()

        // This is true when 7.1 is absent or unanswered, so the follow-ups show by default.
        val showQuestions7 = answers71.none { it.code == answerCodeNot }
        val showQuestions10 = answers101.none { it.code == answerCodeNot }

        return allQuestions.filter {
            when (it.code) {
                questionCode72 -> showQuestions7
                questionCode73 -> showQuestions7
                questionCode102 -> showQuestions10
                questionCode103 -> showQuestions10
                else -> true
            }
        }
    }
}
