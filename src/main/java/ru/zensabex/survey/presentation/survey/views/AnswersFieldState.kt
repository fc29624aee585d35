/*
 * Holds one question's answers, each with its own selection, custom text and hidden flag, plus
 * whether unselected answers stay enabled.
 */
package ru.zensabex.survey.presentation.survey.views

import ru.zensabex.core.domain.model.survey.QuestionType
import ru.zensabex.core.domain.model.survey.SurveyAnswer

data class AnswersFieldState(
    val questionType: QuestionType,
    val items: List<Answer>,
    val isEnabledUnselectedAnswers: Boolean = true
) {
    data class Answer(
        val answer: SurveyAnswer,
        val selected: Boolean,
        val customValue: String,
        val hidden: Boolean
    )

    /**
     * Recomputed on each access; hidden answers are dropped and the order is kept.
     */
    val visibleItems get() = items.filter { !it.hidden }
}
